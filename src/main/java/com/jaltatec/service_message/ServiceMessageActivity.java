/*
 * Runs a one-to-one chat screen. initView works out the two ids and the title from the intent,
 * initData loads the history over HTTP and tags each message as sent or received, and onEvent
 * appends live messages delivered through EventBus. send pushes a JSON frame through the shared
 * HomeFragment.webSocket and, only when that succeeds, shows the message and records it through
 * DatabaseHelper. The activity registers with EventBus in initView and unregisters in onDestroy,
 * where it also closes the database helper.
 */
package com.jaltatec.service_message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaltatec.R;
import com.jaltatec.base.AppConfig;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.fragment.HomeFragment;
import com.jaltatec.service_message.adapter.ChatAdapter;
import com.jaltatec.service_message.bean.Msg;
import com.jaltatec.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与一位客户的聊天。从会话列表进入（type 2，extras toid 对方、fromid 自己、name 对方名字），
 * 或从点开的推送进入（type 1，content 是推送附带的消息，对方是它的发送者）。
 * 先载入历史，之后 IM 连接收到的对方消息立即显示；发出的消息经 IM 连接送到服务器。
 */
public class ServiceMessageActivity extends BaseActivity {
    /**
     * toid is the other party and fromid the current user; both are 0 when the extra is missing.
     */
    private int toid, fromid;
    private RecyclerView chatList;
    private EditText input;
    private ChatAdapter adapter;
    private DatabaseHelper databaseHelper;

    @Override
    public Object getContentResView() {
        return R.layout.activity_service_message;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        databaseHelper = new DatabaseHelper(this);
        String name = getIntent().getStringExtra("name");
        toid = getIntent().getIntExtra("toid", 0);
        fromid = getIntent().getIntExtra("fromid", 0);
        // For a push the ids come from the pushed message instead of the extras: its sender
        // becomes toid and its recipient becomes fromid.
        if (getIntent().getIntExtra("type", 2) == 1) {
            Msg pushed = JSON.parseObject(getIntent().getStringExtra("content"), Msg.class);
            toid = pushed.getFromid();
            fromid = pushed.getToid();
            name = pushed.getName();
            databaseHelper.upDataRed(fromid, toid); // 点开推送即读过，与会话列表的点击相同
        }
        TextView title = getView(R.id.eb_tv_title);
        title.setText(name);
        findViewById(R.id.img_left).setOnClickListener(this);
        chatList = getView(R.id.chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this);
        chatList.setAdapter(adapter);
        input = getView(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("toid", String.valueOf(toid));
        // History is requested by the other party's id only.
        new MyOkHttpClient().doGet(AppConfig.SERVICE_MESSAGE_HISTORY, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                // Expects a JSON object whose "list" field is an array of messages.
                List<Msg> history = JSON.parseArray(JSON.parseObject(response).getString("list"), Msg.class);
                for (Msg msg : history) {
                    // Messages sent by the current user are drawn as sent (2), all others as
                    // received (1); e.g. with fromid 7 a message from 7 gets 2 and one from 12
                    // gets 1.
                    msg.setDistinction(msg.getFromid() == fromid ? 2 : 1);
                }
                adapter.addAll(history);
                scrollToEnd();
            }

            @Override
            public void onEBError(String errorMsg) {
                showShortToast("加载失败，请稍候重试", true);
            }
        });
    }

    /** IM 连接收到的消息（HomeFragment 发出）：是这位对方发给自己的就显示，并记为已读 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        // Only messages from this chat's partner to the current user are shown; those for other
        // conversations are ignored here.
        if (msg.getFromid() == toid && msg.getToid() == fromid) {
            msg.setDistinction(1);
            adapter.add(msg);
            scrollToEnd();
            databaseHelper.upDataRed(fromid, toid);
        }
    }

    private void send() {
        // Trimmed, so input made only of spaces is refused like empty input.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showShortToast("请输入消息内容", true);
            return;
        }
        JSONObject frame = new JSONObject();
        // The frame carries just the recipient and the text; the server is left to know the
        // sender.
        frame.put("toid", toid);
        frame.put("content", text);
        // With no socket, or when send returns false, nothing is added and the typed text stays in
        // the box for another try.
        if (HomeFragment.webSocket == null || !HomeFragment.webSocket.send(frame.toJSONString())) {
            showShortToast("发送失败，请检查网络", true);
            return;
        }
        Msg msg = new Msg();
        msg.setFromid(fromid);
        msg.setToid(toid);
        msg.setContent(text);
        // Stamped with the device clock in yyyy-MM-dd HH:mm:ss form, and the same string is saved
        // as the conversation's latest time.
        msg.setTime(TimeUtils.formatAsString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        msg.setDistinction(2);
        adapter.add(msg);
        scrollToEnd();
        input.setText("");
        // Saves the text and time for this pair of ids in the local conversation store, after the
        // message is already on screen.
        databaseHelper.update(text, msg.getTime(), fromid, toid, 1);
    }

    private void scrollToEnd() {
        // Guards against scrolling to position -1 when the list is empty.
        if (adapter.getCount() > 0) {
            chatList.scrollToPosition(adapter.getCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.chat_send:
                send();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initView; without it EventBus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        databaseHelper.close();
        super.onDestroy();
    }
}
