// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户的后续工作：跟进记录与跟进人员（customerRecords、customers.serverId）、回访（customerRevisits）、
 * 标记无效（同时作废该客户已收定金的 orders）、标签（customers.tagIds 与设置记录 customerTagRecords，
 * 会员标签 members.tags）、预约门店（customers.preappointShopId/receiverId）、填单（customerForms）、
 * 客户分配（分单中的客户、customerAllocations、下属员工 users.superiorId）、门店与员工选择列表。
 * 状态变化都记在 customerStatueRecords。
 */
class CustomerCare {
    private static final String DESIGNER = "设计师";

    static void register() {
        LocalServer.route("scrm/mobile/customer/record/add", CustomerCare::addRecord);
        LocalServer.route("scrm/mobile/customer/server/change", CustomerCare::changeServer);
        LocalServer.route("scrm/mobile/customer/revisit/list", req -> LocalServer.aaData(Customers.records("customerRevisits", req.param("customerId"))));
        LocalServer.route("scrm/mobile/customer/revisit/add", CustomerCare::addRevisit);
        LocalServer.route("scrm/mobile/customer/disable", CustomerCare::disable);
        LocalServer.route("scrm/mobile/customer/tag/record", CustomerCare::tagRecords);
        LocalServer.route("scrm/mobile/customer/tag/list", CustomerCare::tagList);
        LocalServer.route("scrm/mobile/customer/tag/add", CustomerCare::addTags);
        LocalServer.route("scrm/mobile/customer/appointShop", CustomerCare::appointShop);
        LocalServer.route("scrm/mobile/customer/forms", req -> LocalServer.aaData(Customers.records("customerForms", req.param("customerId"))));
        LocalServer.route("scrm/mobile/customer/allocation/list", req -> allocation(req, false));
        LocalServer.route("scrm/mobile/customer/appointor/records", req -> allocation(req, true));
        LocalServer.route("scrm/mobile/customer/appointor/change", CustomerCare::allot);
        LocalServer.route("scrm/user/juniors", CustomerCare::juniors);
        LocalServer.route("scrm/shop/choose/list", req -> LocalServer.aaData(LocalServer.list("shops").deepCopy()));
    }

    /** 请求的 userId 所指的员工，没有时为 null。 */
    private static JsonObject user(Req req) {
        return req.text("userId").matches("\\d+") ? LocalServer.user(Integer.parseInt(req.param("userId"))) : null;
    }

    /** 一条带时间和操作人的记录。 */
    private static JsonObject record(String key, JsonObject c, Req req) {
        JsonObject r = new JsonObject();
        r.add("customerId", c.get("id"));
        r.addProperty("createTime", LocalServer.now());
        r.add("optorId", req.user().get("id"));
        LocalServer.list(key).add(r);
        return r;
    }

    /** 客户的状态改为 statue，记入状态流转。 */
    static void statue(JsonObject c, int statue, String remark, Req req) {
        c.addProperty("statue", statue);
        JsonObject r = record("customerStatueRecords", c, req);
        r.addProperty("statue", statue);
        r.addProperty("remark", remark);
    }

    /** 1～300 字的说明，不合要求时为错误应答。 */
    private static JsonObject checkText(String text, String empty, String tooLong) {
        if (text.trim().isEmpty()) {
            return LocalServer.status("10025", empty);
        }
        return text.length() > 300 ? LocalServer.status("10025", tooLong) : null;
    }

    /** 客户不存在或已无效时的错误应答，有效时为 null。 */
    private static JsonObject invalid(JsonObject c) {
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        return c.get("statue").getAsInt() == -1 ? LocalServer.status("10026", "客户已标记无效") : null;
    }

    private static Object addRecord(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        JsonObject bad = invalid(c);
        bad = bad != null ? bad : checkText(req.text("remark"), "请输入跟进详情", "跟进详情不能超过300个字");
        if (bad != null) {
            return bad;
        }
        record("customerRecords", c, req).addProperty("remark", req.text("remark"));
        return LocalServer.ok();
    }

    /** 调整跟进人员：记一条跟进记录说明调整。 */
    private static Object changeServer(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        if (invalid(c) != null) {
            return invalid(c);
        }
        JsonObject u = user(req);
        if (u == null || u.has("deleted") && u.get("deleted").getAsBoolean()) {
            return LocalServer.status("10027", "请选择跟进人员");
        }
        if (req.text("remark").length() > 300) {
            return LocalServer.status("10025", "备注不能超过300个字");
        }
        c.add("serverId", u.get("id"));
        String remark = "跟进人员调整为" + u.get("staffname").getAsString();
        record("customerRecords", c, req).addProperty("remark", req.text("remark").isEmpty() ? remark : remark + "：" + req.param("remark"));
        return LocalServer.ok();
    }

