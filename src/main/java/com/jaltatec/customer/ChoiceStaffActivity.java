/*
 * Shows a paged staff list for the logged-in user and assigns the customer from the "customerId"
 * extra to the tapped staff member. initData loads page 1 through ChoiceStaffController.
 * Pull-to-refresh resets to page 1 after a one-second delay. Load-more advances currentPage and
 * sets isLoadingMore so that onStaffListSuccess or onFailed can step the page back if that load
 * fails. A successful assignment returns result code 900 and closes.
 */
package com.jaltatec.customer;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.ChoiceStaffController;
import com.jaltatec.customer.modle.Staff;
import com.jaltatec.customer.view.ChoiceStaffAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.role.AccessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */
public class ChoiceStaffActivity extends OrdinaryBaseActivity implements ChoiceStaffController.ChoiceStaffCallBack,
        ZListView.IXListViewListener{
    private ZListView lv_choice_staff;

    /**
     * One-based page number, sent to the controller as a string.
     */
    private int currentPage = 1;

    /**
     * True only while a load-more request is pending, so a failure knows currentPage was already
     * advanced and must be decremented.
     */
    private boolean isLoadingMore;

    private List<Staff> mList;

    private ChoiceStaffAdapter mAdapter;

    private ChoiceStaffController choiceStaffController;

    /**
     * Posts the delayed refresh; its pending callbacks are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    private String customerId;
    private String id;
    @Override
    public int getChildView() {
        return R.layout.activity_choice_staff;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("选择员工");
        lv_choice_staff = (ZListView) findId(R.id.lv_choice_staff);
        mList = new ArrayList<>();
        mAdapter = new ChoiceStaffAdapter(this, mList);
        lv_choice_staff.setAdapter(mAdapter);
        lv_choice_staff.setXListViewListener(this);
        // Load-more stays off until a response brings a full page.
        lv_choice_staff.setPullLoadEnable(false);
        initListener();
    }

    /**
     * 设置监听
     */
    private void initListener(){
        lv_choice_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of mList indices, so position 1 maps to
                // mList.get(0).
                choiceStaffController.onAllotStaff(customerId,
                        mList.get(position - 1).getId());
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void refreshLoad() {
        // Reloads whatever page currentPage points to; it does not reset to page 1.
        choiceStaffController.onStaffList(String.valueOf(currentPage), id);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        customerId = getIntent().getStringExtra("customerId");
        // The logged-in user's id is sent with every list request alongside the page number.
        id = String.valueOf(AccessManager.getInstance().getmUser().getUserBean().getId());
        choiceStaffController = new ChoiceStaffController(this);
        showProgressDia();
        choiceStaffController.onStaffList(String.valueOf(currentPage), id);
    }

    @Override
    public void onStaffListSuccess(String status, List<Staff> list) {
        dismissProgressDia();
        // Only status "1" is treated as data; any other status follows the same failure handling
        // as onFailed.
        if (status.equals("1")) {
            // A page of 20 or more rows is taken to mean more may follow and turns load-more on;
            // for example, 7 rows sets pull-load type 2 instead.
            if (list != null && list.size() >= 20) {
                lv_choice_staff.setPullLoadEnable(true);
            } else {
                lv_choice_staff.setPullLoadType(2);
            }
            // Page 1 replaces the list; later pages append to it.
            if (currentPage == 1) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList.addAll(list);
            }

            if (mList.size() == 0) {
                lv_choice_staff.setPullLoadType(3);
            }
            if (mList == null || mList.size() == 0) {
                noData.setText("");
                showNoData();
            } else {
                showNormal();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Undoes the increment made in onLoadMore, so the next attempt asks for the same page
            // again.
            if (isLoadingMore) {
                currentPage--;
            }
            if (mList.size() == 0) {
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }

        // Both the success and failure branches end here: the load-more flag is cleared and both
        // list indicators are stopped.
        isLoadingMore = false;
        lv_choice_staff.stopRefresh();
        lv_choice_staff.stopLoadMore();
    }

    @Override
    public void onAllotSuccess() {
        // The caller receives 900 as its result code when the assignment succeeds.
        setResult(900);
        finish();
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        if (isLoadingMore) {
            currentPage--;
            isLoadingMore = false;
        }
        lv_choice_staff.stopRefresh();
        lv_choice_staff.stopLoadMore();
        // With nothing loaded yet, the full failure view is shown; with rows already on screen,
        // only a toast is shown so the list stays visible.
        if (mList.size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onRefresh() {
        // When checkNetWork(false) returns true, no request is made and the pull indicators are
        // simply stopped.
        if (checkNetWork(false)) {
            lv_choice_staff.stopRefresh();
            lv_choice_staff.stopLoadMore();
        } else {
            currentPage = 1;
            // The reload is delayed by 1000 ms; if the activity is destroyed first, onDestroy
            // removes the pending runnable.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    choiceStaffController.onStaffList(String.valueOf(currentPage),
                            id);
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork(false)) {
            lv_choice_staff.stopRefresh();
            lv_choice_staff.stopLoadMore();
        } else {
            // The page advances before the request, and isLoadingMore records that so a failure
            // can roll it back.
            currentPage ++;
            isLoadingMore = true;
            choiceStaffController.onStaffList(String.valueOf(currentPage),id);
        }
    }

    /**
     * 登录成功回调
     */
    protected void autoLoginDone() {
        // After an automatic login, the list reloads from page 1 before the base class finishes
        // its own handling.
        currentPage = 1;
        choiceStaffController.onStaffList(String.valueOf(currentPage), id);
        super.autoLoginDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed refresh still queued, so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
