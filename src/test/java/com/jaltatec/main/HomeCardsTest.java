package com.jaltatec.main;

import static com.jaltatec.login.LoginActivityTest.login;
import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.main.fragment.home_fragment.UsetTeamFragment;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.StaticticsDetailActivity;
import com.jaltatec.main.statistics_detail.fragment.DetailAllFragment;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The Home tab's business cards (业务统计) and their detail screen. */
@RunWith(AppRunner.class)
public class HomeCardsTest {
    /** Replaces 孙丽's orders with orders signed on these {daysAgo, orders, money in yuan} (the money split evenly). */
    private void sunliOrders(int[]... rows) {
        JsonObject data = LocalServer.data();
        synchronized (data) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("staffId").getAsInt() != 601) {
                    kept.add(e);
                }
            }
            int id = 6010;
            for (int[] r : rows) {
                for (int i = 0; i < r[1]; i++) {
                    String day = LocalDate.now().minusDays(r[0]) + " 10:00:00";
                    kept.add(new JsonParser().parse("{id:" + id++ + ",customerId:24,staffId:601,branch:2,teamId:2,status:2,earnestMoney:200000,money:"
                            + r[2] * 100L / r[1] + ",acreage:100,createTime:'" + day + "',earnestTime:'" + day + "',signTime:'" + day + "'}"));
                }
            }
            data.add("orders", kept);
        }
    }

    /** Adds a day's talks of 周杰 (城东分店). */
    private void zhoujieTalks(int daysAgo) {
        JsonObject data = LocalServer.data();
        synchronized (data) {
            data.getAsJsonArray("business").add(new JsonParser().parse("{staffId:602,daysAgo:" + daysAgo + ",talk:1,invitation:1,arrive:0}"));
        }
    }

    @Test
    public void cardsShowTabsByPermissionAndTheWeekOnWeekChange() throws Exception {
        sunliOrders(new int[]{0, 3, 30000}, new int[]{7, 2, 40000});
        // 孙丽 may see her own and her team's data, not her branch's or everybody's
        Host host = login("sunli", "123456");
        ViewPager pager = (ViewPager) host.find("home_pager");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("个人数据", pager.getAdapter().getPageTitle(0));
        assertEquals("团队数据", pager.getAdapter().getPageTitle(1));

        assertEquals("3", text(host, "home_order_num"));
        assertEquals("+50.0%环比上周", text(host, "home_order_percent"));
        assertEquals("30000.0", text(host, "home_money_num"));
        assertEquals("-25.0%环比上周", text(host, "home_money_percent"));
        assertEquals("签单:3", text(host, "chart_label"));
        host.click("radiobutton_week");
        host.waitNet();
        assertEquals("签单:5", text(host, "chart_label"));

        // the team card's 详情 opens the detail on its own tab
        pager.setCurrentItem(1);
        host.settle();
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment card : f.getChildFragmentManager().getFragments()) {
                if (card instanceof UsetTeamFragment) {
                    card.getView().findViewById(R.id.to_detail).performClick();
                }
            }
        }
        host.settle();
        assertEquals(1, ((ViewPager) host.find("statistics_viewpager")).getCurrentItem());
        host.back();

        // nothing signed last week: no change to show
        sunliOrders(new int[]{0, 3, 30000});
        host = login("sunli", "123456");
        assertEquals("--%环比上周", text(host, "home_order_percent"));
        assertEquals("--%环比上周", text(host, "home_money_percent"));

        // a user without the sales-statistics modules sees no cards
        host = login("lixiaomei", "123456");
        assertEquals(android.view.View.GONE, host.find("home_cards").getVisibility());
    }

    @Test
    public void detailPagesUntilTheEndAndANewSearchStartsOver() throws Exception {
        // 城东分店's two days without talks get some, so a row for each day whichever days its orders were signed on
        zhoujieTalks(1);
        zhoujieTalks(5);
        Host host = login("admin", "123456");
        host.click("to_detail");
        host.waitNet();
        assertTrue(host.top() instanceof StaticticsDetailActivity);
        host.click("全部数据");
        host.waitNet();
        ListView list = allList(host);
        // seven days: 7 rows of 总店 and 7 of 城东分店, 10 a page
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("查看更多", footer(list));
        list.findViewById(R.id.zlistview_footer_content).performClick();
        host.waitNet();
        assertEquals(14, list.getAdapter().getCount() - 2);
        assertEquals("已显示全部数据", footer(list));

        // searching again shows the first page again, not page 2 appended
        host.click("search");
        host.waitNet();
        assertEquals(10, list.getAdapter().getCount() - 2);

        // a start after the end is refused
        host.type("start_text", "2099-01-01");
        host.click("search");
        assertEquals("开始时间不能大于结束时间,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getAdapter().getCount() - 2);

        // a range without records empties the list
        host.type("start_text", "2000-01-01");
        host.type("end_text", "2000-01-31");
        host.click("search");
        host.waitNet();
        assertEquals(0, list.getAdapter().getCount() - 2);
    }

    private static ListView allList(Host host) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailAllFragment) {
                return (ListView) f.getView().findViewById(R.id.detail_zlistview);
            }
        }
        throw new AssertionError("no 全部数据 page");
    }

    private static String footer(ListView list) {
        return ((TextView) list.findViewById(R.id.zlistview_footer_text)).getText().toString();
    }
}
