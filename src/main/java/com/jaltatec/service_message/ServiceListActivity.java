/*
 * Shows the current user's stored service conversations from DatabaseHelper in a ListView,
 * switching to the noData view when there are none. The list loads in initData, reloads in
 * onResume, and reloads 200 ms after a ServiceMessageEvent arrives through EventBus. Tapping a row
 * clears its red flag and opens ServiceMessageActivity; the delete callback removes the table row
 * at once and the list entry 20 ms later. The back button, a touch outside and onDestroy each post
 * HomeEventBusNO, and the activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.jaltatec.service_message;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.service_message.adapter.ServiceListAdapater;
import com.jaltatec.service_message.bean.HomeEventBusNO;
import com.jaltatec.service_message.bean.ServiceListBean;
import com.jaltatec.service_message.bean.ServiceMessageEvent;
import com.jaltatec.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceListActivity extends BaseActivity implements ServiceListAdapater.ServiceCallBack,ServiceListAdapater.ServiceDelCallBack{
    TextView title,noData;
    ImageView back;

    ListView serviceList;
    ServiceListAdapater adapater;
    /**
     * After being handed to the adapter this list is only cleared and refilled in place, never
     * reassigned.
     */
    List<ServiceListBean.AaData> serviceListBean;
    DatabaseHelper databaseHelper;
    /**
     * Stays null until initData runs; onResume and onEvent skip reloading while it is null.
     */
    String username=null;
    /**
     * Built during construction on the main thread, so every runnable posted here runs on that
     * thread.
     */
    Handler handler = new Handler();


    @Override
    public Object getContentResView() {
        return R.layout.activity_service_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        databaseHelper = new DatabaseHelper(this);
        serviceList = (ListView) findViewById(R.id.setvice_list);
        serviceListBean = new ArrayList<>();
        // The anonymous click callback marks the conversation read before opening it.
        adapater = new ServiceListAdapater(this,serviceListBean,new ServiceListAdapater.ServiceCallBack(){

            @Override
            public void onServiceClick(int postion) {
                Intent intent = new Intent(ServiceListActivity.this,ServiceMessageActivity.class);
                // The conversation screen receives toid, fromid, name and a type of 2.
                intent.putExtra("toid",serviceListBean.get(postion).getToid());
                DebugLog.i("历史消息" + serviceListBean);
                intent.putExtra("fromid",serviceListBean.get(postion).getFromid());
                intent.putExtra("name",serviceListBean.get(postion).getName());
                intent.putExtra("type",2);
                // Clearing red before the new screen opens means onResume's reload shows the row
                // as read on return.
                databaseHelper.upDataRed(serviceListBean.get(postion).getFromid(),serviceListBean.get(postion).getToid());
                startActivity(intent);
            }
        },new ServiceListAdapater.ServiceDelCallBack(){

            @Override
            public void onServiceDelClick(final int position) {
                DebugLog.i("滑动删除");
                // The table row is deleted first, matched by name and toid; the in-memory list
                // changes 20 ms later on the handler.
                databaseHelper.delete(serviceListBean.get(position).getName(),serviceListBean.get(position).getToid());
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        serviceListBean.remove(position);
                        if (serviceListBean.isEmpty()){
                            serviceList.setAdapter(adapater);
                            noData.setVisibility(View.VISIBLE);
                            serviceList.setVisibility(View.GONE);
                        }else {
                            serviceList.setAdapter(adapater);
                            noData.setVisibility(View.GONE);
                            serviceList.setVisibility(View.VISIBLE);
                        }


                        adapater.notifyDataSetChanged();
                    }
                };
                handler.postDelayed(runnable, 20);
            }
        });

        serviceList.setAdapter(adapater);
        title = (TextView) findViewById(R.id.eb_tv_title);
        title.setText("客服消息");
        title.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.img_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        noData  = (TextView) findViewById(R.id.noData);
    }


    @Override
    public void initData() {
        // The username is kept for later reloads in onResume and in the runnable.
        User user = AccessManager.getInstance().getmUser();
        username = user.getUserBean().getUsername();
        serviceListBean.clear();
        serviceListBean.addAll(databaseHelper.getAll(user.getUserBean().getUsername()).getList());
        // This log line runs getAll a second time, which is a second query.
        DebugLog.i("数据库测试" + databaseHelper.getAll(user.getUserBean().getUsername()));
        adapater.notifyDataSetChanged();
        // Exactly one of noData and the list is visible after loading.
        if (serviceListBean.isEmpty()){
            noData.setVisibility(View.VISIBLE);
            serviceList.setVisibility(View.GONE);
        }else {
            noData.setVisibility(View.GONE);
            serviceList.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onEvent(ServiceMessageEvent serviceMessageEvent) {
        // The fields are checked because registration happens in initView, so an event can arrive
        // before initData has set username. The list is refilled and the views update when
        // runnable runs 200 ms later.
        if (serviceListBean != null && databaseHelper != null && adapater != null&& username != null) {
            // Each event posts the runnable again, so several events within 200 ms each trigger
            // their own reload.
            handler.postDelayed(runnable,200);
        }


    }
    /**
     * Used by onEvent. Reloads the list, switches between noData and the list and refreshes the
     * adapter on the handler's thread.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            serviceListBean.clear();
            serviceListBean.addAll(databaseHelper.getAll(username).getList());
            DebugLog.i("数据库测试" + serviceListBean);
            if (serviceListBean.isEmpty()){
                noData.setVisibility(View.VISIBLE);
                serviceList.setVisibility(View.GONE);
            }else {
                noData.setVisibility(View.GONE);
                serviceList.setVisibility(View.VISIBLE);
            }

            adapater.notifyDataSetChanged();
        }
    };
    @Override
    public void onClick(View v) {
        // img_left is the only view handled here.
        switch (v.getId()) {
            case R.id.img_left:
                EventBus.getDefault().post(new HomeEventBusNO());
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The list is cleared first; it is refilled and the adapter notified only once initData
        // has set username.
        super.onResume();
        serviceListBean.clear();
        if (username != null) {
            serviceListBean.addAll(databaseHelper.getAll(username).getList());
            DebugLog.i("数据库测试" + serviceListBean);
            adapater.notifyDataSetChanged();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering.
        EventBus.getDefault().post(new HomeEventBusNO());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE reports a touch outside this window.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            EventBus.getDefault().post(new HomeEventBusNO());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onServiceDelClick(int position) {

    }

    /**
     * Unlike the anonymous callback in initView, this leaves the red flag unchanged.
     */
    @Override
        public void onServiceClick(int postion) {
            Intent intent = new Intent(ServiceListActivity.this,ServiceMessageActivity.class);
            intent.putExtra("toid",serviceListBean.get(postion).getToid());
            DebugLog.i("历史消息" + serviceListBean);
            intent.putExtra("fromid",serviceListBean.get(postion).getFromid());
            intent.putExtra("name",serviceListBean.get(postion).getName());
            intent.putExtra("type",2);
            startActivity(intent);
    }
}
