// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * 会员统计与客户画像：scrm/memberStatic/*、scrm/CustomerPortrait/*。
 * 会员（data.json 的 members）按入会日期、等级、积分和是否推广入会统计；入会日期存为距今天数
 * joinedDaysAgo。客户画像（portrait）按签单金额、风格、面积、户型、年龄和位置统计。
 * 范围都是当前用户所在门店（shopId）。
 */
class MemberStatistics {

    static void register() {
        LocalServer.route("scrm/memberStatic/memberStaticsIndex", MemberStatistics::index);
        LocalServer.route("scrm/memberStatic/newlyMemberStatics", MemberStatistics::trend);
        LocalServer.route("scrm/memberStatic/memberStaticsByDay", MemberStatistics::byDay);
        LocalServer.route("scrm/memberStatic/newlyMemberDetail", MemberStatistics::detail);
        LocalServer.route("scrm/CustomerPortrait/customerPortraitIndex", MemberStatistics::portrait);
        LocalServer.route("scrm/CustomerPortrait/getRegionDistribution", MemberStatistics::region);
        LocalServer.route("scrm/CustomerPortrait/getRegionDistributionDetail", MemberStatistics::regionDetail);
    }

    /** 本门店的记录。 */
    private static List<JsonObject> mine(Req req, String key) {
        int shop = req.user().get("shopId").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list(key)) {
            if (e.getAsJsonObject().get("shopId").getAsInt() == shop) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static LocalDate joined(JsonObject member) {
        return LocalDate.now().minusDays(member.get("joinedDaysAgo").getAsInt());
    }

    /** 入会日期在 [from, to] 内的会员。 */
    private static List<JsonObject> joinedIn(List<JsonObject> members, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members) {
            if (!joined(m).isBefore(from) && !joined(m).isAfter(to)) {
                out.add(m);
            }
        }
        return out;
    }

    /** 一位小数的百分数文字，如 "33.3"。 */
    private static String pct(double part, double whole) {
        return String.format(Locale.ROOT, "%.1f", part * 100 / whole);
    }

    /** 累计入会、近 7 天新增，以及与再前 7 天相比的环比。 */
    private static Object index(Req req) {
        List<JsonObject> members = mine(req, "shopMembers");
        LocalDate today = LocalDate.now();
        int newly = joinedIn(members, today.minusDays(6), today).size();
        int before = joinedIn(members, today.minusDays(13), today.minusDays(7)).size();
        JsonObject top = new JsonObject();
        top.addProperty("cumulative", String.valueOf(joinedIn(members, LocalDate.MIN, today).size()));
        top.addProperty("newly", String.valueOf(newly));
        top.addProperty("monPecent", SaleStatic.pct(newly, before));
        JsonObject o = LocalServer.ok();
        o.add("topData", top);
        return o;
    }

