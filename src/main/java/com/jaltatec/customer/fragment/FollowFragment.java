/*
 * Shows the follow-up records of the customer whose id is in the host activity's intent. request()
 * asks FollowController for the whole list on creation, on pull-to-refresh and on each resume, and
 * onListSuccessed replaces the shared adapter list and sets the two bottom buttons from the
 * server's flags. Loading more is turned off, so there is no paging. The buttons open the
 * staff-change and add-record screens, but only once BaseInfoFragment has loaded the customer.
 */
package com.jaltatec.customer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.customer.AddFollowActivity;
import com.jaltatec.customer.ChangeFollowActivity;
import com.jaltatec.customer.controller.FollowController;
import com.jaltatec.customer.modle.CustomerButton;
import com.jaltatec.customer.modle.Follow;
import com.jaltatec.customer.view.CustomerFollowAdapter;
import com.jaltatec.publicview.swipelistview.widget.PinnedSectionListView;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements View.OnClickListener, ZListView.IXListViewListener, FollowController.FollowListCallback {

    private PinnedSectionListView listview;

    private CustomerFollowAdapter mCustomerFollowAdapter;


    private TextView nodata;


    private Button one_button, two_button;
    private LinearLayout bottom;
    /**
     * Shared with the adapter; onListSuccessed replaces its contents in place.
     */
    private List<Follow> mlist = new ArrayList<>();//listview数据
    private int currentPage = 1;//当前页面


    private FollowController mFollowController;

    @Override
    protected int getContentView() {
        return R.layout.fragment_customer_follow;
    }

    @Override
    protected void initFragment() {
        one_button = (Button) findViewById(R.id.one_button);
        one_button.setOnClickListener(this);
        two_button = (Button) findViewById(R.id.two_button);
        two_button.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        listview = (PinnedSectionListView) findViewById(R.id.listview);

        mCustomerFollowAdapter = new CustomerFollowAdapter(getActivity(), mlist);
        listview.setAdapter(mCustomerFollowAdapter);
        // Only pull-to-refresh is used, and onRefresh reloads the full list.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        setListener();
        nodata = (TextView) findViewById(R.id.nodata);


        mFollowController = new FollowController(this);
        request();
    }

    private void setListener() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }


        });
    }


    @Override
    public void onClick(View v) {
        // Both screens act on BaseInfoFragment.mbeans, null until this customer's detail loads.
        if (BaseInfoFragment.mbeans == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.one_button:
                openActivity(one_button.getText().toString());
                break;
            case R.id.two_button:
                openActivity(two_button.getText().toString());
                break;

        }
    }

    /**
     * 处理跳转
     */
    private void openActivity(String text) {

        Intent intent = new Intent();
        // The button's label picks the screen; the intent carries no extras.
        if (text.equals("调整跟进人员")) {
            intent.setClass(getActivity(), ChangeFollowActivity.class);
        } else if (text.equals("添加跟进记录")) {
            intent.setClass(getActivity(), AddFollowActivity.class);
        }
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        request();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 网络请求
     */
    public void request() {
        mFollowController.requestFollowList(getActivity().getIntent().getStringExtra("id"));
    }

    @Override
    public void onListSuccessed(List<Follow> beans, CustomerButton button) {

        // Each flag shows or hides one button; the bar visibility set in these branches is
        // recomputed right after from both buttons.
        if (button.adjustStaff) {
            one_button.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            one_button.setVisibility(View.GONE);
        }
        if (button.addRecord) {
            two_button.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            two_button.setVisibility(View.GONE);
        }
        // E.g. adjustStaff true with addRecord false hides the second button, keeps the bar, and
        // makes the first button the red one.
        if (two_button.getVisibility() == View.GONE && one_button.getVisibility() == View.GONE) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
        // The first button gets the filled red style only when it is the sole visible button;
        // otherwise it is white with red text.
        if (two_button.getVisibility() == View.GONE && one_button.getVisibility() == View.VISIBLE) {
            one_button.setBackgroundResource(R.drawable.gradient_red);
            one_button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            one_button.setBackgroundResource(R.drawable.gradient_white);
            one_button.setTextColor(Color.parseColor("#ff1300"));
        }


        // Ends the pull indicator before replacing data; onListFailed does the same, so a failed
        // refresh stops the indicator and leaves the old list shown.
        listview.stopRefresh();
        mlist.clear();
        mlist.addAll(beans);


        // The no-data label shows for an empty result, and the list is cleared as well.
        if (mlist.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
        mCustomerFollowAdapter.notifyDataSetChanged();// 通知listView刷新
    }

    @Override
    public void onListFailed(String errorMsg) {
        listview.stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the whole list on each resume.
        request();
    }
}
