// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 推广管理：scrm/promotionManage/{myAssistants,pointChecks,apply}。推广员在 "promoteAssistants"
 * （userId 是所属员工），积分记录在 "pointRecords"（state 0 待审核，1 已通过）。
 */
class Promote {

    static void register() {
        LocalServer.route("scrm/promotionManage/myAssistants", Promote::assistants);
        LocalServer.route("scrm/promotionManage/pointChecks", Promote::pointChecks);
        LocalServer.route("scrm/promotionManage/apply", Promote::apply);
    }

    /** 当前用户的推广员，新加入的在前。 */
    private static List<JsonObject> mine(Req req) {
        int me = req.user().get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list("promoteAssistants")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == me) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> a.get("createTime").getAsString()).reversed());
        return out;
    }

    /** 推广员列表；积分是其已通过的积分记录之和。 */
    private static Object assistants(Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : mine(req)) {
            int point = 0;
            for (JsonElement e : LocalServer.list("pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("assistantId").equals(a.get("id")) && r.get("state").getAsInt() == 1) {
                    point += r.get("point").getAsInt();
                }
            }
            JsonObject o = new JsonObject();
            o.add("name", a.get("name"));
            o.add("mobile", a.get("mobile"));
            o.addProperty("point", String.valueOf(point));
            o.add("createTime", a.get("createTime"));
            all.add(o);
        }
        return LocalServer.aaData(LocalServer.page(req, all));
    }

    /** 当前用户的推广员的积分记录，新的在前。 */
    private static Object pointChecks(Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : mine(req)) {
            for (JsonElement e : LocalServer.list("pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("assistantId").equals(a.get("id"))) {
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.add("name", a.get("name"));
                    o.add("point", r.get("point"));
                    o.add("reason", r.get("reason"));
                    o.add("createTime", r.get("createTime"));
                    o.add("state", r.get("state"));
                    all.add(o);
                }
            }
        }
        all.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return LocalServer.aaData(LocalServer.page(req, all));
    }

    /** 审核通过当前用户的推广员的一条待审核记录。 */
    private static Object apply(Req req) {
        for (JsonObject a : mine(req)) {
            for (JsonElement e : LocalServer.list("pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("assistantId").equals(a.get("id")) && r.get("id").getAsString().equals(req.param("id"))) {
                    if (r.get("state").getAsInt() != 0) {
                        return LocalServer.status("0", "该积分记录已审核");
                    }
                    r.addProperty("state", 1);
                    return LocalServer.ok();
                }
            }
        }
        return LocalServer.status("0", "积分记录不存在");
    }
}
