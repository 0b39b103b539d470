/*
 * Drives the customer management screens end to end against LocalServer: the starred list with
 * paging, the effects of permissions and the network, the my, team and invalid lists with search,
 * the detail screen, and adding and editing customers. customers logs in as a given user and opens
 * 客户管理. open, which searches a name and opens its row, and stored, which finds a customer's server
 * record by name, are also used by the follow-up tests. Each test checks what the screens show and
 * then what the server stored.
 */
package com.jaltatec.customer;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customers I, from the start: 客户管理, the my/team/invalid lists, a customer's detail, add and edit. */
@RunWith(AppRunner.class)
public class CustomerManagmentActivityTest {
    /**
     * Every fixture user logs in with the same password here; only the user name changes.
     */
    private static Host customers(String user) throws Exception {
        Host host = LoginActivityTest.login(user, "123456");
        host.click("客户管理");
        host.waitNet();
        return host;
    }

    /** In 我的客户: searches the name, then opens the row. */
    public static void open(Host host, String name) throws Exception {
        host.type("et_name", name);
        host.click("btn_search");
        host.waitNet();
        // Clears the box after the search so that it no longer shows the name that the next click
        // looks for.
        host.type("et_name", "");
        host.click(name);
        host.waitNet();
    }

    private static ListAdapter rows(Host host, String id) {
        // Assumes the list's adapter is a HeaderViewListAdapter, so that the cast holds, and
        // returns only the data rows without the header and footer views.
        return ((HeaderViewListAdapter) ((ListView) host.find(id)).getAdapter()).getWrappedAdapter();
    }

