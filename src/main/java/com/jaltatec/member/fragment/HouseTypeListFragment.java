/*
 * Shows a paged ranking list of a member's house-type statistics, with pull-to-refresh and
 * load-more handled by ZListView. The member id and sort order come first from the arguments. A
 * StatisticListParams event on EventBus replaces them and reloads from page 1. Every request goes
 * through one controller. Its onSuccess either replaces mList (on page 1) or appends to it, then
 * notifies the adapter, which was given that same list. currentPage is the shared state: refresh
 * resets it, load-more increments it, and a failure after page 1 steps it back.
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

/**
 * 户型统计－排名
 */
public class HouseTypeListFragment extends BaseFragment implements ZListView.IXListViewListener{


    private Context context;

    private MemberStatisticsController controller;
    private TextView tv_noData;
    private String memberId;
    private String orderString;
    private ZListView lv_visit_list;
    private MemberStatisticListAdapter adapter;
    private List<MemberStatisticBean> mList;

    /**
     * One-based page number; page 1 means "replace the list", any later page means "append".
     */
    private int currentPage = 1;
    private Handler mHandler = new Handler();
    @Override
    protected int getContentView() {
        return R.layout.fragment_house_type_list;
    }

    @Override
    protected void initFragment() {
        // The registration is paired with unregister in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        context = getActivity();

        tv_noData = (TextView) getView(R.id.tv_noData);
        lv_visit_list = (ZListView) getView(R.id.lv_visit_list);
        lv_visit_list.setXListViewListener(this);
        mList = new ArrayList<>();
        // The adapter holds this list object, so mList must be changed in place (clear and addAll)
        // and never reassigned, or the adapter would keep showing the old list.
        adapter = new MemberStatisticListAdapter(context, mList);
        lv_visit_list.setAdapter(adapter);
        Bundle bundle = getArguments();
        memberId = bundle.getString("memberId");
        orderString = bundle.getString("orderString");
        controller = new MemberStatisticsController(statisticsCallBack);
        initData();
    }

    @Override
    public void onClick(View view) {

    }
    @Subscribe
    public void onEventMainThread(StatisticListParams params) {
        memberId = params.getMemberId();
        orderString = params.getSort();
        currentPage = 1;
        initData();
    }
    private void initData() {
        controller.getHouseTypeStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }

    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> mList) {
            // 一页满20条时允许继续加载
            if (mList != null && mList.size() >= 20) {
                // A full page of 20 rows enables load-more, while a page of, for example, 13 rows
                // sets pull-load type 2. Type 3 below is used when the whole list is empty.
                lv_visit_list.setPullLoadEnable(true);
            } else {
                lv_visit_list.setPullLoadType(2);
            }

            if (currentPage == 1) {
                HouseTypeListFragment.this.mList.clear();
                HouseTypeListFragment.this.mList.addAll(mList);
            } else {
                HouseTypeListFragment.this.mList.addAll(mList);
            }
            if (HouseTypeListFragment.this.mList.size() == 0) {
                lv_visit_list.setPullLoadType(3);
            }

            if (HouseTypeListFragment.this.mList == null || HouseTypeListFragment.this.mList.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                lv_visit_list.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                lv_visit_list.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // Both are stopped whichever gesture started the request, so the header and footer
            // never stay spinning.
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();

        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> list, List<MemberStatisticBean> list2) {

        }

        @Override
        public void onFailed(String errorMsg) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again. Page 1 is never decremented.
            if (currentPage > 1) {
                currentPage--;
            }
            showShortToast(errorMsg,true);
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed refresh, so its request does not fire after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The request runs 1000 ms later and reads currentPage when it runs, so a load-more in
        // between would change which page it fetches.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.getHouseTypeStatistics("1", memberId, orderString, String.valueOf(currentPage));
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFailed moves it back if the request fails.
        currentPage++;
        controller.getHouseTypeStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }
}
