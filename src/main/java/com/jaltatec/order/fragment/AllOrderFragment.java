/*
 * Shows every order in a paged pull-to-refresh list, loading 20 per page through OrderController,
 * which answers through the OrderCallBack methods this fragment implements. initViewId binds the
 * adapter to mList, and initData then creates the controller and requests page 1. onResume,
 * refreshLoad and onRefresh also restart at page 1, while onLoadMore asks for the next page.
 * onOrderListSuccess replaces mList on page 1 and appends on later pages, and the failure paths
 * step currentPage back, so currentPage and querytime are state shared by every request path.
 */
package com.jaltatec.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.OrderBaseFragment;
import com.jaltatec.order.OrderDetailActivity;
import com.jaltatec.order.controller.OrderController;
import com.jaltatec.order.model.Order;
import com.jaltatec.order.model.OrderDetail;
import com.jaltatec.order.view.OrderAdapter;
import com.jaltatec.publicview.swipelistview.widget.PinnedSectionListView;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:所有订单
 */
public class AllOrderFragment extends OrderBaseFragment implements OrderController.OrderCallBack, ZListView.IXListViewListener {
    private Context mContext;
    private PinnedSectionListView lv_all_order;
    private List<Order> mList;
    /**
     * The 1-based page of the latest request: raised before a load-more and lowered again if that
     * load fails.
     */
    private int currentPage = 1;
    private OrderController orderController;
    private OrderAdapter mAdapter;
    private TextView noData;
    /**
     * Main-thread handler that holds the delayed pull-to-refresh request; cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Current time in milliseconds as text, renewed before each request and sent with it.
     */
    private String querytime ;

    @Override
    public int getChildView() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initViewId() {
        mContext = getActivity();
        lv_all_order = (PinnedSectionListView) findId(R.id.lv_all_order);
        noData = (TextView) findId(R.id.nodata);
        mList = new ArrayList<Order>();
        mAdapter = new OrderAdapter(mContext, mList);
        lv_all_order.setAdapter(mAdapter);
        // Load-more stays off until a full page of 20 rows arrives.
        lv_all_order.setPullLoadEnable(false);
        lv_all_order.setXListViewListener(this);
        initData();
        setListener();
    }

    private void initData() {
        querytime = ""+System.currentTimeMillis();
        orderController = new OrderController(this);
        showProgressDia();
        // The empty first argument is this list's filter value; the earnest-money and obsolete
        // lists pass "1" and "-1" in the same place.
        orderController.requestAllOrderList("", String.valueOf(currentPage), "20",querytime);
    }

    private void setListener() {
        lv_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when Utils.isFastClick returns true.
                if (Utils.isFastClick()){
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The list position is one higher than the mList index, so position - 1 picks
                    // the clicked order, whose id goes to OrderDetailActivity as the "id" extra.
                    intent.putExtra("id", mList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void refreshLoad() {
        currentPage = 1;
        querytime = ""+System.currentTimeMillis();
        orderController.requestAllOrderList("", String.valueOf(currentPage), "20",querytime);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onOrderListSuccess(List<Order> list, String status) {
        dismissProgressDia();
        if (status.equals("1")) {
            // A null page or one shorter than 20 is treated as the last page: 20 rows enable
            // load-more, while 7 rows set pull-load type 2.
            if (list == null || list.size() < 20) {
                lv_all_order.setPullLoadType(2);
            } else {
                lv_all_order.setPullLoadEnable(true);
            }
            // Page 1 replaces the rows, so a refresh drops stale ones; later pages append, so
            // pages of 20 and then 7 rows leave 27.
            if (currentPage == 1) {
                mList.clear();
                if (list != null) mList.addAll(list);
            } else if (list != null) {
                mList.addAll(list);
            }
            // Type 3 is set only when nothing at all is shown.
            if (mList.size() == 0) {
                lv_all_order.setPullLoadType(3);
            }
            if (mList.size() > 0) {
                noData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
            showNormal();
        } else {
            // This undoes the increment from onLoadMore so the next load-more asks for the same
            // page again; for example, a failed page 3 leaves currentPage at 2.
            if (currentPage > 1) currentPage--;
            // With no rows yet, the full failure view is shown; with rows already on screen, a
            // toast keeps them visible.
            if (mList.size() == 0) {
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }
        // Both indicators are stopped on every outcome, because either a refresh or a load-more
        // may be pending.
        lv_all_order.stopRefresh();
        lv_all_order.stopLoadMore();
    }

    @Override
    public void onOrderDetailSuccess(OrderDetail orderDetail, boolean cancel, boolean modify, boolean sign) {

    }

    @Override
    public void onOrderObsoleteSuccess() {

    }

    @Override
    public void onFailed(String msg) {
        dismissProgressDia();
        // Same page rollback as a bad status, so a failed load-more can be retried on the same
        // page.
        if (currentPage > 1) currentPage--;
        lv_all_order.stopRefresh();
        lv_all_order.stopLoadMore();
        if (mList.size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onRefresh() {
        // When checkNetWork(false) returns true, no request is made and the indicators simply
        // stop.
        if (((BaseActivity) getActivity()).checkNetWork(false)) {
            lv_all_order.stopRefresh();
            lv_all_order.stopLoadMore();
        } else {
            currentPage = 1;
            querytime = ""+System.currentTimeMillis();
            // The request runs after 1000 ms and reads currentPage and querytime when it fires,
            // not when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderController.requestAllOrderList("", String.valueOf(currentPage), "20",querytime);
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (((BaseActivity) getActivity()).checkNetWork(false)) {
            lv_all_order.stopRefresh();
            lv_all_order.stopLoadMore();
        } else {
            querytime = ""+System.currentTimeMillis();
            // The page is raised before the request, and both failure paths rely on this when they
            // step it back.
            currentPage++;
            orderController.requestAllOrderList("", String.valueOf(currentPage), "20",querytime);
        }
    }
    @Override
    public void onDestroy() {
        // Removes any pending delayed refresh so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 with a progress dialog; it uses orderController, so initData
        // must already have created it.
        currentPage = 1;
        querytime = ""+System.currentTimeMillis();
        showProgressDia();
        orderController.requestAllOrderList("", String.valueOf(currentPage), "20",querytime);
        DebugLog.e("===========onResume===========");
    }
}
