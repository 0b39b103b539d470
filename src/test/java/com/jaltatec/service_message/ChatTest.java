/*
 * Exercises the customer-service chat as admin against LocalServer's IM data and ImCustomer, which
 * sends messages from customer ids such as 10001 to admin's IM id 1 and records what each customer
 * receives. Each test logs in and lets customers speak. It then checks the home screen's service
 * icon, the conversation list, the chat screen and the conversations the app keeps in its local
 * database, read through stored(). Server data is read under a lock on LocalServer.data(). Waits
 * that depend on delivery use idleFor or a bounded real-time poll.
 */
package com.jaltatec.service_message;

import static com.jaltatec.login.LoginActivityTest.login;
import static com.jaltatec.main.HomeFragmentTest.serviceIcon;
import static com.jaltatec.main.fragment.statistic_fragment.MemberStatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatec.R;
import com.jaltatec.base.Constants;
import com.jaltatec.main.MainActivity;
import com.jaltatec.main.fragment.HomeFragment;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.run.ImCustomer;
import com.jaltatec.server.LocalServer;
import com.jaltatec.service_message.adapter.ChatAdapter;
import com.jaltatec.service_message.bean.HomeEventBusNO;
import com.jaltatec.service_message.bean.Msg;
import com.jaltatec.service_message.bean.ServiceListBean;
import com.jaltatec.service_message.holder.ChatAcceptViewHolder;
import com.jaltatec.service_message.holder.ChatSendViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Customer-service chat: the IM connection, the conversation list, the chat screen, push. */
@RunWith(AppRunner.class)
public class ChatTest {

    /** The conversations stored on the device for admin. */
    private static List<ServiceListBean.AaData> stored() {
        // Opens the app's conversation database on the application context and closes it after
        // reading admin's rows, so each call sees the latest stored state.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        List<ServiceListBean.AaData> rows = db.getAll("admin").getList();
        db.close();
        return rows;
    }

    private static JsonObject lastMessage() {
        // Reads the size and the last element under the lock on LocalServer.data(), so both refer
        // to the same array for any code that locks that object; an empty list would make index -1
        // throw.
        synchronized (LocalServer.data()) {
            JsonArray all = LocalServer.list("imMessages");
            return all.get(all.size() - 1).getAsJsonObject();
        }
    }

    /** admin's IM record on the server. */
    private static JsonObject admin() {
        synchronized (LocalServer.data()) {
            // IM user "1" is admin, and messages admin sends carry fromid 1.
            return LocalServer.byId("imUsers", "1");
        }
    }

    @Test
    public void afterLoginTheHomeScreenConnectsAndStoresWhatArrives() throws Exception {
        Host host = login("admin", "123456");
        JsonObject me = admin();
        // Login registers admin with the IM server, so the app's token and its JPush registration
        // id both match the server record.
        assertEquals(me.get("token").getAsString(), Constants.token);
        assertEquals(JPushInterface.getRegistrationID(host.top()), me.get("jPushId").getAsString());
        // The icon starts as kefuxiaoxi1, and a customer message switches it to kefuxiaoxi.
        assertEquals(R.mipmap.kefuxiaoxi1, serviceIcon(host));

        ImCustomer.say(10001, 1, "你好，想问下旧房翻新多少钱");
        // Idling gives the message time to arrive over the connection and be stored before the
        // checks.
        host.idleFor(300);
        assertEquals(R.mipmap.kefuxiaoxi, serviceIcon(host));
        List<ServiceListBean.AaData> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("刘女士", rows.get(0).getName());
        assertEquals("你好，想问下旧房翻新多少钱", rows.get(0).getContent());
        // red 0 marks the conversation unread, and opening the chat later sets it to 1. The row is
        // stored from admin's side, with toid as the customer and fromid as admin, even though the
        // customer spoke.
        assertEquals(0, rows.get(0).getRed());
        assertEquals(10001, rows.get(0).getToid());
        assertEquals(1, rows.get(0).getFromid());
    }