    /** 新增走势：flag 1 近 7 天、2 近 7 周（周一起）、3 近 6 个月，各期人数和环比。 */
    private static Object trend(Req req) {
        List<JsonObject> members = mine(req, "shopMembers");
        String flag = req.param("flag");
        LocalDate today = LocalDate.now();
        ChronoUnit unit = "3".equals(flag) ? ChronoUnit.MONTHS : "2".equals(flag) ? ChronoUnit.WEEKS : ChronoUnit.DAYS;
        int count = unit == ChronoUnit.MONTHS ? 6 : 7;
        LocalDate first = unit == ChronoUnit.MONTHS ? today.withDayOfMonth(1)
                : unit == ChronoUnit.WEEKS ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : today;
        first = first.minus(count - 1, unit);
        JsonArray list = new JsonArray();
        int all = 0;
        int before = joinedIn(members, first.minus(1, unit), first.minusDays(1)).size();
        for (int i = 0; i < count; i++) {
            LocalDate start = first.plus(i, unit);
            int amount = joinedIn(members, start, start.plus(1, unit).minusDays(1)).size();
            JsonObject p = new JsonObject();
            p.addProperty("dateStr", unit == ChronoUnit.MONTHS ? start.toString().substring(0, 7) : start.toString());
            p.addProperty("amount", amount);
            p.addProperty("momPecent", SaleStatic.pct(amount, before));
            list.add(p);
            all += amount;
            before = amount;
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("allNewlyMember", all);
        o.add("newlyMemberList", list);
        return o;
    }

    /** 日期段内入会的会员：等级分布（人数）、积分分布（按等级的赠送积分）和合计。 */
    private static Object byDay(Req req) {
        List<JsonObject> joined = joinedIn(mine(req, "shopMembers"), LocalDate.parse(req.param("start")), LocalDate.parse(req.param("end")));
        int given = 0;
        int left = 0;
        for (JsonObject m : joined) {
            given += m.get("pointsGiven").getAsInt();
            left += m.get("points").getAsInt();
        }
        // 等级、积分分布只给开通了该模块（softType 41、42）的用户
        JsonObject modules = LocalServer.flags(req.user(), "softType", 97);
        JsonObject o = LocalServer.ok();
        o.add("memberGradeStatics", modules.get("41").getAsBoolean()
                ? pie(group(joined, m -> m.get("grade").getAsString(), null), true) : new JsonArray());
        o.add("memberPointStatics", modules.get("42").getAsBoolean()
                ? pie(group(joined, m -> m.get("grade").getAsString(), m -> m.get("pointsGiven").getAsInt(), null), true) : new JsonArray());
        o.addProperty("allnewLyMember", joined.size());
        o.addProperty("allMemberPoint", given);
        o.addProperty("memberPointTotal", left);
        return o;
    }

    /** 新增会员明细：日期段的合计，和从结束日往前逐日的一页（currentPage、limit）。 */
    private static Object detail(Req req) {
        List<JsonObject> members = mine(req, "shopMembers");
        LocalDate start = LocalDate.parse(req.param("start"));
        LocalDate end = LocalDate.parse(req.param("end"));
        int page = Integer.parseInt(req.param("currentPage"));
        int limit = Integer.parseInt(req.param("limit"));
        JsonObject o = LocalServer.ok();
        o.add("allDetailData", day(members, start, end));
        JsonArray rows = new JsonArray();
        long days = Math.max(0, ChronoUnit.DAYS.between(start, end) + 1);
        for (long i = (long) (page - 1) * limit; i < Math.min(days, (long) page * limit); i++) {
            rows.add(day(members, end.minusDays(i), end.minusDays(i)));
        }
        o.add("aaData", rows);
        o.addProperty("iTotalRecords", days);
        o.addProperty("iTotalDisplayRecords", days);
        return o;
    }

    /** 截至 to 的累计会员，[from, to] 内的新增和推广新增。 */
    private static JsonObject day(List<JsonObject> members, LocalDate from, LocalDate to) {
        List<JsonObject> joined = joinedIn(members, from, to);
        int spread = 0;
        for (JsonObject m : joined) {
            spread += m.get("spread").getAsBoolean() ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("dateStr", from.toString());
        d.addProperty("cumulative", joinedIn(members, LocalDate.MIN, to).size());
        d.addProperty("newly", joined.size());
        d.addProperty("newlySpread", spread);
        return d;
    }

    private static final String[] SPEND = {"5万以下", "5-10万", "10-20万", "20万以上"};
    private static final String[] AREA = {"60㎡以下", "60-90㎡", "90-120㎡", "120-150㎡", "150㎡以上"};
    private static final String[] AGE = {"25岁以下", "25-34岁", "35-44岁", "45-54岁", "55岁以上"};

    /** 客户画像：五组分布，各组只计有该项的客户；区间按区间的顺序，其余按人数从多到少。 */
    private static Object portrait(Req req) {
        List<JsonObject> customers = mine(req, "portrait");
        JsonObject o = LocalServer.ok();
        o.add("consumeStaticsList", pie(group(customers, c -> band(c, "spend", new int[]{50000, 100000, 200000}, SPEND), SPEND), false));
        o.add("homeStyleStaticsList", pie(group(customers, c -> text(c, "style"), null), true));
        o.add("areaStaticsList", pie(group(customers, c -> band(c, "area", new int[]{60, 90, 120, 150}, AREA), AREA), false));
        o.add("houseTypeStaticsList", pie(group(customers, c -> text(c, "houseType"), null), true));
        o.add("ageStaticsList", pie(group(customers, c -> band(c, "age", new int[]{25, 35, 45, 55}, AGE), AGE), false));
        return o;
    }

    /** 客户位置：客户最多的城市（及其省份）和各客户的经纬度。 */
    private static Object region(Req req) {
        JsonArray points = new JsonArray();
        Map<String, Integer> cities = new LinkedHashMap<>();
        Map<String, String> provinces = new LinkedHashMap<>();
        for (JsonObject c : mine(req, "portrait")) {
            if (c.has("lat") && c.has("lng")) {
                JsonObject p = new JsonObject();
                p.add("lat", c.get("lat"));
                p.add("lng", c.get("lng"));
                points.add(p);
                cities.merge(c.get("city").getAsString(), 1, Integer::sum);
                provinces.put(c.get("city").getAsString(), c.get("province").getAsString());
            }
        }
        if (points.size() == 0) {
            return LocalServer.status("0", "暂无客户位置信息");
        }
        String city = null;
        for (Map.Entry<String, Integer> e : cities.entrySet()) {
            if (city == null || e.getValue() > cities.get(city)) {
                city = e.getKey();
            }
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("province", provinces.get(city));
        o.addProperty("city", city);
        o.add("regionDistribution", points);
        return o;
    }

    /** 一个城市（city）的客户按区分布。 */
    private static Object regionDetail(Req req) {
        List<JsonObject> inCity = new ArrayList<>();
        for (JsonObject c : mine(req, "portrait")) {
            if (c.has("city") && c.get("city").getAsString().equals(req.param("city"))) {
                inCity.add(c);
            }
        }
        if (inCity.isEmpty()) {
            return LocalServer.status("0", "该城市暂无客户分布数据");
        }
        JsonObject o = LocalServer.ok();
        o.addProperty("city", req.param("city"));
        o.addProperty("total", inCity.size());
        o.add("districtStatics", pie(group(inCity, c -> text(c, "district"), null), true));
        return o;
    }

    private static String text(JsonObject c, String key) {
        return c.has(key) ? c.get(key).getAsString() : null;
    }

    /** 数值所在的区间名：bounds 为各区间的上界（不含）。 */
    private static String band(JsonObject c, String key, int[] bounds, String[] names) {
        if (!c.has(key) || c.get(key).getAsInt() <= 0) {
            return null;
        }
        int i = 0;
        while (i < bounds.length && c.get(key).getAsInt() >= bounds[i]) {
            i++;
        }
        return names[i];
    }

    /** 按名称计人数。 */
    private static Map<String, Integer> group(List<JsonObject> rows, Function<JsonObject, String> name, String[] order) {
        return group(rows, name, r -> 1, order);
    }

    /** 按名称累加（名称为 null、量为 0 的不计），名称依 order 的顺序，其余依首次出现的顺序。 */
    private static Map<String, Integer> group(List<JsonObject> rows, Function<JsonObject, String> name, Function<JsonObject, Integer> amount, String[] order) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (String n : order == null ? new String[0] : order) {
            sums.put(n, 0);
        }
        for (JsonObject r : rows) {
            String n = name.apply(r);
            if (n != null && amount.apply(r) > 0) {
                sums.merge(n, amount.apply(r), Integer::sum);
            }
        }
        return sums;
    }

    /**
     * 饼图的行 {name, amount, pecent}，至多 6 行：按量从大到小时（byAmount），第 6 行起并为「其他」；
     * 区间分组保持区间的顺序。
     */
    private static JsonArray pie(Map<String, Integer> sums, boolean byAmount) {
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(sums.entrySet());
        rows.removeIf(e -> e.getValue() == 0);
        if (byAmount) {
            rows.sort((a, b) -> b.getValue() - a.getValue());
        }
        int total = 0;
        for (Map.Entry<String, Integer> e : rows) {
            total += e.getValue();
        }
        JsonArray out = new JsonArray();
        int rest = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (i >= 5 && rows.size() > 6) {
                rest += rows.get(i).getValue();
                continue;
            }
            out.add(row(rows.get(i).getKey(), rows.get(i).getValue(), total));
        }
        if (rest > 0) {
            out.add(row("其他", rest, total));
        }
        return out;
    }

    private static JsonObject row(String name, int amount, int total) {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("amount", amount);
        r.addProperty("pecent", pct(amount, total));
        return r;
    }
}
