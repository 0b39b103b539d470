/*
 * Message centre screen that shows a paged list of messages and opens the matching screen when one
 * is tapped. initView sets up the title bar, the pull-to-refresh list and the tap handler.
 * initData then creates a MessageControl whose callback fills the list and loads page 1, and
 * onResume reloads page 1 each time the screen returns. The page field is shared by refresh,
 * load-more, onResume and both callbacks: it decides whether a result replaces the list or is
 * appended to it. A tap marks the message read through MessageControl and routes on the message
 * type; type 1 first fetches a calendar detail to decide whether to open it.
 */
package com.jaltatec.message;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.calendar.CalendarDetailBean;
import com.jaltatec.calendar.ScheduleContron;
import com.jaltatec.calendar.ScheduleDetailActivity;
import com.jaltatec.customer.CustomerDetailActivity;
import com.jaltatec.order.OrderDetailActivity;
import com.jaltatec.promote.IntegralListActivity;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息中心列表
 */

public class MessageActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    ZListView messageList;
    MessageListAdapter adapter;
    /**
     * The adapter holds this same list, so the callback changes it in place and then notifies the
     * adapter.
     */
    List<MessageListBean.AaDataBean> list;
    MessageControl control;
    /**
     * 1-based page number sent as currentPage; the page size is fixed at 20 in every request.
     */
    private int page = 1;
    /**
     * One Intent reused for every tap; each branch sets its target class before starting it.
     */
    Intent megIntent = new Intent();
    ScheduleContron scheduleContron;
    private TextView mesNoData;

    @Override
    public Object getContentResView() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.img_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.eb_tv_title);
        title.setText("消息中心");
        title.setVisibility(View.VISIBLE);
        //空数据提示
        mesNoData = (TextView) findViewById(R.id.mes_noData);

        //设置下拉上拉刷新
        messageList = (ZListView) findViewById(R.id.messageList);
        messageList.setPullLoadEnable(true);
        messageList.setPullRefreshEnable(true);
        messageList.setXListViewListener(new ZListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 before the delayed request makes msgListSuccess clear the list
                // instead of appending.
                page = 1;
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the pull; it always asks for page "1" with 20 rows.
                        control.getMessageList("1", "20");
                    }
                },1000);

            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before asking; msgListFaild moves it back if the request
                // fails, so the next pull asks for the same page.
                page++;
                control.getMessageList(page + "", "20");
            }
        });
        //列表点击后获取列表类型并判断跳转类型
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than indexes in list, so position - 1 picks the
                // message; tapping position 1 reads list.get(0). Type 1 does not open a screen
                // here: getCalendarData decides after fetching the detail.
                if (list.get(position - 1).getType() == 1) { //日历
                    getCalendarData(list.get(position - 1).getJumpPageId() + "", list.get(position - 1).getId() + "");
                } else if (list.get(position - 1).getType()
                        == 2) {  //客户慕名
                    // Type 2 opens the customer detail with the message's jumpPageId as "id"; the
                    // read request is sent without waiting for its reply.
                    megIntent.setClass(MessageActivity.this, CustomerDetailActivity.class);
                    megIntent.putExtra("id", list.get(position - 1).getJumpPageId() + "");
                    control.getMsgRead(list.get(position - 1).getId() + "",
                            list.get(position - 1).getType() + "");
                    startActivity(megIntent);

                } else if (list.get(position - 1).getType()
                        == 3) { //订单退款
                    // Types 3, 4 and 5 all open the order detail with jumpPageId as "id" and mark
                    // the message read.
                    megIntent.setClass(MessageActivity.this, OrderDetailActivity.class);
                    control.getMsgRead(list.get(position - 1).getId() + "",
                            list.get(position - 1).getType() + "");
                    DebugLog.i("返回测试" + list.get(position - 1).getJumpPageId());
                    megIntent.putExtra("id", list.get(position - 1).getJumpPageId() + "");
                    startActivity(megIntent);
                } else if (list.get(position - 1).getType()
                        == 4) {  //待发货
                    megIntent.setClass(MessageActivity.this, OrderDetailActivity.class);
                    megIntent.putExtra("id", list.get(position - 1).getJumpPageId() + "");
                    control.getMsgRead(list.get(position - 1).getId() + "",
                            list.get(position - 1).getType() + "");
                    startActivity(megIntent);

                } else if (list.get(position - 1).getType()
                        == 5) { //已发货完成
                    megIntent.setClass(MessageActivity.this, OrderDetailActivity.class);
                    megIntent.putExtra("id", list.get(position - 1).getJumpPageId() + "");
                    control.getMsgRead(list.get(position - 1).getId() + "",
                            list.get(position - 1).getType() + "");
                    startActivity(megIntent);
                } else if (list.get(position - 1).getType() == 6) { //积分调整记录
                    // Type 6 opens the integral list without setting an "id" extra; any other type
                    // does nothing.
                    megIntent.setClass(MessageActivity.this, IntegralListActivity.class);
                    control.getMsgRead(list.get(position - 1).getId() + "",
                            list.get(position - 1).getType() + "");
                    startActivity(megIntent);
                }
            }
        });


        // The list and adapter are created at the end of initView, so the listeners above reach
        // them only when they fire later.
        list = new ArrayList<>();
        adapter = new MessageListAdapter(this, list);
        messageList.setAdapter(adapter);
    }

    //发送请求获取详情判断调转类型
    private void getCalendarData(String ids, String mesID) {
        scheduleContron = new ScheduleContron(new ScheduleContron.GetScheduleDetailCallBack() {
            @Override
            public void getScheduleDetailSuccess(CalendarDetailBean activity) {
                // frontShow 1 opens the schedule detail; any other value shows a toast that the
                // calendar entry is closed.
                if (activity.getActivity().getFrontShow() == 1) {
                    megIntent.setClass(MessageActivity.this, ScheduleDetailActivity.class);

                    megIntent.putExtra("id", ids);
                    control.getMsgRead(mesID + "", "1");
                    startActivity(megIntent);
                } else {
                    showCToast("该条营销日历已关闭");
                    control.getMsgRead(mesID + "", "1");
                }

            }

            @Override
            public void getDcheduleDetailFaild() {
                if (isNetWorkConnected())
                    showCToast("请求失败,请稍后重试");
            }
        });
        scheduleContron.getDetail(ids);
    }


    @Override
    public void initData() {
        // control stays null until this point, which is why onResume checks for null before
        // reloading.
        control = new MessageControl(new MessageControl.MessageListCallBack() {
            @Override
            public void msgListSuccess(MessageListBean beanList) {
                // 20 matches the page size, so a full page keeps load-more on; a shorter page, say
                // 13 rows, or a missing aaData switches the list to load type 2.
                if (beanList.getAaData() != null && beanList.getAaData().size() >= 20) {//列表数据长度不小于20时开启上拉加载
                    messageList.setPullLoadEnable(true);
                } else {
                    messageList.setPullLoadType(2);
                }
                // Page 1 replaces the list; any later page is appended to it.
                if (page == 1) {
                    list.clear();
                }
                if (beanList.getAaData() != null) {
                    list.addAll(beanList.getAaData());
                }
                //列表长度等于0显示暂无数据
                if (list.size() == 0) {
                    // An empty list after the merge sets load type 3, and the lines below show the
                    // no-data text.
                    messageList.setPullLoadType(3);
                }
                if (list.size() > 0) {
                    mesNoData.setVisibility(View.GONE);
                } else {
                    mesNoData.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because this callback does not know whether a
                // refresh or a load-more started the request.
                messageList.stopRefresh();
                messageList.stopLoadMore();
            }

            @Override
            public void msgListFaild() {
                // Only a load-more raised page above 1, so it is undone here; page never drops
                // below 1.
                if (page > 1) {
                    page--;
                }
                showCToast("请求失败,请稍后重试");
                messageList.stopRefresh();
                messageList.stopLoadMore();
            }
        });
        // First load of page 1 (page is still 1 here).
        control.getMessageList(page + "", "20");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:

                finish();
                break;
        }
    }

    //确保页面数据每次加载都是最新的数据
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts at page 1 on every return to the screen, so the list is replaced with fresh
        // data.
        if (control != null) {
            page = 1;
            control.getMessageList(page + "","20");
        }

    }
}
