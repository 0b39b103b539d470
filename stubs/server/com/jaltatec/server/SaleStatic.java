// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * 销售统计：scrm/saleStatic/ 的漏斗、贡献、团队/分店排行、订单明细（本周概况和签单趋势 saleStatics、
 * businessStatics 由 Business 从同样的订单和范围回答）和门店列表 scrm/shop/branch/list。全部由存储的订单（orders）、团队（teams）、门店（shops）和员工（users）按
 * dataType（1 个人、2 分店、3 全部、4 团队）与日期范围算出。
 * 订单：status 1 已交意向金、2 已签单、-1 作废（作废的不计入统计）；金额为分；日期为
 * createTime（来单）、earnestTime（交意向金）、budgetTime（出预算表，没有预算环节的门店不填）、signTime（签单）。
 */
class SaleStatic {
    private static final String[] BANDS = {"10万以下", "10-20万", "20-30万", "30-50万", "50万以上"};
    private static final long[] BAND_TOP = {10_000_000L, 20_000_000L, 30_000_000L, 50_000_000L, Long.MAX_VALUE};

    static void register() {
        LocalServer.route("scrm/saleStatic/funnelStatics", req -> ranged(req, SaleStatic::funnelStatics));
        LocalServer.route("scrm/saleStatic/getContribution", req -> ranged(req, SaleStatic::contribution));
        LocalServer.route("scrm/saleStatic/getContributionDetail", req -> ranged(req, SaleStatic::contributionDetail));
        LocalServer.route("scrm/saleStatic/getTeamData", req -> ranged(req, (r, orders, start, end) -> teams(r, orders, start, end, 5)));
        LocalServer.route("scrm/saleStatic/getTeamDataDetail", req -> ranged(req, (r, orders, start, end) -> teams(r, orders, start, end, Integer.MAX_VALUE)));
        LocalServer.route("scrm/saleStatic/subBranchDetail", req -> ranged(req, SaleStatic::subBranchDetail));
        LocalServer.route("scrm/shop/branch/list", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement s : LocalServer.list("shops")) {
                rows.add(row("id", s.getAsJsonObject().get("id"), "name", s.getAsJsonObject().get("name")));
            }
            return LocalServer.aaData(rows);
        });
    }

    /**
     * 漏斗：期间内有进展（任一环节的日期在期间内）的订单，到期末已走到来单、交意向金、（出预算表）、签单各环节的单数，
     * 每环节对上一环节的转化率，与上一等长期间的环比；期间内签单的销售额、均价、效率、金额分布和分店排行。
     */
    private static Object funnelStatics(Req req, List<JsonObject> orders, LocalDate start, LocalDate end) {
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        LocalDate prevStart = start.minusDays(days), prevEnd = start.minusDays(1);
        List<String[]> stages = new ArrayList<>();
        stages.add(new String[]{"来单&意向金", "createTime"});
        stages.add(new String[]{"意向金支付", "earnestTime"});
        boolean budget = false;
        for (JsonObject order : orders) {
            budget |= date(order, "budgetTime") != null;
        }
        if (budget) {
            stages.add(new String[]{"预算表", "budgetTime"});
        }
        stages.add(new String[]{"签单", "signTime"});
        JsonArray funnel = new JsonArray();
        List<JsonObject> now = active(orders, start, end), prev = active(orders, prevStart, prevEnd);
        int before = 0;
        for (int i = 0; i < stages.size(); i++) {
            String key = stages.get(i)[1];
            List<JsonObject> reached = reached(now, key, end);
            String mom = pct(reached.size(), reached(prev, key, prevEnd).size());
            funnel.add(row("name", stages.get(i)[0], "amount", reached.size(),
                    "money", sum(reached, "signTime".equals(key) ? "money" : "earnestMoney") / 100,
                    "pecent", i == 0 ? "" : conversion(reached.size(), before), "momPecent", mom.isEmpty() ? null : Double.valueOf(mom), "dateStr", ""));
            before = reached.size();
        }
        List<JsonObject> signed = signed(orders, start, end);
        long money = sum(signed, "money");
        double acreage = 0;
        for (JsonObject order : signed) {
            acreage += order.get("acreage").getAsDouble();
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("funnelMoney", wan(money));
        o.addProperty("averageMoney", signed.isEmpty() ? "0" : String.format(Locale.ROOT, "%.2f", money / 1e6 / signed.size()));
        o.addProperty("averageEare", acreage == 0 ? "0" : String.valueOf(Math.round(money / 100.0 / acreage)));
        o.add("funnelList", funnel);
        if (signed.isEmpty()) {
            o.addProperty("efficiencyTime", 0);
        } else {
            o.addProperty("efficiencyTime", avgDays(signed, "createTime", "signTime"));
            JsonObject eff = new JsonObject();
            eff.addProperty("stageOne", avgDays(signed, "createTime", "earnestTime"));
            eff.addProperty("stageTwo", avgDays(signed, "earnestTime", "budgetTime"));
            eff.addProperty("stageThree", avgDays(signed, "budgetTime", "signTime"));
            o.add("efficiencyList", eff);
        }
        JsonArray bands = new JsonArray();
        for (int b = 0; b < BANDS.length; b++) {
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject order : signed) {
                long m = order.get("money").getAsLong();
                if (m < BAND_TOP[b] && (b == 0 || m >= BAND_TOP[b - 1])) {
                    in.add(order);
                }
            }
            if (!in.isEmpty()) {
                bands.add(row("name", BANDS[b], "amount", in.size(), "money", sum(in, "money") / 100,
                        "pecent", share(in.size(), signed.size()), "momPecent", "", "dateStr", ""));
            }
        }
        o.add("distributionList", bands);
        JsonArray branches = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : top(group(signed, SaleStatic::shopName), 5)) {
            branches.add(row("name", g.getKey(), "amount", g.getValue().size(), "money", String.valueOf(wan(sum(g.getValue(), "money"))),
                    "pecent", String.valueOf(share(g.getValue().size(), signed.size())), "momPecent", "", "dateStr", ""));
        }
        o.add("subBranchOrderList", branches);
        return o;
    }

    /** 贡献：范围内的签单按人员（type 1）或团队（type 2）分组，按金额占比；至多 12 行（其余合为“其他”）。contribution 为本人金额占比。 */
    private static Object contribution(Req req, List<JsonObject> orders, LocalDate start, LocalDate end) {
        List<JsonObject> signed = signed(orders, start, end);
        Function<JsonObject, String> by = "2".equals(req.param("type")) ? SaleStatic::teamName : SaleStatic::staffName;
        List<Map.Entry<String, List<JsonObject>>> groups = top(group(signed, by), Integer.MAX_VALUE);
        long total = sum(signed, "money");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < groups.size(); i++) {
            List<JsonObject> in = groups.get(i).getValue();
            String name = groups.get(i).getKey();
            if (i == 11 && groups.size() > 12) {
                in = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> rest : groups.subList(11, groups.size())) {
                    in.addAll(rest.getValue());
                }
                name = "其他";
            }
            rows.add(row("name", name, "amount", in.size(), "money", sum(in, "money") / 100, "pecent", share(sum(in, "money"), total)));
            if (i == 11) {
                break;
            }
        }
        long mine = 0;
        for (JsonObject order : signed) {
            mine += order.get("staffId").getAsInt() == req.user().get("id").getAsInt() ? order.get("money").getAsLong() : 0;
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("contribution", total == 0 ? "" : share(mine, total) + "%");
        o.add("orderStaticsList", rows);
        return o;
    }

    /** 订单明细：范围内已签单的订单，按签单日期倒序分页；全部范围可用 branchShopId 限定门店（"0" 为全部）。 */
    private static Object contributionDetail(Req req, List<JsonObject> orders, LocalDate start, LocalDate end) {
        String shop = req.param("branchShopId");
        List<JsonObject> signed = new ArrayList<>();
        for (JsonObject order : signed(orders, start, end)) {
            if (!"3".equals(req.param("dataType")) || shop == null || "0".equals(shop) || shop.equals(order.get("branch").getAsString())) {
                signed.add(order);
            }
        }
        signed.sort(Comparator.comparing((JsonObject order) -> order.get("signTime").getAsString()).reversed()
                .thenComparing(order -> order.get("id").getAsInt()));
        JsonArray rows = new JsonArray();
        for (JsonObject order : LocalServer.page(req, signed)) {
            rows.add(row("id", order.get("id"), "customerId", order.get("customerId"), "staffName", staffName(order),
                    "teamName", teamName(order), "shopName", shopName(order),
                    "money", String.valueOf(wan(order.get("money").getAsLong())), "signTime", order.get("signTime").getAsString().substring(0, 10)));
        }
        JsonObject o = LocalServer.aaData(rows);
        o.addProperty("iTotalRecords", signed.size());
        return o;
    }

    /** 团队排行：范围内的团队按期间签单数（再按金额）排序，至多 max 行。 */
    private static Object teams(Req req, List<JsonObject> orders, LocalDate start, LocalDate end, int max) {
        Map<String, List<JsonObject>> byTeam = new LinkedHashMap<>();
        for (JsonObject team : teamsOf(req.user(), req.param("dataType"))) {
            byTeam.put(team.get("name").getAsString(), new ArrayList<>());
        }
        for (JsonObject order : signed(orders, start, end)) {
            byTeam.computeIfAbsent(teamName(order), k -> new ArrayList<>()).add(order);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : top(byTeam, max)) {
            rows.add(row("name", g.getKey(), "amount", g.getValue().size(), "money", String.valueOf(wan(sum(g.getValue(), "money")))));
        }
        JsonObject o = LocalServer.ok();
        o.add(max == 5 ? "teamDataList" : "teamDataDetailList", rows);
        return o;
    }

    /** 分店排行：范围内的门店，来单（talk）、交意向金（invitation）、出预算（arrive）、签单（order）数和签单金额（元），按签单数排序分页。 */
    private static Object subBranchDetail(Req req, List<JsonObject> orders, LocalDate start, LocalDate end) {
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        for (JsonObject shop : shopsOf(req.user(), req.param("dataType"))) {
            byShop.put(shop.get("name").getAsString(), new ArrayList<>());
        }
        for (JsonObject order : orders) {
            byShop.computeIfAbsent(shopName(order), k -> new ArrayList<>()).add(order);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : byShop.entrySet()) {
            List<JsonObject> in = g.getValue(), signed = signed(in, start, end);
            rows.add(row("shopName", g.getKey(), "talk", String.valueOf(within(in, "createTime", start, end).size()),
                    "invitation", within(in, "earnestTime", start, end).size(), "arrive", within(in, "budgetTime", start, end).size(),
                    "order", signed.size(), "money", sum(signed, "money") / 100, "dateStr", start + "至" + end));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("order").getAsInt()).thenComparing(r -> r.get("money").getAsLong()).reversed());
        List<JsonObject> page = LocalServer.page(req, rows);
        JsonObject o = LocalServer.aaData(page);
        o.addProperty("iTotalRecords", rows.size());
        o.addProperty("iTotalDisplayRecords", page.size());
        return o;
    }

    // ---- 范围 ----

    /** 一个按范围和日期作答的接口。 */
    private interface Ranged {
        Object answer(Req req, List<JsonObject> orders, LocalDate start, LocalDate end);
    }

    /** 范围（dataType）和日期（start、end）有误时回答错误，否则交给 body。 */
    private static Object ranged(Req req, Ranged body) {
        List<JsonObject> orders = scope(req);
        LocalDate start = date(req.param("start")), end = date(req.param("end"));
        if (orders == null) {
            return badScope();
        }
        if (start == null || end == null) {
            return badDate();
        }
        return body.answer(req, orders, start, end);
    }

    static List<JsonObject> scope(Req req) {
        return scope(req.user(), String.valueOf(req.param("dataType")));
    }

    /** 用户在 dataType 范围内未作废的订单；dataType 不认识时为 null。 */
    static List<JsonObject> scope(JsonObject user, String type) {
        List<Integer> teams = new ArrayList<>();
        for (JsonObject team : teamsOf(user, "4")) {
            teams.add(team.get("id").getAsInt());
        }
        if (!"1234".contains(type) || type.length() != 1) {
            return null;
        }
        List<JsonObject> in = new ArrayList<>();
        for (JsonElement e : LocalServer.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            boolean mine = "1".equals(type) && order.get("staffId").getAsInt() == user.get("id").getAsInt()
                    || "2".equals(type) && order.get("branch").getAsInt() == user.get("belongsBranch").getAsInt()
                    || "3".equals(type)
                    || "4".equals(type) && teams.contains(order.get("teamId").getAsInt());
            if (mine && order.get("status").getAsInt() != -1) {
                in.add(order);
            }
        }
        return in;
    }

    /** 范围内的团队：4 本人带领或所在的团队，2 本分店的团队，3 全部，1 本人所在的团队。 */
    static List<JsonObject> teamsOf(JsonObject user, String type) {
        int id = user.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list("teams")) {
            JsonObject team = e.getAsJsonObject();
            boolean member = team.getAsJsonArray("members").contains(new JsonPrimitive(id));
            if ("4".equals(type) && (member || team.get("leaderId").getAsInt() == id) || "1".equals(type) && member
                    || "2".equals(type) && team.get("branch").getAsInt() == user.get("belongsBranch").getAsInt() || "3".equals(type)) {
                out.add(team);
            }
        }
        return out;
    }

    /** 范围内的门店：3 全部，4 本人团队所在的门店，其余为本人所属分店。 */
    private static List<JsonObject> shopsOf(JsonObject user, String type) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject team : teamsOf(user, "4")) {
            ids.add(team.get("branch").getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list("shops")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            boolean in = "3".equals(type) || ("4".equals(type) ? ids.contains(id) : id == user.get("belongsBranch").getAsInt());
            if (in) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- 计算 ----

    /** from..to（含）内签单的已签单订单。 */
    static List<JsonObject> signed(List<JsonObject> orders, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : within(orders, "signTime", from, to)) {
            if (order.get("status").getAsInt() == 2) {
                out.add(order);
            }
        }
        return out;
    }

    /** 期间内有进展的订单：来单、交意向金、出预算表或签单的日期在期间内。 */
    private static List<JsonObject> active(List<JsonObject> orders, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) {
            for (String key : new String[]{"createTime", "earnestTime", "budgetTime", "signTime"}) {
                if (within(Collections.singletonList(order), key, from, to).size() == 1) {
                    out.add(order);
                    break;
                }
            }
        }
        return out;
    }

    /** 到 end 为止已走到该环节或其后环节的订单（签单只算已签单的；没有预算环节的门店签单即算过了预算）。 */
    private static List<JsonObject> reached(List<JsonObject> orders, String key, LocalDate end) {
        List<String> keys = Arrays.asList("createTime", "earnestTime", "budgetTime", "signTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) {
            for (String later : keys.subList(keys.indexOf(key), keys.size())) {
                LocalDate d = date(order, later);
                if (d != null && !d.isAfter(end) && (!"signTime".equals(later) || order.get("status").getAsInt() == 2)) {
                    out.add(order);
                    break;
                }
            }
        }
        return out;
    }

    private static List<JsonObject> within(List<JsonObject> orders, String key, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) {
            LocalDate d = date(order, key);
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                out.add(order);
            }
        }
        return out;
    }

    private static long sum(List<JsonObject> orders, String key) {
        long s = 0;
        for (JsonObject order : orders) {
            s += order.has(key) ? order.get(key).getAsLong() : 0;
        }
        return s;
    }

    /** 环比：(本期-上期)/上期，一位小数；上期为 0 时为空串。 */
    static String pct(double now, double before) {
        return before == 0 ? "" : String.format(Locale.ROOT, "%.1f", (now - before) * 100 / before);
    }

    /** 转化率：本阶段/上阶段，一位小数；上阶段为 0 时为空串。 */
    private static String conversion(int now, int before) {
        return before == 0 ? "" : String.format(Locale.ROOT, "%.1f", now * 100.0 / before);
    }

    private static double share(long part, long whole) {
        return whole == 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }

    /** 分 → 万元，两位小数。 */
    private static double wan(long fen) {
        return Math.round(fen / 1e4) / 100.0;
    }

    private static double avgDays(List<JsonObject> orders, String from, String to) {
        long days = 0;
        int n = 0;
        for (JsonObject order : orders) {
            LocalDate a = date(order, from), b = date(order, to);
            if (a != null && b != null) {
                days += ChronoUnit.DAYS.between(a, b);
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(days * 10.0 / n) / 10.0;
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> orders, Function<JsonObject, String> by) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            groups.computeIfAbsent(by.apply(order), k -> new ArrayList<>()).add(order);
        }
        return groups;
    }

    /** 按单数、再按金额从大到小，取前 max 组。 */
    private static List<Map.Entry<String, List<JsonObject>>> top(Map<String, List<JsonObject>> groups, int max) {
        List<Map.Entry<String, List<JsonObject>>> list = new ArrayList<>(groups.entrySet());
        list.sort(Comparator.comparing((Map.Entry<String, List<JsonObject>> g) -> g.getValue().size())
                .thenComparing(g -> sum(g.getValue(), "money")).reversed());
        return list.subList(0, Math.min(max, list.size()));
    }

    private static String staffName(JsonObject order) {
        return LocalServer.staffname(order.get("staffId"));
    }

    private static String teamName(JsonObject order) {
        return LocalServer.name("teams", order.get("teamId").getAsInt());
    }

    private static String shopName(JsonObject order) {
        return LocalServer.name("shops", order.get("branch").getAsInt());
    }

    private static LocalDate date(JsonObject order, String key) {
        return order.has(key) && !order.get(key).isJsonNull() ? date(order.get(key).getAsString()) : null;
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static JsonObject badScope() {
        return LocalServer.status("10002", "数据范围有误");
    }

    private static JsonObject badDate() {
        return LocalServer.status("10002", "日期格式有误");
    }

    /** 由键值对组成一行（值为 JsonElement、数字、字符串或 null）。 */
    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            } else {
                o.add((String) kv[i], com.google.gson.JsonNull.INSTANCE);
            }
        }
        return o;
    }
}
