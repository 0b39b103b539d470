/*
 * Shows the marketing calendar: a month grid, a list of schedule entries for the chosen range and
 * a link to the user's own schedules. Every request goes through ScheduleContron with the user's
 * branch id. Its success callback fills the static list that feeds the adapter and the static
 * mlist of dates to mark with dots. Pressing a calendar button loads that range and bumps
 * intentTag. Resuming, a CalendarEvent or onRefrsh resets intentTag and reloads the current month.
 */
package com.jaltatec.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.calendar.CalendarListAdapter;
import com.jaltatec.calendar.ECalendar;
import com.jaltatec.calendar.ScheduleAcrivity;
import com.jaltatec.calendar.ScheduleBean;
import com.jaltatec.calendar.ScheduleContron;
import com.jaltatec.calendar.ScheduleDetailActivity;
import com.jaltatec.main.MainActivity;
import com.jaltatec.main.modle.CalendarEvent;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    private TextView eb_tv_right;
    private TextView eb_tv_title;

    private Context mContext;

    CalendarListAdapter adapter;
    ListView listView;
    ECalendar eCalendar;
    /**
     * Public and static: the adapter reads it and the item click indexes into it, so it must stay
     * in step with what the ListView shows.
     */
    public static List<ScheduleBean.AaDataBean> list;
    ScheduleContron contron;
    ScheduleBean scheduleBean=new ScheduleBean();
    ImageView imageLeft;
    private TextView noDate;
    private View line;
    /**
     * Non-zero once a calendar button has been pressed since the last refresh. onClick then opens
     * the schedule screen for the pressed range instead of the current month.
     */
    private int intentTag=0;
    /**
     * Dates to mark with dots. It is refilled from each successful response and cleared before a
     * new range is requested.
     */
    public static List<String> mlist = new ArrayList<>();
    String times;
    String start_time;
    String end_time;
    String selectedEnd;

    //所属分店id
    int id =0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initFragment() {

        mContext = getActivity();

        // Registered here and unregistered in onDestroy, so onCalendarEvent receives events for
        // the fragment's lifetime between the two calls.
        EventBus.getDefault().register(this);

        Date date=new Date();//取时间;
        date.getDate();




        eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
        eb_tv_title = (TextView) findViewById(R.id.eb_tv_title);
       imageLeft= (ImageView)findViewById(R.id.img_left);
        eb_tv_title.setText("营销日历");
        eb_tv_right.setText("我的日程");
        eb_tv_right.setOnClickListener(this);


        noDate = (TextView) findViewById(R.id.tv_noDate);
        line=findViewById(R.id.calendar_line);
        listView = (ListView) findViewById(R.id.calendar_list);
        list = new ArrayList<>();
        adapter = new CalendarListAdapter(list, getContext());

        eCalendar = (ECalendar) findViewById(R.id.ecalendar);
        eCalendar.setOnButtonPress(new ECalendar.OnButtonPress() {
            @Override
            public void onPress(String time,String last) {

                times=time;
                selectedEnd=last;
                intentTag=intentTag+1;
                mlist.clear();
                // mlist is cleared first so the old dots are gone while the new range loads.
                contron.getScheduleList("0",id +"",time,last);


            }
        });

        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent1=new Intent(mContext,ScheduleDetailActivity.class);
                // The id parameter of this method shadows the branch id field. The extra carries
                // the tapped schedule's own id as a string.
                intent1.putExtra("id",""+list.get(position).getId());
                startActivity(intent1);
            }
        });


        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Moving to day 1 before taking getActualMaximum keeps both bounds in the current month.
        // For a 30-day month, the range runs from day 01 to day 30 in yyyy-MM-dd form.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.getTime();
        //第一天
        start_time = dateFormater.format(cal.getTime())+"";
        //getMinimum(int field):返回给定日历字段的最小值。
        //getActualMinimum(int field):返回给定日历字段的实际最小值。
        //getMaximum(int field):返回给定日历字段的最大值。
        //getActualMaximum(int field):返回给定日历字段的实际最大值。
        // 一年中的某月：Calendar.MONTH;
        //一月中的某天：Calendar.DAY_OF_MONTH或Calendar.DATE;
        //一年中的某天：Calendar.DAY_OF_YEAR;

        //获取当前日期最后一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        //getTime()方法返回一个Date对象，表示此Calendar的时间值
        end_time= dateFormater.format(cal.getTime());


        initDate();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.eb_tv_right:
                Intent intent = new Intent(mContext, ScheduleAcrivity.class);
                DebugLog.i("intentTag"+intentTag);
                // With a pressed range (intentTag non-zero), the screen opens on times to
                // selectedEnd; otherwise it opens on the current month computed in initFragment.
                if(intentTag!=0) {
                    intent.putExtra("start", times);
                    intent.putExtra("end", selectedEnd);
                    intent.putExtra("id", id + "");
                }
                else {
                    intent.putExtra("start", start_time);
                    intent.putExtra("end", end_time);
                    intent.putExtra("id", id + "");
                }
                startActivity(intent);
                break;
        }
    }

    public void initDate() {
        // Builds the controller that the calendar press and onRefrsh reuse, then fetches the
        // current month for the user's branch.
        contron = new ScheduleContron(new ScheduleContron.GetScheduleListCallBack() {
            @Override
            public void getScheduleListSuccess(ScheduleBean beans) {
                scheduleBean = beans;
                DebugLog.i("返回数据" + beans);

                // An empty result hides the list and the line and shows the no-data text. A
                // non-empty one copies the rows into the shared list, attaches the adapter and
                // refreshes both the calendar grid and the list.
                if (beans.getAaData().isEmpty()) {
                    noDate.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    list.clear();
                } else {
                    line.setVisibility(View.VISIBLE);
                    noDate.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(beans.getAaData());
                    listView.setAdapter(adapter);

                    eCalendar.setNotifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
                //小圆点
                mlist.clear();
                // Each schedule contributes all of its dates, so mlist can hold repeats when
                // entries share a day.
                for (int i = 0; i < beans.getAaData().size(); i++) {
                    mlist.addAll(beans.getAaData().get(i).getDate());
                }
                if (beans.getAaData().isEmpty()) {
                    mlist.clear();
                }
                ((MainActivity) mContext).isChangeRedPoint();

            }

            @Override
            public void getDcheduleListFaild(String msg) {
                // Without a network connection, a fixed network-error toast replaces the server's
                // message.
                if (!isNetWorkConnected()) {
                    showCToast("网络错误,请稍候重试");
                } else {
                    showCToast(msg);
                }

            }
        });
        // The branch id comes from the logged-in user held by AccessManager and is sent as a
        // string.
        id = AccessManager.getInstance().getmUser().getUserBean().getBelongsBranch();
        contron.getScheduleList("0", id + "", start_time, end_time);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment drops any pressed range, so the list and the schedule link
        // fall back to the current month.
        intentTag=0;
        onRefrsh();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onCalendarEvent(CalendarEvent calendarEvent) {

        onRefrsh();

    }


    public void onRefrsh() {
        intentTag=0;

        eCalendar.setAgain();
        User user= AccessManager.getInstance().getmUser();
        // The branch id is read again on each refresh, so a change of user is picked up.
        id = user.getUserBean().getBelongsBranch();

        if(contron==null){
            contron=new ScheduleContron();
        }
        // Always reloads the current month, never the last pressed range.
        contron.getScheduleList("0", id + "", start_time, end_time);


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
