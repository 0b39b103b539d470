/*
 * Lets the user pick a job from a list loaded from the server and hands the pick back to the
 * calling activity as a result. initData checks the network, shows a progress dialog and calls
 * request, whose JobController callback fills mList and refreshes the adapter. A tap on a row puts
 * that job's value and code into the result and finishes the screen.
 */
package com.jaltatec.customer.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.modle.Job;
import com.jaltatec.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseJobListActivity extends OrdinaryBaseActivity {

    private ListView mListView;
    private ChoseJobListAdapter mChoseJobListAdapter;
    /**
     * Shared by the adapter and the click handler, so a position from the list view indexes
     * straight into it.
     */
    private List<Job.ListBean> mList = new ArrayList<>();
    JobController controller;

    @Override
    public int getChildView() {
        return R.layout.activity_choose_job;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("选择职业");
        mListView = (ListView) findId(R.id.listview);
        mChoseJobListAdapter = new ChoseJobListAdapter(this,mList);
        mListView.setAdapter(mChoseJobListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller receives this intent through onActivityResult; the class it names
                // plays no part in that delivery. "job" carries the entry's value and "jobId" its
                // code.
                Intent intent = new Intent(ChooseJobListActivity.this, OrderDetailActivity.class);
                intent.putExtra("job", mList.get(position).getValue());
                intent.putExtra("jobId", mList.get(position).getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void refreshLoad() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;

        }
    }

    @Override
    public void initData() {
        // Without a network nothing is requested and the list stays empty. The progress dialog is
        // dismissed when the response arrives.
        if (isNetWorkConnected()) {
            showProgressDia();
            request();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK but with no intent, so a caller has to check for the "job"
        // extra rather than rely on the result code.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void request() {
        // A new controller and callback are built on each call.
        controller = new JobController(new JobController.JobListCallback() {
            @Override
            public void onListSuccessed(Job beans) {
                dismissProgressDia();
                showNormal();
                // A null Job shows the no-data label and keeps any rows already in mList.
                if (beans != null) {
                    noData.setVisibility(View.GONE);
                    mList.clear();
                    mList.addAll(beans.getList());
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                mChoseJobListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onListFailed(String errorMsg) {
                // A failure only closes the dialog; no message is shown and the list is left as it
                // was.
                dismissProgressDia();
            }
        });
        controller.requestJobList();
    }
}
