/*
 * Pages through a customer list whose endpoint and title come from the starting intent. It can
 * filter by the two search boxes, and tapping a row opens CustomerDetailActivity. Every onResume,
 * including the first, runs refreshLoad: it resets currentPage to 1 and calls request. onLoadMore
 * moves to the next page, and onListFailed moves it back on error. onListSuccessed either replaces
 * or extends mCustomer, decides whether more pages may exist, and toggles the empty view.
 * currentPage is shared state: it is changed before each request and read again when the reply
 * arrives.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.customer.view.CustomerListAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户 / 团队成员客户 / 无效客户：标题和列表地址由入口给出（extras title、url），
 * 按客户姓名和业务员搜索，每页 20 条，点一行进入客户详情。
 */
public class MyCustomerActivity extends OrdinaryBaseActivity implements
        ZListView.IXListViewListener, CustomerController.CustomerListCallback {

    private ZListView mListView;
    private TextView nodata;
    private EditText et_name, et_uname;
    private CustomerListAdapter mAdapter;
    private CustomerController mCustomerController;
    /**
     * The adapter reads this list by reference, so it is only cleared or added to, never replaced.
     */
    private List<Customer> mCustomer = new ArrayList<>();
    private String url;
    /**
     * One-based page number. refreshLoad sets it to 1, onLoadMore adds one, and onListFailed takes
     * one back.
     */
    private int currentPage = 1;
    /**
     * The page size sent to the server. It is also the threshold onListSuccessed uses to guess
     * whether another page exists.
     */
    private int limite = 20;

    @Override
    public int getChildView() {
        return R.layout.activity_my_customer;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");

        et_name = (EditText) findId(R.id.et_name);
        et_uname = (EditText) findId(R.id.et_uname);
        findId(R.id.btn_search).setOnClickListener(this);
        nodata = (TextView) findId(R.id.no_data);
        mListView = (ZListView) findId(R.id.listView);
        mAdapter = new CustomerListAdapter(this, mCustomer);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部，行号比 mCustomer 的下标大 1
                Intent mIntent = new Intent(MyCustomerActivity.this, CustomerDetailActivity.class);
                mIntent.putExtra("id", mCustomer.get(position - 1).id);
                mIntent.putExtra("ismark", mCustomer.get(position - 1).ismark);
                startActivity(mIntent);
            }
        });
        mListView.setXListViewListener(this);
        // Pull-to-refresh is off and onRefresh is empty. Reloads come only from onResume, the
        // search button and load-more.
        mListView.setPullRefreshEnable(false);
        mCustomerController = new CustomerController(this);
    }

    /**
     * Left empty because onResume already loads the first page, also on first start.
     */
    @Override
    public void initData() {
    }

    /**
     * 回到本页（包括第一次打开）时从第 1 页重新加载，详情里的修改随之显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLoad();
    }

    @Override
    public void refreshLoad() {
        if (!checkNetWork(false)) {
            currentPage = 1;
            request();
        }
    }

    private void request() {
        // The search boxes are read again on every request. If a box is edited without pressing
        // search, the next load-more page uses the new text while the earlier pages used the old
        // text.
        mCustomerController.requestCustomerListMy(url, currentPage, limite, "", "", "",
                et_name.getText().toString().trim(), et_uname.getText().toString().trim());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_search:
                // Search always restarts from page 1 through refreshLoad.
                onClearEdit();
                refreshLoad();
                break;
            default:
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
        showNormal();
        // Page 1 replaces the list. Any later page is appended to it.
        if (currentPage == 1) {
            mCustomer.clear();
        }
        mCustomer.addAll(beans);
        // A full page of 20 leaves load-more on. A shorter page ends paging. For example, 45
        // customers arrive as 20, 20 and 5, and the third reply sets type 2. If page 1 is empty,
        // the total is 0 and type 3 is used.
        if (beans.size() >= limite) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadType(mCustomer.size() == 0 ? 3 : 2);
        }
        nodata.setVisibility(mCustomer.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        mListView.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // Going back one page lets the next load-more ask for the same page again. For example, a
        // failure on page 3 sets currentPage to 2, and the next onLoadMore requests 3 again. Page
        // 1 never drops below 1.
        if (currentPage > 1) {
            currentPage--;
        }
        mListView.stopLoadMore();
        showCToast(errorMsg);
    }
}
