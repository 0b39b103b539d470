// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 团队、消息中心、快捷报价、个人中心：scrm/mobile/team/{list,info}、scrm/mobile/message/{list,read}、
 * scrm/mobile/offer/{getStyleList,getPrice}、scrm/user/person/info、scrm/user/update、
 * scrm/user/updatePassword，以及统计网页 mscrm。
 */
class Team {

    static void register() {
        LocalServer.route("scrm/mobile/team/list", Team::teamList);
        LocalServer.route("scrm/mobile/team/info", Team::teamInfo);
        LocalServer.route("scrm/mobile/message/list", Team::messageList);
        LocalServer.route("scrm/mobile/message/read", Team::messageRead);
        LocalServer.route("scrm/mobile/offer/getStyleList", Team::styleList);
        LocalServer.route("scrm/mobile/offer/getPrice", Team::price);
        LocalServer.route("scrm/user/person/info", Team::personInfo);
        LocalServer.route("scrm/user/update", Team::update);
        LocalServer.route("scrm/user/updatePassword", Team::updatePassword);
        LocalServer.route("mscrm", Team::page);
    }

    private static JsonObject superior(JsonObject user) {
        return user.has("superiorId") ? LocalServer.user(user.get("superiorId").getAsInt()) : null;
    }

    /** 下属：上级链中有当前用户的、未删除的员工。 */
    private static Object teamList(Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject u : CustomerCare.juniorsOf(req.user().get("id"))) {
            JsonObject t = new JsonObject();
            t.addProperty("id", u.get("id").getAsString());
            t.add("number", u.get("number"));
            t.add("staffname", u.get("staffname"));
            t.addProperty("superiorName", LocalServer.staffname(u.get("superiorId")));
            all.add(t);
        }
        return LocalServer.aaData(LocalServer.page(req, all));
    }

    /** 员工详情：有效客户数（owner，statue 不为 -1）、有效订单数（staffId，status 不为 -1），本周/本月新增客户与订单金额（money，分），按 createTime 统计。 */
    private static Object teamInfo(Req req) {
        JsonObject u = LocalServer.user(Integer.parseInt(req.param("userid")));
        if (u == null) {
            return LocalServer.status("0", "员工不存在");
        }
        String id = u.get("id").getAsString();
        LocalDate today = LocalDate.now();
        String week = today.with(DayOfWeek.MONDAY).toString();
        String month = today.withDayOfMonth(1).toString();
        int customers = 0, weekCustomers = 0, monthCustomers = 0, orders = 0;
        long weekMoney = 0, monthMoney = 0;
        for (JsonElement e : LocalServer.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("owner").getAsString().equals(id) && c.get("statue").getAsInt() != -1) {
                String day = c.get("createTime").getAsString().substring(0, 10);
                customers++;
                weekCustomers += day.compareTo(week) >= 0 ? 1 : 0;
                monthCustomers += day.compareTo(month) >= 0 ? 1 : 0;
            }
        }
        for (JsonElement e : LocalServer.list("orders")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("staffId").getAsString().equals(id) && c.get("status").getAsInt() != -1) {
                String day = c.get("createTime").getAsString().substring(0, 10);
                long money = c.get("money").getAsLong();
                orders++;
                weekMoney += day.compareTo(week) >= 0 ? money : 0;
                monthMoney += day.compareTo(month) >= 0 ? money : 0;
            }
        }
        JsonObject o = LocalServer.ok();
        o.add("staffName", u.get("staffname"));
        o.addProperty("superiorName", LocalServer.staffname(u.get("superiorId")));
        o.addProperty("shopName", LocalServer.name("shops", u.get("belongsBranch").getAsInt()));
        o.add("roleName", u.get("roleName"));
        o.addProperty("customers", String.valueOf(customers));
        o.addProperty("orderNumber", String.valueOf(orders));
        o.addProperty("weekCustomers", String.valueOf(weekCustomers));
        o.addProperty("monthCustomers", String.valueOf(monthCustomers));
        o.addProperty("weekMoney", String.valueOf(weekMoney));
        o.addProperty("monthMoney", String.valueOf(monthMoney));
        o.addProperty("nowTime", today.toString());
        return o;
    }

    /** 当前用户的消息，新的在前。 */
    private static Object messageList(Req req) {
        int me = req.user().get("id").getAsInt();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : LocalServer.list("messages")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == me) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("createtime").getAsString()).reversed());
        return LocalServer.aaData(LocalServer.page(req, mine));
    }

    /** 标记当前用户的一条消息已读。 */
    private static Object messageRead(Req req) {
        int me = req.user().get("id").getAsInt();
        for (JsonElement e : LocalServer.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(req.param("messageId")) && m.get("userId").getAsInt() == me) {
                m.addProperty("read", true);
                return LocalServer.ok();
            }
        }
        return LocalServer.status("0", "消息不存在");
    }

    private static Object styleList(Req req) {
        JsonArray styles = new JsonArray();
        for (JsonElement e : LocalServer.list("quoteStyles")) {
            JsonObject s = new JsonObject();
            s.add("code", e.getAsJsonObject().get("code"));
            s.add("name", e.getAsJsonObject().get("name"));
            styles.add(s);
        }
        JsonObject o = LocalServer.ok();
        o.add("cmsStyleList", styles);
        return o;
    }

    /** 参考报价：该风格每平方米的最低、最高单价（元）乘以面积。 */
    private static Object price(Req req) {
        BigDecimal area;
        try {
            area = new BigDecimal(req.param("area").trim());
        } catch (NumberFormatException e) {
            area = BigDecimal.ZERO;
        }
        if (area.signum() <= 0) {
            return LocalServer.status("0", "请输入正确的面积");
        }
        for (JsonElement e : LocalServer.list("quoteStyles")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("code").getAsString().equals(req.param("code"))) {
                JsonObject o = LocalServer.ok();
                o.addProperty("minPrice", s.get("minUnitPrice").getAsBigDecimal().multiply(area).stripTrailingZeros().toPlainString());
                o.addProperty("maxPirce", s.get("maxUnitPrice").getAsBigDecimal().multiply(area).stripTrailingZeros().toPlainString());
                return o;
            }
        }
        return LocalServer.status("0", "该装修风格已下架");
    }

    private static Object personInfo(Req req) {
        JsonObject u = LocalServer.user(Integer.parseInt(req.param("id")));
        if (u == null) {
            return LocalServer.status("0", "用户不存在");
        }
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "username", "staffname", "roleName", "expiredTime", "mobile", "logo", "belongsBranch"}) {
            p.add(key, u.get(key));
        }
        JsonObject s = superior(u);
        p.addProperty("superiorId", s == null ? "" : s.get("id").getAsString());
        p.addProperty("superiorName", LocalServer.staffname(u.get("superiorId")));
        p.addProperty("directlyUnderShopName", LocalServer.name("shops", u.get("belongsBranch").getAsInt()));
        JsonObject o = LocalServer.ok();
        o.add("nickname", u.get("nickname"));
        o.add("user", p);
        return o;
    }

    /** 改手机号：空为清除；否则须是 1 开头的 11 位数字（10100）。 */
    private static Object update(Req req) {
        String mobile = req.param("mobile");
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            return LocalServer.status("10100", "手机号格式不正确");
        }
        req.user().addProperty("mobile", mobile);
        return LocalServer.ok();
    }

    private static Object updatePassword(Req req) {
        JsonObject u = req.user();
        if (!u.get("password").getAsString().equals(req.param("oldPassword"))) {
            return LocalServer.status("0", "原密码错误");
        }
        u.addProperty("password", req.param("newPassword"));
        return LocalServer.ok();
    }

    /** 统计网页：会话不正常时转到 mscrm?errorStatus=状态（应用拦截它）。 */
    private static Object page(Req req) {
        JsonObject bad = LocalServer.check(req);
        if (bad != null && req.param("errorStatus") == null) {
            return "<script>location.href='mscrm?errorStatus=" + bad.get("status").getAsString() + "'</script>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + (bad != null ? bad.get("statusMsg").getAsString() : LocalServer.text(req.user(), "staffname") + "的统计") + "</h3></body></html>";
    }
}
