/*
 * Tests for the sales-statistics pages of the 统计 tab, run under AppRunner against the in-process
 * LocalServer. Before each test, seed() adds a salesman, his subordinate, a branch, a team and
 * four orders, with every date counted back from TODAY. Each test logs in through
 * LoginActivityTest.login, taps views by id or title, and calls Host.waitNet before reading what
 * the server's answers filled in. Helpers find a scope fragment by walking nested fragment
 * managers, read list items through the header-wrapped adapter, and read ViewPager page titles.
 * Expected counts that depend on whether last week falls in this month are worked out at run time.
 */
package com.jaltatec.main;

import static com.jaltatec.main.fragment.statistic_fragment.MemberStatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.OrderStaticActivity;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.SellLineMarkerView;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.OrderStaticBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellAllDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellPersonDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellShopDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellTeamDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.StaticticsDetailActivity;
import com.jaltatec.publicview.wheelview.WheelView;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Statistics tab → 销售统计: scope tabs, the sales figures, order statistics, sign-bill ranking. */
@RunWith(AppRunner.class)
public class SellStatisticTest {
    /**
     * Captured once when the class loads, so the seeded order dates and the dates expected by
     * assertions come from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * A salesman 周测 (tongji) of his own branch 测试分店 and team 测试组, with permissions for the
     * personal (76), team (97) and branch (75) scopes but not for all (74), and his subordinate 902.
     * Orders: his 30万 signed today, 20万 signed a week ago, one deposit only; the subordinate's 40万
     * in his team a week ago.
     */
    @Before
    public void seed() {
        JsonObject data = LocalServer.data();
        // Holds the monitor of the shared data object for the whole seed, so other code that
        // synchronizes on it never sees the records half added.
        synchronized (data) {
            add("users", "{id:901,username:'tongji',password:'123456',staffname:'周测',belongsBranch:901,shopId:1,"
                    + "roleName:'销售顾问',expiredTime:'2099-12-31 23:59:59',deleted:false,softType:'all',permissionInfo:[75,76,77,97]}");
            // The subordinate reports to 901 through superiorId, so his order 904 counts for the
            // team scope but not for 周测's personal scope.
            add("users", "{id:902,username:'tongji2',password:'123456',staffname:'周二',belongsBranch:901,shopId:1,superiorId:901,"
                    + "roleName:'销售顾问',expiredTime:'2099-12-31 23:59:59',deleted:false,softType:[23],permissionInfo:[75]}");
            add("shops", "{id:901,name:'测试分店'}");
            add("teams", "{id:901,name:'测试组',branch:901,leaderId:901,members:[901]}");
            // Arguments after the amount are days back from TODAY for creation, deposit and
            // signing: order 901 was created 20 days ago, paid its deposit 10 days ago and was
            // signed today.
            add("orders", order(901, 901, 2, 30000000, 20, 10, 0));
            add("orders", order(902, 901, 2, 20000000, 27, 17, 7));
            // A negative signing offset leaves signTime out, so order 903 is the deposit-only
            // order, with status 1 and money 0.
            add("orders", order(903, 901, 1, 0, 3, 2, -1));
            add("orders", order(904, 902, 2, 40000000, 27, 17, 7));
        }
    }

    /**
     * Builds one order as lenient JSON with branch 901, team 901, customer 1 and a fixed deposit.
     * Dates are TODAY minus the given day counts, at fixed times of day. For example, order(902,
     * 901, 2, 20000000, 27, 17, 7) gives createTime 27 days ago at 10:00, earnestTime 17 days ago
     * at 10:00 and signTime 7 days ago at 16:00.
     */
    private static String order(int id, int staff, int status, long money, int created, int earnest, int signed) {
        return "{id:" + id + ",customerId:1,staffId:" + staff + ",branch:901,teamId:901,status:" + status + ",earnestMoney:200000,money:" + money
                + ",acreage:100,createTime:'" + TODAY.minusDays(created) + " 10:00:00',earnestTime:'" + TODAY.minusDays(earnest) + " 10:00:00'"
                + (signed < 0 ? "" : ",signTime:'" + TODAY.minusDays(signed) + " 16:00:00'") + "}";
    }

