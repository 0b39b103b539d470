// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 订单：scrm/mobile/order/*（列表及筛选、客户的订单、详情、作废、签单、修改、新增、设计风格、房屋户型），
 * 小区 scrm/mobile/community/{search,add}，员工选择列表 scrm/user/choose/list。
 * orders 的每条记录：客户 customerId、下单人 staffId、门店 branch、团队 teamId、状态 status（1 已收定金、
 * 2 已签单、-1 已作废）、金额 earnestMoney / money（分，0 为未填）、面积 acreage、createTime / earnestTime /
 * signTime，以及设计师 designerId、小区 communityId / livingArea / address、门牌号 houseNumber、
 * 风格 styleId / style、户型 houseTypeId / houseType、备注 remark、作废原因 voidRemark。
 * 设计师是 roleName 为“设计师”的用户；风格和户型在 designStyles / houseTypes，小区在 communities。
 */
class Orders {
    private static final String DESIGNER = "设计师";
    private static final String[] TEXT = {"livingArea", "address", "houseNumber", "styleId", "style", "houseTypeId", "houseType", "remark"};

    static void register() {
        LocalServer.route("scrm/mobile/order/list", Orders::list);
        LocalServer.route("scrm/mobile/order/customer", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : LocalServer.list("orders")) {
                if (LocalServer.text(e.getAsJsonObject(), "customerId").equals(req.param("customerId"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return byDay(rows);
        });
        LocalServer.route("scrm/mobile/order/detail", Orders::detail);
        LocalServer.route("scrm/mobile/order/disable", Orders::disable);
        LocalServer.route("scrm/mobile/order/sigin", Orders::sign);
        LocalServer.route("scrm/mobile/order/edit", Orders::edit);
        LocalServer.route("scrm/mobile/order/add", Orders::add);
        LocalServer.route("scrm/mobile/order/getStyleList", req -> LocalServer.aaData(LocalServer.list("designStyles")));
        LocalServer.route("scrm/mobile/order/getHouseTypList", req -> LocalServer.aaData(LocalServer.list("houseTypes")));
        LocalServer.route("scrm/mobile/community/search", Orders::searchCommunity);
        LocalServer.route("scrm/mobile/community/add", Orders::addCommunity);
        LocalServer.route("scrm/user/choose/list", Orders::chooseStaff);
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || value.contains(part);
    }

    /** 订单作为列表行和详情的字段（全为字符串；未填的总额为空串）。 */
    private static JsonObject row(JsonObject order) {
        JsonObject r = new JsonObject();
        JsonObject c = LocalServer.byId("customers", LocalServer.text(order, "customerId"));
        r.addProperty("id", LocalServer.text(order, "id"));
        r.addProperty("createTime", LocalServer.text(order, "createTime"));
        r.addProperty("statue", LocalServer.text(order, "status"));
        r.addProperty("customerId", LocalServer.text(order, "customerId"));
        r.addProperty("customerName", c == null ? "" : LocalServer.text(c, "name"));
        r.addProperty("mobile", c == null ? "" : LocalServer.text(c, "mobile"));
        r.addProperty("earnestMoney", LocalServer.text(order, "earnestMoney"));
        r.addProperty("money", "0".equals(LocalServer.text(order, "money")) ? "" : LocalServer.text(order, "money"));
        r.addProperty("signUname", LocalServer.staffname(order.get("staffId")));
        r.addProperty("designerId", LocalServer.text(order, "designerId"));
        r.addProperty("designerName", LocalServer.staffname(order.get("designerId")));
        r.addProperty("appointorName", c == null ? "" : LocalServer.staffname(c.get("owner")));
        return r;
    }

    /** 按下单日分组（新的在前）：[{time, list}]。 */
    private static JsonObject byDay(List<JsonObject> orders) {
        orders.sort(Comparator.comparing((JsonObject o) -> LocalServer.text(o, "createTime")).thenComparing(o -> o.get("id").getAsInt()).reversed());
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject o : orders) {
            String date = LocalServer.text(o, "createTime").substring(0, 10);
            if (day == null || !day.get("time").getAsString().equals(date)) {
                day = new JsonObject();
                day.addProperty("time", date);
                day.add("list", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("list").add(row(o));
        }
        return LocalServer.aaData(days);
    }

    /**
     * 本门店（用户的 belongsBranch）的订单，按状态 statue（空为全部）和可选的筛选条件（下单日期
     * startOn~endOn、客户名、手机号、下单人、设计师、邀约人）；querytime（毫秒）之后下的单不算，
     * 以免翻页错位；每页 limit 条订单。
     */
    private static Object list(Req req) {
        String querytime = req.param("querytime");
        String until = querytime == null || querytime.isEmpty() ? null
                : LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(querytime)), ZoneId.systemDefault()).format(LocalServer.TIME);
        String statue = req.param("statue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject r = row(o);
            String date = LocalServer.text(o, "createTime").substring(0, 10);
            if (LocalServer.text(o, "branch").equals(LocalServer.text(req.user(), "belongsBranch"))
                    && (statue == null || statue.isEmpty() || statue.equals(LocalServer.text(o, "status")))
                    && (until == null || LocalServer.text(o, "createTime").compareTo(until) <= 0)
                    && (req.param("startOn") == null || req.param("startOn").isEmpty() || date.compareTo(req.param("startOn")) >= 0)
                    && (req.param("endOn") == null || req.param("endOn").isEmpty() || date.compareTo(req.param("endOn")) <= 0)
                    && contains(LocalServer.text(r, "customerName"), req.param("customerName"))
                    && contains(LocalServer.text(r, "mobile"), req.param("mobile"))
                    && contains(LocalServer.text(r, "signUname"), req.param("signName"))
                    && contains(LocalServer.text(r, "designerName"), req.param("designerName"))
                    && contains(LocalServer.text(r, "appointorName"), req.param("appointorName"))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> LocalServer.text(o, "createTime")).thenComparing(o -> o.get("id").getAsInt()).reversed());
        return byDay(new ArrayList<>(LocalServer.page(req, found)));
    }

    /** 详情与三个按钮：已收定金可作废、可签单；未作废的可修改。 */
    private static Object detail(Req req) {
        JsonObject o = LocalServer.byId("orders", req.param("id"));
        if (o == null) {
            return LocalServer.status("10040", "订单不存在");
        }
        JsonObject d = row(o);
        for (String key : TEXT) {
            d.addProperty(key, LocalServer.text(o, key));
        }
        d.addProperty("communityId", LocalServer.text(o, "communityId"));
        d.addProperty("voidRemark", LocalServer.text(o, "voidRemark"));
        d.addProperty("acreage", "0".equals(LocalServer.text(o, "acreage")) ? "" : LocalServer.text(o, "acreage"));
        String status = LocalServer.text(o, "status");
        JsonObject buttons = new JsonObject();
        buttons.addProperty("cancel", status.equals("1"));
        buttons.addProperty("modify", !status.equals("-1"));
        buttons.addProperty("sign", status.equals("1"));
        JsonObject answer = LocalServer.ok();
        answer.add("buttons", buttons);
        answer.add("order", d);
        return answer;
    }

    /** 作废：只有已收定金的订单，且须有原因。 */
    private static Object disable(Req req) {
        JsonObject o = LocalServer.byId("orders", req.param("id"));
        String remark = req.text("remark").trim();
        if (o == null) {
            return LocalServer.status("10040", "订单不存在");
        }
        if (!LocalServer.text(o, "status").equals("1")) {
            return LocalServer.status("10042", "只有已收定金的订单可以作废");
        }
        if (remark.isEmpty()) {
            return LocalServer.status("10043", "请填写作废原因");
        }
        o.addProperty("status", -1);
        o.addProperty("voidRemark", remark);
        return LocalServer.ok();
    }

    /** 签单：只有已收定金、且已填订单总额的订单。 */
    private static Object sign(Req req) {
        JsonObject o = LocalServer.byId("orders", req.param("orderId"));
        if (o == null) {
            return LocalServer.status("10040", "订单不存在");
        }
        if (!LocalServer.text(o, "status").equals("1")) {
            return LocalServer.status("10044", "只有已收定金的订单可以签单");
        }
        if (o.get("money").getAsLong() <= 0) {
            return LocalServer.status("10045", "请先填写订单总额");
        }
        o.addProperty("status", 2);
        o.addProperty("signTime", LocalServer.now());
        return LocalServer.ok();
    }

    /** 金额（分）或面积：空为 0，不是数字时为 null。 */
    private static BigDecimal number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 把表单的字段写进订单；金额或面积不是数字时不写，返回错误应答。 */
    private static JsonObject fill(JsonObject o, Req req) {
        BigDecimal earnest = number(req.param("earnestMoney")), money = number(req.param("money")), acreage = number(req.param("acreage"));
        if (earnest == null || money == null || acreage == null || earnest.scale() > 0 || money.scale() > 0) {
            return LocalServer.status("10046", "金额或面积格式不正确");
        }
        if (earnest.signum() <= 0) {
            return LocalServer.status("10047", "请输入定金金额");
        }
        o.addProperty("earnestMoney", earnest.longValue());
        o.addProperty("money", money.longValue());
        o.addProperty("acreage", acreage);
        for (String key : TEXT) {
            o.addProperty(key, req.text(key));
        }
        for (String key : new String[]{"designerId", "communityId"}) {
            String value = req.param(key);
            if (value == null || value.isEmpty()) {
                o.remove(key);
            } else {
                o.addProperty(key, Integer.parseInt(value));
            }
        }
        return null;
    }

    /** 修改：作废的订单不能改。 */
    private static Object edit(Req req) {
        JsonObject o = LocalServer.byId("orders", req.param("id"));
        if (o == null) {
            return LocalServer.status("10040", "订单不存在");
        }
        if (LocalServer.text(o, "status").equals("-1")) {
            return LocalServer.status("10048", "已作废的订单不能修改");
        }
        JsonObject copy = o.deepCopy();
        JsonObject error = fill(copy, req);
        if (error != null) {
            return error;
        }
        for (String key : new ArrayList<>(o.keySet())) {
            o.remove(key);
        }
        for (String key : copy.keySet()) {
            o.add(key, copy.get(key));
        }
        return LocalServer.ok();
    }

    /** 下单：客户须存在且已在沟通中以后（不是分单中或无效）；下单人是当前用户，状态为已收定金。 */
    private static Object add(Req req) {
        JsonObject c = LocalServer.byId("customers", req.param("customerId"));
        if (c == null) {
            return LocalServer.status("10020", "客户不存在");
        }
        if (c.get("statue").getAsInt() < 2) {
            return LocalServer.status("10049", "该客户当前状态不能下单");
        }
        JsonObject user = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("id", LocalServer.nextId("orders"));
        o.add("customerId", c.get("id"));
        o.add("staffId", user.get("id"));
        o.add("branch", user.get("belongsBranch"));
        int team = 0;
        for (JsonElement t : LocalServer.list("teams")) {
            if (team == 0 && t.getAsJsonObject().getAsJsonArray("members").contains(user.get("id"))) {
                team = t.getAsJsonObject().get("id").getAsInt();
            }
        }
        o.addProperty("teamId", team);
        o.addProperty("status", 1);
        o.addProperty("createTime", LocalServer.now());
        o.addProperty("earnestTime", LocalServer.now());
        JsonObject error = fill(o, req);
        if (error != null) {
            return error;
        }
        LocalServer.list("orders").add(o);
        return LocalServer.status("1", "下单成功");
    }

    /** 按名称找小区，每页 limit 条；querytime（首页为空，回答现在的毫秒数）之后新增的小区不算。 */
    private static Object searchCommunity(Req req) {
        String querytime = req.param("querytime") == null || req.param("querytime").isEmpty()
                ? String.valueOf(System.currentTimeMillis()) : req.param("querytime");
        String until = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(querytime)), ZoneId.systemDefault()).format(LocalServer.TIME);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list("communities")) {
            JsonObject c = e.getAsJsonObject();
            if (LocalServer.text(c, "name").contains(req.param("name").trim()) && LocalServer.text(c, "createTime").compareTo(until) <= 0) {
                found.add(c);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonElement e : LocalServer.page(req, found)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("createTime");
            for (String key : c.keySet()) {
                c.addProperty(key, c.get(key).getAsString());
            }
            page.add(c);
        }
        JsonObject o = LocalServer.aaData(page);
        o.addProperty("iTotalRecords", found.size());
        o.addProperty("querytime", querytime);
        return o;
    }

    /** 新增小区：名称必填，同名的小区已存在时不加。 */
    private static Object addCommunity(Req req) {
        String name = req.text("name").trim();
        if (name.isEmpty()) {
            return LocalServer.status("10050", "请输入小区名称");
        }
        int id = 0;
        for (JsonElement e : LocalServer.list("communities")) {
            if (LocalServer.text(e.getAsJsonObject(), "name").equals(name)) {
                return LocalServer.status("10051", "小区已存在");
            }
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", id + 1);
        c.addProperty("name", name);
        for (String key : new String[]{"formattedAddress", "lat", "lng", "province", "city", "district", "street", "sematicDescription", "adcode"}) {
            c.addProperty(key, req.text(key));
        }
        c.addProperty("createTime", LocalServer.now());
        LocalServer.list("communities").add(c);
        JsonObject o = LocalServer.ok();
        o.addProperty("communityId", String.valueOf(id + 1));
        return o;
    }

    /**
     * 员工选择列表（未删除的员工，每页 limit 人）：type 3 为本公司（shopId）的设计师；其他为非设计师，
     * type 1 为 belongsBranch 等于参数 belongsBranch（没有时等于所选门店 shopid）的员工，其余为用户所在门店的员工。
     */
    private static Object chooseStaff(Req req) {
        JsonObject me = req.user();
        String type = String.valueOf(req.param("type"));
        String branch = req.param("belongsBranch");
        JsonArray rows = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : LocalServer.list("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean designer = DESIGNER.equals(LocalServer.text(u, "roleName"));
            boolean in;
            if (type.equals("3")) {
                in = designer && LocalServer.text(u, "shopId").equals(LocalServer.text(me, "shopId"));
            } else if (type.equals("1") && branch != null && !branch.isEmpty()) {
                in = !designer && LocalServer.text(u, "belongsBranch").equals(branch);
            } else if (type.equals("1")) {
                in = !designer && LocalServer.text(u, "belongsBranch").equals(String.valueOf(req.param("shopid")));
            } else {
                in = !designer && LocalServer.text(u, "belongsBranch").equals(LocalServer.text(me, "belongsBranch"));
            }
            if (in && !(u.has("deleted") && u.get("deleted").getAsBoolean())) {
                found.add(u);
            }
        }
        for (JsonObject u : LocalServer.page(req, found)) {
            JsonObject r = new JsonObject();
            r.addProperty("id", LocalServer.text(u, "id"));
            r.addProperty("staffname", LocalServer.text(u, "staffname"));
            rows.add(r);
        }
        return LocalServer.aaData(rows);
    }
}