    /**
     * Does a linear scan of the server's customers and returns the first record whose name
     * matches, or null if none does.
     */
    static JsonObject stored(String name) {
        for (JsonElement e : LocalServer.list("customers")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void markedListPagesTwentyAtATimeUntilTheEnd() throws Exception {
        Host host = customers("admin");
        assertTrue(host.top() instanceof CustomerManagmentActivity);
        ListAdapter rows = rows(host, "listView");
        // The starred list loads 20 rows per page.
        assertEquals(20, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            // Each statue must be a substring of "2,3,4", so any row with "-1" or "1" fails; every
            // row also has to be marked.
            assertTrue("2,3,4".contains(((Customer) rows.getItem(i)).statue));
            assertTrue(((Customer) rows.getItem(i)).ismark);
        }
        // scrolled to the end (or its footer tapped), the list asks for more
        assertEquals("查看更多", text(host, "zlistview_footer_text"));
        ((CustomerManagmentActivity) host.top()).onLoadMore();
        host.waitNet();
        assertEquals(22, rows.getCount());
        assertEquals("张伟", ((Customer) rows.getItem(21)).name);
        // Once the end is reached, the footer changes to the no-more-data text.
        assertEquals("没有更多数据了", text(host, "zlistview_footer_text"));
        // the add button and the team row need their permission entries
        assertEquals(View.VISIBLE, host.find("img_right").getVisibility());
        assertEquals(View.VISIBLE, host.find("team_cuotomer").getVisibility());
    }

    @Test
    public void openedOfflineTheListLoadsOnceTheNetworkIsBack() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so that it can be restored after opening the screen with
        // no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen open with nothing to load.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.click("客户管理");
        assertTrue(host.top() instanceof CustomerManagmentActivity);
        shadowOf(cm).setActiveNetworkInfo(online);
        // back from 我的客户, the screen resumes with the network and reloads
        host.click("my_cuotomer");
        host.waitNet();
        host.back();
        host.waitNet();
        assertTrue(host.top() instanceof CustomerManagmentActivity);
        // Resuming with the network back triggers a load of the first page of 20.
        assertEquals(20, rows(host, "listView").getCount());
    }

    @Test
    public void withoutThePermissionsThereIsNoAddButtonNorTeamRow() throws Exception {
        JsonObject adviser = LocalServer.user(2);
        // User 2's permission list becomes a single entry, which the assertions below show grants
        // neither the add button nor the team row.
        adviser.add("softType", new JsonParser().parse("[84]"));
        Host host = customers("lixiaomei");
        assertTrue(host.top() instanceof CustomerManagmentActivity);
        assertEquals(View.GONE, host.find("img_right").getVisibility());
        assertEquals(View.GONE, host.find("team_cuotomer").getVisibility());
        // her only starred customer
        assertEquals(1, rows(host, "listView").getCount());
        assertEquals("郑凯", ((Customer) rows(host, "listView").getItem(0)).name);
    }

    @Test
    public void myTeamAndInvalidListsWithSearch() throws Exception {
        Host host = customers("admin");
        host.click("我的客户");
        host.waitNet();
        assertEquals("我的客户", text(host, "eb_tv_title"));
        assertEquals(20, rows(host, "listView").getCount());
        host.type("et_name", "张");
        host.click("btn_search");
        host.waitNet();
        ListAdapter rows = rows(host, "listView");
        assertEquals(5, rows.getCount()); // 张伟 张敏 张磊 张涛 张华 (statue != -1, owner admin)
        host.type("et_name", "");
        host.type("et_uname", "赵刚");
        host.click("btn_search");
        host.waitNet();
        // The staff filter with this name matches none of the admin's customers, so the empty view
        // appears.
        assertEquals(0, rows(host, "listView").getCount());
        assertEquals(View.VISIBLE, host.find("no_data").getVisibility());

        host.back();
        host.click("团队成员客户");
        host.waitNet();
        rows = rows(host, "listView");
        assertEquals(2, rows.getCount());
        assertEquals("周杰", ((Customer) rows.getItem(0)).name);
        // Team customers carry the name of the staff member they belong to.
        assertEquals("赵刚", ((Customer) rows.getItem(0)).appointorName);

        host.back();
        host.click("无效客户");
        host.waitNet();
        rows = rows(host, "listView");
        assertEquals(2, rows.getCount());
        // The invalid list holds customers whose statue is -1.
        assertEquals("-1", ((Customer) rows.getItem(1)).statue);
        host.click("赵敏");
        host.waitNet();
        assertTrue(host.top() instanceof CustomerDetailActivity);
        assertEquals("无效", text(host, "customer_status"));
        assertEquals(View.GONE, host.find("bottom").getVisibility());
        // For an invalid customer, the detail hides both the bottom buttons and the star.
        assertEquals(View.GONE, host.find("attention").getVisibility());
    }

    @Test
    public void detailShowsTheCustomerItsTabsStarPhoneAndStatusHistory() throws Exception {
        Host host = customers("admin");
        host.click("我的客户");
        host.waitNet();
        open(host, "张伟");
        assertTrue(host.top() instanceof CustomerDetailActivity);
        assertEquals("13800010001", text(host, "phone"));
        assertEquals("现代简约,三居室", text(host, "custom_tag"));
        assertEquals("沟通中", text(host, "customer_status"));
        assertEquals("1985-06-18", text(host, "birthday"));
        assertEquals("预约门店", text(host, "two_button"));

        // 关注 is a toggle kept per user on the server
        host.click("attention");
        host.waitNet();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        // Turning the star off empties the stars array; turning it on again stores the user's id,
        // 1 for admin.
        assertEquals(0, stored("张伟").getAsJsonArray("stars").size());
        host.click("attention");
        host.waitNet();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("张伟").getAsJsonArray("stars").get(0).getAsInt());

        // the phone opens the pop-up; 拨打电话 dials the number
        host.click("phone");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Clicks the dial entry inside the popup's own content view, since that view is not part
        // of the activity's layout.
        pop.getContentView().findViewById(R.id.customer_pop_ringUp).performClick();
        Intent dial = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800010001", dial.getDataString());
        // Dialling also closes the popup.
        assertFalse(pop.isShowing());

        host.click("跟进记录");
        host.waitNet();
        // The raw adapter also counts header and footer views; subtracting 2 leaves the two
        // follow-up rows that the unwrapped rows helper in the follow-up tests reports.
        assertEquals(2, ((ListView) host.find("listview")).getAdapter().getCount() - 2);
        host.click("会员信息");
        host.waitNet();
        assertEquals("金卡会员", text(host, "grade"));
        assertEquals("1200", text(host, "vip_integral"));

        host.click("基本信息");
        host.click("rl_customer_status");
        host.waitNet();
        assertTrue(host.top() instanceof CustomerStatusActivity);
        // One status record exists for this customer.
        assertEquals(1, ((ListView) host.find("listView")).getAdapter().getCount());
    }

