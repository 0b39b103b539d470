/*
 * Shows a paged, pull-to-refresh list of a member's style statistics. currentPage is shared by
 * initData, onRefresh, onLoadMore and the callback: a page-1 result replaces mList, a later page
 * is appended, and a failure steps the page back. The member id and sort order come from the
 * arguments and can be replaced by a StatisticListParams event, which restarts from page 1. The
 * fragment registers with EventBus in initFragment, and onDestroy unregisters it and clears any
 * pending delayed refresh.
 */
package com.jaltatec.member.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.member.controller.MemberStatisticsController;
import com.jaltatec.member.modle.MemberStatisticBean;
import com.jaltatec.member.modle.StatisticListParams;
import com.jaltatec.member.view.MemberStatisticListAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StyleListFragment extends BaseFragment implements ZListView.IXListViewListener {

    private Context context;
    private MemberStatisticsController controller;
    private String memberId;
    private ZListView lv_visit_list;
    private MemberStatisticListAdapter adapter;
    /**
     * 1-based page number, sent to the controller as a string.
     */
    private int currentPage=1;
    /**
     * Posts the delayed refresh request; onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    private String orderString;
    private TextView tv_noData;
    private List<MemberStatisticBean> mList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_style_list;
    }

    @Override
    protected void initFragment() {
        EventBus.getDefault().register(this);
        context=getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        lv_visit_list = (ZListView) getView(R.id.lv_visit_list);
        lv_visit_list.setXListViewListener(this);
        mList = new ArrayList<>();
        // The adapter is given mList itself, so the callback changes that list and then calls
        // notifyDataSetChanged.
        adapter = new MemberStatisticListAdapter(context, mList);
        lv_visit_list.setAdapter(adapter);
        Bundle bundle = getArguments();
        memberId = bundle.getString("memberId");
        orderString = bundle.getString("orderString");
        controller=new MemberStatisticsController(statisticsCallBack);
        initData();
    }

    /**
     * New member or sort parameters reset the page to 1, so the result replaces the current rows
     * rather than being appended.
     */
    @Subscribe
    public void onEventMainThread(StatisticListParams params) {
        memberId = params.getMemberId();
        orderString = params.getSort();
        currentPage = 1;
        initData();
    }

    private void initData() {
        // Results arrive in statisticsCallBack.onSuccess; onSuccessImg is not used here.
        controller.getStyleStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes a refresh runnable that is still waiting, so it does not run after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The request is sent 1000 ms after the pull, using the value of currentPage at that
        // moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.getStyleStatistics("1", memberId, orderString, String.valueOf(currentPage));
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request; onFailed lowers it again, so a failed page 3
        // leaves currentPage at 2.
        currentPage++;
        controller.getStyleStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }

    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> beans) {
            // a full page of 20 means more data may follow
            if (beans != null && beans.size() >= 20) {
                lv_visit_list.setPullLoadEnable(true);
            } else {
                // With fewer than 20 rows, including an empty page, pull-load type 2 is set
                // instead of enabling load-more.
                lv_visit_list.setPullLoadType(2);
            }
            //上拉加载
            if (currentPage == 1) {
                // Page 1 replaces the rows; any later page is appended after them.
                mList.clear();
                mList.addAll(beans);
            } else {
                mList.addAll(beans);
            }

            if (mList.size() == 0) {
                // When there are no rows at all after merging, type 3 is set.
                lv_visit_list.setPullLoadType(3);
            }
            if (mList == null || mList.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                lv_visit_list.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                lv_visit_list.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // Both are stopped because either a refresh or a load-more may have started this
            // request.
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> imgVisitBean, List<MemberStatisticBean> imgStayBean) {

        }

        @Override
        public void onFailed(String errorMsg) {
            showShortToast(errorMsg, true);
            // Stepping back lets the next load-more ask for the same page again; page 1 is never
            // lowered.
            if (currentPage > 1) {
                currentPage--;
            }
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }
    };
}
