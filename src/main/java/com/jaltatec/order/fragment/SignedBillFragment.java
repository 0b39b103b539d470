/*
 * Shows a paged list of orders requested from OrderController with the status argument "2" and a
 * page size of "20", kept in mList and displayed through OrderAdapter on a PinnedSectionListView.
 * Requests are started at setup, on resume, by refreshLoad, by pull-to-refresh and by load-more,
 * and each sends currentPage with a fresh querytime. Every result arrives in onOrderListSuccess or
 * onFailed. Page 1 replaces the list, later pages are appended, a failure steps currentPage back,
 * and the list's refresh and load-more indicators are stopped. Tapping an order row opens
 * OrderDetailActivity with that order's id.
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
import com.jaltatec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: SignedBillFragment
 * Description：已签单
 */
public class SignedBillFragment extends OrderBaseFragment implements OrderController.OrderCallBack,
        ZListView.IXListViewListener {

    private PinnedSectionListView lv_all_order;
    private TextView noData;
    private Context mContext;
    private OrderController orderController;
    /**
     * Load-more increments this before it requests, and a failed result decrements it again, so it
     * names the page last requested.
     */
    private int currentPage = 1;
    private List<Order> mList;
    /**
     * Carries the delayed pull-to-refresh request; onDestroy clears its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Current time in milliseconds as a decimal string, regenerated before every request.
     */
    private String querytime;
    private OrderAdapter mAdapter;


    @Override
    public int getChildView() {
        return R.layout.fragment_signed_bill;
    }

    @Override
    public void initViewId() {
        mContext=getActivity();
        lv_all_order = (PinnedSectionListView) findId(R.id.lv_all_order);
        noData = (TextView) findId(R.id.nodata);
        mList = new ArrayList<>();
        mAdapter = new OrderAdapter(mContext, mList);
        lv_all_order.setAdapter(mAdapter);
        // Load-more starts disabled; onOrderListSuccess turns it on only after a full page of 20
        // orders arrives.
        lv_all_order.setPullLoadEnable(false);
        lv_all_order.setXListViewListener(this);
        // initData creates orderController, which every later request path uses.
        initData();
        setListener();
    }

    private void initData() {
        querytime = System.currentTimeMillis() + "";
        orderController = new OrderController(this);
        // The dialog is dismissed in onOrderListSuccess or onFailed.
        showProgressDia();
        orderController.requestAllOrderList("2", String.valueOf(currentPage), "20", querytime);
    }

    private void setListener() {
        lv_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(Utils.isFastClick()){
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // List positions run one ahead of mList indexes, so position 1 opens
                    // mList.get(0).
                    intent.putExtra("id", mList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void refreshLoad() {
        // Restarts from page 1 without the progress dialog.
        currentPage = 1;
        querytime = System.currentTimeMillis() + "";
        orderController.requestAllOrderList("2", String.valueOf(currentPage), "20", querytime);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onOrderListSuccess(List<Order> orderList, String status) {
        dismissProgressDia();
        // Only status "1" counts as success; any other status takes the failure branch below.
        if (status.equals("1")) {
            // fewer than a full page (20) means there is nothing more to load
            if (orderList == null || orderList.size() < 20)
                lv_all_order.setPullLoadType(2);
            else
                lv_all_order.setPullLoadEnable(true);

            // Page 1 replaces the contents so a refresh does not duplicate rows, while later pages
            // append: page 1 with 20 orders and then page 2 with 7 gives 27 rows and pull-load
            // type 2.
            if (currentPage == 1) {
                mList.clear();
                if (orderList != null)
                    mList.addAll(orderList);
            } else if (orderList != null) {
                mList.addAll(orderList);
            }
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
            // Stepping back makes the next load-more ask for the same page again: if page 3 fails,
            // currentPage returns to 2 and the next load-more requests 3.
            if (currentPage > 1)
                currentPage--;
            // With nothing loaded the full failure view is shown; otherwise a toast appears and
            // the existing rows stay.
            if (mList.size() == 0)
                showLoadFail();
            else
                showShortToast("加载失败，请稍侯重试", true);

        }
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
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        // The same rollback and feedback as a non-"1" status, for requests that fail outright.
        if (currentPage > 1)
            currentPage--;
        lv_all_order.stopRefresh();
        lv_all_order.stopLoadMore();
        if (mList.size() == 0)
            showLoadFail();
        else
            showShortToast("加载失败，请稍侯重试", true);
    }

    @Override
    public void onRefresh() {
        // When checkNetWork(false) returns true, no request is made and only the indicators are
        // stopped.
        if (((BaseActivity) getActivity()).checkNetWork(false)) {
            lv_all_order.stopRefresh();
            lv_all_order.stopLoadMore();
        } else {
            currentPage = 1;
            querytime = System.currentTimeMillis() + "";
            // The request runs 1000 ms later through mHandler, so onDestroy can still cancel it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderController.requestAllOrderList("2", String.valueOf(currentPage), "20", querytime);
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
            querytime = System.currentTimeMillis() + "";
            // Incremented before the request; a failure result undoes it.
            currentPage++;
            orderController.requestAllOrderList("2", String.valueOf(currentPage), "20", querytime);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the delayed refresh request so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 with the progress dialog, discarding any later pages already
        // shown.
        currentPage = 1;
        querytime = System.currentTimeMillis() + "";
        showProgressDia();
        orderController.requestAllOrderList("2", String.valueOf(currentPage), "20", querytime);
    }
}
