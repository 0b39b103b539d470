/*
 * Tests the 会员统计 sub-tab and its new-member detail screen as the admin user, against the
 * in-process LocalServer. The open helper taps into a statistics sub-tab and digs its page
 * fragment out of StatisticFragment's child fragments. pick sets a date field by dragging the
 * year, month and day WheelViews with synthetic touch events, so the wheel's own scrolling code
 * runs. The tests cover the header figures and trend chart, the grade and points pies over a
 * picked range with its date checks, hiding the points section when module 42 is missing, and
 * paging through new-member rows. The text and pick helpers are also used by the sales and
 * portrait tests.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.jaltatec.R;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.main.AddMemberStatisticActivity;
import com.jaltatec.main.fragment.StatisticFragment;
import com.jaltatec.publicview.wheelview.WheelView;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** 统计 → 会员统计: the header, the trend, the grade and points pies, the new-member detail. */
@RunWith(AppRunner.class)
public class MemberStatisticsTest {
    /**
     * Fixed once per class, so expected labels and picked dates agree within a run.
     */
    private static final LocalDate TODAY = LocalDate.now();

    static Host login() throws Exception {
        return LoginActivityTest.login("admin", "123456");
    }

    /** Opens the 统计 tab, then its 会员统计 or 客户画像 sub-tab, and waits for the answers. */
    static <T extends Fragment> T open(Host host, Class<T> type) throws Exception {
        host.click("rb_statistic");
        host.waitNet();
        // Any type other than MemberFragment taps 客户画像, so only these two page types can be opened
        // this way.
        host.click(type == MemberFragment.class ? "会员统计" : "客户画像");
        host.waitNet();
        // Only direct children of StatisticFragment are searched. If no page of the type is found,
        // the AssertionError names the missing class.
        for (Fragment tab : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof StatisticFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a date field, drags the year, month and day wheels to the date, taps 确定. */
    static void pick(Host host, String field, LocalDate date) throws Exception {
        host.click(field);
        // Wheel items are zero-based: years count from 1900, months from January and days from the
        // 1st. For example, 2024-03-05 is year item 124, month item 2 and day item 4.
        drag((WheelView) host.find("year"), date.getYear() - 1900);
        drag((WheelView) host.find("month"), date.getMonthValue() - 1);
        drag((WheelView) host.find("day"), date.getDayOfMonth() - 1);
        host.click("done");
    }

    /**
     * Treats the wheel as seven rows tall and drags from its middle by one row per item of
     * difference. A positive difference moves the finger down and selects an earlier item. For
     * example, with height 700 (row 100, y 350), going from item 5 to item 2 drags to y 650. Down,
     * move and up all carry the same time stamp at x 10.
     */
    private static void drag(WheelView wheel, int item) {
        float row = wheel.getHeight() / 7f;
        float y = wheel.getHeight() / 2f;
        float to = y + (wheel.getCurrentItem() - item) * row;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
        }
    }

    @Test
    public void headerAndTrendByDayAndMonth() throws Exception {
        Host host = login();
        View root = open(host, MemberFragment.class).getView();
        assertEquals("23", text(root, R.id.home_order_num));
        assertEquals("6", text(root, R.id.home_money_num));
        // The money-field slot of this header is asserted with its weekly ratio, 100.0%.
        assertEquals("100.0%环比上周", text(root, R.id.home_money_percent));

        LineChart chart = (LineChart) root.findViewById(R.id.chart_1);
        assertEquals("累计新增会员:6", text(root, R.id.chart_label));
        LineDataSet days = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(7, days.getEntryCount());
        // Index 6 is today, so index 4 is two days ago.
        Entry twoDaysAgo = days.getEntryForIndex(4);
        assertEquals(2f, twoDaysAgo.getY(), 0f);
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("MM/dd")), chart.getXAxis().getValueFormatter().getFormattedValue(6, null));
        chart.getMarker().refreshContent(twoDaysAgo, null);
        // The day before that point has no ratio to compare, so the marker shows --%.
        assertEquals(TODAY.minusDays(2) + "\n新增：2\n环比：--%", ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString());
        chart.getMarker().refreshContent(days.getEntryForIndex(5), null);
        // Yesterday's 1 against the day before's 2 gives (1 - 2) / 2 = -50.0%.
        assertEquals(TODAY.minusDays(1) + "\n新增：1\n环比：-50.0%", ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString());

