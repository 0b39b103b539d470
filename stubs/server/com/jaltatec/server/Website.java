// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 网站统计：scrm/websiteStatic/*。按门店（shopId）和日期范围汇总两类按天的记录：
 * webVisits（页面 page、板块 plate、来源 source、平台 platform、访问设备 wapType、pv、uv、nuv、停留秒数 stay）
 * 和 webMarketing（活动 name、状态 status 2 进行中/3 已失效、到达 arrive、参与 join）。
 * 记录的日期存为 daysAgo（距今天的天数），板块的名称在 webPlates。
 */
class Website {

    static void register() {
        LocalServer.route("scrm/websiteStatic/websiteStatics", Website::overview);
        LocalServer.route("scrm/websiteStatic/websiteStaticsDay", Website::sources);
        LocalServer.route("scrm/websiteStatic/smallDetailStaticsDay", Website::days);
        LocalServer.route("scrm/websiteStatic/pageDetailStaticsDay", Website::pages);
        LocalServer.route("scrm/websiteStatic/pageDetailSelect", Website::plates);
        LocalServer.route("scrm/websiteStatic/marketingDetailStaticsDay", Website::marketing);
    }

    /** 一组访问记录的合计：pv、uv、nuv、停留秒数；人均时长 = 停留秒数 / uv，写作 "m:ss"。 */
    private static class Sum {
        int pv, uv, nuv, stay;

        Sum add(JsonObject r) {
            pv += r.get("pv").getAsInt();
            uv += r.get("uv").getAsInt();
            nuv += r.get("nuv").getAsInt();
            stay += r.get("stay").getAsInt();
            return this;
        }

        Sum add(Sum s) {
            pv += s.pv;
            uv += s.uv;
            nuv += s.nuv;
            stay += s.stay;
            return this;
        }

        int average() {
            return uv == 0 ? 0 : stay / uv;
        }

