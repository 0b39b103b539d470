/*
 * Builds the home screen from the logged-in user's module and permission lists, and keeps one
 * customer-service IM socket open. initFragment wires the views, registers with EventBus and asks
 * for an IM token. getUserTokenSuccess then replaces the static webSocket, whose listener stores
 * each incoming message in the local database and posts it as EventBus events. refresh runs on
 * every resume and whenever the fragment is shown again, rebuilding the grid labels, the message
 * dot and the statistics cards. The two onEvent handlers swap the grid's message icon through
 * HomeAdapter's static tag, and closeSocket is static so it can end the connection from outside
 * the fragment.
 */
package com.jaltatec.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.base.Constants;
import com.jaltatec.base.MyApplication;
import com.jaltatec.main.fragment.home_fragment.UserAllFragment;
import com.jaltatec.main.fragment.home_fragment.UserDataFragment;
import com.jaltatec.main.fragment.home_fragment.UserFragmentAdapter;
import com.jaltatec.main.fragment.home_fragment.UserShopFragment;
import com.jaltatec.main.fragment.home_fragment.UsetTeamFragment;
import com.jaltatec.main.view.HomeAdapter;
import com.jaltatec.message.MessageBean;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.role.UserModel;
import com.jaltatec.service_message.DatabaseHelper;
import com.jaltatec.service_message.ServiceMessageController;
import com.jaltatec.service_message.bean.HomeEventBus;
import com.jaltatec.service_message.bean.HomeEventBusNO;
import com.jaltatec.service_message.bean.LogoutEventBus;
import com.jaltatec.service_message.bean.Msg;
import com.jaltatec.service_message.bean.ServiceMessageEvent;
import com.jaltatec.service_message.bean.ServiceMessageTokenBean;
import com.jaltatec.view.MyGridView;
import com.flyco.tablayout.SlidingTabLayout;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 首页：个人中心和消息中心入口、按用户模块与权限显示的功能宫格、业务统计卡片（个人/团队/分店/全部）。
 */
