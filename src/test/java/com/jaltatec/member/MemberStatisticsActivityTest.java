/*
 * Tests the member statistics screen for one customer, opened through customer management, the
 * member-info tab and its statistics button. Chart mode uses one image fragment per dimension
 * (visits, style, category) and list mode uses matching list fragments. Since several fragments
 * share view ids, views are found through a fragment of a given class. Tests change the server's
 * memberVisits and members. @Before keeps deep copies of both in saved, so a test can put them
 * back halfway through.
 */
package com.jaltatec.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.customer.CustomerManagmentActivityTest;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.member.fragment.CategoryImgFragment;
import com.jaltatec.member.fragment.CategoryListFragment;
import com.jaltatec.member.fragment.StyleImgFragment;
import com.jaltatec.member.fragment.StyleListFragment;
import com.jaltatec.member.fragment.VisitImgFragment;
import com.jaltatec.member.fragment.VisitListFragment;
import com.jaltatec.member.modle.MemberStatisticBean;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 会员统计 of one member, from the start: 客户管理, 张伟, 会员信息, 统计; chart mode and list mode. */
@RunWith(AppRunner.class)
public class MemberStatisticsActivityTest {
    /**
     * These are the server lists that the tests replace or edit.
     */
    private static final String[] KEYS = {"memberVisits", "members"};
    private final JsonObject saved = new JsonObject();

    @Before
    public void save() {
        for (String key : KEYS) {
            // deepCopy makes the saved copy independent, so later edits to the server's arrays
            // don't reach it. JUnit makes a new instance for each test, so saved is refilled
            // before every test.
            saved.add(key, LocalServer.data().get(key).deepCopy());
        }
    }

