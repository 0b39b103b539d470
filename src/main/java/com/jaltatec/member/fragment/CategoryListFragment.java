/*
 * Shows a paged list of a member's category statistics, with pull-to-refresh and load-more.
 * Requests go through MemberStatisticsController using the fields memberId, orderString and
 * currentPage. Each result arrives in statisticsCallBack, which replaces the list on page 1 and
 * appends on later pages before refreshing the adapter. An EventBus StatisticListParams event can
 * change the member or sort order and restarts from page 1; the fragment registers in initFragment
 * and unregisters in onDestroy.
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

public class CategoryListFragment extends BaseFragment implements ZListView.IXListViewListener {
    private Context context;
    private TextView tv_noData;
    private ZListView lv_visit_list;

    private MemberStatisticsController controller;
    private MemberStatisticListAdapter adapter;
    private List<MemberStatisticBean> mList;
    private String memberId;
    private String orderString;
    /**
     * Page number sent with each request, starting at 1; onRefresh and events reset it to 1,
     * onLoadMore advances it, and a failed later page steps it back.
     */
    private int currentPage = 1;
    /**
     * Used only to delay refreshes; onDestroy clears its pending posts so that no delayed request
     * runs after the fragment is destroyed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.fragment_category_list;
    }

    @Override
    protected void initFragment() {
        EventBus.getDefault().register(this);
        context = getActivity();

        tv_noData = (TextView) getView(R.id.tv_noData);
        lv_visit_list = (ZListView)getView(R.id.lv_visit_list);
        lv_visit_list.setXListViewListener(this);
        mList = new ArrayList<>();
        // mList is handed to the adapter and is only changed in place with clear and addAll, never
        // reassigned, followed by notifyDataSetChanged.
        adapter = new MemberStatisticListAdapter(context,mList);
        lv_visit_list.setAdapter(adapter);

        Bundle arguments = CategoryListFragment.this.getArguments();
        memberId = arguments.getString("memberId");
        orderString = arguments.getString("orderString");

        // Must be created before initData, which calls it right after.
        controller = new MemberStatisticsController(statisticsCallBack);

        initData();
    }

    @Subscribe
    public void onEventMainThread(StatisticListParams params){
        memberId = params.getMemberId();
        orderString = params.getSort();
        currentPage = 1;
        initData();
    }



    private void initData(){
        controller.getCategoryStatistics("1",memberId,orderString, String.valueOf(currentPage));
    }

    @Override
    public void onClick(View v) {

    }

    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> list) {
            // A page of fewer than 20 items, or none at all, is treated as the last page and sets
            // footer type 2; a full page of 20 re-enables load-more.
            if(list == null || list.size() <20){
                lv_visit_list.setPullLoadType(2);
            }else {
                lv_visit_list.setPullLoadEnable(true);
            }

            // Page 1 replaces the contents, for example after a refresh or a sort change, while
            // later pages append.
            if(currentPage == 1){
                mList.clear();
                mList.addAll(list);
            }else {
                mList.addAll(list);
            }

            // An empty result on page 1 also sets footer type 3, alongside the no-data text below.
            if(mList.size() == 0){
                lv_visit_list.setPullLoadType(3);
            }
            if(mList == null || mList.size() == 0){
                tv_noData.setVisibility(View.VISIBLE);
                lv_visit_list.setVisibility(View.GONE);
            }else {
                tv_noData.setVisibility(View.GONE);
                lv_visit_list.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // Both stop calls run on every success, so the request ends its indicator whether a
            // refresh or a load-more started it.
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> list, List<MemberStatisticBean> stayList) {

        }

        @Override
        public void onFailed(String msg) {
            showShortToast(msg,true);
            // A failed later page is requested again on the next load-more.
            if(currentPage > 1){
                currentPage--;
            }
            // Both indicators are stopped on failure too, so the list never keeps showing a
            // refresh or load in progress.
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // currentPage is set to 1 at once, but the request itself is sent 1000 ms later through
        // mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.getCategoryStatistics("1",memberId,orderString, String.valueOf(currentPage));
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request is sent; onFailed steps it back if this
        // page fails.
        currentPage++;
        controller.getCategoryStatistics("1",memberId,orderString, String.valueOf(currentPage));
    }
}
