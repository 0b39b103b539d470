/*
 * Shows the customer-management screen: three entry rows that open MyCustomerActivity with
 * different titles and list URLs, and a paged list of marked customers loaded through
 * CustomerController. Loading starts from initData, onResume, refreshLoad, onLoadMore and
 * autoLoginDone, and each of these goes through request(), which reads the shared currentPage.
 * Results come back through onListSuccessed or onListFailed, which merge pages into mCustomer, the
 * list the adapter renders, and keep currentPage in step with what was loaded. Tapping a row opens
 * CustomerDetailActivity for that customer.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.AppConfig;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.customer.view.CustomerListAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.role.AccessManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagmentActivity extends OrdinaryBaseActivity implements
        ZListView.IXListViewListener, CustomerController.CustomerListCallback {

    private ZListView mListView;
    private Handler mHandler = new Handler();
    private CustomerListAdapter mAdapter;
    private CustomerController mCustomerController;
    private TextView nodata;
    private RelativeLayout my_cuotomer, team_cuotomer ,invalid_cuotomer;;

    /**
     * Backing list shared with mAdapter; it is only changed in place with clear and addAll, so the
     * adapter keeps seeing the same instance.
     */
    private List<Customer> mCustomer = new ArrayList<>();

    /**
     * One-based page index: page 1 replaces the rows, higher pages append, and onListFailed steps
     * it back after a failed later page.
     */
    private int currentPage = 1;
    private String querytime = "";
    /**
     * Page size sent with every request; a page holding at least this many rows enables load-more.
     */
    private int limite = 20;

    @Override
    public int getChildView() {
        return R.layout.activity_cuotomer_managment;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("客户管理");

        mListView = (ZListView) findId(R.id.listView);

        nodata = (TextView) findId(R.id.no_data);

        my_cuotomer = (RelativeLayout) findId(R.id.my_cuotomer);
        my_cuotomer.setOnClickListener(this);

        team_cuotomer = (RelativeLayout) findId(R.id.team_cuotomer);
        team_cuotomer.setOnClickListener(this);

        invalid_cuotomer = (RelativeLayout) findId(R.id.invalid_cuotomer);
        invalid_cuotomer.setOnClickListener(this);

        addSwipeFinishLayout();
        mAdapter = new CustomerListAdapter(this, mCustomer);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = new Intent(CustomerManagmentActivity.this,
                        CustomerDetailActivity.class);
                // Row positions are offset by one from mCustomer, so position 1 opens
                // mCustomer.get(0), passing that customer's id and ismark.
                mIntent.putExtra("id", mCustomer.get(position - 1).id);
                mIntent.putExtra("ismark", mCustomer.get(position - 1).ismark);
                startActivityForResult(mIntent, 1002);
            }
        });
        mListView.setXListViewListener(this);
        // Pull-to-refresh is off, so only load-more paging through onLoadMore applies to this
        // list.
        mListView.setPullRefreshEnable(false);
    }

    @Override
    public void refreshLoad() {
        // When checkNetWork(false) returns true, only the list's refresh and load-more indicators
        // are stopped; otherwise the list reloads from page 1.
        if (checkNetWork(false)) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } else {
            currentPage = 1;
            if (currentPage == 1) {
                request();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        Intent mIntent;
        // The three entry rows open the same MyCustomerActivity and differ only in the title and
        // list URL they pass.
        switch (v.getId()) {

            case R.id.my_cuotomer:
                mIntent = new Intent(this, MyCustomerActivity.class);
                mIntent.putExtra("title", "我的客户");
                mIntent.putExtra("url", AppConfig.CUSTOMER_MY);
                startActivityForResult(mIntent, 1001);
                break;
            case R.id.team_cuotomer:
                mIntent = new Intent(this, MyCustomerActivity.class);
                mIntent.putExtra("title", "团队成员客户");
                mIntent.putExtra("url", AppConfig.CUSTOMER_TEAM);
                startActivityForResult(mIntent, 1001);
                break;
            case R.id.invalid_cuotomer:
                mIntent = new Intent(this, MyCustomerActivity.class);
                mIntent.putExtra("title", "无效客户");
                mIntent.putExtra("url", AppConfig.CUSTOMER_DISABLE_LIST);
                startActivityForResult(mIntent, 1001);
                break;


            case R.id.img_left:

                // Reports RESULT_OK before closing, the same result onBackPressed sets.
                setResult(RESULT_OK);
                finish();

                break;

            case R.id.img_right:
                Intent intent = new Intent(CustomerManagmentActivity.this, AddCustomerActivity.class);
                startActivityForResult(intent, 1001);
                break;

            default:
                break;
        }

    }

    @Override
    public void initData() {
        // mCustomerController is created in this branch, or by request() if it is still missing.
        if (isNetWorkConnected()) {
            showProgressDia();
            mCustomerController = new CustomerController(this);
            request();

            // The add button appears only when both permission entries checked here report
            // isHaveModel; otherwise this method leaves mImgRight as it is.
            if ((AccessManager.getInstance().getmUser().getUserModels().get(83).isHaveModel() && AccessManager.getInstance().getmUser().getUserPermissionInfo().get(85).isHaveModel())) {
                mImgRight.setVisibility(View.VISIBLE);
                mImgRight.setOnClickListener(this);
                mImgRight.setImageResource(R.mipmap.plus);
            }

            if ((AccessManager.getInstance().getmUser().getUserPermissionInfo().get(84).isHaveModel())) {
                // The team row is made visible only when its permission entry reports isHaveModel.
                team_cuotomer.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super, so results for request codes 1001 and 1002 get no handling beyond the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRefresh() {



    }


    @Override
    protected void onDestroy() {
        // Passing null as the token removes every pending callback and message of mHandler before
        // the activity is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        if (!checkNetWork(false)) {
            // Advances the page before requesting it; if that request fails, onListFailed steps
            // currentPage back so the same page is asked for again next time.
            currentPage++;
            request();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onListSuccessed(List<Customer> beans) {
        dismissProgressDia();
        showNormal();
        // Example with limite 20: a page of 20 rows enables load-more, a page of 7 sets pull-load
        // type 2, and an empty total list then sets type 3.
        if (beans != null && beans.size() >= limite) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadType(2);
        }
        // Loading page 1 with 20 rows and then page 2 with 7 rows leaves 27 customers in
        // mCustomer.
        if (currentPage == 1) {
            mCustomer.clear();
            mCustomer.addAll(beans);
        } else {
            mCustomer.addAll(beans);
        }
        if (mCustomer.size() == 0) {
            mListView.setPullLoadType(3);
        }
        // The no-data text and the list are shown in turn, never both at once.
        if (mCustomer.size() == 0) {

            nodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {

            nodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();

        // 停止刷新
        mListView.stopRefresh();
        // 停止加载更多
        mListView.stopLoadMore();

    }

    /**
     * A failure closes the progress dialog, steps back a failed later page and stops the list
     * indicators, leaving the rows as they were.
     */
    @Override
    public void onListFailed(String errorMsg) {
        dismissProgressDia();
        if (currentPage > 1) {
            currentPage--;
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen returns to the front and checkNetWork(false)
        // returns false.
        if (!checkNetWork(false)) {
            currentPage = 1;
            request();
        }
    }

    /**
     * Every page sends the same fixed query arguments, and only currentPage changes. Pages above 1
     * are requested only when mCustomer already holds a row, since size - 1 > -1 means size >= 1.
     */
    private void request() {
        if (mCustomerController == null) {
            mCustomerController = new CustomerController(this);
        }
        if (currentPage == 1) {
            mCustomerController.requestCustomerListMy(
                    AppConfig.CUSTOMER_MARKED, currentPage, limite, querytime, "2,3,4", "1","","");
        } else {
            if (mCustomer.size() - 1 > -1) {
                mCustomerController.requestCustomerListMy(
                        AppConfig.CUSTOMER_MARKED, currentPage, limite, querytime, "2,3,4", "1","","");
            }
        }
    }
    /**
     * After an automatic login, the list is reloaded from page 1.
     */
    protected void autoLoginDone() {
        super.autoLoginDone();

        currentPage = 1;
        request();
    }
}
