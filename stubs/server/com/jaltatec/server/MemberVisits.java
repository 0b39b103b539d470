// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 单个会员的浏览统计：scrm/member/statics/{page,style,houseStyle,type}。memberVisits 的每条记录是
 * 会员（memberId，members 的 id）的一次页面访问：页面 page、页面所属的风格 style、户型 houseStyle、
 * 品类 type（没有的不写）和停留秒数 stay。按所问的一项汇总：访问次数、占全部次数的比例、平均停留秒数、
 * 停留时间占全部停留时间的比例。viewMode "1" 为列表：按 orderString（times 次数 / average_time 平均
 * 停留）从大到小排，按 currentPage/limit 分页；"0" 为统计图：次数最多的 6 项（accessPage）和停留时间
 * 最长的 6 项（accessTimePage）。
 */
class MemberVisits {
    /** 统计图的扇区数（应用的图例只有 6 种颜色）。 */
    private static final int PIE = 6;

    static void register() {
        for (String key : new String[]{"page", "style", "houseStyle", "type"}) {
            LocalServer.route("scrm/member/statics/" + key, req -> statics(req, key));
        }
    }

    /** 一项的汇总。 */
    private static class Row {
        String title;
        int times;
        long stay;

        long average() {
            return Math.round((double) stay / times);
        }
    }

    private static Object statics(Req req, String key) {
        String memberId = req.param("memberId");
        if (LocalServer.byId("members", memberId) == null) {
            return LocalServer.status("10040", "会员不存在");
        }
        Map<String, Row> rows = new LinkedHashMap<>();
        int times = 0;
        long stay = 0;
        for (JsonElement e : LocalServer.list("memberVisits")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("memberId").getAsString().equals(memberId) || !v.has(key) || v.get(key).getAsString().isEmpty()) {
                continue;
            }
            Row r = rows.computeIfAbsent(v.get(key).getAsString(), t -> new Row());
            r.title = v.get(key).getAsString();
            r.times++;
            r.stay += v.get("stay").getAsLong();
            times++;
            stay += v.get("stay").getAsLong();
        }
        Comparator<Row> byTimes = Comparator.comparingInt((Row r) -> r.times).reversed();
        Comparator<Row> byAverage = Comparator.comparingLong(Row::average).reversed();
        List<Row> all = new ArrayList<>(rows.values());
        JsonObject o = LocalServer.ok();
        if ("1".equals(req.param("viewMode"))) {
            all.sort("average_time".equals(req.param("orderString")) ? byAverage.thenComparing(byTimes) : byTimes.thenComparing(byAverage));
            o.add("accessPage", json(LocalServer.page(req, all), times, stay));
        } else {
            all.sort(byTimes.thenComparing(byAverage));
            o.add("accessPage", json(all.subList(0, Math.min(PIE, all.size())), times, stay));
            all.sort(Comparator.comparingLong((Row r) -> r.stay).reversed());
            o.add("accessTimePage", json(all.subList(0, Math.min(PIE, all.size())), times, stay));
        }
        return o;
    }

    private static JsonArray json(List<Row> rows, int times, long stay) {
        JsonArray out = new JsonArray();
        for (Row r : rows) {
            JsonObject j = new JsonObject();
            j.addProperty("statisticsTitle", r.title);
            j.addProperty("accessTimes", String.valueOf(r.times));
            j.addProperty("accessTimesRatio", pct(r.times, times));
            j.addProperty("averageVisitTime", String.valueOf(r.average()));
            j.addProperty("visitTimeRatio", pct(r.stay, stay));
            out.add(j);
        }
        return out;
    }

    /** 一位小数的百分数，如 "35.5%"。 */
    private static String pct(double part, double whole) {
        return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0 : part * 100 / whole);
    }
}
