// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 首页业务统计与 SCRM 汇总：scrm/saleStatic/saleStatics、businessStatics、businessDetail，
 * scrm/mobile/index。签单数和金额由订单（orders：已签单 status 2，按签单日 signTime；金额存为分，答为元）
 * 按 SaleStatic 的范围算出，访谈/邀请/到店由 "business"（员工每天的记录，daysAgo 为距今天数），
 * 分单客户由 "leads"。范围 dataType：1 个人，2 本分店，3 全部，4 团队（本人带领或所在的团队）。
 */
class Business {

    static void register() {
        LocalServer.route("scrm/saleStatic/saleStatics", Business::saleStatics);
        LocalServer.route("scrm/saleStatic/businessStatics", Business::businessStatics);
        LocalServer.route("scrm/saleStatic/businessDetail", Business::businessDetail);
        LocalServer.route("scrm/mobile/index", Business::scrmIndex);
    }

    /** 本周（周一起）的签单数和金额（元），及与上周相比的百分比（上周为 0 时为空）。 */
    private static Object saleStatics(Req req) {
        List<JsonObject> orders = SaleStatic.scope(req);
        if (orders == null) {
            return SaleStatic.badScope();
        }
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        double[] now = sum(orders, monday, monday.plusDays(6));
        double[] last = sum(orders, monday.minusDays(7), monday.minusDays(1));
        JsonObject o = LocalServer.ok();
        JsonObject week = new JsonObject();
        week.addProperty("name", "本周");
        week.addProperty("amount", (int) now[0]);
        week.addProperty("money", now[1] / 100);
        week.addProperty("dateStr", monday.toString());
        o.add("tswkData", week);
        o.addProperty("orderPecent", SaleStatic.pct(now[0], last[0]));
        o.addProperty("moneyPecent", SaleStatic.pct(now[1], last[1]));
        return o;
    }

