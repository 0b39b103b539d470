/*
 * Loads one status tab of the schedule list and keeps it current. initFragment reads the branch id
 * and date range from the host activity's intent, then wires the list, its adapter and the
 * ScheduleContron callbacks. onResume requests the list for status() each time the fragment
 * resumes, and tapping the load-fail view retries. Subclasses change only status(), which also
 * sets the adapter's tabType.
 */
package com.jaltatec.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的日程“进行中”标签：按 ScheduleAcrivity 的 id（所属分店）、start、end 列出进行中的活动。
 * 未开始、已结束两个标签只是列表状态不同。
 */
public class ScheduleFragment extends BaseFragment {
    private ListView listView;
    private TextView noDate;
    private LinearLayout loadfail;
    /**
     * The adapter holds this same list, so results replace its contents in place rather than
     * assigning a new list.
     */
    private final List<ScheduleBean.AaDataBean> list = new ArrayList<>();
    private ScheduleContron contron;
    private String id, start, end;

    public static BaseFragment newInstance() {
        return new ScheduleFragment();
    }

    /** 列表状态：1 未开始，2 进行中，3 已结束 */
    protected String status() {
        return "2";
    }

    @Override
    protected int getContentView() {
        return R.layout.schedule_fragment;
    }

    @Override
    protected void initFragment() {
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        noDate = (TextView) findViewById(R.id.noDate);
        loadfail = (LinearLayout) findViewById(R.id.loadfail);
        loadfail.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.my_calendar_list);
        // status() is parsed to an int, so subclasses must return a numeric string; "3" makes
        // TimaAdapter grey the names.
        final TimaAdapter adapter = new TimaAdapter(getContext(), list, Integer.parseInt(status()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent detail = new Intent(getActivity(), ScheduleDetailActivity.class);
                // The row's int id is passed as a string extra named id.
                detail.putExtra("id", "" + list.get(position).getId());
                startActivity(detail);
            }
        });
        contron = new ScheduleContron(new ScheduleContron.GetScheduleListCallBack() {
            @Override
            public void getScheduleListSuccess(ScheduleBean bean) {
                loadfail.setVisibility(View.GONE);
                // An empty result shows noDate and hides the list; a non-empty one does the
                // reverse.
                noDate.setVisibility(bean.getAaData().isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(bean.getAaData().isEmpty() ? View.GONE : View.VISIBLE);
                list.clear();
                list.addAll(bean.getAaData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getDcheduleListFaild(String msg) {
                // Without a network the message toast is skipped, but the load-fail view still
                // appears so the user can retry.
                if (isNetWorkConnected()) {
                    showCToast(msg);
                }
                loadfail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loadfail) {
            if (!isNetWorkConnected()) {
                showCToast("网络错误,请稍候重试");
            } else {
                contron.getScheduleList(status(), id, start, end);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on contron already having been created in initFragment.
        contron.getScheduleList(status(), id, start, end);
    }
}