        host.click("按月");
        host.waitNet();
        assertEquals(6, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Monthly mode has six points; the last one is labelled with the current month as yy/MM.
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("yy/MM")), chart.getXAxis().getValueFormatter().getFormattedValue(5, null));
    }

    @Test
    public void gradeAndPointPiesForAPickedRange() throws Exception {
        Host host = login();
        View root = open(host, MemberFragment.class).getView();
        pick(host, "management_search_startDay", TODAY.minusDays(13));
        assertEquals(TODAY.minusDays(13).toString(), text(root, R.id.management_search_startDay));
        host.click("management_search_btn");
        host.waitNet();
        // Over the 14 days picked, 9 new members joined.
        assertEquals("累计新增会员 9", text(root, R.id.tv_add_member));
        assertEquals("累计赠送积分2600", text(root, R.id.tv_give_integral));
        assertEquals("累计剩余积分2140", text(root, R.id.tv_surplus_integral));
        // 5 of 9 members gives 55.6%, and 1600 of 2600 points gives 61.5%.
        assertEquals("普通会员，人数5人，占比55.6%", CustomerPortraitTest.legend(root, R.id.legendLayout1, 0));
        assertEquals("金卡会员，积分1600，占比61.5%", CustomerPortraitTest.legend(root, R.id.legendLayout2, 0));
        assertEquals(3, ((android.widget.LinearLayout) root.findViewById(R.id.legendLayout2)).getChildCount());

        // An end date of tomorrow is refused before any request is sent, so no wait is needed.
        pick(host, "management_search_endDay", TODAY.plusDays(1));
        host.click("management_search_btn");
        assertEquals("结束日期不可大于当前日期", ShadowToast.getTextOfLatestToast());
        // An end 20 days back lies before the start 13 days back.
        pick(host, "management_search_endDay", TODAY.minusDays(20));
        host.click("management_search_btn");
        assertEquals("结束日期不可小于开始日期", ShadowToast.getTextOfLatestToast());

        // a range nobody joined in: both pies give way to the no-data text
        pick(host, "management_search_startDay", TODAY.minusDays(300));
        pick(host, "management_search_endDay", TODAY.minusDays(250));
        host.click("management_search_btn");
        host.waitNet();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_noData).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_pie_chart).getVisibility());
    }

    @Test
    public void aUserWithoutThePointsModuleSeesGradesOnly() throws Exception {
        // Mutates user 1's record on the server and restores it in finally, so later logins see
        // the original modules even if an assertion fails.
        JsonObject user = LocalServer.user(1);
        JsonElement modules = user.get("softType");
        JsonArray allButPoints = new JsonArray();
        for (int key = 1; key <= 97; key++) {
            // Every key from 1 to 97 except 42 is kept, which removes only the points module.
            if (key != 42) {
                allButPoints.add(key);
            }
        }
        user.add("softType", allButPoints);
        try {
            Host host = login();
            View root = open(host, MemberFragment.class).getView();
            assertEquals(View.VISIBLE, root.findViewById(R.id.ll_grade).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.ll_point).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.ll_search_date).getVisibility());
        } finally {
            user.add("softType", modules);
        }
    }

    @Test
    public void newMemberDetailPagesThroughARange() throws Exception {
        Host host = login();
        open(host, MemberFragment.class);
        host.click("查看详情");
        host.waitNet();
        assertTrue(host.top() instanceof AddMemberStatisticActivity);
        View root = host.top().getWindow().getDecorView();
        assertEquals("23", text(root, R.id.tv_total_member));
        assertEquals("6", text(root, R.id.tv_add_member));
        assertEquals("3", text(root, R.id.tv_promote_member));
        ListView list = (ListView) host.find("lv_add_member_statistic");
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Eight adapter rows: one per day of the default week plus a tip row.
        assertEquals(8, rows.getCount()); // seven days and the tip
        View today = rows.getView(0, null, list);
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("MM/dd")), ((TextView) today.findViewById(R.id.tv_add_member_time)).getText().toString());
        // Today's running total equals the 23 shown in the header.
        assertEquals("23", ((TextView) today.findViewById(R.id.tv_add_member_total)).getText().toString());

        pick(host, "management_search_startDay", TODAY.plusDays(-24));
        host.click("management_search_btn");
        host.waitNet();
        // The start 24 days back gives 25 days. The first page shows 10 of them plus the tip, 11
        // rows.
        assertEquals(11, rows.getCount());
        for (int page = 2; page <= 3; page++) {
            // scrolled to the end, the user taps 查看更多
            list.findViewById(R.id.zlistview_footer_content).performClick();
            host.waitNet();
        }
        assertEquals(26, rows.getCount());
        assertEquals("没有更多数据了", ((TextView) list.findViewById(R.id.zlistview_footer_text)).getText().toString());

        // A start of tomorrow falls after the end date, so the search is refused.
        pick(host, "management_search_startDay", TODAY.plusDays(1));
        host.click("management_search_btn");
        assertEquals("结束日期不可小于开始日期", ShadowToast.getTextOfLatestToast());

        // the end date picker reopened after a February start keeps its day
        LocalDate end = LocalDate.of(TODAY.getYear() - 1, 1, 31);
        pick(host, "management_search_endDay", end);
        pick(host, "management_search_startDay", end.plusDays(1));
        host.click("management_search_endDay");
        host.click("done");
        assertEquals(end.toString(), ((TextView) host.find("management_search_endDay")).getText().toString());
    }
}
