/*
 * Lists customers waiting for allotment, or past allotment records, in pages of limite rows, from
 * whichever endpoint url currently holds. The two tabs swap url and reload page 1. Load-more
 * raises currentPage and rolls it back on failure. Tapping a row opens ChoiceStaffActivity with
 * that customer's id, and a result code of 900 reloads from page 1.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.AppConfig;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.customer.view.CustomerListAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户分配：待分配的客户和已分配的记录（每页 20 条）；点一行进入选择员工，分配成功（结果 900）后重新加载。
 */
public class CustomerAllotActivity extends OrdinaryBaseActivity implements
        ZListView.IXListViewListener, CustomerController.CustomerListCallback {
    private static final int REQUEST_STAFF = 1001;
    private ZListView mListView;
    private TextView nodata;
    private TextView[] tabs;
    private CustomerListAdapter mAdapter;
    private CustomerController mCustomerController;
    private List<Customer> mCustomer = new ArrayList<>();
    /**
     * Endpoint of the shown tab; every request, including load-more, uses it.
     */
    private String url = AppConfig.CUSTOMER_ALLOT;
    private int currentPage = 1;
    /**
     * Page size, and also the threshold in onListSuccessed: a page with fewer rows means the end
     * was reached.
     */
    private int limite = 20;

    @Override
    public int getChildView() {
        return R.layout.activity_customer_allot;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("客户分配");
        tabs = new TextView[]{(TextView) findId(R.id.rb_allot), (TextView) findId(R.id.rb_allot_records)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tabs[0].setTextColor(Color.parseColor("#ff1300"));
        nodata = (TextView) findId(R.id.no_data);
        mListView = (ZListView) findId(R.id.listView);
        mAdapter = new CustomerListAdapter(this, mCustomer);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部，行号比 mCustomer 的下标大 1
                Intent intent = new Intent(CustomerAllotActivity.this, ChoiceStaffActivity.class);
                intent.putExtra("customerId", mCustomer.get(position - 1).id);
                startActivityForResult(intent, REQUEST_STAFF);
            }
        });
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(false);
        mCustomerController = new CustomerController(this);
    }

    @Override
    public void initData() {
        refreshLoad();
    }

    @Override
    public void refreshLoad() {
        // Loads only when checkNetWork(false) returns false; otherwise currentPage and the list
        // are left unchanged.
        if (!checkNetWork(false)) {
            currentPage = 1;
            request();
        }
    }

    private void request() {
        mCustomerController.requestCustomerListMy(url, currentPage, limite, "", "", "", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the list as it is.
        if (requestCode == REQUEST_STAFF && resultCode == 900) {
            refreshLoad();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rb_allot:
            case R.id.rb_allot_records:
                boolean records = v.getId() == R.id.rb_allot_records;
                // Both tab colours are set together, so exactly one tab is highlighted after each
                // tap.
                tabs[0].setTextColor(records ? 0xff333333 : Color.parseColor("#ff1300"));
                tabs[1].setTextColor(records ? Color.parseColor("#ff1300") : 0xff333333);
                // url changes before refreshLoad, so page 1 comes from the new tab's endpoint.
                url = records ? AppConfig.ALLOT_DETAIL : AppConfig.CUSTOMER_ALLOT;
                refreshLoad();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (!checkNetWork(false)) {
            currentPage++;
            request();
        }
    }

    @Override
    public void onListSuccessed(List<Customer> beans) {
        if (currentPage == 1) {
            mCustomer.clear();
        }
        mCustomer.addAll(beans);
        // With limite 20, a page of 20 rows enables load-more, while a page of 15 sets load type
        // 2, or 3 if the whole list is empty.
        if (beans.size() >= limite) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadType(mCustomer.size() == 0 ? 3 : 2);
        }
        // nodata follows the whole list, not the last page, so an empty later page keeps the
        // earlier rows visible.
        nodata.setVisibility(mCustomer.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        mListView.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // Undoing the increment from onLoadMore makes the next load-more retry the same page; page
        // 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        mListView.stopLoadMore();
        showCToast(errorMsg);
    }
}
