/*
 * Shows the status entries of the customer held in BaseInfoFragment.mbeans, which must be set
 * before this screen is built. initViewId sends the request and autoLoginDone sends it again.
 * CustomerStatusController delivers the result to onListSuccessed, which replaces mlist, the
 * adapter's list, and shows the no-data text when it is empty. Taps on rows and on the right title
 * text fall through to empty handlers.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.CustomerStatusController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.modle.CustomerStatus;
import com.jaltatec.customer.view.CustomerStatusAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatusActivity extends OrdinaryBaseActivity implements CustomerStatusController.CustomerListCallback {

    private ListView mVisitView;
    private TextView mNodata;

    private CustomerStatusController mCustomerStatusController;
    private CustomerStatusAdapter mAdapter;

    private List<CustomerStatus> mlist = new ArrayList<CustomerStatus>();

    @Override
    public int getChildView() {
        return R.layout.activity_customer_status;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("客户状态");
        TextView eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
        // The right title text is cleared; widgetClick has no case for it, so its clicks do
        // nothing.
        eb_tv_right.setText("");
        eb_tv_right.setOnClickListener(this);


        mNodata =  (TextView) findId(R.id.nodata);
        mVisitView = (ListView) findId(R.id.listView);


        mAdapter = new CustomerStatusAdapter(this, mlist);
        mVisitView.setAdapter(mAdapter);
        mVisitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        mCustomerStatusController = new CustomerStatusController(this);
        // The id comes from the shared static record in BaseInfoFragment, so a null mbeans fails
        // here while the views are being set up.
        mCustomerStatusController.requestCustomerStatusList(BaseInfoFragment.mbeans.getId());
    }


    @Override
    public void refreshLoad() {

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
        // Only shows and then closes the progress dialog; the list request itself is sent from
        // initViewId.
        if (isNetWorkConnected()) {
            showProgressDia();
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
    public void onListSuccessed(List<CustomerStatus> beans) {

        // The rows are replaced, not appended, so a repeated request leaves one copy of each
        // entry.
        mlist.clear();
        mlist.addAll(beans);
        if (mlist.size() == 0) {
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mNodata.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onListFailed(String errorMsg) {

    }
    protected void autoLoginDone() {
        super.autoLoginDone();
        // Sends the same request as initViewId, using the controller created there.
        mCustomerStatusController.requestCustomerStatusList(BaseInfoFragment.mbeans.getId());
    }
}