    private static Object addRevisit(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        String score = req.text("score");
        JsonObject bad = invalid(c);
        bad = bad != null ? bad : !score.matches("[1-5]") ? LocalServer.status("10025", "请选择回访评分")
                : checkText(req.text("remark"), "请输入回访详情", "回访说明不能超过300个字");
        if (bad != null) {
            return bad;
        }
        JsonObject r = record("customerRevisits", c, req);
        r.addProperty("score", score);
        r.addProperty("remark", req.text("remark"));
        return LocalServer.ok();
    }

    /** 标记无效：客户变为无效，原因记入状态流转；其已收定金的订单一并作废。 */
    private static Object disable(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        JsonObject bad = invalid(c);
        bad = bad != null ? bad : checkText(req.text("reason"), "请填写无效原因", "无效原因不能超过300个字");
        if (bad != null) {
            return bad;
        }
        statue(c, -1, req.param("reason"), req);
        for (JsonElement e : LocalServer.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (LocalServer.text(o, "customerId").equals(LocalServer.text(c, "id")) && LocalServer.text(o, "status").equals("1")) {
                o.addProperty("status", -1);
                o.addProperty("voidRemark", req.param("reason"));
            }
        }
        return LocalServer.ok();
    }

    private static String groupOf(String tagName) {
        for (JsonElement t : LocalServer.list("customerTags")) {
            if (LocalServer.text(t.getAsJsonObject(), "name").equals(tagName)) {
                return LocalServer.text(t.getAsJsonObject(), "group");
            }
        }
        return "";
    }

    /** 标签记录：type 2 客户（id 为客户 id）的标签及设置人、时间；type 1 会员（id 为会员 id）的标签。 */
    private static Object tagRecords(Req req) {
        JsonArray rows = new JsonArray();
        if ("1".equals(req.param("type"))) {
            JsonObject m = LocalServer.byId("members", req.text("id"));
            for (JsonElement t : m == null ? new JsonArray() : m.getAsJsonArray("tags")) {
                JsonObject row = new JsonObject();
                row.add("tagName", t);
                row.addProperty("groupName", groupOf(t.getAsString()));
                rows.add(row);
            }
            return LocalServer.aaData(rows);
        }
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        for (JsonElement e : Customers.records("customerTagRecords", req.param("id"))) {
            JsonObject r = e.getAsJsonObject();
            JsonObject tag = LocalServer.byId("customerTags", r.remove("tagId").getAsString());
            r.add("tagName", tag.get("name"));
            r.add("groupName", tag.get("group"));
            rows.add(r);
        }
        return LocalServer.aaData(rows);
    }