    /**
     * Appends one record to the named array of the server data and creates the array on first use.
     * Unquoted keys and single quotes parse because Gson's JsonParser.parse(String) reads
     * leniently.
     */
    private static void add(String key, String json) {
        JsonObject data = LocalServer.data();
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        data.getAsJsonArray(key).add(new JsonParser().parse(json));
    }

    /** Logs in and opens the 统计 tab, whose first visible sub-tab is 销售统计 for these users. */
    static Host openSell(String user) throws Exception {
        Host host = LoginActivityTest.login(user, "123456");
        host.click("rb_statistic");
        // The sub-tab and its pager are built from the server's answers, so this wait must finish
        // before titles or pages are read.
        host.waitNet();
        return host;
    }

    /** Taps the scope tab with this title and returns that scope page's view. */
    static View scope(Host host, String title, Class<? extends Fragment> type) throws Exception {
        host.click(title);
        host.waitNet();
        // Works only while MainActivity is on top. If no fragment of the type exists, find returns
        // null and the getView call fails.
        return find(type, ((MainActivity) host.top()).getSupportFragmentManager()).getView();
    }

    /**
     * Depth-first search, each fragment before its children. It returns the first fragment of the
     * type, skips null slots, treats a null fragment list as empty, and returns null when nothing
     * matches.
     */
    private static Fragment find(Class<? extends Fragment> type, FragmentManager fm) {
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(type, f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<Object> rows(View list) {
        ListView lv = (ListView) list;
        List<Object> rows = new ArrayList<>();
        // The ListView has header or footer views, so items are read from the wrapped adapter; the
        // footer row is not counted.
        android.widget.ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            rows.add(a.getItem(i));
        }
        return rows;
    }

    private static List<String> titles(Host host) {
        return titles(host, "sell_pager");
    }

    private static List<String> titles(Host host, String pagerId) {
        ViewPager pager = (ViewPager) host.find(pagerId);
        List<String> titles = new ArrayList<>();
        // Titles are read in page order, so the expected strings list the scopes from left to
        // right.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void statisticTabGatesItsSubTabsAndTheHomeGridPicksOne() throws Exception {
        Host host = openSell("lixiaomei");
        // no sub-tab is hers: none is shown, not even the customer portrait
        assertEquals(View.GONE, host.find("rb_customer").getVisibility());
        // An empty container means no sub-tab page was attached at all.
        assertEquals(0, ((ViewGroup) host.find("fl_statistic")).getChildCount());

        // A fresh admin session: the home-grid cells switch to the statistics tab and check the
        // matching sub-tab.
        host = LoginActivityTest.login("admin", "123456");
        host.click("会员统计");
        host.waitNet();
        assertTrue(((RadioButton) host.find("rb_member")).isChecked());
        host.click("rb_home");
        host.click("销售统计");
        host.waitNet();
        assertTrue(((RadioButton) host.find("rb_sell")).isChecked());
        // The same four scopes that admin's pager lists in scopeTabsFollowPermissions.
        assertEquals(4, ((ViewPager) host.find("sell_pager")).getAdapter().getCount());
        // another cell after the sales pages have loaded: only the chosen sub-tab is shown
        host.click("rb_home");
        host.click("网站运营");
        host.waitNet();
        assertTrue(((RadioButton) host.find("rb_web")).isChecked());
        // the statistics tab again: it keeps that sub-tab rather than rebuilding the sales pages
        host.click("rb_home");
        host.click("rb_statistic");
        host.waitNet();
        assertTrue(((RadioButton) host.find("rb_web")).isChecked());
    }

    @Test
    public void scopeTabsFollowPermissions() throws Exception {
        assertEquals("[个人数据, 团队数据, 分店数据, 全部数据]", titles(openSell("admin")).toString());
        Host host = openSell("tongji");
        // 周测 lacks the permission for the all scope, so 全部数据 is left out and only three pages are
        // built.
        assertEquals("[个人数据, 团队数据, 分店数据]", titles(host).toString());
        // 详情 opens the business detail with the same scopes
        scope(host, "分店数据", SellShopDataFragment.class).findViewById(R.id.to_detail).performClick();
        host.waitNet();
        assertTrue(host.top() instanceof StaticticsDetailActivity);
        // The detail activity has its own pager, read by the id statistics_viewpager.
        assertEquals("[个人数据, 团队数据, 分店数据]", titles(host, "statistics_viewpager").toString());
    }

    @Test
    public void personalScopeShowsWeekTrendFunnelAndContribution() throws Exception {
        Host host = openSell("tongji");
        View page = scope(host, "个人数据", SellPersonDataFragment.class);
        // this week 1 order of 300000 against last week's 1 of 200000
        assertEquals("300000.0", text(page, R.id.sell_money_num));
        // (300000 - 200000) / 200000 = +50.0%. The order counts, 1 against 1, give +0.0%.
        assertEquals("+50.0%环比上周", text(page, R.id.sell_money_percent));
        assertEquals("1", text(page, R.id.sell_order_num));
        assertEquals("+0.0%环比上周", text(page, R.id.sell_order_percent));
        // the last 7 days: today's order; the marker on today's point
        assertEquals("签单:1", text(page, R.id.sell_chart_label));
        LineChart chart = page.findViewById(R.id.sell_chart);
        // Index 6 is the last of seven daily points, which is today.
        Entry last = chart.getData().getDataSetByIndex(0).getEntryForIndex(6);
        assertEquals(1f, last.getY(), 0f);
        SellLineMarkerView marker = (SellLineMarkerView) chart.getMarker();
        marker.refreshContent(last, null);
        // The day before has no signed order in the seed, and the ratio text expected for it is
        // --%.
        assertEquals(TODAY + "\n签单：1\n环比：--%", text(marker, R.id.tvContent));
        host.click("sell_radiobutton_month");
        host.waitNet();
        // Over the month, orders 901 (today) and 902 (a week ago) are his. Order 904 is the
        // subordinate's and stays out of the personal scope.
        assertEquals("签单:2", text(page, R.id.sell_chart_label));

        // the last 30 days: 3 orders came in and paid a deposit, 2 signed; no budget stage here
        ((TextView) page.findViewById(R.id.sell_startDay)).setText(TODAY.minusDays(30).toString());
        page.findViewById(R.id.sell_search_btn).performClick();
        host.waitNet();
        // 300000 + 200000 = 500000, which is 50.0 万. Over 2 signed orders that averages 25.00万 per
        // order.
        assertEquals("销售额(万):50.0", text(page, R.id.sell_revenue));
        assertEquals("签单平均单价25.00万/单", text(page, R.id.average_price));
        assertEquals(View.GONE, page.findViewById(R.id.rela_1).getVisibility());
        assertEquals("100.0%", text(page, R.id.textView8));
        // 2 signed out of 3 orders gives 66.7%.
        assertEquals("66.7%", text(page, R.id.textView12));
        assertEquals("3\n(--%)", text(page, R.id.sell_funnel_right_2));
        assertEquals("2\n(--%)", text(page, R.id.sell_funnel_right_4));
        assertEquals("贡献值:100.0%", text(page, R.id.contribution));
        LinearLayout legend = page.findViewById(R.id.sell_legendLayout2);
        assertEquals("周测，2单，占比100.0%", ((TextView) ((LinearLayout) legend.getChildAt(0)).getChildAt(1)).getText().toString());
        // Switching the contribution breakdown regroups the same 2 orders by team.
        page.findViewById(R.id.sell_order).performClick();
        host.waitNet();
        assertEquals("测试组，2单，占比100.0%", ((TextView) ((LinearLayout) legend.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void teamScopeShowsTheDropAndTheTeamRanking() throws Exception {
        Host host = openSell("tongji");
        View page = scope(host, "团队数据", SellTeamDataFragment.class);
        // this week 1 order of 300000 against last week's 2 of 600000 (his and his subordinate's)
        assertEquals("-50.0%环比上周", text(page, R.id.sell_money_percent));
        assertEquals("-50.0%环比上周", text(page, R.id.sell_order_percent));
        assertEquals("团队签单排行", text(page, R.id.horchartlabel));
        HorizontalBarChart bars = page.findViewById(R.id.sell_hor_barchart);
        assertEquals(1, bars.getData().getDataSetByIndex(0).getEntryCount());
        // Index 0 on the bar chart's x axis labels the only team.
        assertEquals("测试组", bars.getXAxis().getValueFormatter().getFormattedValue(0f, bars.getXAxis()));
    }

    @Test
    public void orderStatisticsPageToTheEndAndFilterByBranch() throws Exception {
        JsonObject data = LocalServer.data();
        synchronized (data) {
            // Ten more orders by 周测 signed today, so today's signed orders number 11, more than
            // the first page of 10.
            for (int i = 0; i < 10; i++) {
                add("orders", order(910 + i, 901, 2, 10000000 + i, 20, 10, 0));
            }
        }
        Host host = openSell("tongji");
        View page = scope(host, "分店数据", SellShopDataFragment.class);
        page.findViewById(R.id.order_detail).performClick();
        host.settle();
        assertTrue(host.top() instanceof OrderStaticActivity);
        host.waitNet();
        assertEquals(10, rows(host.find("statistics_listView")).size());
        ((OrderStaticActivity) host.top()).onLoadMore();
        host.waitNet();
        // this month's signed orders of 测试分店: today's 11, and last week's 2 if still this month
        int month = 11 + (TODAY.minusDays(7).getMonthValue() == TODAY.getMonthValue() ? 2 : 0);
        assertEquals(month, rows(host.find("statistics_listView")).size());
        ListView list = (ListView) host.find("statistics_listView");
        // Through the header adapter the last position is the footer row, which reports that no
        // more data remains.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("没有更多数据了", ((TextView) footer.findViewById(R.id.zlistview_footer_text)).getText().toString());

        // an unreadable date: the server refuses, the screen says loading failed (the network is up)
        host.type("start_text", "2026-13-45");
        host.click("search");
        host.waitNet();
        assertEquals("加载失败,请稍后重试", ShadowToast.getTextOfLatestToast());

        // 全部数据 → 订单详情 → 门店 城东分店: only that branch's orders
        host = openSell("admin");
        page = scope(host, "全部数据", SellAllDataFragment.class);
        page.findViewById(R.id.order_detail).performClick();
        host.waitNet();
        host.click("screen_all");
        host.click("城东分店");
        host.waitNet();
        assertEquals("城东分店", ((TextView) host.find("screen_all")).getText().toString());
        for (Object row : rows(host.find("statistics_listView"))) {
            assertEquals("城东分店", ((OrderStaticBean.AaDataBean) row).getShopName());
        }
    }

    @Test
    public void signBillRankingListsTeamsAndBranchesAndChecksDates() throws Exception {
        Host host = openSell("tongji");
        scope(host, "团队数据", SellTeamDataFragment.class).findViewById(R.id.shopDetail).performClick();
        host.waitNet();
        assertEquals("团队签单排行", ((TextView) host.find("eb_tv_title")).getText().toString());
        assertEquals("测试组", ((TextView) host.find("tv_rank_name")).getText().toString());
        // Counts this month's signed orders of team 测试组: 901 today, plus 902 and 904 from a week
        // ago when that day is still this month. That gives 3, or else 1.
        int signed = 1 + (TODAY.minusDays(7).getMonthValue() == TODAY.getMonthValue() ? 2 : 0);
        assertEquals(signed + "单", ((TextView) host.find("tv_rank_order")).getText().toString());
        // Returns to the main screen so the branch scope page can be tapped.
        host.back();

        scope(host, "分店数据", SellShopDataFragment.class).findViewById(R.id.shopDetail).performClick();
        host.waitNet();
        assertEquals("分店签单排行", ((TextView) host.find("eb_tv_title")).getText().toString());
        assertEquals("测试分店", ((TextView) host.find("tv_rank_name")).getText().toString());

        // an end date after today is refused
        int year = Calendar.getInstance().get(Calendar.YEAR);
        host.click("management_search_endDay");
        ((WheelView) host.find("year")).setCurrentItem(year + 1 - 1900);
        host.click("done");
        // The first four characters of the date field hold the year just picked.
        assertEquals((year + 1) + "", ((TextView) host.find("management_search_endDay")).getText().toString().substring(0, 4));
        host.click("management_search_btn");
        assertEquals("结束日期不可大于当前日期", ShadowToast.getTextOfLatestToast());
        // an end date before the start is refused
        host.click("management_search_endDay");
        ((WheelView) host.find("year")).setCurrentItem(year - 1 - 1900);
        host.click("done");
        host.click("management_search_btn");
        assertEquals("结束日期不可小于开始日期", ShadowToast.getTextOfLatestToast());
    }
}