public class HomeFragment extends BaseFragment implements ServiceMessageController.UserTokeCallBack {
    /**
     * 客服消息的 IM 连接：登录后拿到 token 时打开（getUserTokenSuccess）；退出登录前由 closeSocket 关闭
     */
    public static WebSocket webSocket;
    /**
     * Shared by every connection opened in getUserTokenSuccess; being static, it outlives the
     * fragment just as webSocket does.
     */
    private static final OkHttpClient IM_CLIENT = new OkHttpClient();
    /**
     * IM 连接收到一条消息：存入本地会话（已有则更新，没有则新增，都记为未读），
     * 再通知聊天页（Msg）、会话列表（ServiceMessageEvent）和宫格的客服消息图标（HomeEventBus）
     */
    private static final WebSocketListener IM_LISTENER = new WebSocketListener() {
        // OkHttp calls this on its own reader thread, so the work is posted to the main looper
        // before it touches the database, the user object and EventBus.
        @Override
        public void onMessage(final WebSocket socket, final String text) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread after the post, so a message that arrives just
                    // before closeSocket clears the field is dropped rather than written.
                    if (webSocket == null) {
                        return; // 已退出登录
                    }
                    Msg msg = JSON.parseObject(text, Msg.class);
                    msg.setDistinction(1);
                    DatabaseHelper db = new DatabaseHelper(MyApplication.getInstance());
                    // 本地会话的 toid 是对方，fromid 是自己
                    if (db.query(msg.getFromid())) {
                        db.update(msg.getContent(), msg.getTime(), msg.getToid(), msg.getFromid(), 0);
                    } else {
                        // A new row takes the current user's username from AccessManager and the
                        // sender's name and head from the message; an empty string fills one
                        // column the message does not supply.
                        db.insert(AccessManager.getInstance().getmUser().getUserBean().getUsername(), msg.getName(),
                                msg.getContent(), msg.getTime(), msg.getHead(), "", msg.getFromid(), msg.getToid(), 1, 0);
                    }
                    // A new helper is built for each message and closed right after its single
                    // write.
                    db.close();
                    // Three separate event types let the chat page, the conversation list and this
                    // fragment's grid icon each subscribe to their own; the HomeEventBus one
                    // reaches onEvent(HomeEventBus) below.
                    EventBus.getDefault().post(msg);
                    EventBus.getDefault().post(new ServiceMessageEvent());
                    EventBus.getDefault().post(new HomeEventBus());
                }
            });
        }

        /** 服务器因同一账号在其它设备登录而结束连接（原因 10032；本机自己关闭的不算）：通知退出登录 */
        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Only the reason text is compared; the close code is not checked.
            if ("10032".equals(reason)) {
                // Posted to the main thread so LogoutEventBus is delivered from there, like the
                // message events above.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LogoutEventBus());
                    }
                });
            }
        }
    };

    /**
     * Shared by reference with homeAdapter, so refresh clears and refills this same list rather
     * than replacing it.
     */
    private final List<String> labels = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private View messagePoint;
    private View cards;
    private SlidingTabLayout cardTab;
    private ViewPager cardPager;
    /**
     * Titles of the cards now in cardPager; null until the first refreshCards, so the first call
     * always builds an adapter.
     */
    private List<String> cardTitles;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initFragment() {
        findViewById(R.id.home_personal).setOnClickListener(this);
        findViewById(R.id.home_message).setOnClickListener(this);
        messagePoint = findViewById(R.id.home_message_point);
        homeAdapter = new HomeAdapter(getActivity(), labels);
        ((MyGridView) findViewById(R.id.home_grid)).setAdapter(homeAdapter);
        cards = findViewById(R.id.home_cards);
        cardTab = (SlidingTabLayout) findViewById(R.id.home_tab);
        cardPager = (ViewPager) findViewById(R.id.home_pager);
        // Registered here and unregistered in onDestroy, so the handlers keep receiving events
        // while the fragment is hidden.
        EventBus.getDefault().register(this);
        User user = AccessManager.getInstance().getmUser();
        // The request sends the shop id, the user id and the JPush registration id; the reply
        // arrives at getUserTokenSuccess or getUserTokenFaild.
        new ServiceMessageController(this).getUserToken(String.valueOf(user.getShopBean().getId()),
                String.valueOf(user.getUserBean().getId()), JPushInterface.getRegistrationID(getActivity()));
    }

    /** 拿到 IM token 后连接客服消息（替换之前的连接） */
    @Override
    public void getUserTokenSuccess(ServiceMessageTokenBean serviceMessageTokenBean) {
        // Stored globally before the URL is built, because the URL is the IM base followed by this
        // token.
        Constants.token = serviceMessageTokenBean.getToken();
        // Closing first keeps at most one connection; otherwise a second token reply would leave
        // the old socket open, and both sockets would feed IM_LISTENER.
        closeSocket(getActivity());
        webSocket = IM_CLIENT.newWebSocket(new Request.Builder().url(Constants.getIMurl() + Constants.token).build(), IM_LISTENER);
    }

    @Override
    public void getUserTokenFaild() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called here and again in onHiddenChanged, because hiding and showing a fragment does not
        // call onResume.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 按当前用户的模块（softType）和权限（permissionInfo）重排宫格，并显示有无新消息
     */
    public void refresh() {
        // Both lists are read by fixed index, so each must be long enough for the largest index
        // used here (84 in m, 96 in p), or get throws.
        List<UserModel> m = AccessManager.getInstance().getmUser().getUserModels();
        List<UserModel> p = AccessManager.getInstance().getmUser().getUserPermissionInfo();
        // The checks below run in grid-cell order, and a label appears only when all its
        // conditions hold; for example, 客户分配 needs both m 83 and p 84.
        labels.clear();
        if (m.get(82).isHaveModel()) {
            labels.add("团队管理");
        }
        if (m.get(83).isHaveModel()) {
            labels.add("客户管理");
        }
        if (m.get(83).isHaveModel() && p.get(84).isHaveModel()) {
            labels.add("客户分配");
        }
        if (m.get(36).isHaveModel()) {
            labels.add("推广管理");
        }
        if (m.get(84).isHaveModel()) {
            labels.add("订单管理");
        }
        // 统计四格与统计页各子标签的显示条件相同（StatisticFragment.refresh）
        if (m.get(82).isHaveModel() && m.get(78).isHaveModel()
                && (p.get(76).isHaveModel() || p.get(77).isHaveModel())
                && (p.get(73).isHaveModel() || p.get(74).isHaveModel() || p.get(75).isHaveModel() || p.get(96).isHaveModel())) {
            labels.add("销售统计");
        }
        // Any one of the four modules is enough, but m 79 and p 78 must both hold as well.
        if ((m.get(39).isHaveModel() || m.get(29).isHaveModel() || m.get(22).isHaveModel() || m.get(30).isHaveModel())
                && m.get(79).isHaveModel() && p.get(78).isHaveModel()) {
            labels.add("网站运营");
        }
        if (m.get(36).isHaveModel() && m.get(80).isHaveModel() && p.get(79).isHaveModel()) {
            labels.add("会员统计");
        }
        if (m.get(82).isHaveModel() && m.get(81).isHaveModel() && p.get(80).isHaveModel()) {
            labels.add("客户画像");
        }
        if (m.get(84).isHaveModel()) {
            labels.add("快捷报价");
        }
        if (m.get(81).isHaveModel()) {
            labels.add("客服消息");
        }
        // Notified once, after the label list is final, so the grid redraws a single time.
        homeAdapter.notifyDataSetChanged();
        // MessageBean.hasMsg is a static flag read only here, so the dot changes only at the next
        // refresh.
        messagePoint.setVisibility(MessageBean.hasMsg ? View.VISIBLE : View.GONE);
        // The same m and p lists are passed on, so the cards and the grid reflect one snapshot of
        // the user.
        refreshCards(m, p);
    }

    /**
     * 业务统计卡片：与统计页的销售统计相同，先看能否查看，再按个人、团队、分店、全部的权限排出标签
     */
    private void refreshCards(List<UserModel> m, List<UserModel> p) {
        List<BaseFragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // This matches the first three clauses of the 销售统计 grid condition; the grid also needs one
        // of p 73, 74, 75 or 96, which is exactly when at least one card is added here.
        if (m.get(82).isHaveModel() && m.get(78).isHaveModel()
                && (p.get(76).isHaveModel() || p.get(77).isHaveModel())) {
            // Card order is fixed as personal, team, shop, all; for example, with only p 74 and p
            // 73 the tabs are 分店数据 then 全部数据.
            if (p.get(75).isHaveModel()) {
                list.add(UserDataFragment.newInstance());
                titles.add("个人数据");
            }
            if (p.get(96).isHaveModel()) {
                list.add(UsetTeamFragment.newInstance());
                titles.add("团队数据");
            }
            if (p.get(74).isHaveModel()) {
                list.add(UserShopFragment.newInstance());
                titles.add("分店数据");
            }
            if (p.get(73).isHaveModel()) {
                list.add(UserAllFragment.newInstance());
                titles.add("全部数据");
            }
        }
        // Hidden when no card qualifies; the pager still gets an empty adapter below if the titles
        // changed.
        cards.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // 标签未变时保留已有卡片：替换掉的卡片仍会收到图表应答，而那时它已离开界面
        if (titles.equals(cardTitles)) {
            return;
        }
        cardTitles = titles;
        // Uses the child fragment manager so the card fragments belong to this fragment.
        cardPager.setAdapter(new UserFragmentAdapter(getChildFragmentManager(), list, titles));
        // The tab strip is rebound after the adapter changes so that it reads the new titles.
        cardTab.setViewPager(cardPager);
    }

    /** 收到客服推送：客服消息换成有新消息的图标 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEventBus event) {
        // The tag is static on HomeAdapter, so it stays set for any adapter until HomeEventBusNO
        // resets it.
        HomeAdapter.setTag(1);
        homeAdapter.notifyDataSetChanged();
    }

    /** 客服消息已读完：换回无新消息的图标 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEventBusNO event) {
        HomeAdapter.setTag(0);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_personal:
                startActivity(new Intent(getActivity(), com.jaltatec.main.PersonalActivity.class));
                break;
            case R.id.home_message:
                startActivity(new Intent(getActivity(), com.jaltatec.message.MessageActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches the handlers once the view
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 退出登录前关闭 IM 连接（已打开时）
     */
    public static void closeSocket(Context context) {
        // Clearing the field after close is what makes runnables already queued by IM_LISTENER
        // drop their messages.
        if (webSocket != null) {
            // 1000 is the WebSocket standard's normal-closure code.
            webSocket.close(1000, "logout");
            webSocket = null;
        }
    }
}
