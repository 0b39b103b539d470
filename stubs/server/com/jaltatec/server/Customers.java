// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户：scrm/mobile/customer/*（列表、详情、新增、编辑、关注、分组、状态流转、跟进记录列表、会员信息）
 * 和 common/getDictionaryByType。customers 的每条记录有业务员 owner（用户 id）、团队 team（业务员的
 * belongsBranch）、状态 statue（-1 无效 1 分单中 2 沟通中 3 已邀约 4 已到店）、关注的用户 stars、
 * 跟进人 serverId、标签 tagIds（customerTags）、会员 memberId（members）；状态的每次变化记在
 * customerStatueRecords，跟进记录在 customerRecords，字典在 dictionary（按 type）。
 */
class Customers {
    private static final String[] STATUE_NAMES = {"无效", "", "分单中", "沟通中", "已邀约", "已到店"};

    static void register() {
        LocalServer.route("scrm/mobile/customer/list/marked", req -> list(req, "marked"));
        LocalServer.route("scrm/mobile/customer/list/my", req -> list(req, "my"));
        LocalServer.route("scrm/mobile/customer/list/team", req -> list(req, "team"));
        LocalServer.route("scrm/mobile/customer/list/disable", req -> list(req, "disable"));
        LocalServer.route("scrm/mobile/customer/detail", Customers::detail);
        LocalServer.route("scrm/mobile/customer/add", req -> save(req, null));
        LocalServer.route("scrm/mobile/customer/edit", req -> {
            JsonObject c = LocalServer.byId("customers", req.param("id"));
            return c == null ? LocalServer.status("10020", "客户不存在") : save(req, c);
        });
        LocalServer.route("scrm/mobile/customer/star", req -> star(req, true));
        LocalServer.route("scrm/mobile/customer/unstar", req -> star(req, false));
        LocalServer.route("scrm/mobile/customer/groups", req -> LocalServer.aaData(LocalServer.list("customerGroups")));
        LocalServer.route("scrm/mobile/customer/statue/records", Customers::statueRecords);
        LocalServer.route("scrm/mobile/customer/record/list", Customers::followRecords);
        LocalServer.route("scrm/mobile/customer/member", Customers::member);
        LocalServer.route("common/getDictionaryByType", req -> {
            JsonObject o = LocalServer.ok();
            JsonObject dictionary = LocalServer.data().getAsJsonObject("dictionary");
            String type = req.text("type");
            o.add("list", dictionary.has(type) ? dictionary.get(type) : new JsonArray());
            return o;
        });
    }

    private static boolean starred(JsonObject c, JsonObject user) {
        return c.getAsJsonArray("stars").contains(user.get("id"));
    }

