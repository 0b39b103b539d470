/*
 * Shows a paged list of order statistics for a date range, in one of three scopes chosen by the
 * intent extra "tag". "quanbu" requests type "3" and can be narrowed to one branch through a panel
 * of radio buttons built from the branch list. "tuandui" requests type "4" with "0", and "fendian"
 * requests type "2" with the user's shop id. Search, refresh, branch picks and load-more all call
 * controller.getData with pages of 10. The same success callback either replaces the list on page
 * 1 or appends to it, and the failure callback steps the page back. initData reads the tag and
 * date texts that initView sets, so initView must run first.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.BranchListBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.OrderStaticBean;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.TimeUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单统计详情
 */

public class OrderStaticActivity extends BaseActivity implements ZListView.IXListViewListener{

    private TextView title;
    private LinearLayout start_time,end_time;
    private ImageView back;
    private ZListView statistics_listView;
    private TextView end_text,start_text,noData;
    private Button search;
    User user;
    private TextView screen_all;
    private LinearLayout screen_lin,screen_linear;
    OrderStaticController controller;

    List<OrderStaticBean.AaDataBean> list;
    OrderStaticAdapter adapter;
    BranchListBean branchListBeans;
    Calendar calendar = Calendar.getInstance();
    RadioGroup radio_group;
    /**
     * One-based page number sent with every request. It is reset to 1 by search, refresh and
     * branch picks, and raised by load-more.
     */
    int currentPage=1;
    /**
     * Expected to be "quanbu", "tuandui" or "fendian". Any other value shows nothing and loads
     * nothing.
     */
    String tag="";
    /**
     * Counts taps on the filter header. Its parity decides whether the branch panel opens or
     * closes.
     */
    int radioTag=0;
    /**
     * Id of the picked branch as a string. Empty means none is picked, and refresh and load-more
     * then send "0".
     */
    String shopTag="";
    private TimePicker timePicker;
    @Override
    public Object getContentResView() {
        return R.layout.activity_order_static;
    }

