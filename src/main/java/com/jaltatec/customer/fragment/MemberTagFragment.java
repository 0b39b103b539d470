/*
 * Shows the tag list of one member. The member id comes from the hosting activity's intent, a
 * CustomerTagController fetches the tags, and its callback swaps the list view for a no-data label
 * when the result is empty. initFragment builds the adapter over mList, then initData creates the
 * controller and makes the first request. onResume asks again each time the fragment comes back to
 * the foreground.
 */
package com.jaltatec.customer.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.customer.controller.CustomerTagController;
import com.jaltatec.customer.modle.TagDetail;
import com.jaltatec.customer.view.TagDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MemberTagFragment extends BaseFragment {

    private CustomerTagController customerTagController;
    private TextView tv_noData,tv_set_tag;
    private Context mContext;
    private ListView lv_tag_detail;
    /**
     * Backing list owned by mAdapter; it is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<TagDetail> mList;
    private TagDetailListAdapter mAdapter;
    private String id;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tag_detail;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        tv_noData = (TextView) findViewById(R.id.tv_noData);
        tv_set_tag = (TextView) findViewById(R.id.tv_set_tag);
        // The set-tag action is hidden here, so this screen only displays tags.
        tv_set_tag.setVisibility(View.GONE);
        lv_tag_detail = (ListView) findViewById(R.id.lv_tag_detail);
        mList = new ArrayList<>();
        mAdapter = new TagDetailListAdapter(mList,mContext,"1");
        lv_tag_detail.setAdapter(mAdapter);
        id = getActivity().getIntent().getStringExtra("memberId");
        initData();
    }

    private void initData() {
        customerTagController = new CustomerTagController(new CustomerTagController.CustomerDatailCallBack() {
            @Override
            public void CustomerDetailSuccess(List<TagDetail> tagList) {
                // An empty result hides the list without clearing mList, so earlier rows stay in
                // the adapter but are not visible.
                if(tagList.size() == 0){
                    lv_tag_detail.setVisibility(View.GONE);
                    tv_noData.setVisibility(View.VISIBLE);
                }else {
                    lv_tag_detail.setVisibility(View.VISIBLE);
                    tv_noData.setVisibility(View.GONE);
                    // Clearing before addAll makes a repeated request replace the rows rather than
                    // append to them.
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
        // A blank id (null, empty or whitespace only) skips the request and shows the no-data
        // label instead.
        if(StringUtils.isBlank(id)){
            lv_tag_detail.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
        }else {
            customerTagController.detailTag(id,"1");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initData check so the tags are reloaded whenever the fragment resumes.
        if (StringUtils.isBlank(id)) {
            lv_tag_detail.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
        } else {
            customerTagController.detailTag(id, "1");
        }
    }
}
