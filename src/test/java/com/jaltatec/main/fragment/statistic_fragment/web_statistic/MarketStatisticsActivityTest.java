/*
 * Exercises the three detail screens opened from the website tab: micro statistics, marketing
 * statistics and page-visit ranking. It reuses WebFragmentTest's openWebsite, pickDay and text.
 * The local helpers read the list's data rows, scroll to the end and tap load-more, or send a
 * pull-down gesture, always waiting for the network afterwards. Row counts show that each page
 * holds up to 10 rows. A later page is appended, while a refresh, a new filter or a new date range
 * starts again from page 1.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.openWebsite;
import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.pickDay;
import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 网站运营的三个明细：微统计、营销统计、页面访问流量。 */
@RunWith(AppRunner.class)
public class MarketStatisticsActivityTest {

    /** 列表中各行第二列（微统计为 PV，其余为名称）。 */
    private static List<String> rows(Host host) {
        ZListView list = (ZListView) host.find("statistics_listView");
        List<String> out = new ArrayList<>();
        // The loop runs from the first data row to the last one before the footers, so header and
        // footer views are never read. With 1 header, 1 footer and a count of 12, it reads indices
        // 1 to 10.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // The column is picked by the row's runtime type: micro-statistics rows give their PV
            // as a string, and ranking rows give the name. Any other row is cast to the statistics
            // bean and gives its name.
            out.add(row instanceof WebSmallDetailBean.AaDataBean ? "" + ((WebSmallDetailBean.AaDataBean) row).getPv()
                    : row instanceof RankDetailBean.AaDataBean ? ((RankDetailBean.AaDataBean) row).getName()
                    : ((WebStaticticsDetailBean.AaDataBean) row).getName());
        }
        return out;
    }

    /** 滑到列表底部，点“查看更多”。 */
    private static void loadMore(Host host) throws Exception {
        ZListView list = (ZListView) host.find("statistics_listView");
        // A 10000-pixel scroll overshoots any list here, so the list ends at its bottom with the
        // "查看更多" footer in reach.
        list.scrollListBy(10000);
        host.waitNet();
        host.click("查看更多");
        host.waitNet();
    }

    /** 滑回列表顶部，下拉后松手。 */
    private static void pullToRefresh(Host host) throws Exception {
        ZListView list = (ZListView) host.find("statistics_listView");
        // Scrolling back by 10000 pixels puts the list at its top before the drag begins.
        list.scrollListBy(-10000);
        host.waitNet();
        long t = SystemClock.uptimeMillis();
        // The events are fed straight into onTouchEvent: down at y=10, a move to y=400 50 ms
        // later, and up at y=400 at 100 ms, all at x=50. That is a 390-pixel downward pull.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        host.waitNet();
    }

    @Test
    public void dailyMicroStatisticsPageThroughAChosenRange() throws Exception {
        Host host = openWebsite();
        host.click("web_wei_detail");
        host.waitNet();
        assertEquals("微统计", text(host, "eb_tv_title"));
        // The default range is the last week, one row per day, with the newest first (556 is
        // today's PV).
        assertEquals(7, rows(host).size());
        assertEquals("556", rows(host).get(0));
        assertEquals("2293", text(host, "bottom_2"));
        assertEquals("3'32\"", text(host, "bottom_4"));

        pickDay(host, "start_time", 13);
        host.click("search");
        host.waitNet();
        // A range from 13 days ago to today has 14 days. Page 1 shows 10, load-more adds the other
        // 4, and the footer then reports that nothing is left.
        assertEquals(10, rows(host).size());
        assertEquals("4384", text(host, "bottom_2"));
        loadMore(host);
        assertEquals(14, rows(host).size());
        assertEquals("没有更多数据了", text(host, "zlistview_footer_text"));
        pullToRefresh(host);
        // A refresh reloads from page 1, so the list drops back to 10 rows.
        assertEquals(10, rows(host).size());
    }

    @Test
    public void marketingActivitiesKeepTheirFilter() throws Exception {
        Host host = openWebsite();
        host.click("web_yingxiao_detail");
        host.waitNet();
        assertEquals("营销统计", text(host, "eb_tv_title"));
        assertEquals(9, rows(host).size());
        assertEquals("263", text(host, "bottom_4"));

        // screen_all opens the status filter. After choosing "已失效", its label shows the choice,
        // and the list keeps the filter through a refresh and a new date search.
        host.click("screen_all");
        host.click("已失效");
        host.waitNet();
        assertEquals("[开业庆典, 秋季样板间]", rows(host).toString());
        assertEquals("已失效", text(host, "screen_all"));
        assertEquals("21", text(host, "bottom_4"));
        pullToRefresh(host);
        assertEquals("[开业庆典, 秋季样板间]", rows(host).toString());
        pickDay(host, "start_time", 13);
        host.click("search");
        host.waitNet();
        assertEquals("[双十一团购, 国庆家装节, 中秋送礼, 开业庆典, 秋季样板间]", rows(host).toString());

        host.click("screen_all");
        host.click("进行中");
        host.waitNet();
        assertEquals(7, rows(host).size());
        // The list ends without a load-more, so its footer shows "已显示全部数据", not the text that
        // follows an exhausted load-more.
        assertEquals("已显示全部数据", text(host, "zlistview_footer_text"));
    }

    @Test
    public void pageRankingFiltersByThePlatesTheServerNames() throws Exception {
        Host host = openWebsite();
        host.click("rank_dateil");
        host.waitNet();
        assertEquals("页面访问流量", text(host, "eb_tv_title"));
        // The third filter option's label comes from the server's plate names.
        assertEquals("微商城", text(host, "web_radio_3"));
        assertEquals(10, rows(host).size());
        assertEquals("装修报价", rows(host).get(0));
        assertEquals("2293", text(host, "bottom_2"));
        loadMore(host);
        assertEquals(12, rows(host).size());
        assertEquals("没有更多数据了", text(host, "zlistview_footer_text"));

        host.click("screen_all");
        host.click("微商城");
        host.waitNet();
        assertEquals("[商城首页, 瓷砖专区, 灯具专区, 卫浴专区]", rows(host).toString());
        pullToRefresh(host);
        assertEquals("[商城首页, 瓷砖专区, 灯具专区, 卫浴专区]", rows(host).toString());
        assertEquals("558", text(host, "bottom_2"));
        // a range without visits: page 1 comes back empty, so no-data shows instead of the old rows
        pickDay(host, "start_time", 30);
        pickDay(host, "end_time", 20);
        host.click("search");
        host.waitNet();
        assertEquals(View.VISIBLE, host.find("noData").getVisibility());
    }

    @Test
    public void anEmptyLaterPageEndsPagingAndKeepsTheRows() throws Exception {
        Host host = openWebsite();
        host.click("web_wei_detail");
        host.waitNet();
        // A start 9 days ago gives a 10-day range, which exactly fills page 1. Load-more then gets
        // an empty page: the rows stay, noData stays GONE, and paging ends.
        pickDay(host, "start_time", 9);
        host.click("search");
        host.waitNet();
        assertEquals(10, rows(host).size());
        loadMore(host);
        assertEquals(10, rows(host).size());
        assertEquals(View.GONE, host.find("noData").getVisibility());
        assertEquals("没有更多数据了", text(host, "zlistview_footer_text"));

        host.back();
        host.click("web_yingxiao_detail");
        host.waitNet();
        pickDay(host, "start_time", 0);
        pickDay(host, "end_time", 1);
        host.click("search");
        // The toast is read right after the click, before any wait. After waitNet, the 9 rows are
        // still shown, so the refused search did not clear the list.
        assertEquals("开始时间不能大于结束时间,请重新选择", ShadowToast.getTextOfLatestToast());
        host.waitNet();
        assertEquals(9, rows(host).size());
        assertFalse(host.find("noData").isShown());
    }
}
