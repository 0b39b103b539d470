/*
 * Shows a paged list of visit statistics for one member, using a pull-to-refresh list, and reloads
 * it when an EventBus event brings a new member id and sort order. currentPage is the shared
 * paging state: a refresh or a new event resets it to 1, load-more raises it before asking for the
 * page, and a failure lowers it again. Each result lands in statisticsCallBack, which replaces
 * mList for page 1 and appends to it otherwise, then updates the adapter and stops the list's
 * refresh and load indicators. The fragment registers with EventBus when it is set up and
 * unregisters in onDestroy.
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

public class VisitListFragment extends BaseFragment implements ZListView.IXListViewListener {
    private TextView tv_noData;
    private ZListView lv_visit_list;
    private Context context;
    private List<MemberStatisticBean> mList;
    private String memberId, orderString;
    private MemberStatisticsController controller;
    private MemberStatisticListAdapter adapter;
    private int currentPage = 1;
    private Handler mHandler = new Handler();


    @Override
    protected int getContentView() {
        return R.layout.fragment_visit_list;
    }

    @Override
    protected void initFragment() {
        EventBus.getDefault().register(this);
        context = VisitListFragment.this.getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        lv_visit_list = (ZListView) getView(R.id.lv_visit_list);
        lv_visit_list.setXListViewListener(this);

        mList = new ArrayList<>();
        // The adapter keeps a reference to mList, so the callback changes mList in place and then
        // calls notifyDataSetChanged instead of creating a new list.
        adapter = new MemberStatisticListAdapter(context, mList);
        lv_visit_list.setAdapter(adapter);

        Bundle bundle = getArguments();
        memberId = bundle.getString("memberId");
        orderString = bundle.getString("orderString");

        controller = new MemberStatisticsController(statisticsCallBack);
        initData();
    }

    /**
     * No thread mode is given, so EventBus calls this on whatever thread posts the event, whatever
     * the method is named.
     */
    @Subscribe
    public void onEventMainThread(StatisticListParams statisticListParams) {
        memberId = statisticListParams.getMemberId();
        orderString = statisticListParams.getSort();
        // Resetting to page 1 makes the callback clear mList and not append results for the new
        // filter to the old rows.
        currentPage = 1;//查询条件变化，页码重置
        initData();
    }

    private void initData() {
        controller.getVisitStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the delayed refresh request queued by onRefresh, so none runs after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // currentPage is reset at once, but the request starts 1000 ms later through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.getVisitStatistics("1", memberId, orderString, String.valueOf(currentPage));
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request; if the request fails, onFailed sets it back.
        currentPage += 1;
        controller.getVisitStatistics("1", memberId, orderString, String.valueOf(currentPage));
    }

    //拜访次数统计
    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> list) {
            //一页不足20条时不再加载更多
            if (list != null && list.size() >= 20) {
                lv_visit_list.setPullLoadEnable(true);
            } else {
                lv_visit_list.setPullLoadType(2);
            }

            // Page 1 replaces the rows, so a refresh or a new filter never keeps earlier rows;
            // later pages are added to the end.
            if (currentPage == 1) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList.addAll(list);
            }

            if(mList.size() == 0) {
                // When no rows are left at all, type 3 replaces the type set above.
                lv_visit_list.setPullLoadType(3);
            }

            //进行了筛选后列表为空，展示无数据页
            if (mList == null || mList.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                lv_visit_list.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                lv_visit_list.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

            // Both are stopped because the same callback serves refresh and load-more, and this
            // code does not track which one started the request.
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> imgVisitBean, List<MemberStatisticBean> imgStayBean) {

        }

        @Override
        public void onFailed(String errorMsg) {
            showShortToast(errorMsg, true);
            // Only pages above 1 are rolled back, so currentPage never falls below 1. For example,
            // load-more moves it from 2 to 3, a failure returns it to 2, and the next load-more
            // asks for page 3 again.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            lv_visit_list.stopRefresh();
            lv_visit_list.stopLoadMore();
        }
    };
}