    /**
     * 四种列表：marked 我关注的、my 我负责的、team 本团队其他成员负责的（不含无效）、disable 我和本团队的无效客户；
     * 再按 statues（逗号分隔）、name（客户姓名）、uname（业务员姓名）、querytime（创建日期前缀）筛选，
     * 新的在前，按 currentPage/limit 分页。
     */
    private static Object list(Req req, String kind) {
        JsonObject user = req.user();
        int me = user.get("id").getAsInt();
        int team = user.get("belongsBranch").getAsInt();
        String statues = req.param("statues");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            int statue = c.get("statue").getAsInt();
            boolean mine = c.get("owner").getAsInt() == me;
            boolean ourTeam = c.get("team").getAsInt() == team;
            boolean in;
            switch (kind) {
                case "marked":
                    in = starred(c, user);
                    break;
                case "my":
                    in = mine && statue != -1;
                    break;
                case "team":
                    in = ourTeam && !mine && statue != -1;
                    break;
                default:
                    in = (mine || ourTeam) && statue == -1;
            }
            if (in && statues != null && !statues.isEmpty()) {
                in = ("," + statues + ",").contains("," + statue + ",");
            }
            in &= c.get("name").getAsString().contains(req.text("name"))
                    && LocalServer.staffname(c.get("owner")).contains(req.text("uname"))
                    && c.get("createTime").getAsString().startsWith(req.text("querytime"));
            if (in) {
                found.add(0, c);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : LocalServer.page(req, found)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "mobile", "statue"}) {
                row.addProperty(key, c.get(key).getAsString());
            }
            row.addProperty("appointorName", LocalServer.staffname(c.get("owner")));
            row.addProperty("serverName", LocalServer.staffname(c.get("serverId")));
            row.addProperty("ismark", starred(c, user));
            rows.add(row);
        }
        return LocalServer.aaData(rows);
    }

    /** 客户详情和按状态给出的按钮。 */
    private static Object detail(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        JsonObject o = LocalServer.ok();
        JsonObject d = new JsonObject();
        for (String key : new String[]{"id", "name", "mobile", "address", "birthday", "job", "remark", "statue", "groupId", "groupName", "memberId"}) {
            d.addProperty(key, c.has(key) && !c.get(key).isJsonNull() ? c.get(key).getAsString() : "");
        }
        d.addProperty("appointorName", LocalServer.staffname(c.get("owner")));
        d.addProperty("serverName", LocalServer.staffname(c.get("serverId")));
        d.addProperty("preappointShopName", c.has("preappointShopId") ? LocalServer.name("shops", c.get("preappointShopId").getAsInt()) : "");
        d.addProperty("isMark", starred(c, req.user()));
        JsonArray tags = new JsonArray();
        for (JsonElement t : LocalServer.list("customerTags")) {
            if (c.getAsJsonArray("tagIds").contains(t.getAsJsonObject().get("id"))) {
                JsonObject tag = new JsonObject();
                tag.add("tagName", t.getAsJsonObject().get("name"));
                tags.add(tag);
            }
        }
        d.add("tags", tags);
        o.add("customer", d);
        // 沟通中可预约门店，已邀约、已到店可修改预约；有效客户可下单（分单中除外）、可标记无效
        int statue = c.get("statue").getAsInt();
        JsonObject buttons = new JsonObject();
        buttons.addProperty("placeOrder", statue >= 2);
        buttons.addProperty("disable", statue >= 1);
        buttons.addProperty("preappoint", statue == 2);
        buttons.addProperty("modifyAppoint", statue >= 3);
        o.add("buttons", buttons);
        return o;
    }

    /**
     * 新增（c 为 null）或编辑客户：姓名必填且不超过 20 字，手机号为 11 位数字且不与其他客户重复，
     * 新增时状态须为沟通中或已邀约；状态有变化时记一条流转记录。
     */
    private static Object save(Req req, JsonObject c) {
        String name = req.text("name").trim();
        String mobile = req.text("mobile");
        String statue = req.param("statue");
        if (name.isEmpty()) {
            return LocalServer.status("10021", "name不能为空");
        }
        if (name.length() > 20) {
            return LocalServer.status("10021", "姓名不能超过20个字");
        }
        if (!mobile.matches("\\d{11}")) {
            return LocalServer.status("10022", "手机号码必须为11位数字");
        }
        for (JsonElement e : LocalServer.list("customers")) {
            if (e != c && e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return LocalServer.status("10023", "手机号已被注册");
            }
        }
        if (c == null && !"2".equals(statue) && !"3".equals(statue)) {
            return LocalServer.status("10024", "请选择客户状态");
        }
        JsonObject user = req.user();
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", LocalServer.nextId("customers"));
            c.add("owner", user.get("id"));
            c.add("serverId", user.get("id"));
            c.add("team", user.get("belongsBranch"));
            c.addProperty("statue", 0);
            c.add("stars", new JsonArray());
            c.add("tagIds", new JsonArray());
            c.addProperty("createTime", LocalServer.now());
            LocalServer.data().getAsJsonArray("customers").add(c);
        }
        c.addProperty("name", name);
        c.addProperty("mobile", mobile);
        for (String key : new String[]{"address", "groupId", "groupName", "job", "remark"}) {
            c.addProperty(key, req.text(key));
        }
        String birthday = req.text("birthday");
        c.addProperty("birthday", birthday.length() == 10 ? birthday + " 00:00:00" : birthday);
        // 编辑不带 jobId：按职业名称从字典取编码
        String jobId = req.param("jobId");
        for (JsonElement j : LocalServer.data().getAsJsonObject("dictionary").getAsJsonArray("JOB")) {
            if (jobId == null && j.getAsJsonObject().get("value").getAsString().equals(c.get("job").getAsString())) {
                jobId = j.getAsJsonObject().get("code").getAsString();
            }
        }
        c.addProperty("jobId", jobId == null ? "" : jobId);
        if (statue != null && !statue.isEmpty() && c.get("statue").getAsInt() != Integer.parseInt(statue)) {
            CustomerCare.statue(c, Integer.parseInt(statue), req.param("id") == null ? "新增客户" : "编辑客户", req);
        }
        return LocalServer.ok();
    }

    private static Object star(Req req, boolean on) {
        JsonObject c = LocalServer.byId("customers", req.param("id"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        JsonArray stars = c.getAsJsonArray("stars");
        JsonElement me = req.user().get("id");
        stars.remove(me);
        if (on) {
            stars.add(me);
        }
        return LocalServer.ok();
    }

    /** 一个客户的记录（customerId），新的在前：记录的字段（customerId、optorId 除外）加上 optorName，状态记录的 statue 换作 statueName。 */
    static JsonArray records(String key, String customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list(key)) {
            JsonObject r = e.getAsJsonObject();
            if (LocalServer.text(r, "customerId").equals(customerId)) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                    if (!f.getKey().equals("customerId") && !f.getKey().equals("optorId")) {
                        row.addProperty(f.getKey(), f.getValue().getAsString());
                    }
                }
                row.addProperty("optorName", LocalServer.staffname(r.get("optorId")));
                if (row.has("statue")) {
                    row.addProperty("statueName", STATUE_NAMES[row.remove("statue").getAsInt() + 1]);
                }
                found.add(0, row);
            }
        }
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        return rows;
    }

    private static Object statueRecords(Req req) {
        return LocalServer.aaData(records("customerStatueRecords", req.param("id")));
    }

    /** 跟进记录；有效客户可调整跟进人员、添加跟进记录。 */
    private static Object followRecords(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        JsonObject o = LocalServer.aaData(records("customerRecords", req.param("customerId")));
        JsonObject buttons = new JsonObject();
        boolean valid = c.get("statue").getAsInt() != -1;
        buttons.addProperty("adjustStaff", valid);
        buttons.addProperty("addRecord", valid);
        o.add("buttons", buttons);
        return o;
    }

    /** 客户导入的会员（memberId）；还不是会员时应答里没有 member。 */
    private static Object member(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        JsonObject o = LocalServer.ok();
        for (JsonElement e : LocalServer.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (c != null && c.has("memberId") && m.get("id").equals(c.get("memberId"))) {
                JsonObject member = m.deepCopy();
                member.addProperty("uName", LocalServer.staffname(m.get("userId")));
                o.add("member", member);
                o.addProperty("hasGrade", m.has("gradeName"));
                o.addProperty("hasPoint", m.has("point"));
            }
        }
        return o;
    }
}
