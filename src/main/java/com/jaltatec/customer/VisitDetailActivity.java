/*
 * Lists the revisit records for the customer held in the static BaseInfoFragment.mbeans. The
 * request starts in initViewId, and onListSuccessed copies the result into mVisit, the list shared
 * with VisitListAdapter, and shows or hides a no-data label. An add button appears only when two
 * permission entries allow it. It opens AddVisitActivity, and a RESULT_OK return starts a fresh
 * request. Both back routes return RESULT_OK to the caller.
 */
package com.jaltatec.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.customer.controller.RevisitController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.modle.Revisit;
import com.jaltatec.customer.view.VisitListAdapter;
import com.jaltatec.role.AccessManager;

import java.util.ArrayList;
import java.util.List;

public class VisitDetailActivity extends OrdinaryBaseActivity implements RevisitController.RevisitListCallback {

    private ListView mListView;
    private VisitListAdapter mAdapter;
    private RevisitController mRevisitController;
    /**
     * Refilled in place so the adapter built on it sees each new result.
     */
    private List<Revisit> mVisit = new ArrayList<>();
    private TextView mNodata;

    @Override
    public int getChildView() {
        return R.layout.activity_visit_detail;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("回访详情");
        // Both entries must report access; otherwise the right-hand view gets no text or click
        // handler here.
        if (AccessManager.getInstance().getmUser().getUserModels().get(83).isHaveModel()
                && AccessManager.getInstance().getmUser().getUserPermissionInfo().get(88).isHaveModel()) {
            TextView eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
            eb_tv_right.setText("添加回访");
            eb_tv_right.setOnClickListener(this);
        }

        mListView = (ListView) findId(R.id.listView);
        mAdapter = new VisitListAdapter(this, mVisit);
        mListView.setAdapter(mAdapter);

        mNodata = (TextView) findId(R.id.nodata);

        // The activity is the callback, so results arrive in onListSuccessed or onListFailed.
        mRevisitController = new RevisitController(this);
        mRevisitController.requestRevisitList(BaseInfoFragment.mbeans.getId());
    }

    @Override
    public void refreshLoad() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // RESULT_OK is returned whether or not a visit was added, the same as
                // onBackPressed.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.eb_tv_right:
                Intent intent = new Intent(this, AddVisitActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public void initData() {
        if (isNetWorkConnected()) {
            showProgressDia();
            dismissProgressDia();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 ties this result to the launch in widgetClick; any other result leaves the list as
        // it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mRevisitController.requestRevisitList(BaseInfoFragment.mbeans.getId());
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onListSuccessed(List<Revisit> beans) {
        mVisit.clear();
        mVisit.addAll(beans);
        // An empty result shows the no-data label instead of a blank list.
        if (mVisit.size() == 0) {
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mNodata.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // The previous list stays on screen; only the error is toasted.
        showCToast(errorMsg);
    }
}
