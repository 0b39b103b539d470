/*
 * Shows the forms a customer has filled in, fetched by the customer id passed in the starting
 * intent. initViewId builds the adapter over mList and creates the controller. initData and
 * refreshLoad send the request and show a progress dialog. The controller then calls back
 * onListSuccessed or onListFailed, and both close that dialog. On success, mList is refilled in
 * place and the page switches between the empty view and the list.
 */
package com.jaltatec.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.FillInController;
import com.jaltatec.customer.modle.FillIn;

import java.util.ArrayList;
import java.util.List;

/**
 * 填单：客户（extra customerId）填写过的表单，没有时显示空页
 */
public class FillInActivity extends OrdinaryBaseActivity implements FillInController.FillInListCallback {
    /**
     * The adapter holds this same list object, so it must be changed in place (clear/addAll) and
     * never reassigned, or the ListView would keep showing the old list.
     */
    private final List<FillIn> mList = new ArrayList<>();
    private ArrayAdapter<FillIn> mAdapter;
    private FillInController mFillInController;

    @Override
    public int getChildView() {
        return R.layout.activity_fill_in;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("填单");
        noData.setText("暂无填单");
        // getView is overridden so each row can fill three text views from one FillIn: content
        // goes into explain, title into genjinren and createTime into time.
        mAdapter = new ArrayAdapter<FillIn>(this, R.layout.item_customer_record, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, and every text is set again below, so no value
                // from an earlier row is left showing.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_customer_record, parent, false);
                }
                FillIn bean = mList.get(position);
                ((TextView) convertView.findViewById(R.id.explain)).setText(bean.content);
                ((TextView) convertView.findViewById(R.id.genjinren)).setText(bean.title);
                ((TextView) convertView.findViewById(R.id.time)).setText(bean.createTime);
                return convertView;
            }
        };
        ((ListView) findId(R.id.listView)).setAdapter(mAdapter);
        // The controller reports back through this activity's FillInListCallback methods.
        mFillInController = new FillInController(this);
    }

    @Override
    public void initData() {
        refreshLoad();
    }

    @Override
    public void refreshLoad() {
        // The request is sent only when checkNetWork returns false. If it returns true, no dialog
        // is shown and nothing is loaded.
        if (!checkNetWork(false)) {
            showProgressDia();
            mFillInController.requestFillInList(getIntent().getStringExtra("customerId"));
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    public void onListSuccessed(List<FillIn> fillIns) {
        dismissProgressDia();
        // Clearing first means a reload replaces the rows instead of adding duplicates after them.
        mList.clear();
        mList.addAll(fillIns);
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            showNoData();
        } else {
            showNormal();
        }
    }

    @Override
    public void onListFailed(String errorMsg) {
        dismissProgressDia();
        showLoadFail();
    }
}
