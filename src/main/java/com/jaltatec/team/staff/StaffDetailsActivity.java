/*
 * Screen that shows one staff member's profile and order figures. initView binds the text views,
 * and initData creates a StaffDetailsController with this activity as its callback and requests
 * the record for the "id" intent extra. autoLoginDone sends the same request again. On success,
 * setView copies the fields into the views and turns the two money values from hundredths into
 * two-decimal text. onDetailFailed leaves the views as they were.
 */
package com.jaltatec.team.staff;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.team.controller.StaffDetailsController;
import com.jaltatec.team.modle.StaffDetail;

import java.text.DecimalFormat;

public class StaffDetailsActivity extends BaseActivity implements
		StaffDetailsController.StaffDetailCallback {

	private TextView branch_shop;// 所属门店
	private TextView details_name;// 姓名
	private TextView details_superior;// 上级
	private TextView role;// 角色

	private TextView effective_customer;// 有效客户
	private TextView effective_order;// 有效订单
	private TextView order_week_money;// 本周订单金额
	private TextView deposit_week_money;// 本周定金金额
	private TextView order_month_money;// 本月订单金额
	private TextView deposit_month_money;// 本月定金金额
	/**
	 * Created in initData; autoLoginDone uses it without a check, so initData must run before that
	 * callback.
	 */
	private StaffDetailsController mController;

	@Override
	public Object getContentResView() {
		return R.layout.activity_staff_details;
	}

	private void initTitle() {
		ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
		img_left.setVisibility(View.VISIBLE);
		// Routes the back button to onClick, which finishes the activity.
		img_left.setOnClickListener(this);

		TextView mTvTitle = (TextView) findViewById(R.id.eb_tv_title);
		mTvTitle.setText("个人信息");

	}

	@Override
	public void initView() {
		initTitle();
		details_name = (TextView) findViewById(R.id.details_name);
		details_superior = (TextView) findViewById(R.id.details_superior);

		branch_shop = (TextView) findViewById(R.id.branch_shop);
		role = (TextView) findViewById(R.id.role);

		effective_customer = (TextView) findViewById(R.id.effective_customer);
		effective_order = (TextView) findViewById(R.id.effective_order);
		order_week_money = (TextView) findViewById(R.id.order_week_money);
		deposit_week_money = (TextView) findViewById(R.id.deposit_week_money);
		order_month_money = (TextView) findViewById(R.id.order_month_money);
		deposit_month_money = (TextView) findViewById(R.id.deposit_month_money);

	}

	@Override
	public void initData() {
		addSwipeFinishLayout();
		mController = new StaffDetailsController(this);
		// If the intent carries no "id" extra, null is passed on as the userid parameter.
		mController.requestCustomerDetail(getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void autoLoginDone() {
		super.autoLoginDone();
		// Repeats the request with the same intent id, so the views are refilled after an
		// automatic login.
		mController.requestCustomerDetail(getIntent().getStringExtra("id"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onDetailSuccessed(StaffDetail beans) {
		setView(beans);
	}

	@Override
	public void onDetailFailed(String errorMsg) {

	}

	private void setView(StaffDetail beans) {
		// The pattern "##0.00" always keeps at least one integer digit and exactly two decimals,
		// e.g. 5/100 gives "0.05".
		DecimalFormat df = new DecimalFormat("##0.00");
		details_name.setText(beans.staffName);// 姓名
		details_superior.setText(beans.superiorName);// 上级
		branch_shop.setText(beans.shopName);// 所属门店
		role.setText(beans.roleName);// 角色
		effective_customer.setText(beans.customers);// 有效客户
		effective_order.setText(beans.orderNumber);// 有效订单
		deposit_week_money.setText(beans.weekCustomers);// 本周定金金额
		deposit_month_money.setText(beans.monthCustomers);// 本月定金金额
		// A null or empty amount leaves the view untouched. Text that is not numeric makes
		// Double.valueOf throw. Example: "12345" / 100 = 123.45, shown as "123.45".
		if (beans.weekMoney != null && beans.weekMoney.length() > 0) {
			order_week_money.setText(df.format(Double.valueOf(beans.weekMoney) / 100));// 本周订单金额
		}
		if (beans.monthMoney != null && beans.monthMoney.length() > 0) {
			order_month_money.setText(df.format(Double.valueOf(beans.monthMoney) / 100));// 本月订单金额
		}
	}

}