    @Test
    public void statusDecidesTheButtons() throws Exception {
        Host host = customers("admin");
        host.click("我的客户");
        host.waitNet();
        open(host, "刘洋");
        assertEquals("已邀约", text(host, "customer_status"));
        assertEquals("修改预约", text(host, "two_button"));
        assertEquals("总店", text(host, "distribution"));
        // A customer who has been invited gets a third button next to the first two.
        assertEquals(View.VISIBLE, host.find("three_button").getVisibility());

        host.back();
        host.waitNet();
        open(host, "杨帆");
        // 分单中: only 标记无效
        assertEquals("分单中", text(host, "customer_status"));
        assertEquals(View.VISIBLE, host.find("one_button").getVisibility());
        assertEquals(View.GONE, host.find("two_button").getVisibility());
        assertEquals(View.GONE, host.find("three_button").getVisibility());
    }

    @Test
    public void addCustomerChecksItsFieldsThenSaves() throws Exception {
        Host host = customers("admin");
        host.click("img_right");
        assertTrue(host.top() instanceof AddCustomerActivity);
        assertEquals("王建国", text(host, "business"));
        host.click("customer_add_save");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        host.type("customer_add_name_id", "马云飞");
        host.type("customer_add_tell_id", "1390000111");
        host.click("customer_add_save");
        // A 10-digit number fails the 11-digit format check before any request is sent.
        assertEquals("手机号码请输入11位阿拉伯数字", ShadowToast.getTextOfLatestToast());
        host.type("customer_add_tell_id", "13800010001");
        host.click("customer_add_save");
        assertEquals("请选择客户状态", ShadowToast.getTextOfLatestToast());
        host.click("rl_customer_status");
        // Index 1 of the status picker is 已邀约, which the save stores as statue 3.
        host.type("timepicker_list", "1");
        host.click("timepicker_ok");
        assertEquals("已邀约", text(host, "customer_status"));
        host.click("rl_work");
        host.waitNet();
        host.click("工程师");
        assertEquals("工程师", text(host, "work"));
        // the server refuses a mobile another customer has
        host.click("customer_add_save");
        host.waitNet();
        // This number belongs to another customer, so the server refuses it and the screen stays
        // open for correction.
        assertEquals("手机号码已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AddCustomerActivity);

        host.type("customer_add_tell_id", "13900001111");
        host.click("customer_add_save");
        host.waitNet();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CustomerManagmentActivity);
        JsonObject c = stored("马云飞");
        // The creator, admin with id 1, becomes both owner and serverId, and the chosen job is
        // stored as jobId "3".
        assertEquals(1, c.get("owner").getAsInt());
        assertEquals(1, c.get("serverId").getAsInt());
        assertEquals(3, c.get("statue").getAsInt());
        assertEquals("3", c.get("jobId").getAsString());
        JsonArray records = LocalServer.list("customerStatueRecords");
        // The newest status record points at the new customer, so adding a customer also logs its
        // first status.
        assertEquals(c.get("id"), records.get(records.size() - 1).getAsJsonObject().get("customerId"));

        host.click("我的客户");
        host.waitNet();
        // The new customer appears first in 我的客户.
        assertEquals("马云飞", ((Customer) rows(host, "listView").getItem(0)).name);
    }

    @Test
    public void editFromTheDetailSavesWhatTheDetailThenShows() throws Exception {
        Host host = customers("admin");
        // The row is clicked directly on the management screen's starred list.
        host.click("张华");
        host.waitNet();
        host.click("eb_tv_right");
        host.waitNet();
        assertTrue(host.top() instanceof EditCustomerActivity);
        assertEquals("13800010028", text(host, "customer_add_tell_id"));
        // Another customer's number is refused on edit just as it is on add.
        host.type("customer_add_tell_id", "13800010027");
        host.click("customer_add_save");
        host.waitNet();
        assertEquals("手机号码已存在", ShadowToast.getTextOfLatestToast());

        // The customer's own number is put back, and the server accepts it as not being a
        // duplicate.
        host.type("customer_add_tell_id", "13800010028");
        host.type("customer_add_address_id", "和平路2号");
        host.click("choose_job");
        host.waitNet();
        host.click("医生");
        host.click("rl_group");
        // Index 1 of the group picker is stored as the group name 重点客户.
        host.type("timepicker_list", "1");
        host.click("timepicker_ok");
        host.click("customer_add_save");
        host.waitNet();
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CustomerDetailActivity);
        assertEquals("和平路2号", text(host, "address"));
        assertEquals("医生", text(host, "work"));
        JsonObject c = stored("张华");
        assertEquals("2", c.get("jobId").getAsString());
        assertEquals("重点客户", c.get("groupName").getAsString());
        // Editing leaves statue unchanged at 2.
        assertEquals(2, c.get("statue").getAsInt());
    }
}
