/*
 * Lists orders for the earnest-money tab, sending "1" as the first argument of each
 * requestAllOrderList call and paging 20 rows at a time. Views and the adapter over mList are set
 * up in initViewId, which then lets initData create the OrderController and fetch page 1. Results
 * come back through the OrderCallBack methods: onOrderListSuccess merges a page into mList, while
 * onFailed or a non-"1" status rolls currentPage back. Pull-to-refresh is delayed through
 * mHandler, and onDestroy clears that handler.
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
 * @describe:待付定金
 */
public class EarnestMoneyFragment extends OrderBaseFragment implements ZListView.IXListViewListener, OrderController.OrderCallBack {
    private Context mContext;
    private PinnedSectionListView lv_all_order;
    private List<Order> mList;
    /**
     * The page most recently requested, starting at 1; load-more raises it and failures lower it
     * again.
     */
    private int currentPage = 1;
    private OrderController orderController;
    private OrderAdapter mAdapter;
    /**
     * Holds the delayed refresh request until it fires or onDestroy removes it.
     */
    private Handler mHandler = new Handler();
    private TextView noData;
    /**
     * Millisecond timestamp as text, replaced before every request.
     */
    private String querytime ;

    @Override
    public int getChildView() {
        return R.layout.fragment_earnest_money;
    }

    @Override
    public void initViewId() {
        mContext = getActivity();
        lv_all_order = (PinnedSectionListView) findId(R.id.lv_all_order);
        noData = (TextView) findId(R.id.nodata);
        mList = new ArrayList<Order>();
        mAdapter = new OrderAdapter(mContext, mList);
        lv_all_order.setAdapter(mAdapter);
        // Load-more starts disabled; a full page of 20 turns it on.
        lv_all_order.setPullLoadEnable(false);
        lv_all_order.setXListViewListener(this);
        initData();
        setListener();
    }

    private void initData() {
        querytime = ""+System.currentTimeMillis();
        orderController = new OrderController(this);
        showProgressDia();
        // "1" is the filter value this tab sends for every page.
        orderController.requestAllOrderList("1", String.valueOf(currentPage), "20",querytime);
    }

    private void setListener() {
        lv_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing happens unless Utils.isFastClick returns true.
                if (Utils.isFastClick()){
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The clicked row sits one position after its mList index, so position - 1 is
                    // used; the order id travels to OrderDetailActivity under the key "id".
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
        orderController.requestAllOrderList("1", String.valueOf(currentPage), "20",querytime);
    }

    @Override
    public void widgetClick(View v) {
    }
    @Override
    public void onRefresh() {
        // A true result from checkNetWork(false) skips the request and only stops both indicators.
        if (((BaseActivity) getActivity()).checkNetWork(false)) {
            lv_all_order.stopRefresh();
            lv_all_order.stopLoadMore();
        } else {
            currentPage = 1;
            querytime = ""+System.currentTimeMillis();
            // The page and time are read when the runnable runs, one second after posting, not at
            // the moment of the pull.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderController.requestAllOrderList("1", String.valueOf(currentPage), "20",querytime);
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
            // The increment happens before the request, so failures must undo it.
            currentPage++;
            orderController.requestAllOrderList("1", String.valueOf(currentPage), "20",querytime);
        }
    }

    @Override
    public void onOrderListSuccess(List<Order> list, String status) {
        dismissProgressDia();
        if (status.equals("1")) {
            // Fewer than 20 rows, or none, marks the end with pull-load type 2; exactly 20 keeps
            // load-more enabled for another page.
            if (list == null || list.size() < 20) {
                lv_all_order.setPullLoadType(2);
            } else {
                lv_all_order.setPullLoadEnable(true);
            }
            // A first page clears the old rows first, while later pages append; 20 rows then 5
            // rows give 25 shown.
            if (currentPage == 1) {
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
            } else if (list != null) {
                mList.addAll(list);
            }
            // Type 3 is used when the merged list ends up empty.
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
            // A failed load-more steps back, so the same page is fetched next time; page 1 never
            // drops below 1.
            if (currentPage > 1) {
                currentPage--;
            }
            // The full failure view replaces an empty list, but a toast is used once rows are
            // already on screen.
            if (mList.size() == 0) {
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }
        // Both indicators stop whichever one started this request.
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
        // Matches the bad-status path: a failed load-more of page 4 returns currentPage to 3.
        if (currentPage > 1) {
            currentPage--;
        }
        lv_all_order.stopRefresh();
        lv_all_order.stopLoadMore();
        if (mList.size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending delayed refresh from running after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 with a progress dialog, relying on orderController from
        // initData.
        currentPage = 1;
        querytime = ""+System.currentTimeMillis();
        showProgressDia();
        orderController.requestAllOrderList("1", String.valueOf(currentPage), "20",querytime);
    }

}
