/*
 * Drives the app through Host clicks, typing and network waits against LocalServer, covering one
 * customer's detail features and the allocation screen. Most tests begin with open, which logs in
 * as admin and reaches a customer's detail screen. rows reads a list's rows with any header
 * wrapping removed, and last and stored read the server's JSON records, so each test checks both
 * the toasts and screen text and what the server kept. Several tests edit LocalServer's data
 * mid-run to set up states the screens cannot reach, such as a star removed elsewhere or a
 * customer deleted while still listed.
 */
package com.jaltatec.customer;

import static com.jaltatec.customer.CustomerManagmentActivityTest.stored;
import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatec.R;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.customer.modle.Revisit;
import com.jaltatec.customer.modle.TagDetail;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Customers II, from the start: a customer's follow-ups, visits, invalid mark, tags, reservation, forms, member tab; allocation. */
@RunWith(AppRunner.class)
public class CustomerFollowUpTest {
    /**
     * Holds 301 copies of one character, built by replacing each NUL of a fresh 301-char array;
     * that is one more than the 300-character limit that the length toasts below report.
     */
    private static final String LONG = new String(new char[301]).replace('\0', '字');

    /** Logs in as admin, then 客户管理 → 我的客户 → searches the name and opens the customer. */
    private static Host open(String name) throws Exception {
        // Every test here that uses open acts as admin, whose staff id the star and owner checks
        // in the management tests show to be 1.
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("客户管理");
        host.waitNet();
        host.click("我的客户");
        host.waitNet();
        CustomerManagmentActivityTest.open(host, name);
        // Fails at once if the search or the row click did not land on the detail screen, rather
        // than in a later, less clear assertion.
        assertTrue(host.top() instanceof CustomerDetailActivity);
        return host;
    }

