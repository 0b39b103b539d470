// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 营销日历：scrm/mobile/calendar/list、scrm/mobile/calendar/detail。数据在 "calendar" 中。
 * 活动状态由存储的 invalid（失效）和起止时间（starton、endon）算出：1 未开始，2 进行中，3 失效，4 已完成。
 */
class Calendars {

    static void register() {
        LocalServer.route("scrm/mobile/calendar/list", Calendars::list);
        LocalServer.route("scrm/mobile/calendar/detail", Calendars::detail);
    }

    /**
     * 门店 belongsBranch 在前台显示（frontShow 1）、日期与 start..end 有交集的活动，按开始时间排列。
     * status：0 全部，1 未开始，2 进行中，3 已结束（失效或已完成）。date 是活动的每一天。
     */
    private static Object list(Req req) {
        String status = req.param("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : LocalServer.list("calendar")) {
            JsonObject a = e.getAsJsonObject();
            int s = status(a);
            if (a.get("belongsBranch").getAsString().equals(req.param("belongsBranch"))
                    && a.get("frontShow").getAsInt() == 1
                    && ("0".equals(status) || String.valueOf(Math.min(s, 3)).equals(status))
                    && day(a, "starton").compareTo(req.param("end")) <= 0
                    && day(a, "endon").compareTo(req.param("start")) >= 0) {
                JsonObject row = copy(a, "id", "name", "starton", "endon", "type");
                row.addProperty("status", s);
                JsonArray dates = new JsonArray();
                for (LocalDate d = LocalDate.parse(day(a, "starton")); d.toString().compareTo(day(a, "endon")) <= 0; d = d.plusDays(1)) {
                    dates.add(d.toString());
                }
                row.add("date", dates);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(r -> r.get("starton").getAsString()));
        return LocalServer.aaData(rows);
    }

    /** 按 activityId 找活动（不论是否在前台显示）；分享链接指向活动所属门店的微信页面。 */
    private static Object detail(Req req) {
        for (JsonElement e : LocalServer.list("calendar")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(req.param("activityId"))) {
                JsonObject activity = copy(a, "id", "frontShow", "name", "starton", "endon", "type",
                        "newbieExclusive", "attendOption", "remark");
                activity.addProperty("status", status(a));
                String base = LocalServer.start();
                activity.addProperty("shareUrl", base + "wx/?shopid=" + a.get("belongsBranch").getAsString() + "#/activity?id=" + a.get("id").getAsString());
                activity.addProperty("iconUrl", base + "wx/img/activity" + a.get("type").getAsString() + ".png");
                JsonObject o = LocalServer.ok();
                o.add("activity", activity);
                return o;
            }
        }
        return LocalServer.status("0", "活动不存在");
    }

    private static int status(JsonObject a) {
        String now = LocalServer.now();
        if (a.has("invalid") && a.get("invalid").getAsBoolean()) {
            return 3;
        }
        return now.compareTo(a.get("starton").getAsString()) < 0 ? 1 : now.compareTo(a.get("endon").getAsString()) > 0 ? 4 : 2;
    }

    private static String day(JsonObject a, String key) {
        return a.get(key).getAsString().substring(0, 10);
    }

    private static JsonObject copy(JsonObject a, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, a.get(key));
        }
        return o;
    }
}
