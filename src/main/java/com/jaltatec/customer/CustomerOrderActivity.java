/*
 * Lists the orders of one customer, whose id arrives in the "customerId" intent extra, and opens
 * OrderDetailActivity for a tapped order. OrderController loads the whole list in one request,
 * sent from initData, refreshLoad, onResume and autoLoginDone. The result comes back through
 * onOrderListSuccess, which replaces mList, the list the adapter renders. The other OrderCallBack
 * methods and the list's refresh and load-more hooks have empty bodies here.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.order.OrderDetailActivity;
import com.jaltatec.order.controller.OrderController;
import com.jaltatec.order.model.Order;
import com.jaltatec.order.model.OrderDetail;
import com.jaltatec.order.view.OrderAdapter;
import com.jaltatec.publicview.swipelistview.widget.PinnedSectionListView;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrderActivity extends OrdinaryBaseActivity implements
		OrderController.OrderCallBack ,ZListView.IXListViewListener {

	private OrderController orderController;

	private List<Order> mList = new ArrayList<Order>();
	private OrderAdapter mAdapter;
	public static boolean CHANGE = false;
	private PinnedSectionListView lv_all_order;
	private String customerId = "";
	private TextView noData;

	@Override
	public int getChildView() {
		return R.layout.fragment_all_order;
	}

	@Override
	public void initViewId() {
		// getStringExtra yields null when the extra is absent, and that value is passed as it is
		// to every request.
		customerId = getIntent().getStringExtra("customerId");
		noData = (TextView) findId(R.id.nodata);

		mImgLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(this);
		mTitle.setText("客户订单");

		mAdapter = new OrderAdapter(this, mList);
		lv_all_order = (PinnedSectionListView) findId(R.id.lv_all_order);
		lv_all_order.setAdapter(mAdapter);
		lv_all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				Intent mIntent = new Intent(CustomerOrderActivity.this,
						OrderDetailActivity.class);
				// Row positions are offset by one, so position 1 opens the order at mList index 0.
				mIntent.putExtra("id", mList.get(position - 1).getId());
				startActivity(mIntent);
			}
		});
		lv_all_order.setPullRefreshEnable(false);
	}

	@Override
	public void refreshLoad() {
		// Creates the controller on first use, so a refresh works even when initData skipped
		// creating it.
		if (orderController == null) {
			orderController = new OrderController(this);
		}
		orderController.requestCustomerOrderList(customerId);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.img_left:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void initData() {
		if (isNetWorkConnected()) {
			// The dialog is dismissed right after the request is issued, so it closes before the
			// response is handled.
			showProgressDia();
			orderController = new OrderController(this);
			orderController.requestCustomerOrderList(customerId);
			dismissProgressDia();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onOrderListSuccess(List<Order> orderList, String status) {
		// Status "1" replaces all rows. Any other status shows the load-fail view when no rows
		// exist yet; otherwise it shows a toast and keeps the current rows.
		if (status.equals("1")) {
			mList.clear();
			mList.addAll(orderList);
			if (mList.size() > 0) {
				noData.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.VISIBLE);
			}

			mAdapter.notifyDataSetChanged();
			showNormal();
		} else if (mList.size() == 0) {
			showLoadFail();
		} else {
			showShortToast("加载失败，请稍侯重试", true);
		}
	}

	@Override
	public void onOrderDetailSuccess(OrderDetail orderDetail,
                                     boolean isEdited, boolean isEdited_moni, boolean isShowSign) {
	}

	@Override
	public void onOrderObsoleteSuccess() {
	}

	@Override
	public void onFailed(String errorMsg) {
	}

	@Override
	public void onRefresh() {


	}

	@Override
	public void onLoadMore() {

	}
	protected void autoLoginDone() {
		super.autoLoginDone();
		// Calls orderController directly, so this relies on initData or refreshLoad having created
		// it.
		orderController.requestCustomerOrderList(customerId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on resume only once initData or refreshLoad has created the controller.
		if(orderController != null){
			orderController.requestCustomerOrderList(customerId);
		}
	}

}