    /** Logs in as admin and opens 张伟's member statistics from his member tab. */
    private static Host statistics() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("客户管理");
        host.waitNet();
        host.click("我的客户");
        host.waitNet();
        CustomerManagmentActivityTest.open(host, "张伟");
        host.click("会员信息");
        host.waitNet();
        host.click("vip_statistics");
        host.waitNet();
        return host;
    }

    /** A view of the fragment of this class in the screen. */
    private static View in(Host host, Class<? extends Fragment> type, int id) {
        // The first fragment of the given class in the top activity wins. The lookup is scoped to
        // it because the same id exists in the chart and list fragments of each dimension.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        // The test fails at once if no fragment of that class is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String legend(Host host, Class<? extends Fragment> type, int layout, int row) {
        // Each legend row is a LinearLayout whose second child holds the label text.
        LinearLayout rowView = (LinearLayout) ((LinearLayout) in(host, type, layout)).getChildAt(row);
        return ((TextView) rowView.getChildAt(1)).getText().toString();
    }

    private static ListAdapter rows(Host host, Class<? extends Fragment> type) {
        // A ListView with footers wraps its adapter in HeaderViewListAdapter. Unwrapping it leaves
        // only the data rows, so getCount ignores the footer.
        return ((HeaderViewListAdapter) ((ListView) in(host, type, R.id.lv_visit_list)).getAdapter()).getWrappedAdapter();
    }

    private static String title(ListAdapter rows, int i) {
        return ((MemberStatisticBean) rows.getItem(i)).getStatisticsTitle();
    }

    private static String footer(Host host, Class<? extends Fragment> type) {
        return ((TextView) in(host, type, R.id.zlistview_footer_text)).getText().toString();
    }

    private static void addVisit(String json) {
        // The edit holds the lock on the shared data object, as the other changes to it here do.
        synchronized (LocalServer.data()) {
            LocalServer.list("memberVisits").add(new JsonParser().parse(json));
        }
    }

    @Test
    public void chartModeShowsTwoPiesWithLegendsOrNoData() throws Exception {
        // One category visit of type 地板 for member 1 becomes the only category entry, so the
        // category pie shows 地板 at 100.0% with 1 visit.
        addVisit("{\"memberId\": 1, \"page\": \"产品：木地板\", \"type\": \"地板\", \"stay\": 60}");
        Host host = statistics();
        assertTrue(host.top() instanceof MemberStatisticsActivity);
        assertEquals("查看列表", ((TextView) host.find("eb_tv_right")).getText().toString());

        // pages: the six most visited by count, and the six with the most stay time
        PieChart visits = (PieChart) in(host, VisitImgFragment.class, R.id.mChart1);
        assertEquals(View.VISIBLE, visits.getVisibility());
        // Only six pages make the pie, and the legend has one row per slice.
        assertEquals(6, visits.getData().getDataSet().getEntryCount());
        assertEquals(6, ((LinearLayout) in(host, VisitImgFragment.class, R.id.legendLayout1)).getChildCount());
        assertEquals("首页  17.6%，访问次数9", legend(host, VisitImgFragment.class, R.id.legendLayout1, 0));
        // The slice value is the same percentage the legend prints, 17.6.
        assertEquals(17.6f, visits.getData().getDataSet().getEntryForIndex(0).getValue(), 0.001f);
        assertEquals("装修报价计算器  23.4%，平均停留时间190", legend(host, VisitImgFragment.class, R.id.legendLayout2, 0));

        host.click("风格");
        host.waitNet();
        assertEquals("现代简约  40.0%，访问次数8", legend(host, StyleImgFragment.class, R.id.legendLayout1, 0));
        assertEquals("新中式  26.5%，平均停留时间197", legend(host, StyleImgFragment.class, R.id.legendLayout2, 1));

        host.click("品类");
        host.waitNet();
        assertEquals("地板  100.0%，访问次数1", legend(host, CategoryImgFragment.class, R.id.legendLayout1, 0));
        assertEquals(View.GONE, in(host, CategoryImgFragment.class, R.id.tv_noData).getVisibility());
    }

    @Test
    public void aDimensionWithoutVisitsShowsNoDataAndAMissingMemberFails() throws Exception {
        // No category visit is added here, so the category chart has nothing to show.
        Host host = statistics();
        host.click("品类");
        host.waitNet();
        assertEquals(View.VISIBLE, in(host, CategoryImgFragment.class, R.id.tv_noData).getVisibility());
        assertEquals(View.GONE, in(host, CategoryImgFragment.class, R.id.sv_category).getVisibility());

        // the member record is gone by the time the list is asked for
        synchronized (LocalServer.data()) {
            // An empty members array removes the member, so the list request fails, a toast is
            // shown, and the list stays at 0 rows.
            LocalServer.data().add("members", new JsonArray());
        }
        host.click("查看列表");
        host.waitNet();
        assertEquals("加载失败，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(host, CategoryListFragment.class).getCount());
    }

    @Test
    public void listModePagesByTwentySortsAndRefreshes() throws Exception {
        Host host = statistics();
        host.click("查看列表");
        host.waitNet();
        assertEquals("查看统计图", ((TextView) host.find("eb_tv_right")).getText().toString());
        assertEquals(View.VISIBLE, host.find("ll_statistic_sort").getVisibility());
        ListAdapter rows = rows(host, VisitListFragment.class);
        // Pages hold 20 rows, and the footer offers more while further rows remain.
        assertEquals(20, rows.getCount());
        assertEquals("首页", title(rows, 0));
        assertEquals("18.0%", ((MemberStatisticBean) rows.getItem(0)).getAccessTimesRatio());
        assertEquals("查看更多", footer(host, VisitListFragment.class));

        // pushed to its end, the list asks for page 2: the last 3 pages, and no more
        host.swipe("lv_visit_list", -3000);
        host.waitNet();
        assertEquals(23, rows.getCount());
        assertEquals("没有更多数据了", footer(host, VisitListFragment.class));

        // 平均停留 sorts by the average stay, longest first, from page 1 again
        host.click("ll_stay_time");
        host.waitNet();
        // Changing the sort reloads from page 1, so the count goes back to 20.
        assertEquals(20, rows.getCount());
        assertEquals("案例：新中式别墅", title(rows, 0));
        assertEquals("300", ((MemberStatisticBean) rows.getItem(0)).getAverageVisitTime());
        assertEquals("装修攻略：预算怎么做", title(rows, 1));
        // The active sort control is disabled and the other is enabled, so only a change of sort
        // can be tapped.
        assertTrue(!host.find("ll_stay_time").isEnabled() && host.find("ll_visit_count").isEnabled());

        // a new visit is stored; pulling the list down shows it
        addVisit("{\"memberId\": 1, \"page\": \"VR样板间\", \"stay\": 600}");
        host.swipe("lv_visit_list", 3000);
        host.waitNet();
        assertEquals("VR样板间", title(rows, 0));
        assertEquals(20, rows.getCount());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        Host host = statistics();
        host.click("查看列表");
        host.waitNet();
        ListAdapter rows = rows(host, VisitListFragment.class);

        // page 2 fails while the member record is gone; once it is back, 查看更多 loads it
        synchronized (LocalServer.data()) {
            // With the member gone, page 2 fails. The 20 rows stay and the footer goes back to
            // "查看更多", so a tap can ask for the page again.
            LocalServer.data().add("members", new JsonArray());
        }
        host.swipe("lv_visit_list", -3000);
        host.waitNet();
        assertEquals("加载失败，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows.getCount());
        assertEquals("查看更多", footer(host, VisitListFragment.class));
        synchronized (LocalServer.data()) {
            // Restoring the saved members from a fresh copy lets the retried page 2 load its 3
            // rows.
            LocalServer.data().add("members", saved.get("members").deepCopy());
        }
        host.click("查看更多");
        host.waitNet();
        assertEquals(23, rows.getCount());
    }

    @Test
    public void aTurnedScreenShowsOneChartPage() throws Exception {
        Host host = statistics();
        // turning the phone recreates the screen; the pages the manager restores are used again
        host.top().recreate();
        host.waitNet();
        int pages = 0;
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitImgFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void sortReachesTabsOpenedEarlierAndChartsFollowTheListTab() throws Exception {
        // no style records yet
        synchronized (LocalServer.data()) {
            JsonArray left = new JsonArray();
            // Every visit that has a style key is dropped, so the style dimension starts with no
            // data.
            for (int i = 0; i < LocalServer.list("memberVisits").size(); i++) {
                JsonObject v = LocalServer.list("memberVisits").get(i).getAsJsonObject();
                if (!v.has("style")) {
                    left.add(v);
                }
            }
            LocalServer.data().add("memberVisits", left);
        }
        Host host = statistics();
        host.click("查看列表");
        host.waitNet();
        host.click("风格");
        host.waitNet();
        assertEquals(View.VISIBLE, in(host, StyleListFragment.class, R.id.tv_noData).getVisibility());
        // The empty style list shows both the noData view and the "暂无数据" footer.
        assertEquals("暂无数据", footer(host, StyleListFragment.class));

        // style visits are stored; the next sort shows them in both list tabs, by average stay
        synchronized (LocalServer.data()) {
            // The full visit list comes back from the saved copy. Sorting by stay then reloads the
            // style list and also the visit list opened before it.
            LocalServer.data().add("memberVisits", saved.get("memberVisits").deepCopy());
        }
        host.click("ll_stay_time");
        host.waitNet();
        ListAdapter styles = rows(host, StyleListFragment.class);
        assertEquals(View.GONE, in(host, StyleListFragment.class, R.id.tv_noData).getVisibility());
        assertEquals(View.VISIBLE, in(host, StyleListFragment.class, R.id.lv_visit_list).getVisibility());
        assertEquals("新中式", title(styles, 0));
        assertEquals("现代简约", title(styles, 1));
        assertEquals("案例：新中式别墅", title(rows(host, VisitListFragment.class), 0));

        // back to charts on the same tab
        host.click("查看统计图");
        host.waitNet();
        // Leaving list mode hides the list container and shows the chart of the tab that was open,
        // style.
        assertEquals(View.GONE, host.find("fl_list").getVisibility());
        assertTrue(in(host, StyleImgFragment.class, R.id.mChart1).isShown());
        assertEquals("现代简约  40.0%，访问次数8", legend(host, StyleImgFragment.class, R.id.legendLayout1, 0));
    }
}
