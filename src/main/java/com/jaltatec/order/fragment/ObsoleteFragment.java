/*
 * Pages through orders on the obsolete tab, passing "-1" as the first argument to each
 * requestAllOrderList call and asking for 20 rows per page. After initViewId wires the adapter to
 * mList, initData creates the OrderController and fetches page 1, and onResume fetches page 1
 * again. Replies arrive via onOrderListSuccess, which replaces or extends mList, or via onFailed,
 * which undoes a load-more page step. A pull-to-refresh reaches the controller one second later
 * through mHandler.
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
 * @describe: 已作废
 */
public class ObsoleteFragment extends OrderBaseFragment implements OrderController.OrderCallBack, ZListView.IXListViewListener {
    private Context mContext;
    private PinnedSectionListView lv_all_order;
    private List<Order> mList;
    /**
     * The 1-based page of the latest request, kept in step with load-more and rolled back on
     * failure.
     */
    private int currentPage = 1;
    private OrderController orderController;
    private OrderAdapter mAdapter;
    private TextView noData;
    /**
     * Carries the one-second delayed refresh; emptied in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Millisecond timestamp as text, renewed for each request.
     */
    private String querytime ;

    @Override
    public int getChildView() {
        return R.layout.fragment_obsolete;
    }

    @Override
    public void initViewId() {
        mContext = getActivity();
        lv_all_order = (PinnedSectionListView) findId(R.id.lv_all_order);
        noData = (TextView) findId(R.id.nodata);
        mList = new ArrayList<Order>();
        mAdapter = new OrderAdapter(mContext, mList);
        lv_all_order.setAdapter(mAdapter);
        // Disabled until a page comes back full with 20 rows.
        lv_all_order.setPullLoadEnable(false);
        lv_all_order.setXListViewListener(this);
        initData();
        setListener();
    }

    private void initData() {
        querytime = ""+System.currentTimeMillis();
        orderController = new OrderController(this);
        showProgressDia();
        // "-1" is this tab's filter value, repeated in every request below.
        orderController.requestAllOrderList("-1", String.valueOf(currentPage), "20",querytime);
    }

    private void setListener() {
        lv_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is acted on only when Utils.isFastClick returns true.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // Positions run one ahead of mList indexes, so position - 1 selects the order
                    // whose id is sent as "id".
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
        orderController.requestAllOrderList("-1", String.valueOf(currentPage), "20",querytime);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onOrderListSuccess(List<Order> list, String status) {
        dismissProgressDia();
        if (status.equals("1")) {
            // A short or null page is taken as the end and sets type 2; a full page of 20 enables
            // load-more.
            if (list == null || list.size() < 20) {
                lv_all_order.setPullLoadType(2);
            } else {
                lv_all_order.setPullLoadEnable(true);
            }
            // Page 1 swaps in fresh rows and later pages extend them; pages of 20 and 12 rows show
            // 32.
            if (currentPage == 1) {
                mList.clear();
                if (list != null) mList.addAll(list);
            } else {
                if (list != null) mList.addAll(list);
            }
            // Type 3 marks a list with no rows at all.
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
            // Rolling the page back lets the next load-more repeat the page that failed.
            if (currentPage > 1) currentPage--;
            // An empty list shows the failure view; otherwise the existing rows stay and a toast
            // appears.
            if (mList.size() == 0) {
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }
        // Stopping both indicators covers whichever action started the request.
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
        lv_all_order.stopRefresh();
        lv_all_order.stopLoadMore();
        // After a failed load-more of page 2, currentPage returns to 1, so the next load-more asks
        // for page 2 again.
        if (currentPage > 1) currentPage--;
        if (mList.size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onRefresh() {
        // If checkNetWork(false) is true, the indicators stop and no request is sent.
        if (((BaseActivity) getActivity()).checkNetWork(false)) {
            lv_all_order.stopRefresh();
            lv_all_order.stopLoadMore();
        } else {
            currentPage = 1;
            querytime = ""+System.currentTimeMillis();
            // currentPage and querytime are read when the runnable fires, a second after the pull.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderController.requestAllOrderList("-1", String.valueOf(currentPage), "20",querytime);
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
            // Raised before sending; the failure paths lower it again.
            currentPage++;
            orderController.requestAllOrderList("-1", String.valueOf(currentPage), "20",querytime);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any queued refresh so it cannot run once the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resuming always reloads page 1; orderController must already exist from initData.
        currentPage = 1;
        querytime = ""+System.currentTimeMillis();
        showProgressDia();
        orderController.requestAllOrderList("-1", String.valueOf(currentPage), "20",querytime);
    }
}
