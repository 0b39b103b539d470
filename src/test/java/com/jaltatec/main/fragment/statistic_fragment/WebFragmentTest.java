/*
 * Drives the website-operations statistics tab against the local server and compares what it shows
 * with the figures that server's data yields. It checks today's summary, the week chart, the
 * marketing bars, and the ranking and traffic sources for a chosen date range. openWebsite,
 * pickDay and text are public and static so the detail-screen tests can reuse them. Every click
 * that sends a request is followed by waitNet before any view is read. The second test edits the
 * server's webVisits before logging in, because the first screen loads its figures as soon as the
 * tab opens.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 统计 → 网站运营：今日概况、近 7 天曲线、营销活动、日期范围内的排行和流量来源。 */
@RunWith(AppRunner.class)
public class WebFragmentTest {

    /** 登录 admin，点 统计 → 网站运营。 */
    public static Host openWebsite() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("统计");
        host.waitNet();
        host.click("网站运营");
        host.waitNet();
        return host;
    }

    /** 点日期，在日期选择框里选 daysAgo 天前，点确定。 */
    public static void pickDay(Host host, String dateView, int daysAgo) throws Exception {
        Calendar c = Calendar.getInstance();
        // Adding a negative day count rolls the month and year back when needed. For example,
        // daysAgo 13 early in a month lands in the previous month, and MONTH and YEAR change to
        // match.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        host.click(dateView);
        host.type("timepicker_year", "" + c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to type the 1–12 month the picker expects;
        // January is 0 and is typed as "1".
        host.type("timepicker_month", "" + (c.get(Calendar.MONTH) + 1));
        host.type("timepicker_day", "" + c.get(Calendar.DAY_OF_MONTH));
        host.click("确定");
    }

    public static String text(Host host, String id) {
        // The cast expects the found view to be a TextView; any other view type throws
        // ClassCastException and fails the test.
        return ((TextView) host.find(id)).getText().toString();
    }

    private static int entries(Host host, String chart) {
        // Only the first data set is counted, so a chart with several sets reports just that set's
        // entries. The week line chart gives 7.
        return ((Chart<?>) host.find(chart)).getData().getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void showsTodayTheWeekAndTheChosenRange() throws Exception {
        Host host = openWebsite();
        assertEquals("556", text(host, "web_flux"));
        assertEquals("+39.3%环比昨天", text(host, "web_flux_percent"));
        assertEquals("2'24\"", text(host, "web_time"));
        assertEquals("-12.2%环比昨天", text(host, "web_time_percent"));
        assertEquals("2293", text(host, "linechart_label"));
        // Seven entries, one per day of the past week.
        assertEquals(7, entries(host, "web_linechart"));
        host.click("radiobutton_time");
        // the tab asks again for the week's figures: wait for them, or that answer could land after the search's
        host.waitNet();
        assertEquals("3'32\"", text(host, "linechart_label"));
        assertEquals("参与客户:263", text(host, "chart_labels"));
        BarEntry today = (BarEntry) ((Chart<?>) host.find("web_barchart")).getData().getDataSetByIndex(0).getEntryForIndex(6);
        // Index 6 is the seventh bar, today's. It is stacked: the first segment is 57 and the
        // second is 106 − 57 = 49, so the bar's full height is 106.
        assertEquals(57f, today.getYVals()[0], 0);
        assertEquals(106f - 57f, today.getYVals()[1], 0);
        assertEquals(5, entries(host, "web_horiz"));
        assertEquals("总浏览量 2293", text(host, "totolNum"));
        LinearLayout sources = (LinearLayout) host.find("web_legendLayout1");
        assertEquals(5, sources.getChildCount());
        // Each legend row is a LinearLayout whose second child holds the label text.
        assertEquals("搜索引擎，人数404人，占比28.2%", ((TextView) ((LinearLayout) sources.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("iOS，占比48.8%", ((TextView) ((LinearLayout) ((LinearLayout) host.find("web_legendLayout2")).getChildAt(0)).getChildAt(1)).getText().toString());

        // Only the start moves back, to 13 days ago. The range total rises to 4384 while today's
        // 556 stays, so the search changes only the range sections.
        pickDay(host, "web_startDay", 13);
        host.click("web_search_btn");
        host.waitNet();
        assertEquals("总浏览量 4384", text(host, "totolNum"));
        assertEquals("556", text(host, "web_flux"));
        // a range ending before today: shown again, the sub-tab keeps that range's figures
        pickDay(host, "web_endDay", 7);
        host.click("web_search_btn");
        host.waitNet();
        String total = text(host, "totolNum");
        // The tab is left for rb_sell and then entered again through rb_web, with no wait in
        // between. The total must match the one read before.
        host.click("rb_sell");
        host.click("rb_web");
        host.waitNet();
        assertEquals(total, text(host, "totolNum"));
    }

    @Test
    public void noVisitsYesterdayShowsNoPercentAndAStartAfterTheEndIsRefused() throws Exception {
        JsonArray visits = LocalServer.data().getAsJsonArray("webVisits");
        JsonArray without = new JsonArray();
        // Every visit whose daysAgo is 1 is dropped, so the server has no data for yesterday.
        for (JsonElement v : visits) {
            if (v.getAsJsonObject().get("daysAgo").getAsInt() != 1) {
                without.add(v);
            }
        }
        LocalServer.data().add("webVisits", without);
        Host host = openWebsite();
        // With no figure for yesterday, no ratio can be formed, and both percentages show "--".
        assertEquals("--%环比昨天", text(host, "web_flux_percent"));
        assertEquals("--%环比昨天", text(host, "web_time_percent"));
        String total = text(host, "totolNum");

        // A start of today and an end 3 days ago puts the start after the end.
        pickDay(host, "web_startDay", 0);
        pickDay(host, "web_endDay", 3);
        host.click("web_search_btn");
        // The refusal is checked straight after the click, before waitNet. The unchanged total
        // afterwards shows that no search replaced the shown range.
        assertTrue(host.find("开始时间不能大于结束时间,请重新选择").isShown());
        host.waitNet();
        assertEquals(total, text(host, "totolNum"));
    }
}