    @Test
    public void conversationListShowsUnreadDeletesAndClearsTheIcon() throws Exception {
        Host host = login("admin", "123456");
        ImCustomer.say(10001, 1, "量房要收费吗？");
        ImCustomer.say(10002, 1, "周日也营业吗？");
        host.idleFor(300);
        host.click("客服消息");
        assertTrue(host.top() instanceof ServiceListActivity);
        ListView list = (ListView) host.find("setvice_list");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("刘女士", text(list.getChildAt(0), R.id.service_name));
        assertEquals("量房要收费吗？", text(list.getChildAt(0), R.id.service_content));
        // Neither conversation has been opened, so both rows show a red dot.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.red_points).getVisibility());

        // read: the dot goes
        host.click("刘女士");
        host.waitNet();
        // Opening and leaving one chat clears only that conversation's dot.
        host.back();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.red_points).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.red_points).getVisibility());

        // a message while the list is open reloads it
        ImCustomer.say(10003, 1, "明天上午可以量房吗？");
        // The longer idle covers the message's arrival plus the reload of the list that is in
        // front.
        host.idleFor(400);
        assertEquals(3, list.getAdapter().getCount());

        // One delete removes a row both from the adapter and from the stored conversations.
        host.click("删除");
        host.idleFor(100);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, stored().size());
        assertEquals("陈先生", stored().get(0).getName());

        host.back();
        assertTrue(host.top() instanceof MainActivity);
        // Back on the home screen, the icon is reset to kefuxiaoxi1.
        assertEquals(R.mipmap.kefuxiaoxi1, serviceIcon(host));
    }

    @Test
    public void chatShowsHistorySendsAndReceivesAtOnce() throws Exception {
        Host host = login("admin", "123456");
        ImCustomer.say(10002, 1, "门店地址在哪里？");
        host.idleFor(300);
        host.click("客服消息");
        host.click("陈先生");
        host.waitNet();
        assertTrue(host.top() instanceof ServiceMessageActivity);
        assertEquals("陈先生", ((TextView) host.find("eb_tv_title")).getText().toString());
        RecyclerView chat = (RecyclerView) host.find("chat_list");
        ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
        // the stored history with this customer, his messages on the left, admin's on the right
        assertEquals("周六可以去门店看样板间吗？", adapter.getItem(0).getContent());
        assertTrue(chat.findViewHolderForAdapterPosition(0) instanceof ChatAcceptViewHolder);
        assertEquals("可以的，周六全天开放，欢迎您来", adapter.getItem(1).getContent());
        assertTrue(chat.findViewHolderForAdapterPosition(1) instanceof ChatSendViewHolder);
        // A message that has just been received is appended after the stored history.
        assertEquals("门店地址在哪里？", adapter.getItem(adapter.getCount() - 1).getContent());

        host.type("chat_input", "地址是建设路88号");
        host.click("发送");
        // Delivery to the customer is not driven by the looper the host idles, so the test polls
        // in real time for up to 3 seconds, 10 ms apart; the next line fails if nothing arrived.
        for (long end = System.currentTimeMillis() + 3000; ImCustomer.received(10002).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(ImCustomer.received(10002).get(ImCustomer.received(10002).size() - 1).contains("地址是建设路88号"));
        assertEquals(1, lastMessage().get("fromid").getAsInt());
        assertEquals(10002, lastMessage().get("toid").getAsInt());
        // distinction 2 marks admin's own message and 1 a customer's message, as the reply below
        // shows.
        assertEquals(2, adapter.getItem(adapter.getCount() - 1).getDistinction());
        // A send clears the input, and the stored conversation takes the sent text as its latest
        // content.
        assertEquals("", ((TextView) host.find("chat_input")).getText().toString());
        assertEquals("地址是建设路88号", stored().get(0).getContent());

        // his answer shows at once and counts as read
        ImCustomer.say(10002, 1, "好的，周六见");
        host.idleFor(300);
        assertEquals("好的，周六见", adapter.getItem(adapter.getCount() - 1).getContent());
        assertEquals(1, adapter.getItem(adapter.getCount() - 1).getDistinction());
        assertEquals(1, stored().get(0).getRed());
    }

    @Test
    public void pushMarksTheIconAndItsTapOpensTheChatOverTheMainScreen() throws Exception {
        Host host = login("admin", "123456");
        ImCustomer.say(10003, 1, "王阿姨想约明天上午量房");
        host.idleFor(300);
        // Posting HomeEventBusNO resets the service icon to kefuxiaoxi1, even though a message was
        // just stored.
        EventBus.getDefault().post(new HomeEventBusNO());
        host.settle();
        assertEquals(R.mipmap.kefuxiaoxi1, serviceIcon(host));

        // The push with false is checked only for marking the icon; the push with true is checked
        // for opening the chat.
        assertTrue(ImCustomer.push(RuntimeEnvironment.getApplication(), false));
        host.settle();
        assertEquals(R.mipmap.kefuxiaoxi, serviceIcon(host));

        assertTrue(ImCustomer.push(RuntimeEnvironment.getApplication(), true));
        host.settle();
        host.waitNet();
        // The push opens the conversation of customer 10003, who spoke above, and marks it read.
        assertTrue(host.top() instanceof ServiceMessageActivity);
        assertEquals("王阿姨", ((TextView) host.find("eb_tv_title")).getText().toString());
        assertEquals(1, stored().get(0).getRed());
        // only her messages to admin, not those to another adviser
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) host.find("chat_list")).getAdapter();
        assertEquals("王阿姨想约明天上午量房", adapter.getItem(adapter.getCount() - 1).getContent());
        for (Msg msg : adapter.getAllData()) {
            assertFalse(msg.getContent().equals("上次说的地板样品到了吗？"));
        }
        host.back();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void conversationIsUpdatedNotDuplicatedAndOfflineMessagesArriveOnConnect() throws Exception {
        Host host = login("admin", "123456");
        // Two messages from 10001 update one stored row instead of adding a second, and the row
        // keeps the later text.
        ImCustomer.say(10001, 1, "第一条");
        ImCustomer.say(10001, 1, "第二条");
        ImCustomer.say(10002, 1, "另一位客户");
        host.idleFor(300);
        List<ServiceListBean.AaData> rows = stored();
        assertEquals(2, rows.size());
        assertEquals("第二条", rows.get(0).getContent());
        assertEquals("另一位客户", rows.get(1).getContent());

        // not connected (as after logging out): kept by the server until admin connects again
        HomeFragment.closeSocket(host.top());
        // The server notices the disconnect asynchronously, so the test polls admin's online flag
        // for up to 5 seconds before a customer speaks.
        for (long end = System.currentTimeMillis() + 5000; admin().get("online").getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        ImCustomer.say(10001, 1, "离线时发的消息");
        // While admin is offline, the server keeps the message undelivered.
        assertFalse(lastMessage().get("delivered").getAsBoolean());
        // Logging in again reconnects, and the held message is then delivered and stored as the
        // conversation's unread latest content.
        host = login("admin", "123456");
        host.idleFor(300);
        assertTrue(lastMessage().get("delivered").getAsBoolean());
        assertEquals("离线时发的消息", stored().get(0).getContent());
        assertEquals(0, stored().get(0).getRed());
    }

    @Test
    public void sendingNeedsTextAndAnOpenConnection() throws Exception {
        Host host = login("admin", "123456");
        ImCustomer.say(10001, 1, "在吗？");
        host.idleFor(300);
        host.click("客服消息");
        host.click("刘女士");
        host.waitNet();
        int shown = ((RecyclerView) host.find("chat_list")).getAdapter().getItemCount();
        // Text made only of spaces counts as empty and is refused before sending.
        host.type("chat_input", "   ");
        host.click("发送");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        // With the connection closed, a send fails: the typed text stays, the chat list does not
        // grow, and the server's last message is still the customer's.
        HomeFragment.closeSocket(host.top());
        host.type("chat_input", "在的");
        host.click("发送");
        assertEquals("发送失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("在的", ((TextView) host.find("chat_input")).getText().toString());
        assertEquals(shown, ((RecyclerView) host.find("chat_list")).getAdapter().getItemCount());
        assertEquals("在吗？", lastMessage().get("content").getAsString());
    }
}
