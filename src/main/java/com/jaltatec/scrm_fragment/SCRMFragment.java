/*
 * Shows the SCRM tab. The period picked in a RadioGroup becomes a type code, SCRMControl fetches
 * the summary for it, and the result comes back through the SCRMCallBack methods. getSuccess
 * replaces the contents of the two lists the adapters were built on, refreshes both adapters and
 * shows a no-data label for any empty list. The chosen type is kept in a field so that showing the
 * tab again refetches the same period.
 */
package com.jaltatec.scrm_fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的 SCRM 标签：今天/本周/本月（type 1/2/3）签单前五名的员工和分单客户
 */
public class SCRMFragment extends BaseFragment implements SCRMControl.SCRMCallBack {
    /**
     * Shared with the adapters by reference; they are cleared and refilled, never replaced, so the
     * adapters keep seeing the live data.
     */
    private final List<TopFiveUserBean> fiveList = new ArrayList<>();
    private final List<CustomerBean> personList = new ArrayList<>();
    private SCRMFiveAdapter fiveAdapter;
    private SCRMPersonAdapter personAdapter;
    private TextView fiveNoData, personNoData;
    private SCRMControl control;
    /**
     * Period code sent to SCRMControl; starts at "1" and follows the radio selection.
     */
    private String type = "1";

    @Override
    protected int getContentView() {
        return R.layout.fragment_scrm;
    }

    @Override
    protected void initFragment() {
        ((TextView) findViewById(R.id.eb_tv_title)).setText("SCRM");
        findViewById(R.id.img_left).setVisibility(View.GONE);
        fiveNoData = (TextView) findViewById(R.id.scrm_five_noData);
        personNoData = (TextView) findViewById(R.id.scrm_person_noData);
        fiveAdapter = new SCRMFiveAdapter(getActivity(), fiveList);
        personAdapter = new SCRMPersonAdapter(getActivity(), personList);
        ((NoScrollListView) findViewById(R.id.scrm_five_list)).setAdapter(fiveAdapter);
        ((NoScrollListView) findViewById(R.id.scrm_person_list)).setAdapter(personAdapter);
        ((RadioGroup) findViewById(R.id.scrm_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than month or week falls back to "1".
                type = checkedId == R.id.scrm_month ? "3" : checkedId == R.id.scrm_week ? "2" : "1";
                control.getDate(type);
            }
        });
        // Created after the listener is attached; the listener only fires on a later selection
        // change, by which time control is set.
        control = new SCRMControl(this);
        control.getDate(type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches when the tab is shown again, using the period last selected.
        if (!hidden) {
            control.getDate(type);
        }
    }

    @Override
    public void getSuccess(SCRMBean scrmBean) {
        fiveList.clear();
        fiveList.addAll(scrmBean.getTopFiveList());
        personList.clear();
        personList.addAll(scrmBean.getCustomerList());
        // Both adapters must be told after the lists change, or the lists keep drawing stale rows.
        fiveAdapter.notifyDataSetChanged();
        personAdapter.notifyDataSetChanged();
        fiveNoData.setVisibility(fiveList.isEmpty() ? View.VISIBLE : View.GONE);
        personNoData.setVisibility(personList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getFaild(String scrmBean) {
        // The message only depends on whether the device reports a network connection; the
        // argument is not read.
        showCToast(isNetWorkConnected() ? "加载失败，请稍侯重试" : "网络异常，请稍侯重试");
    }

    @Override
    public void onClick(View v) {
    }
}