    /**
     * Returns the adapter that holds only the data rows: a HeaderViewListAdapter also counts
     * header and footer views, so it is unwrapped when present, and any other adapter is returned
     * as it is.
     */
    private static ListAdapter rows(Host host, String id) {
        ListAdapter a = ((ListView) host.find(id)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Reads the newest record in one of the server's lists; the list must not be empty, because
     * a.size() - 1 would then be -1 and get would throw.
     */
    private static JsonObject last(String key) {
        JsonArray a = LocalServer.list(key);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void followUpsAddARecordThenChangeTheStaff() throws Exception {
        Host host = open("张伟");
        host.click("跟进记录");
        host.waitNet();
        // The customer starts with two follow-up records; the successful add below raises this to
        // three.
        assertEquals(2, rows(host, "listview").getCount());

        host.click("添加跟进记录");
        assertTrue(host.top() instanceof AddFollowActivity);
        // Spaces alone count as empty input, so this gets the same toast as a blank field.
        host.type("follow", "   ");
        host.click("eb_tv_right");
        assertEquals("请输入跟进详情", ShadowToast.getTextOfLatestToast());
        host.type("follow", LONG);
        host.click("eb_tv_right");
        assertEquals("跟进详情不能超过300个字", ShadowToast.getTextOfLatestToast());
        host.type("follow", "客户确认了量房时间");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CustomerDetailActivity);
        // The new record is the one shown in explain, so the list shows the newest entry there.
        assertEquals(3, rows(host, "listview").getCount());
        assertEquals("客户确认了量房时间", text(host, "explain"));

        host.click("调整跟进人员");
        assertTrue(host.top() instanceof ChangeFollowActivity);
        // Saving before a staff member is picked is refused with a toast and does not leave the
        // screen.
        host.click("eb_tv_right");
        assertEquals("请选择跟进人员", ShadowToast.getTextOfLatestToast());
        host.click("rl_follow");
        host.waitNet();
        assertTrue(host.top() instanceof ChoosePersonListActivity);
        assertEquals("选择跟进人员", text(host, "eb_tv_title"));
        // follow-up staff: the user's own team, designers aside (王建国, 赵刚, 周强, 王华)
        assertEquals(4, rows(host, "lv_designer").getCount());
        host.click("赵刚");
        assertTrue(host.top() instanceof ChangeFollowActivity);
        assertEquals("赵刚", text(host, "follow"));
        host.type("customer_add_remarks_id", LONG);
        host.click("eb_tv_right");
        assertEquals("备注不能超过300个字", ShadowToast.getTextOfLatestToast());
        // The remark is limited to 300 characters just like the follow-up text; a valid remark is
        // then typed so that the save can succeed.
        host.type("customer_add_remarks_id", "赵刚负责量房");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The customer's serverId becomes 3, the id of the picked staff member; the reservation
        // test stores the same 3 as receiverId for that person.
        assertEquals(3, stored("张伟").get("serverId").getAsInt());
        // The change itself is written as a follow-up entry: the fixed prefix, the new staff name,
        // a colon, and then the remark.
        assertEquals("跟进人员调整为赵刚：赵刚负责量房", text(host, "explain"));
        // Switching back to the base tab shows the new follow-up staff member, so that tab reads
        // the updated customer.
        host.click("基本信息");
        assertEquals("赵刚", text(host, "follow"));
    }

    @Test
    public void aReloadShowsTheStarTakenOffElsewhere() throws Exception {
        Host host = open("张伟");
        ImageView attention = (ImageView) host.find("attention");
        // The care image is the starred state, and add_care is the unstarred one.
        assertEquals(R.mipmap.care, shadowOf(attention.getDrawable()).getCreatedFromResId());
        // Holds the monitor of LocalServer's data object while editing it. Gson's add replaces the
        // existing stars member, so the customer has no stars without any screen having been used.
        synchronized (LocalServer.data()) {
            stored("张伟").add("stars", new JsonArray());
        }
        // the detail reloads on return from the status history
        host.click("rl_customer_status");
        host.waitNet();
        host.back();
        host.waitNet();
        // The same ImageView now shows add_care, so the reload after the round trip picked up the
        // star removed on the server.
        assertEquals(R.mipmap.add_care, shadowOf(attention.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCustomerThatFailsToLoadLeadsNowhere() throws Exception {
        Host host = open("张伟");
        host.back();
        host.waitNet();
        // The search by a single character narrows the list so that the row clicked below is on
        // screen.
        host.type("et_name", "芳");
        host.click("btn_search");
        host.waitNet();
        // removed in the back office while the list still shows her: her detail answers 客户不存在
        synchronized (LocalServer.data()) {
            // JsonArray.remove takes out the matching object, so the list row remains while the
            // server no longer has the customer.
            LocalServer.list("customers").remove(stored("王芳"));
        }
        host.click("王芳");
        host.waitNet();
        // the status history would be 张伟's
        host.click("rl_customer_status");
        host.waitNet();
        // The status row leads nowhere: the detail screen stays on top, and no history screen is
        // opened for the customer that failed to load.
        assertTrue(host.top() instanceof CustomerDetailActivity);
    }

    @Test
    public void visitsListAndAddAScoredVisit() throws Exception {
        Host host = open("张伟");
        host.click("rl_customer_visit");
        host.waitNet();
        assertTrue(host.top() instanceof VisitDetailActivity);
        assertEquals(2, rows(host, "listView").getCount());
        // Scores are held as strings; the first of the two existing visits has "5".
        assertEquals("5", ((Revisit) rows(host, "listView").getItem(0)).score);

        host.click("添加回访");
        assertTrue(host.top() instanceof AddVisitActivity);
        host.type("text", "客户想看北欧风格");
        host.click("eb_tv_right");
        assertEquals("请选择回访评分", ShadowToast.getTextOfLatestToast());
        // half a star is cut to none
        host.rate("star", "0.5");
        host.click("eb_tv_right");
        assertEquals("请选择回访评分", ShadowToast.getTextOfLatestToast());
        // A whole star of 4 passes the score check, so the next toast now comes from the blank
        // text check.
        host.rate("star", "4");
        host.type("text", " ");
        host.click("eb_tv_right");
        assertEquals("请输入回访详情", ShadowToast.getTextOfLatestToast());
        host.type("text", LONG);
        host.click("eb_tv_right");
        assertEquals("回访说明不能超过300个字", ShadowToast.getTextOfLatestToast());
        host.type("text", "客户想看北欧风格");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK back to the list, which reloads
        assertTrue(host.top() instanceof VisitDetailActivity);
        assertEquals(3, rows(host, "listView").getCount());
        Revisit first = (Revisit) rows(host, "listView").getItem(0);
        assertEquals("客户想看北欧风格", first.remark);
        assertEquals("4", first.score);
        // The visit is credited to the logged-in admin, whose display name the add-customer test
        // also reads as the default business staff.
        assertEquals("王建国", first.optorName);

        // leaving the add screen without saving reloads nothing
        host.click("添加回访");
        // img_left leaves the add screen without saving; the count stays at 3, so no reload
        // happened.
        host.click("img_left");
        assertTrue(host.top() instanceof VisitDetailActivity);
        assertEquals(3, rows(host, "listView").getCount());
    }

    @Test
    public void markInvalidAfterConfirmingVoidsTheDepositOrders() throws Exception {
        // An order for customer id 10 with status 1 is added, so the test can show the mark
        // turning that status into -1.
        JsonObject order = new JsonParser().parse("{\"id\": 9901, \"customerId\": 10, \"staffId\": 1, \"status\": 1, \"money\": 0}").getAsJsonObject();
        synchronized (LocalServer.data()) {
            LocalServer.list("orders").add(order);
        }
        Host host = open("王芳");
        host.click("one_button");
        assertTrue(host.top() instanceof SignInvalidActivity);
        host.click("eb_tv_right");
        assertEquals("请填写无效原因", ShadowToast.getTextOfLatestToast());
        host.type("reason", LONG);
        host.click("eb_tv_right");
        assertEquals("无效原因不能超过300个字", ShadowToast.getTextOfLatestToast());
        host.type("reason", "客户已在别家签约");
        host.click("eb_tv_right");
        // The first valid save does not submit yet; it shows a confirmation prompt that warns the
        // orders will be voided.
        assertEquals("标记无效后客户的订单会同步作废", text(host, "prompt"));
        host.click("取消");
        assertNull(Host.dialog());
        // Cancelling closes the dialog and leaves the stored statue at 2, so nothing was sent.
        assertEquals(2, stored("王芳").get("statue").getAsInt());

        host.click("eb_tv_right");
        host.click("确定");
        host.waitNet();
        assertNull(Host.dialog());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CustomerDetailActivity);
        assertEquals("无效", text(host, "customer_status"));
        // An invalid customer loses the bottom button bar.
        assertEquals(View.GONE, host.find("bottom").getVisibility());
        assertEquals(-1, stored("王芳").get("statue").getAsInt());
        // The reason typed is kept as the remark of the newest status record.
        assertEquals("客户已在别家签约", last("customerStatueRecords").get("remark").getAsString());
        // The order object added above was changed in place by the server, so reading the local
        // reference shows -1.
        assertEquals(-1, order.get("status").getAsInt());

        // Two backs return to the 客户管理 screen, from which the invalid list is opened.
        host.back();
        host.back();
        host.click("无效客户");
        host.waitNet();
        assertEquals("王芳", ((Customer) rows(host, "listView").getItem(0)).name);
    }

    @Test
    public void tagsShowTheirRecordsAndSaveTheTickedIds() throws Exception {
        Host host = open("张伟");
        host.click("custom_tag");
        host.waitNet();
        assertTrue(host.top() instanceof TagDetailActivity);
        assertEquals(2, rows(host, "lv_tag_detail").getCount());
        // Each tag record names the staff member who set it; the first of the two belongs to the
        // admin.
        assertEquals("王建国", ((TagDetail) rows(host, "lv_tag_detail").getItem(0)).optorName);
        host.click("tv_set_tag");
        host.waitNet();
        assertTrue(host.top() instanceof SetCustomerTagActivity);
        // Clicking a tag toggles it: the first name ticks a new tag and the second unticks a tag
        // that was already set, so the tag count stays at two.
        host.click("北欧");
        host.click("三居室");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the ticked ids, in group order: 现代简约 1, 北欧 4
        assertEquals(new JsonParser().parse("[1,4]"), stored("张伟").get("tagIds"));
        assertTrue(host.top() instanceof TagDetailActivity);
        // After saving, the detail reloads and its first record is now the newly ticked tag.
        assertEquals("北欧", ((TagDetail) rows(host, "lv_tag_detail").getItem(0)).tagName);
        assertEquals(2, rows(host, "lv_tag_detail").getCount());

        // untick all: an empty id list; the detail then offers 设置客户标签
        host.click("tv_set_tag");
        host.waitNet();
        // Unticking the two remaining tags leaves none ticked, and the save sends an empty list.
        host.click("现代简约");
        host.click("北欧");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals(0, stored("张伟").getAsJsonArray("tagIds").size());
        host.back();
        host.waitNet();
        // With no tags the row falls back to its prompt text instead of the tag names.
        assertEquals("设置客户标签", text(host, "custom_tag"));

        // leaving unsaved asks first
        host.click("custom_tag");
        host.waitNet();
        host.click("img_left");
        // Leaving with img_left asks for confirmation even with nothing changed, and confirming
        // returns to the detail screen.
        assertEquals("信息尚未保存，确定要\n离开吗？", text(host, "prompt"));
        host.click("确认");
        assertTrue(host.top() instanceof CustomerDetailActivity);
    }

    @Test
    public void reserveAShopWithItsReceivingStaff() throws Exception {
        Host host = open("王芳");
        host.click("two_button");
        assertTrue(host.top() instanceof ReservationsDoorActivity);
        assertEquals("预约门店", text(host, "eb_tv_title"));
        host.waitNet();
        host.click("eb_tv_right");
        // The checks run in order: the shop first, then the receiving staff, then the remark
        // length.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        host.click("rl_person");
        // The staff picker refuses to open until a shop is chosen, because its list depends on the
        // shop.
        assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());
        host.click("rl_shop");
        // Index 0 of the picker is typed in, and the next assertion shows that it picks the first
        // shop.
        host.type("timepicker_list", "0");
        host.click("timepicker_ok");
        assertEquals("总店", text(host, "shop"));
        host.click("eb_tv_right");
        assertEquals("请选择接待人员", ShadowToast.getTextOfLatestToast());
        host.click("rl_person");
        host.waitNet();
        assertTrue(host.top() instanceof ChoosePersonListActivity);
        // The picker offers the same four staff members as the follow-up staff picker.
        assertEquals(4, rows(host, "lv_designer").getCount());
        host.click("赵刚");
        assertEquals("赵刚", text(host, "person"));
        host.type("remark", LONG);
        host.click("eb_tv_right");
        assertEquals("备注不能超过300个字", ShadowToast.getTextOfLatestToast());
        host.type("remark", "周六上午");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CustomerDetailActivity);
        // A saved reservation moves the customer to 已邀约, shows the shop under distribution and
        // relabels the button to edit the reservation.
        assertEquals("已邀约", text(host, "customer_status"));
        assertEquals("总店", text(host, "distribution"));
        assertEquals("修改预约", text(host, "two_button"));
        JsonObject c = stored("王芳");
        // The shop id 1 and the receiver id 3 are stored on the customer record.
        assertEquals(1, c.get("preappointShopId").getAsInt());
        assertEquals(3, c.get("receiverId").getAsInt());

        // 修改预约 opens the same screen under that title
        host.click("two_button");
        assertEquals("修改预约", text(host, "eb_tv_title"));
    }

    @Test
    public void filledFormsOrTheEmptyView() throws Exception {
        Host host = open("张伟");
        host.click("rl_customer_list");
        host.waitNet();
        assertTrue(host.top() instanceof FillInActivity);
        assertEquals(2, rows(host, "listView").getCount());
        // The explain view shows the first form's text.
        assertEquals("现代简约，预算20万", text(host, "explain"));
        host.back();
        // Two backs return to the search list so that the second customer can be opened with the
        // shared helper.
        host.back();
        host.waitNet();
        CustomerManagmentActivityTest.open(host, "王芳");
        host.click("rl_customer_list");
        host.waitNet();
        assertEquals("暂无填单", text(host, "noData"));
        // A customer with no forms gets the visible empty view and its message instead of rows.
        assertEquals(View.VISIBLE, host.find("noData").getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's screen: all six juniors in view
    public void allocateACustomerToAJunior() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("客户分配");
        host.waitNet();
        assertTrue(host.top() instanceof CustomerAllotActivity);
        // Three customers are waiting for allocation; after one is allocated, the reloaded list
        // has two.
        assertEquals(3, rows(host, "listView").getCount());
        host.click("吴磊");
        host.waitNet();
        assertTrue(host.top() instanceof ChoiceStaffActivity);
        assertEquals(6, rows(host, "lv_choice_staff").getCount()); // everyone under admin, e.g. 孙丽 and 周杰 under her
        host.click("孙丽");
        host.waitNet();
        // result 900: the list reloads without him
        assertTrue(host.top() instanceof CustomerAllotActivity);
        assertEquals(2, rows(host, "listView").getCount());
        JsonObject c = stored("吴磊");
        // owner becomes 601, the picked junior's staff id, and statue is set to 2.
        assertEquals(601, c.get("owner").getAsInt());
        assertEquals(2, c.get("statue").getAsInt());
        host.click("分配记录");
        host.waitNet();
        Customer record = (Customer) rows(host, "listView").getItem(0);
        assertEquals("吴磊", record.name);
        // The allocation record lists the customer with the junior as appointorName.
        assertEquals("孙丽", record.appointorName);

        // someone no longer under the user is refused; the picker stays with a toast
        host.click("待分配");
        host.waitNet();
        host.click("郭静");
        host.waitNet();
        // User 602 has superiorId removed after the picker has loaded, so the staff member picked
        // next is no longer under the user and the allocation is refused.
        LocalServer.user(602).remove("superiorId");
        host.click("周杰");
        host.waitNet();
        assertTrue(host.top() instanceof ChoiceStaffActivity);
        assertEquals("加载失败，请稍侯重试", ShadowToast.getTextOfLatestToast());
        // The refused allocation leaves the customer's statue at 1.
        assertEquals(1, stored("郭静").get("statue").getAsInt());
    }

    @Test
    public void memberTabOpensTheMemberTagsOrShowsNoData() throws Exception {
        Host host = open("张伟");
        host.click("会员信息");
        host.waitNet();
        // The member tab shows the grade from the member record.
        assertEquals("金卡会员", text(host, "grade"));
        // the member tab's tag row (the base tab's, hidden, shows the same text)
        host.click("现代简约,三居室");
        host.waitNet();
        assertTrue(host.top() instanceof TagDetailActivity);
        // Opened from the member tab, the tag detail hides the set-tag action, so the tags can be
        // viewed but not changed.
        assertEquals(View.GONE, host.find("tv_set_tag").getVisibility());
        assertEquals(2, rows(host, "lv_tag_detail").getCount());
        // The first record carries its group name as well as the tag name.
        assertEquals("风格", ((TagDetail) rows(host, "lv_tag_detail").getItem(0)).groupName);
        host.back();
        host.back();
        host.waitNet();
        host.type("et_name", "刘洋");
        host.click("btn_search");
        host.waitNet();
        // The box is cleared before the row is clicked, in the same way as open does.
        host.type("et_name", "");
        host.click("刘洋");
        host.waitNet();
        host.click("会员信息");
        host.waitNet();
        // A customer without member data gets the no_data view on that tab.
        assertEquals(View.VISIBLE, host.find("no_data").getVisibility());
    }
}