        JsonObject json(String name, String date) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("pv", pv);
            o.addProperty("uv", uv);
            o.addProperty("nuv", nuv);
            o.addProperty("allTime", stay);
            o.addProperty("averageTime", String.format(Locale.ROOT, "%d:%02d", average() / 60, average() % 60));
            o.addProperty("dateStr", date);
            return o;
        }
    }

    /** 今天、近 7 天（含今天）每天的流量和环比、近 7 天的营销活动到达/参与。 */
    private static Object overview(Req req) {
        LocalDate today = LocalDate.now();
        JsonArray smallData = new JsonArray();
        JsonArray marketingData = new JsonArray();
        Sum all = new Sum();
        int allJoin = 0;
        boolean anyMarketing = false;
        Sum before = day(req, today.minusDays(7));
        JsonObject row = null;
        for (LocalDate d = today.minusDays(6); !d.isAfter(today); d = d.plusDays(1)) {
            Sum s = day(req, d);
            all.add(s);
            row = s.json("", d.toString());
            row.addProperty("pvMonpecent", SaleStatic.pct(s.pv, before.pv));
            row.addProperty("uvMonpecent", SaleStatic.pct(s.uv, before.uv));
            row.addProperty("atMonpecent", SaleStatic.pct(s.average(), before.average()));
            smallData.add(row);
            before = s;
            int arrive = 0, join = 0;
            for (JsonObject m : records(req, "webMarketing", d, d)) {
                arrive += m.get("arrive").getAsInt();
                join += m.get("join").getAsInt();
                anyMarketing = true;
            }
            JsonObject bar = new JsonObject();
            bar.addProperty("name", "营销活动");
            bar.addProperty("arrive", arrive);
            bar.addProperty("join", join);
            bar.addProperty("dateStr", d.toString());
            marketingData.add(bar);
            allJoin += join;
        }
        JsonObject o = LocalServer.ok();
        o.add("todayWsb", row);
        o.add("allSmallData", all.json("", today.toString()));
        o.add("smallData", smallData);
        o.add("marketingData", anyMarketing ? marketingData : JsonNull.INSTANCE);
        o.addProperty("allMarketingJoin", allJoin);
        return o;
    }

    /** 日期范围内：浏览量前 5 的页面，来源/平台/访问设备的访客占比（各至多 12 行），总浏览量。 */
    private static Object sources(Req req) {
        List<JsonObject> visits = records(req, "webVisits", date(req, "start"), date(req, "end"));
        Map<String, Sum> pages = group(visits, "page");
        JsonArray top = new JsonArray();
        for (Map.Entry<String, Sum> e : pages.entrySet()) {
            if (top.size() < 5) {
                JsonObject p = new JsonObject();
                p.addProperty("name", e.getKey());
                p.addProperty("amount", e.getValue().pv);
                top.add(p);
            }
        }
        int total = 0;
        for (JsonObject v : visits) {
            total += v.get("pv").getAsInt();
        }
        JsonObject o = LocalServer.ok();
        o.add("pageStaticsData", top);
        o.add("sourceStaticsData", pie(group(visits, "source")));
        o.add("platStaticsData", pie(group(visits, "platform")));
        o.add("wapTypeData", pie(group(visits, "wapType")));
        o.addProperty("allSourceAmount", total);
        return o;
    }

    /** 日期范围内每天一行（新的在前），分页；allDetailData 为范围合计。 */
    private static Object days(Req req) {
        LocalDate start = date(req, "start");
        Sum all = new Sum();
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate d = date(req, "end"); !d.isBefore(start); d = d.minusDays(1)) {
            Sum s = day(req, d);
            rows.add(s.json("", d.toString()));
            all.add(s);
        }
        JsonObject o = page(req, rows);
        o.add("allDetailData", all.json("合计", ""));
        return o;
    }

    /** 日期范围内按页面汇总（浏览量多的在前），可按板块 plate 筛选，分页；allPageDetail 为合计。 */
    private static Object pages(Req req) {
        String plate = req.param("plate");
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject v : records(req, "webVisits", date(req, "start"), date(req, "end"))) {
            if (plate == null || plate.isEmpty() || v.get("plate").getAsString().equals(plate)) {
                visits.add(v);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        Sum all = new Sum();
        for (Map.Entry<String, Sum> e : group(visits, "page").entrySet()) {
            rows.add(e.getValue().json(e.getKey(), ""));
        }
        for (JsonObject v : visits) {
            all.add(v);
        }
        JsonObject o = page(req, rows);
        o.add("allPageDetail", all.json("合计", ""));
        return o;
    }

    /** 页面排行的筛选项：“全部”，再是各板块的名称。 */
    private static Object plates(Req req) {
        JsonArray list = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("text", "全部");
        list.add(all);
        for (JsonElement p : LocalServer.list("webPlates")) {
            JsonObject t = new JsonObject();
            t.add("text", p.getAsJsonObject().get("name"));
            list.add(t);
        }
        JsonObject o = LocalServer.ok();
        o.add("list", list);
        return o;
    }

    /** 日期范围内按活动汇总到达/参与，可按状态 status 筛选，分页；allMarketingDetail 为合计。 */
    private static Object marketing(Req req) {
        String status = req.param("status");
        LocalDate start = date(req, "start");
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        JsonObject all = new JsonObject();
        all.addProperty("name", "合计");
        all.addProperty("arrive", 0);
        all.addProperty("join", 0);
        for (JsonObject m : records(req, "webMarketing", start, date(req, "end"))) {
            if (status != null && !status.isEmpty() && !m.get("status").getAsString().equals(status)) {
                continue;
            }
            String name = m.get("name").getAsString();
            if (!byName.containsKey(name)) {
                JsonObject a = new JsonObject();
                a.addProperty("name", name);
                a.addProperty("arrive", 0);
                a.addProperty("join", 0);
                a.addProperty("dateStr", LocalDate.now().minusDays(m.get("daysAgo").getAsInt()).toString());
                byName.put(name, a);
            }
            for (JsonObject t : new JsonObject[]{byName.get(name), all}) {
                t.addProperty("arrive", t.get("arrive").getAsInt() + m.get("arrive").getAsInt());
                t.addProperty("join", t.get("join").getAsInt() + m.get("join").getAsInt());
            }
        }
        JsonObject o = page(req, new ArrayList<>(byName.values()));
        o.add("allMarketingDetail", all);
        return o;
    }

    /** 本门店在 [from, to] 内的记录。 */
    private static List<JsonObject> records(Req req, String key, LocalDate from, LocalDate to) {
        int shop = req.user().get("shopId").getAsInt();
        LocalDate today = LocalDate.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LocalServer.list(key)) {
            JsonObject r = e.getAsJsonObject();
            LocalDate d = today.minusDays(r.get("daysAgo").getAsInt());
            if (r.get("shopId").getAsInt() == shop && !d.isBefore(from) && !d.isAfter(to)) {
                out.add(r);
            }
        }
        return out;
    }

    private static Sum day(Req req, LocalDate d) {
        Sum s = new Sum();
        for (JsonObject v : records(req, "webVisits", d, d)) {
            s.add(v);
        }
        return s;
    }

    /** 按某个字段分组合计，浏览量多的在前。 */
    private static Map<String, Sum> group(List<JsonObject> visits, String field) {
        Map<String, Sum> groups = new LinkedHashMap<>();
        for (JsonObject v : visits) {
            groups.computeIfAbsent(v.get(field).getAsString(), k -> new Sum()).add(v);
        }
        List<Map.Entry<String, Sum>> sorted = new ArrayList<>(groups.entrySet());
        sorted.sort((a, b) -> b.getValue().pv - a.getValue().pv);
        Map<String, Sum> out = new LinkedHashMap<>();
        for (Map.Entry<String, Sum> e : sorted) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** 饼图的行 {name, amount 访客数, pecent 访客占比}，访客多的在前；超过 12 组时第 12 行为“其他”（其余各组之和）。 */
    private static JsonArray pie(Map<String, Sum> groups) {
        List<Map.Entry<String, Sum>> sorted = new ArrayList<>(groups.entrySet());
        sorted.sort((a, b) -> b.getValue().uv - a.getValue().uv);
        int total = 0;
        for (Sum g : groups.values()) {
            total += g.uv;
        }
        JsonArray rows = new JsonArray();
        int rest = 0;
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.size() > 12 && i >= 11) {
                rest += sorted.get(i).getValue().uv;
            } else {
                rows.add(slice(sorted.get(i).getKey(), sorted.get(i).getValue().uv, total));
            }
        }
        if (sorted.size() > 12) {
            rows.add(slice("其他", rest, total));
        }
        return rows;
    }

    private static JsonObject slice(String name, int amount, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("amount", amount);
        o.addProperty("pecent", Math.round(amount * 1000.0 / total) / 10.0);
        return o;
    }

    private static LocalDate date(Req req, String name) {
        return LocalDate.parse(req.param(name));
    }

    /** 分页（currentPage 从 1 起，limit 每页条数）：{status, iTotalRecords, iTotalDisplayRecords, aaData}。 */
    private static JsonObject page(Req req, List<JsonObject> rows) {
        JsonObject o = LocalServer.aaData(LocalServer.page(req, rows));
        o.addProperty("iTotalRecords", rows.size());
        o.addProperty("iTotalDisplayRecords", rows.size());
        return o;
    }
}
