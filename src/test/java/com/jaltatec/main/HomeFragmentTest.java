/*
 * Tests the main screen's Home tab after logging in. cells reads the function grid's labels from
 * its adapter, so each test can compare the cells a seeded user gets. Other tests post the
 * EventBus events that switch the service-message icon, clear MessageBean.hasMsg to hide the
 * unread mark, cut admin's permissions on the local server and write "all" back, and add orders to
 * check the SCRM tab's staff ranking and new-customer list.
 */
package com.jaltatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.message.MessageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.service_message.bean.HomeEventBus;
import com.jaltatec.server.LocalServer;
import com.jaltatec.service_message.bean.HomeEventBusNO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaltatec.login.LoginActivityTest.login;

/** The main screen's Home tab: the function grid, its message marks; the SCRM tab. */
@RunWith(AppRunner.class)
public class HomeFragmentTest {

    static List<String> cells(Host host) {
        GridView grid = (GridView) host.find("home_grid");
        List<String> out = new ArrayList<>();
        // The adapter's items are the cell labels as strings; the cast fails if it ever holds
        // another type. The list keeps the grid's display order, which the first test compares
        // exactly.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add((String) grid.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void gridShowsTheCellsTheUserMayUseAndOpensStatistics() throws Exception {
        Host host = login("admin", "123456");
        // assertEquals on lists checks order as well as content, so any reordering of admin's
        // cells fails here.
        assertEquals(Arrays.asList("团队管理", "客户管理", "客户分配", "推广管理", "订单管理", "销售统计",
                "网站运营", "会员统计", "客户画像", "快捷报价", "客服消息"), cells(host));

        // Clicking this cell switches the main screen to the statistics tab; the checked radio
        // button shows it.
        host.click("会员统计");
        assertTrue(((RadioButton) host.find("rb_statistic")).isChecked());

        // a sales adviser with the member module only
        host = login("lixiaomei", "123456");
        assertEquals(Arrays.asList("推广管理"), cells(host));
        // an adviser with none of the grid's modules
        host = login("zhoujie", "123456");
        assertTrue(cells(host).isEmpty());
    }

    @Test
    public void serviceIconAndMessageMarkFollowTheirEvents() throws Exception {
        Host host = login("admin", "123456");
        // Posting on the default bus reaches the Home tab's subscriber, and settle lets it run
        // before the icon is read. HomeEventBus gives one mipmap and HomeEventBusNO the other.
        EventBus.getDefault().post(new HomeEventBus());
        host.settle();
        assertEquals(R.mipmap.kefuxiaoxi, serviceIcon(host));
        EventBus.getDefault().post(new HomeEventBusNO());
        host.settle();
        assertEquals(R.mipmap.kefuxiaoxi1, serviceIcon(host));

        // admin has unread messages (seed data)
        assertEquals(View.VISIBLE, host.find("home_message_point").getVisibility());
        // After clearing the static flag, switching to SCRM and back makes the tab show the mark
        // again, which now hides it.
        MessageBean.hasMsg = false;
        host.click("SCRM");
        host.click("首页");
        assertEquals(View.GONE, host.find("home_message_point").getVisibility());
    }

    @Test
    public void gridFollowsAChangeOfPermissions() throws Exception {
        Host host = login("admin", "123456");
        JsonObject admin = LocalServer.user(1);
        JsonArray perms = new JsonArray();
        for (int i = 1; i <= 119; i++) {
            // Grants ids 1 to 119 except 80, so only the member-statistics cell should leave the
            // grid.
            if (i != 80) { // 会员统计
                perms.add(i);
            }
        }
        synchronized (LocalServer.data()) {
            admin.add("permissionInfo", perms);
        }
        // The finally block writes "all" back even if an assertion fails, so a failed check does
        // not leave admin with the cut list.
        try {
            // the next request learns of the change; the app goes back to the main screen and
            // reloads the home data
            host.click("radiobutton_week");
            host.waitNet();
            assertFalse(cells(host).contains("会员统计"));
            assertTrue(cells(host).contains("网站运营"));
        } finally {
            synchronized (LocalServer.data()) {
                admin.addProperty("permissionInfo", "all");
            }
        }
    }

    public static int serviceIcon(Host host) {
        // Finds the grid cell through its label's parent, then its image. Robolectric records the
        // resource id each drawable was created from, which is compared with the two mipmaps.
        View cell = ((View) host.find("客服消息").getParent());
        ImageView icon = (ImageView) cell.findViewById(R.id.home_grid_item_image);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scrmTabRanksStaffAndListsNewCustomers() throws Exception {
        // 李小梅 signs two orders today (the server's data is put back after the test)
        String now = LocalDate.now() + " 10:00:00";
        synchronized (LocalServer.data()) {
            // Adds two orders signed today by staff 2, with fixed ids, while holding the server
            // data's lock.
            for (int id : new int[]{2001, 2002}) {
                LocalServer.list("orders").add(new JsonParser().parse("{id:" + id + ",customerId:9,staffId:2,branch:2,teamId:2,status:2,"
                        + "earnestMoney:200000,money:9000000,acreage:90,createTime:'" + now + "',earnestTime:'" + now + "',signTime:'" + now + "'}"));
            }
        }
        Host host = login("admin", "123456");
        host.click("SCRM");
        host.waitNet();
        // today: 李小梅 signed the most in the shop (2)
        assertEquals("李小梅", ((TextView) host.find("name_1")).getText().toString());
        assertEquals("城东分店", ((TextView) host.find("shop_1")).getText().toString());
        assertEquals("2", ((TextView) host.find("num_1")).getText().toString());
        host.click("本月");
        host.waitNet();
        // The month's count includes today's two orders, but other seeded orders may add to it,
        // hence "at least 2".
        assertTrue(Integer.parseInt(((TextView) host.find("num_1")).getText().toString()) >= 2);
        // the branch's customers: a nameless one shows as new
        host.find("新客户");
        host.find("已邀约");
        assertEquals(View.GONE, host.find("scrm_person_noData").getVisibility());

        // nobody new came into 城东分店 today
        host = login("zhoujie", "123456");
        host.click("SCRM");
        host.waitNet();
        // The branch user has no new customers today, so the no-data view shows instead of the
        // list.
        assertEquals(View.VISIBLE, host.find("scrm_person_noData").getVisibility());
    }
}
