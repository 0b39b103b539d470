/*
 * Tests the 客户画像 sub-tab of the statistics tab, opened through MemberStatisticsTest's login and
 * open helpers. One test checks the five pie legends, the heat map built from located customers,
 * and the area detail screen reached from map_detail. The other replaces the server's portrait
 * data to show that sections without data are hidden, and that an empty list swaps the scroll view
 * for the no-data text. The legend and shown helpers are shared with MemberStatisticsTest.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.main.ArealDistributionActivity;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 统计 → 客户画像: the five pies, the heat map of customer locations and the area detail. */
@RunWith(AppRunner.class)
public class CustomerPortraitTest {

    /**
     * Each legend row is a LinearLayout whose second child holds the text, so row is a zero-based
     * index into the legend's rows.
     */
    static String legend(View root, int id, int row) {
        LinearLayout rowLayout = (LinearLayout) ((LinearLayout) root.findViewById(id)).getChildAt(row);
        return ((TextView) rowLayout.getChildAt(1)).getText().toString();
    }

    static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void showsFivePiesWithLegends() throws Exception {
        Host host = MemberStatisticsTest.login();
        View root = MemberStatisticsTest.open(host, CustomerFragment.class).getView();

        // spend in bands (the unsigned customer left out), in band order
        assertEquals(4, ((LinearLayout) root.findViewById(R.id.legendLayout1)).getChildCount());
        assertEquals("签单金额5万以下，占比10.0%", legend(root, R.id.legendLayout1, 0));
        assertEquals("签单金额5-10万，占比40.0%", legend(root, R.id.legendLayout1, 1));
        // styles by count, the sixth and later merged into 其他
        assertEquals(6, ((PieChart) root.findViewById(R.id.mChart2)).getData().getDataSet().getEntryCount());
        assertEquals("现代简约，占比33.3%", legend(root, R.id.legendLayout2, 0));
        assertEquals("其他，占比16.7%", legend(root, R.id.legendLayout2, 5));
        assertEquals("面积90-120㎡，占比18.2%", legend(root, R.id.legendLayout3, 2));
        assertEquals("25-34岁，占比45.5%", legend(root, R.id.legendLayout5, 1));
        assertEquals(View.GONE, shown(root, R.id.tv_noData));

        // the heat map holds this shop's located customers; the other shop's are not counted
        BaiduMap map = ((MapView) root.findViewById(R.id.mMapView)).getMap();
        // Counts the points of the first heat map only.
        assertEquals(11, map.getHeatMaps().get(0).getData().size());
        assertEquals(12f, map.getZoom(), 0f);

        // 地图详情: the city with the most customers, by district
        host.click("map_detail");
        host.waitNet();
        assertTrue(host.top() instanceof ArealDistributionActivity);
        assertEquals("浙江省 杭州市", ((TextView) host.find("tv_areal_city")).getText().toString());
        // The city's 9 customers are split over 4 districts; 西湖区's 4 of them is 4/9 = 44.4%.
        assertEquals("客户总数 9人", ((TextView) host.find("tv_areal_total")).getText().toString());
        LinearLayout rows = (LinearLayout) host.find("ll_areal_detail");
        assertEquals(4, rows.getChildCount());
        assertEquals("西湖区，人数4人，占比44.4%", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void hidesEmptySectionsAndSaysWhenNothingIsKnown() throws Exception {
        // Gson's JsonObject.add replaces the portrait member, so the page sees only these two
        // customers. One has just a style and the other just an age, so only the sections fed by
        // those fields stay visible.
        LocalServer.data().add("portrait", new JsonParser().parse(
                "[{\"id\":1,\"name\":\"甲\",\"shopId\":1,\"style\":\"北欧\"},{\"id\":2,\"name\":\"乙\",\"shopId\":1,\"age\":40}]"));
        Host host = MemberStatisticsTest.login();
        View root = MemberStatisticsTest.open(host, CustomerFragment.class).getView();
        assertEquals(View.VISIBLE, shown(root, R.id.ll_customer_pay));
        assertEquals(View.GONE, shown(root, R.id.ll_customer_pay_love));
        assertEquals(View.VISIBLE, shown(root, R.id.ll_decoration_love));
        assertEquals("北欧，占比100.0%", legend(root, R.id.legendLayout2, 0));
        assertEquals(View.GONE, shown(root, R.id.ll_home));
        assertEquals(View.GONE, shown(root, R.id.iv_2));
        assertEquals(View.VISIBLE, shown(root, R.id.ll_customer_base));
        // no customer has a location: the server says so, and the detail has no city to show
        assertEquals("暂无客户位置信息", ShadowToast.getTextOfLatestToast());
        host.click("map_detail");
        host.waitNet();
        assertEquals("该城市暂无客户分布数据", ShadowToast.getTextOfLatestToast());

        // An empty portrait list hides the whole scroll view and shows the no-data text instead.
        LocalServer.data().add("portrait", new JsonArray());
        root = MemberStatisticsTest.open(MemberStatisticsTest.login(), CustomerFragment.class).getView();
        assertEquals(View.VISIBLE, shown(root, R.id.tv_noData));
        assertEquals(View.GONE, shown(root, R.id.sv_customer));
    }
}
