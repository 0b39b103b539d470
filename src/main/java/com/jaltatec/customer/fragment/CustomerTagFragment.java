/*
 * Lists the tags of the customer whose id is in the host activity's intent, requesting them
 * through CustomerTagController with type "2" when the view is built and again on each resume.
 * Results go into one list shared with the adapter, and an empty result swaps the list for a
 * no-data label. A set-tag link, shown only with two user permissions, opens tag setup for the
 * same id.
 */
package com.jaltatec.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.customer.SetCustomerTagActivity;
import com.jaltatec.customer.controller.CustomerTagController;
import com.jaltatec.customer.modle.TagDetail;
import com.jaltatec.customer.view.TagDetailListAdapter;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.role.UserModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagFragment extends BaseFragment {


    private Context mContext;
    private TagDetailListAdapter mAdapter;
    private ListView lv_tag_detail;
    private TextView tv_noData, tv_set_tag;
    private List<TagDetail> mList;
    private CustomerTagController customerTagController;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tag_detail;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        tv_noData = (TextView) findViewById(R.id.tv_noData);
        tv_set_tag = (TextView) findViewById(R.id.tv_set_tag);
        tv_set_tag.setOnClickListener(this);
        lv_tag_detail = (ListView) findViewById(R.id.lv_tag_detail);
        mList = new ArrayList<>();
        // The adapter holds mList, so updates must change this list in place and then notify the
        // adapter.
        mAdapter = new TagDetailListAdapter(mList, mContext, "2");
        lv_tag_detail.setAdapter(mAdapter);
        initData();
    }

    private void initData() {

        User user = AccessManager.getInstance().getmUser();
        // Visible only when both the user model at index 90 and permission entry 105 report
        // isHaveModel() true, the same pair BaseInfoFragment checks for its tag prompt.
        tv_set_tag.setVisibility((((UserModel) (user.getUserModels().get(90))).isHaveModel() && ((UserModel) (user.getUserPermissionInfo().get(105))).isHaveModel()) ?
                View.VISIBLE : View.GONE);
        //列表
        customerTagController = new CustomerTagController(new CustomerTagController.CustomerDatailCallBack() {
            @Override
            public void CustomerDetailSuccess(List<TagDetail> tagList) {
                // On an empty result the list view is hidden and mList is left as it was.
                if (tagList.size() == 0) {
                    lv_tag_detail.setVisibility(View.GONE);
                    tv_noData.setVisibility(View.VISIBLE);
                } else {
                    lv_tag_detail.setVisibility(View.VISIBLE);
                    tv_noData.setVisibility(View.GONE);
                    mList.clear();
                    mList.addAll(tagList);
                    mAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void CustomerDetailFaild(String errorMsg) {
                showShortToast(errorMsg, true);
            }
        });

        customerTagController.detailTag(getActivity().getIntent().getStringExtra("id"), "2");
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {


            case R.id.tv_set_tag://设置客户标签

                intent.setClass(mContext, SetCustomerTagActivity.class);
                // Passes on the same intent id used for loading the tags.
                intent.putExtra("id", getActivity().getIntent().getStringExtra("id"));

                startActivity(intent);
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // customerTagController is created in initData, so this relies on initFragment having run
        // first.
        customerTagController.detailTag(getActivity().getIntent().getStringExtra("id"), "2");
    }

}