    @Override
    public void initView() {
        user= AccessManager.getInstance().getmUser();
        title = (TextView) findViewById(R.id.eb_tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("订单统计详情");
        back= (ImageView) findViewById(R.id.img_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        start_time= (LinearLayout) findViewById(R.id.start_time);
        end_time= (LinearLayout) findViewById(R.id.end_time);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        screen_all= (TextView) findViewById(R.id.screen_all);
        noData= (TextView) findViewById(R.id.noData);
        screen_linear= (LinearLayout) findViewById(R.id.screen_linear);
        screen_linear.setOnClickListener(this);
        screen_lin= (LinearLayout) findViewById(R.id.screen_lin);
        screen_lin.setOnClickListener(this);
        start_text= (TextView) findViewById(R.id.start_text);
        end_text= (TextView) findViewById(R.id.end_text);
        search= (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        statistics_listView= (ZListView) findViewById(R.id.statistics_listView);
        statistics_listView.setPullLoadEnable(true);
        statistics_listView.setPullRefreshEnable(true);
        statistics_listView.setXListViewListener(this);
        radio_group= (RadioGroup) findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's position in the group is its index in the branch list, because
                // branchListSuccess adds one button per branch in list order. A new pick starts
                // again from page 1.
                RadioButton tempButton = (RadioButton) findViewById(checkedId);
                currentPage=1;
                screen_lin.setVisibility(View.GONE);
                screen_all.setText(tempButton.getText());
                // If the button's index is outside the branch list, the exception is only printed.
                // No request is sent and shopTag keeps its earlier value.
                try {
                    controller.getData("3",branchListBeans.getAaData().get(group.indexOfChild(tempButton)).getId()+"",start_text.getText().toString()
                           ,end_text.getText().toString(),""+currentPage,"10");
                    // Stored so that later search, refresh and load-more stay on the same branch.
                    shopTag=branchListBeans.getAaData().get(group.indexOfChild(tempButton)).getId()+"";
                }catch (IndexOutOfBoundsException e)
                {
                    e.printStackTrace();
                }
            }
        });
        calendar.add(Calendar.MONTH, 0);
        // The default range runs from the 1st of the current month to today. Opened on the 17th,
        // for example, it covers the 1st through the 17th.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        Date date1 = new Date();
        start_text.setText(TimeUtils.formatAsString(date, "yyyy-MM-dd"));
        end_text.setText(TimeUtils.formatAsString(date1, "yyyy-MM-dd"));
        list=new ArrayList<OrderStaticBean.AaDataBean>();
        adapter=new OrderStaticAdapter(this,list);
        statistics_listView.setAdapter(adapter);
        // The extra must be present. Only "quanbu" shows the branch filter header.
        tag=getIntent().getExtras().getString("tag");
        if (tag.equals("quanbu")){
            screen_linear.setVisibility(View.VISIBLE);
        }else if (tag.equals("tuandui")){
            screen_linear.setVisibility(View.GONE);
        }else if (tag.equals("fendian")){
            screen_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        controller=new OrderStaticController(new OrderStaticController.OrderStaticCallBack() {
            @Override
            public void orderStaticSuccess(OrderStaticBean orderStaticBean) {
                DebugLog.i("点击了"+orderStaticBean);
                // Both indicators are stopped because this one callback serves refresh, load-more,
                // search and branch picks alike.
                statistics_listView.stopRefresh();
                statistics_listView.stopLoadMore();
                // The no-data view appears only for an empty first page. An empty later page keeps
                // the rows already shown.
                if(orderStaticBean.getAaData().isEmpty() && currentPage==1){
                    noData.setVisibility(View.VISIBLE);
                    statistics_listView.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.GONE);
                    statistics_listView.setVisibility(View.VISIBLE);
                    // 10 matches the page size sent as the last getData argument, so a shorter
                    // page is the last one. If page 3 returns 4 rows, they are appended and
                    // load-more switches to its no-more state.
                    if (orderStaticBean.getAaData().size() < 10) {
                        //显示没有更多数据
                        statistics_listView.setPullLoadType(2);
                    } else {
                        statistics_listView.setPullLoadEnable(true);
                    }

                    // Page 1 replaces the rows, covering a new search, a refresh or a branch pick.
                    // Later pages append.
                    if (currentPage == 1) {
                        list.clear();
                        list.addAll(orderStaticBean.getAaData());
                    } else {
                        list.addAll(orderStaticBean.getAaData());
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void orderStaticFaild() {
                statistics_listView.stopRefresh();
                statistics_listView.stopLoadMore();
                // Undoes the increment made by onLoadMore. If page 3 fails, currentPage returns to
                // 2 and the next load-more asks for page 3 again. Page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                if(isNetWorkConnected()){
                    showCToast("加载失败,请稍后重试");
                }else {
                    showCToast("暂无网络,请稍后重试");
                }

            }
        }, new OrderStaticController.BranchListCallBack() {
            @Override
            public void branchListSuccess(BranchListBean branchList) {
                DebugLog.i("分店列表"+branchList);
                // Kept so that the radio listener can map a button's position back to a branch id.
                branchListBeans=branchList;
                // One button per branch, in list order. That keeps a button's index in radio_group
                // equal to its branch's index in getAaData.
                for (int i = 0; i < branchList.getAaData().size(); i++) {
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(5, 5, 5, 5);
                    RadioButton tempButton = new RadioButton(OrderStaticActivity.this);
                    tempButton.setButtonDrawable(R.drawable.rb_nobtn_selector);
                    tempButton.setPadding(80, 10, 10, 10);
                    tempButton.setText(branchList.getAaData().get(i).getName());
                    radio_group.addView(tempButton, lp);
                }
            }

            @Override
            public void branchListFaild() {
                if(isNetWorkConnected()){
                    showCToast("加载失败,请稍后重试");
                }else {
                    showCToast("暂无网络,请稍后重试");
                }
            }
        });

        // Only the all-data scope needs the branch list, since only it shows the filter panel.
        if (tag.equals("quanbu")){

            controller.getBranch();
        }else if (tag.equals("tuandui")){

        }else if (tag.equals("fendian")){
        }
        // The first page loads with the default date range. Team and all-data send "0" as the
        // second argument, and branch scope sends the user's own shop id.
        if (tag.equals("quanbu")){
            controller.getData("3","0",start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("tuandui")){
            controller.getData("4","0",start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("fendian")){
            controller.getData("2",""+user.getShopBean().getId(),start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search:
                // A search always starts over from page 1 with whatever dates the two text fields
                // show now.
                currentPage=1;
                if (tag.equals("quanbu")){
                    // An empty shopTag, or one equal to "全部", sends "0" so the search is not
                    // narrowed to one branch.
                    if(!"".equals(shopTag)&& !"全部".equals(shopTag)){
                        controller.getData("3",shopTag,start_text.getText().toString()
                                ,end_text.getText().toString(),""+currentPage,"10");
                    }else {
                        controller.getData("3","0",start_text.getText().toString()
                                ,end_text.getText().toString(),""+currentPage,"10");
                    }

                }else if (tag.equals("tuandui")){
                    controller.getData("4","0",start_text.getText().toString()
                            ,end_text.getText().toString(),""+currentPage,"10");
                }else if (tag.equals("fendian")){
                    controller.getData("2",""+user.getShopBean().getId(),start_text.getText().toString()
                            ,end_text.getText().toString(),""+currentPage,"10");
                }
                break;
            case R.id.start_time:
                // The picker only writes the chosen date into the text field. Nothing reloads
                // until search or refresh.
                timePicker = new TimePicker(this, 3, false,
                        new TimePicker.OnPickerCallBack() {
                            @Override
                            public void pickerDone(String timeString, long timeInMillis) {
                                start_text.setText(timeString);
                            }
                        });
                View view1 = LayoutInflater.from(this).inflate(R.layout.activity_order_static, null);
                timePicker.show(view1);
                break;
            case R.id.end_time:
                timePicker = new TimePicker(this, 3, false,
                        new TimePicker.OnPickerCallBack() {
                            @Override
                            public void pickerDone(String timeString, long timeInMillis) {
                                end_text.setText(timeString);
                            }
                        });
                View view = LayoutInflater.from(this).inflate(R.layout.activity_order_static, null);
                timePicker.show(view);
                break;
            case R.id.screen_lin:
            case R.id.screen_linear:
                // radioTag starts at 0, so the first tap shows the panel (0 is even) and the second
                // hides it (1 is odd), alternating after that. Picking a radio button also hides
                // the panel without changing radioTag.
                if (radioTag %2==0){
                    screen_lin.setVisibility(View.VISIBLE);
                }else {
                    screen_lin.setVisibility(View.GONE);

                }
                radioTag++;
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Refresh reloads page 1 with the same arguments as the initial load in initData, keeping
        // a picked branch.
        currentPage=1;
        if (tag.equals("quanbu")){
            controller.getData("3","".equals(shopTag)?"0":shopTag,start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("tuandui")){
            controller.getData("4","0",start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("fendian")){
            controller.getData("2",""+user.getShopBean().getId(),start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. orderStaticFaild lowers it again if the page fails to load.
        currentPage++;
        if (tag.equals("quanbu")){
            controller.getData("3","".equals(shopTag)?"0":shopTag,start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("tuandui")){
            controller.getData("4","0",start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }else if (tag.equals("fendian")){
            controller.getData("2",""+user.getShopBean().getId(),start_text.getText().toString()
                    ,end_text.getText().toString(),""+currentPage,"10");
        }
    }
}
