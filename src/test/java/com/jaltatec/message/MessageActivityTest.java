/*
 * Tests the message centre opened from the home screen: newest messages first, 20 a page, and a
 * tap that marks the message read and opens a screen by its type. read(id) checks the flag stored
 * on the local server, not the row shown on screen. A tall screen qualifier lays out more rows at
 * once, so a row can be tapped by its text. Tests add messages to the server before login, so the
 * first page already has them.
 */
package com.jaltatec.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatec.calendar.ScheduleDetailActivity;
import com.jaltatec.customer.CustomerDetailActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.order.OrderDetailActivity;
import com.jaltatec.promote.IntegralListActivity;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The message centre from the home screen's entry: newest first, 20 a page, a tap marks read and opens by type. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MessageActivityTest {
    private static Host open(String name) throws Exception {
        Host host = LoginActivityTest.login(name, "123456");
        host.click("home_message");
        host.waitNet();
        assertTrue(host.top() instanceof MessageActivity);
        return host;
    }

    private static MessageListAdapter adapter(Host host) {
        // The ListView wraps the message adapter in HeaderViewListAdapter, and unwrapping it gives
        // the data rows without the footer.
        return (MessageListAdapter) ((HeaderViewListAdapter) ((ListView) host.find("messageList")).getAdapter()).getWrappedAdapter();
    }

    private static boolean read(int id) {
        // A linear search by id. An id with no stored message fails the test, with the id as the
        // message.
        for (JsonElement m : LocalServer.list("messages")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject().get("read").getAsBoolean();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void opensEachMessageByTypeAndMarksItRead() throws Exception {
        Host host = open("admin");
        assertEquals(6, adapter(host).getCount());
        assertEquals("积分调整", ((MessageListBean.AaDataBean) adapter(host).getItem(0)).getTitle());
        assertEquals(View.VISIBLE, host.find("msg_point").getVisibility());
        // pulled down to refresh: the row under the finger stays closed and unread
        host.swipe("messageList", 300);
        host.waitNet();
        assertTrue(host.top() instanceof MessageActivity);
        assertFalse(read(6));

        host.click("有客户慕名找您咨询");
        // A consultation message opens the customer detail with its jump id as the "id" extra.
        // Back on the list, it is marked read both on the server and in row 4 of the adapter.
        assertTrue(host.top() instanceof CustomerDetailActivity);
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
        host.back();
        host.waitNet();
        assertTrue(read(2));
        assertTrue(((MessageListBean.AaDataBean) adapter(host).getItem(4)).isRead());

        host.click("报价单待发货");
        assertTrue(host.top() instanceof OrderDetailActivity);
        assertEquals("2", host.top().getIntent().getStringExtra("id"));
        host.back();
        host.click("您的积分已调整");
        assertTrue(host.top() instanceof IntegralListActivity);
        host.waitNet();
        assertTrue(read(4));
        assertTrue(read(6));
    }

    @Test
    public void opensACalendarMessageOnlyWhileTheActivityIsShown() throws Exception {
        JsonObject m = new JsonObject();
        // This calendar message (type 1, jump target 7, for user 1) points at a calendar item that
        // is closed. Tapping it shows a toast and stays on the list, but still marks it read.
        m.addProperty("id", 900);
        m.addProperty("userId", 1);
        m.addProperty("type", 1);
        m.addProperty("jumpPageId", 7);
        m.addProperty("title", "营销日历");
        m.addProperty("content", "门店摇一摇已发布");
        m.addProperty("createtime", "2026-11-30 09:00:00");
        m.addProperty("read", false);
        LocalServer.list("messages").add(m);
        Host host = open("admin");
        host.click("新的营销活动已发布");
        host.waitNet();
        assertTrue(host.top() instanceof ScheduleDetailActivity);
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
        assertTrue(read(1));
        host.back();
        host.waitNet();
        host.click("门店摇一摇已发布");
        host.waitNet();
        assertTrue(host.top() instanceof MessageActivity);
        assertEquals("该条营销日历已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(read(900));
    }

    @Test
    public void loadsTwentyAPage() throws Exception {
        // Twenty-three messages for user 6, listed newest first, fill page 1 with 20. Load-more
        // adds the last 3, leaving the oldest, 第0条, at index 22.
        for (int i = 0; i < 23; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", 1000 + i);
            m.addProperty("userId", 6);
            m.addProperty("type", 2);
            m.addProperty("jumpPageId", 1);
            m.addProperty("title", "客户慕名");
            m.addProperty("content", "第" + i + "条");
            // The day of month is i+1, padded to two digits, so i=0 gives day 01 and i=22 gives
            // day 23. This makes 第22条 the newest.
            m.addProperty("createtime", String.format("2026-11-%02d 10:00:00", i + 1));
            m.addProperty("read", false);
            LocalServer.list("messages").add(m);
        }
        Host host = open("zhouqiang");
        assertEquals(20, adapter(host).getCount());
        assertEquals("第22条", ((MessageListBean.AaDataBean) adapter(host).getItem(0)).getContent());
        host.click("查看更多");
        host.waitNet();
        assertEquals(23, adapter(host).getCount());
        assertEquals("第0条", ((MessageListBean.AaDataBean) adapter(host).getItem(22)).getContent());
        assertEquals("没有更多数据了", ((android.widget.TextView) host.find("zlistview_footer_text")).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        JsonArray messages = LocalServer.list("messages");
        // Twenty-one copies of the message at index 1 get fresh ids 2000 to 2020. With admin's 6
        // messages that makes 27, so a second page is needed.
        for (int i = 0; i < 21; i++) {
            JsonObject m = messages.get(1).getAsJsonObject().deepCopy();
            m.addProperty("id", 2000 + i);
            messages.add(m);
        }
        Host host = open("admin");
        assertEquals(20, adapter(host).getCount());
        // the server fails once (a stored message it cannot sort), then answers again
        JsonObject broken = new JsonObject();
        broken.addProperty("userId", 1);
        messages.add(broken);
        host.click("查看更多");
        host.waitNet();
        assertEquals("请求失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        messages.remove(broken);
        host.click("查看更多");
        host.waitNet();
        assertEquals(27, adapter(host).getCount());
    }
}