    /** 可设置的标签按分组列出，客户已有的 select 为 true。 */
    private static Object tagList(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : LocalServer.list("customerTags")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.add("id", t.get("id"));
            v.add("name", t.get("name"));
            v.addProperty("select", c.getAsJsonArray("tagIds").contains(t.get("id")));
            groups.computeIfAbsent(LocalServer.text(t, "group"), k -> new JsonArray()).add(v);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("key", g.getKey());
            row.add("value", g.getValue());
            rows.add(row);
        }
        return LocalServer.aaData(rows);
    }

    /** 保存客户的标签（tagIds 逗号分隔，可为空）：新加的记下设置人和时间，去掉的删去记录。 */
    private static Object addTags(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        JsonArray ids = new JsonArray();
        for (String id : req.text("tagIds").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (LocalServer.byId("customerTags", id) == null) {
                return LocalServer.status("10028", "标签不存在");
            }
            ids.add(new JsonPrimitive(Integer.parseInt(id)));
        }
        JsonArray records = LocalServer.list("customerTagRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (r.get("customerId").equals(c.get("id")) && !ids.contains(r.get("tagId"))) {
                records.remove(i);
            }
        }
        for (JsonElement id : ids) {
            if (!c.getAsJsonArray("tagIds").contains(id)) {
                record("customerTagRecords", c, req).add("tagId", id);
            }
        }
        c.add("tagIds", ids);
        return LocalServer.ok();
    }

    /** 预约门店 / 修改预约：门店和接待人员（须属该门店）；沟通中的客户变为已邀约。 */
    private static Object appointShop(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        if (invalid(c) != null) {
            return invalid(c);
        }
        JsonObject shop = LocalServer.byId("shops", req.text("shopid"));
        JsonObject u = user(req);
        if (shop == null) {
            return LocalServer.status("10029", "请选择门店");
        }
        if (u == null || !LocalServer.text(u, "shopId").equals(LocalServer.text(shop, "id"))) {
            return LocalServer.status("10029", "接待人员不属于该门店");
        }
        if (c.get("statue").getAsInt() < 2) {
            return LocalServer.status("10029", "分单中的客户不能预约门店");
        }
        c.add("preappointShopId", shop.get("id"));
        c.add("receiverId", u.get("id"));
        String remark = "预约" + LocalServer.text(shop, "name") + "，接待人员" + LocalServer.text(u, "staffname")
                + (req.text("remark").isEmpty() ? "" : "：" + req.param("remark"));
        statue(c, Math.max(3, c.get("statue").getAsInt()), remark, req);
        return LocalServer.ok();
    }

    private static JsonObject customerRow(JsonObject c, JsonElement appointor) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "mobile", "statue"}) {
            row.addProperty(key, LocalServer.text(c, key));
        }
        row.addProperty("appointorName", LocalServer.staffname(appointor));
        row.addProperty("serverName", LocalServer.staffname(c.get("serverId")));
        row.addProperty("ismark", false);
        return row;
    }

    /** 待分配：交给我、还在分单中的客户；分配记录：我做的分配（客户与分到的员工），都是新的在前、分页。 */
    private static Object allocation(Req req, boolean records) {
        JsonObject me = req.user();
        List<JsonObject> found = new ArrayList<>();
        if (records) {
            for (JsonElement e : LocalServer.list("customerAllocations")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject c = LocalServer.byId("customers", LocalServer.text(r, "customerId"));
                if (r.get("optorId").equals(me.get("id")) && c != null) {
                    found.add(0, customerRow(c, r.get("userId")));
                }
            }
        } else {
            for (JsonElement e : LocalServer.list("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("owner").equals(me.get("id")) && c.get("statue").getAsInt() == 1) {
                    found.add(0, customerRow(c, c.get("owner")));
                }
            }
        }
        return LocalServer.aaData(LocalServer.page(req, found));
    }

    /** 员工 u 的上级链上有没有 id 为 boss 的人。 */
    private static boolean under(JsonObject u, JsonElement boss) {
        for (int i = 0; u != null && u.has("superiorId") && i < 20; i++) {
            if (u.get("superiorId").equals(boss)) {
                return true;
            }
            u = LocalServer.user(u.get("superiorId").getAsInt());
        }
        return false;
    }

    /** 上级链上有 boss 的、未删除的员工。 */
    static List<JsonObject> juniorsOf(JsonElement boss) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (under(u, boss) && !(u.has("deleted") && u.get("deleted").getAsBoolean())) {
                found.add(u);
            }
        }
        return found;
    }

    /** 下属员工（上级链上有 id 的人），带负责的有效客户数，分页。 */
    private static Object juniors(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : juniorsOf(new JsonPrimitive(Integer.parseInt(req.text("id"))))) {
            int customers = 0;
            for (JsonElement e : LocalServer.list("customers")) {
                JsonObject c = e.getAsJsonObject();
                customers += c.get("owner").equals(u.get("id")) && c.get("statue").getAsInt() != -1 ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", LocalServer.text(u, "id"));
            row.add("staffname", u.get("staffname"));
            row.add("roleName", u.get("roleName"));
            row.addProperty("customerCount", String.valueOf(customers));
            found.add(row);
        }
        return LocalServer.aaData(LocalServer.page(req, found));
    }

    /** 把分单中的客户分配给我的下属：客户归他（团队随他），变为沟通中，并记一条分配记录。 */
    private static Object allot(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        if (invalid(c) != null) {
            return invalid(c);
        }
        JsonObject u = user(req);
        if (u == null || !juniorsOf(req.user().get("id")).contains(u)) {
            return LocalServer.status("10030", "只能分配给自己的下属员工");
        }
        c.add("owner", u.get("id"));
        c.add("team", u.get("belongsBranch"));
        c.add("serverId", u.get("id"));
        if (c.get("statue").getAsInt() == 1) {
            statue(c, 2, "分配给" + LocalServer.text(u, "staffname"), req);
        }
        record("customerAllocations", c, req).add("userId", u.get("id"));
        return LocalServer.ok();
    }
}
