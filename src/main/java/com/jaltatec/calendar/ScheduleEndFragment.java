/*
 * Lists the schedule activities with status "3" for one date range and opens the detail screen
 * when an item is tapped. The range and the "id" filter come from the host activity's intent. When
 * start or end is missing, it falls back to the first or last day of the current month. The list
 * loads once in initFragment and again on every onResume. A failed load shows a tappable panel
 * that retries the same request.
 */
package com.jaltatec.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleEndFragment extends BaseFragment {

    private ListView my_calendar_list;
    ScheduleContron contron;
    private List<ScheduleBean.AaDataBean> list;
    TimaAdapter adapter;
    private int type;
    String start, end;
    private String id;
    private TextView noDate;
    private LinearLayout loadfail;

    /**
     * The arguments bundle is empty, so getArguments() is non-null but holds no "type" key, and
     * getInt returns 0.
     */
    public static ScheduleEndFragment newInstance() {
        ScheduleEndFragment f = new ScheduleEndFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getContentView() {
        return R.layout.schedule_fragment;
    }

    @Override
    protected void initFragment() {
        my_calendar_list = (ListView) findViewById(R.id.my_calendar_list);

        list = new ArrayList<>();
        // The adapter shares this list instance, so the clear and addAll calls in the success
        // callback change its data in place before notifyDataSetChanged.
        adapter = new TimaAdapter(getContext(), list, 3);

        //获取日期
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        id = getActivity().getIntent().getStringExtra("id");
        noDate= (TextView) findViewById(R.id.noDate);
        loadfail= (LinearLayout) findViewById(R.id.loadfail);
        loadfail.setOnClickListener(this);

        start = getActivity().getIntent().getStringExtra("start");
        end = getActivity().getIntent().getStringExtra("end");


        DebugLog.i("时间测试" + id);
        //如果获取头部时间失败则自定时间
        if (start == null || start.equals("")) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            start = "" + dateFormater.format(cal.getTime());
        }
       DebugLog.i("时间测试" + start);
        if (end == null || end.equals("")) {
            // At this point cal is already in the current month, so getActualMaximum gives that
            // month's last day, for example 30 for a 30-day month.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
            end = "" + dateFormater.format(cal.getTime());
        }
       DebugLog.i("时间测试" + end);


        type = getArguments().getInt("type");
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
        my_calendar_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
                // The position indexes the shared list, which matches the adapter's rows. The
                // numeric id is sent as a string extra named "id", which is what the detail screen
                // reads.
                intent.putExtra("id", "" + list.get(position).getId());
                startActivity(intent);
            }
        });
        initDate();


    }

    public void initDate() {
        contron = new ScheduleContron(new ScheduleContron.GetScheduleListCallBack() {
            @Override
            public void getScheduleListSuccess(ScheduleBean bean) {
                loadfail.setVisibility(View.GONE);
                // getAaData must not be null. An empty result swaps the list for the no-data text.
                if (bean.getAaData().isEmpty()) {
                    noDate.setVisibility(View.VISIBLE);
                    my_calendar_list.setVisibility(View.GONE);
                } else {
                    my_calendar_list.setVisibility(View.VISIBLE);
                    noDate.setVisibility(View.GONE);

                }


                list.clear();
                list.addAll(bean.getAaData());
                // The same adapter is attached again on every successful load.
                my_calendar_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void getDcheduleListFaild(String msg) {
                // Both branches show the retry panel; a server or error message is toasted only
                // when the network is connected.
                if (!isNetWorkConnected()) {
                    loadfail.setVisibility(View.VISIBLE);
                } else {
                    showCToast(msg);
                    loadfail.setVisibility(View.VISIBLE);
                }
            }
        });

        contron.getScheduleList("3", id, start, end);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.loadfail:
                if (!isNetWorkConnected()) {
                    showCToast("网络错误,请稍候重试");
                }else{
                    // A retry reuses the existing controller and the same status, id and date
                    // range.
                    contron.getScheduleList("3", id, start, end);
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This reload uses contron, so it depends on initFragment having run initDate before the
        // fragment resumes.
        contron.getScheduleList("3", id, start, end);
    }
}