    /** 最近 7 天 / 6 周 / 6 个月（flag 1/2/3）每段的签单数，及与前一段相比的百分比。 */
    private static Object businessStatics(Req req) {
        List<JsonObject> orders = SaleStatic.scope(req);
        if (orders == null) {
            return SaleStatic.badScope();
        }
        String flag = req.param("flag");
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        int all = 0;
        double before = -1;
        for (int i = "1".equals(flag) ? 7 : 6; i >= 0; i--) {
            LocalDate from;
            LocalDate to;
            String label;
            if ("3".equals(flag)) {
                from = today.withDayOfMonth(1).minusMonths(i);
                to = from.plusMonths(1).minusDays(1);
                label = from.toString().substring(0, 7);
            } else if ("2".equals(flag)) {
                from = today.with(DayOfWeek.MONDAY).minusWeeks(i);
                to = from.plusDays(6);
                label = from.toString();
            } else {
                from = to = today.minusDays(i);
                label = from.toString();
            }
            int amount = (int) sum(orders, from, to)[0];
            // 第一段只用来算第二段的环比，不列出
            if (before >= 0) {
                JsonObject b = new JsonObject();
                b.addProperty("amount", amount);
                b.addProperty("dateStr", label);
                b.addProperty("momPecent", SaleStatic.pct(amount, before));
                list.add(b);
                all += amount;
            }
            before = amount;
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("businessAll", all);
        o.add("businessList", list);
        return o;
    }

    /**
     * start..end 内按日期（新的在前）和分店合计的明细：访谈/邀请/到店出自 business，成交和金额（元）出自该日签单的订单；
     * 分页 currentPage/limit；allDetailData 为整段合计。
     */
    private static Object businessDetail(Req req) {
        List<JsonObject> orders = SaleStatic.scope(req);
        if (orders == null) {
            return SaleStatic.badScope();
        }
        LocalDate start = LocalDate.parse(req.param("start"));
        LocalDate end = LocalDate.parse(req.param("end"));
        Map<String, JsonObject> days = new TreeMap<>((a, b) -> b.compareTo(a));
        JsonObject total = detailRow(null, null);
        for (JsonObject r : records(req.user(), req.param("dataType"))) {
            LocalDate d = date(r);
            if (d.isBefore(start) || d.isAfter(end)) {
                continue;
            }
            String shop = LocalServer.name("shops", LocalServer.user(r.get("staffId").getAsInt()).get("belongsBranch").getAsInt());
            JsonObject row = days.computeIfAbsent(d + "|" + shop, k -> detailRow(d.toString(), shop));
            add(row, r);
            add(total, r);
        }
        for (JsonObject order : SaleStatic.signed(orders, start, end)) {
            String d = order.get("signTime").getAsString().substring(0, 10);
            String shop = LocalServer.name("shops", order.get("branch").getAsInt());
            for (JsonObject row : new JsonObject[]{days.computeIfAbsent(d + "|" + shop, k -> detailRow(d, shop)), total}) {
                row.addProperty("order", row.get("order").getAsInt() + 1);
                row.addProperty("money", row.get("money").getAsLong() + order.get("money").getAsLong());
            }
        }
        for (JsonObject row : days.values()) {
            yuan(row);
        }
        yuan(total);
        List<JsonObject> all = new ArrayList<>(days.values());
        JsonObject o = LocalServer.aaData(LocalServer.page(req, all));
        o.addProperty("iTotalRecords", all.size());
        o.addProperty("iTotalDisplayRecords", all.size());
        o.add("allDetailData", total);
        return o;
    }

    /** SCRM 汇总：type 1 今天，2 本周，3 本月；本店签单最多的五名员工，和这段时间进入本分店的分单客户。 */
    private static Object scrmIndex(Req req) {
        JsonObject me = req.user();
        LocalDate today = LocalDate.now();
        LocalDate from = "3".equals(req.param("type")) ? today.withDayOfMonth(1)
                : "2".equals(req.param("type")) ? today.with(DayOfWeek.MONDAY) : today;
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement e : LocalServer.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("shopId").getAsInt() == me.get("shopId").getAsInt()) {
                int n = SaleStatic.signed(SaleStatic.scope(u, "1"), from, today).size();
                if (n > 0) {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", u.get("staffname").getAsString());
                    t.addProperty("shopName", LocalServer.name("shops", u.get("belongsBranch").getAsInt()));
                    t.addProperty("orderNumber", n);
                    staff.add(t);
                }
            }
        }
        staff.sort((a, b) -> b.get("orderNumber").getAsInt() - a.get("orderNumber").getAsInt());
        JsonArray five = new JsonArray();
        for (int i = 0; i < Math.min(5, staff.size()); i++) {
            five.add(staff.get(i));
        }
        JsonArray customers = new JsonArray();
        for (JsonElement e : LocalServer.list("leads")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("belongsBranch").getAsInt() == me.get("belongsBranch").getAsInt() && !date(c).isBefore(from)) {
                customers.add(c);
            }
        }
        JsonObject o = LocalServer.ok();
        o.add("topFiveList", five);
        o.add("customerList", customers);
        return o;
    }

    /** 该范围内员工的每日业务记录（团队为本人带领或所在的团队的成员）。 */
    private static List<JsonObject> records(JsonObject me, String dataType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list("business")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject u = LocalServer.user(r.get("staffId").getAsInt());
            boolean in;
            switch (String.valueOf(dataType)) {
                case "1":
                    in = u == me;
                    break;
                case "2":
                    in = u.get("belongsBranch").getAsInt() == me.get("belongsBranch").getAsInt();
                    break;
                case "4":
                    in = false;
                    for (JsonObject team : SaleStatic.teamsOf(me, "4")) {
                        in |= team.getAsJsonArray("members").contains(r.get("staffId")) || team.get("leaderId").equals(r.get("staffId"));
                    }
                    break;
                default:
                    in = u.get("shopId").getAsInt() == me.get("shopId").getAsInt();
            }
            if (in) {
                out.add(r);
            }
        }
        return out;
    }

    private static LocalDate date(JsonObject r) {
        return LocalDate.now().minusDays(r.get("daysAgo").getAsInt());
    }

    /** from..to（含）内签单的订单数和金额（分）。 */
    private static double[] sum(List<JsonObject> orders, LocalDate from, LocalDate to) {
        double[] s = new double[2];
        for (JsonObject order : SaleStatic.signed(orders, from, to)) {
            s[0]++;
            s[1] += order.get("money").getAsLong();
        }
        return s;
    }

    private static JsonObject detailRow(String date, String shop) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"talk", "invitation", "arrive", "order", "money"}) {
            row.addProperty(k, 0);
        }
        row.addProperty("shopName", shop);
        row.addProperty("dateStr", date);
        return row;
    }

    private static void add(JsonObject row, JsonObject r) {
        for (String k : new String[]{"talk", "invitation", "arrive"}) {
            row.addProperty(k, row.get(k).getAsInt() + r.get(k).getAsInt());
        }
    }

    /** 行的金额由分改为元（如 "186000"、"0.29"）。 */
    private static void yuan(JsonObject row) {
        row.addProperty("money", BigDecimal.valueOf(row.get("money").getAsLong(), 2).stripTrailingZeros().toPlainString());
    }
}
