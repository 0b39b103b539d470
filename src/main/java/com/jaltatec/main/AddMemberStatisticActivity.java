/*
 * Shows new-member statistics for a date range: totals in three text fields and a paged list
 * loaded through AddMemberStatisticController, which reports back to onListSuccess or onListFaild.
 * The start and end dates live both as text in mStartDay/mEndDay and as year/month/day ints;
 * nearDate seeds both with the last seven days before any request is made. One shared three-wheel
 * date picker edits whichever field was tapped, with judge recording the target until the done
 * button runs setDate. Every request sends the two date texts plus currentPage, which search,
 * refresh and re-login reset to 1 and load-more increments.
 */
package com.jaltatec.main;

import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.main.controller.AddMemberStatisticController;
import com.jaltatec.main.modle.MemberDetailListBean;
import com.jaltatec.main.view.AddMemberStatisticAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.publicview.wheelview.OnWheelScrollListener;
import com.jaltatec.publicview.wheelview.WheelView;
import com.jaltatec.publicview.wheelview.adapter.NumericWheelAdapter;
import com.jaltatec.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddMemberStatisticActivity extends OrdinaryBaseActivity implements AddMemberStatisticController.AddMemberStatisticCallBack, ZListView.IXListViewListener {
    private TextView tv_total_member;
    private TextView tv_add_member;
    private TextView tv_promote_member;
    private TextView tv_tip;
    private ImageView iv_totop;
    private Button search;

    private AddMemberStatisticAdapter mAdapter;
    private ZListView lv_add_member_statistic;
    private List<MemberDetailListBean.AaDataBean> mList;
    private RelativeLayout mLayout;
    private LinearLayout mDataPick;

    private Animation animaShow;
    private Animation animaHidden;

    private WheelView year;
    private WheelView month;
    private WheelView day;

    private TextView mEndDay;
    private TextView mStartDay;

    /**
     * A year of -1 marks a date not yet chosen; widgetClick then leaves the wheels where they are
     * instead of restoring the stored date.
     */
    private int mSYear = -1, mSMonth, mSDay;
    private int mEYear = -1, mEMonth, mEDay;
    View view = null;



    /**
     * Which field the open picker edits: 1 for start, 2 for end, 0 before either has been tapped.
     */
    private int judge = 0;
    /**
     * Month and day count from the last initDay call, read by getTxt to clamp a day the wheel
     * offers beyond the month's length.
     */
    private int nowMonth = 0;
    private int nowMonth_allday = 0;

    private Animation animaImgUp;
    private Animation animaImgDown;

    private TextView done;
    /**
     * One-based page number sent with every list request.
     */
    private int currentPage = 1;

    private AddMemberStatisticController addMemberStatisticController;

    /**
     * Carries the delayed refresh request posted by onRefresh and cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getChildView() {
        return R.layout.activity_add_member_statistic;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("新增会员统计");
        tv_total_member = (TextView) findId(R.id.tv_total_member);
        tv_add_member = (TextView) findId(R.id.tv_add_member);
        tv_promote_member = (TextView) findId(R.id.tv_promote_member);
        tv_tip = (TextView) findId(R.id.tv_tip);
        iv_totop = (ImageView) findId(R.id.iv_totop);
        iv_totop.setOnClickListener(this);
        mStartDay = (TextView) findId(R.id.management_search_startDay);
        mStartDay.setOnClickListener(this);
        mEndDay = (TextView) findId(R.id.management_search_endDay);
        mEndDay.setOnClickListener(this);
        search = (Button) findId(R.id.management_search_btn);
        search.setOnClickListener(this);
        mLayout = (RelativeLayout) findId(R.id.layout);
        mLayout.setOnClickListener(this);
        mDataPick = (LinearLayout) findId(R.id.datapick);
        // The picker view is built here once and reused for both date fields.
        mDataPick.addView(getDataPick());
        //显示时间选择器
        animaShow = AnimationUtils.loadAnimation(this, R.anim.timepicker_anim_enter_bottom);
        //隐藏时间选择器
        animaHidden = AnimationUtils.loadAnimation(this, R.anim.timepicker_anim_exit_bottom);
        //箭头旋转动画
        animaImgUp = AnimationUtils.loadAnimation(this, R.anim.img_rotate_up);
        animaImgDown = AnimationUtils.loadAnimation(this, R.anim.img_rotate_down);
        animaImgUp.setInterpolator(new LinearInterpolator());
        animaImgDown.setInterpolator(new LinearInterpolator());
        // Fills mStartDay and mEndDay before initData reads their text for the first request.
        nearDate();
        lv_add_member_statistic = (ZListView) findId(R.id.lv_add_member_statistic);
        mList = new ArrayList<>();
        mAdapter = new AddMemberStatisticAdapter(AddMemberStatisticActivity.this, mList);
        lv_add_member_statistic.setAdapter(mAdapter);
        lv_add_member_statistic.setXListViewListener(this);
        // Load-more stays off until a response returns at least ten rows.
        lv_add_member_statistic.setPullLoadEnable(false);
    }

    /**
     * 重新加载接口
     */
    @Override
    public void refreshLoad() {
        // Repeats the last request with the current page instead of resetting to page 1.
        addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.management_search_startDay://点击开始时间出现
                if (mSYear != -1) {//选择过时间则默认设置选择时间
                    // Wheel items are zero-based offsets from 1900, so a stored year of 2024
                    // selects item 124 and month 3 selects item 2.
                    year.setCurrentItem(mSYear - 1900);
                    month.setCurrentItem(mSMonth - 1);
                    // The day adapter is rebuilt for the stored month before selecting the day, so
                    // a stored 31st has a 31st item to select.
                    initDay(mSYear, mSMonth);
                    day.setCurrentItem(mSDay - 1);
                }
                mLayout.startAnimation(animaShow);
                mLayout.setVisibility(View.VISIBLE);
                judge = 1;
                iv_totop.setVisibility(View.GONE);
                break;
            case R.id.management_search_endDay://点击结束时间出现
                if (mEYear != -1) {//选择过时间则默认设置选择时间
                    year.setCurrentItem(mEYear - 1900);
                    month.setCurrentItem(mEMonth - 1);
                    initDay(mEYear, mEMonth);
                    day.setCurrentItem(mEDay - 1);
                }
                mLayout.startAnimation(animaShow);
                mLayout.setVisibility(View.VISIBLE);
                judge = 2;
                iv_totop.setVisibility(View.GONE);
                break;
            case R.id.management_search_btn:
                // Nothing is sent when compareDate rejects the range; a valid search restarts at
                // page 1.
                if (compareDate()) {
                    currentPage = 1;
                    showProgressDia();
                    addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
                }
                break;
            case R.id.layout:
                // Tapping the overlay hides the picker without applying the wheels to either date
                // field.
                mLayout.startAnimation(animaHidden);
                mLayout.setVisibility(View.GONE);
                iv_totop.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_totop:
                setListViewPos(0);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.done://时间选择器确定
                mLayout.startAnimation(animaHidden);
                mLayout.setVisibility(View.GONE);
                // Applies the wheels to the field chosen by judge; the picker is hidden first but
                // the wheels keep their positions.
                setDate();
                iv_totop.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * listView快速回滚到某个position
     *
     * @param position
     */
    private void setListViewPos(int position) {
        if (lv_add_member_statistic != null) {
            // smoothScrollToPosition needs API level 8; older systems jump straight to the row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                lv_add_member_statistic.smoothScrollToPosition(position);
            } else {
                lv_add_member_statistic.setSelection(position);
            }
        }
    }

    //判断时间是否正确
    private boolean compareDate() {
        boolean result = false;
        Calendar c = Calendar.getInstance();
        int cur_year = c.get(Calendar.YEAR);
        int cur_month = c.get(Calendar.MONTH) + 1;
        int cur_date = c.get(Calendar.DATE);
        // The end date is first checked against today, then the start against the end; each level
        // compares the next field only when the larger fields are equal, so end 3/15 with start
        // 3/20 of the same year fails on the day test.
        if (mEYear > cur_year) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mEYear == cur_year && mEMonth > cur_month) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mEYear == cur_year && mEMonth == cur_month && mEDay > cur_date) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mSYear > mEYear) {
            showShortToast("结束日期不可小于开始日期", true);
        } else if (mSYear == mEYear && mSMonth > mEMonth) {
            showShortToast("结束日期不可小于开始日期", true);
        } else if (mSYear == mEYear && mSMonth == mEMonth && mSDay > mEDay) {
            showShortToast("结束日期不可小于开始日期", true);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void initData() {
        addMemberStatisticController = new AddMemberStatisticController(this);
        if (isNetWorkConnected()) {
            showProgressDia();
            addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
        }
    }

    //设置时间选择器
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDate = c.get(Calendar.DATE);
        view = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker, null);
        done = (TextView) view.findViewById(R.id.done);
        done.setOnClickListener(this);
        year = (WheelView) view.findViewById(R.id.year);
        // Years 1900 to 2500, so the selected item is always the year minus 1900.
        final NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1900, 2500);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        // Cyclic wheels wrap, so scrolling past December returns to January.
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);
        month = (WheelView) view.findViewById(R.id.month);
        final NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        day = (WheelView) view.findViewById(R.id.day);
        // Sizes the day wheel for the current month before today's day is selected below.
        initDay(curYear, curMonth);
        day.setCyclic(true);
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        //设置起始值
        year.setCurrentItem(curYear - 1900);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // After a year or month wheel stops, the day wheel is rebuilt for that month's length;
            // the day wheel has no listener because its value does not change the range.
            int n_year = year.getCurrentItem() + 1900;//年
            int n_month = month.getCurrentItem() + 1;//月
            initDay(n_year, n_month);
        }
    };

    private void initDay(int n_year, int n_month) {
        // Stored for getTxt, which compares the selected day against this count.
        nowMonth_allday = getDay(n_year, n_month);//得到当前月天数
        nowMonth = n_month;//月
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(n_year, n_month), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * Returns 31, 30, or for February 29 when the year is divisible by 4 and 28 otherwise; for
     * example month 2 of a year with remainder 1 gives 28.
     */
    private int getDay(int year, int month) {
        int day_num = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day_num = 31;
                break;
            case 2:
                day_num = flag ? 29 : 28;
                break;
            default:
                day_num = 30;
                break;
        }
        return day_num;
    }

    //初始化近七天的时间
    private void nearDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String day2 = sf.format(c.getTime()).toString();
        //保存结束时间
        mEYear = c.get(Calendar.YEAR);
        mEMonth = c.get(Calendar.MONTH) + 1;
        mEDay = c.get(Calendar.DATE);
        // Going back six days from today makes a seven-day range counting both ends.
        c.add(Calendar.DATE, -6);
        String day1 = sf.format(c.getTime()).toString();
        //保存开始时间
        mSYear = c.get(Calendar.YEAR);
        mSMonth = c.get(Calendar.MONTH) + 1;
        mSDay = c.get(Calendar.DATE);
        mEndDay.setText(day2);
        mStartDay.setText(day1);
    }

    //设置选择后的时间
    private void setDate() {
        // judge values other than 1 or 2 leave both fields unchanged.
        if (1 == judge) {//开始时间
            mStartDay.setText(getTxt(true));
        }
        if (2 == judge) {//结束时间
            mEndDay.setText(getTxt(false));
        }
    }

    public String getTxt(boolean isStart) {
        // Besides building text, this stores the wheel values into the start or end ints that
        // later reopen the picker and feed compareDate.
        String str_year = (year.getCurrentItem() + 1900) + "-";
        String str_day = "";
        String str_month = "";
        //用来初始化时间控件
        if (isStart) {
            mSYear = year.getCurrentItem() + 1900;
            mSMonth = month.getCurrentItem() + 1;
        } else {
            mEYear = year.getCurrentItem() + 1900;
            mEMonth = month.getCurrentItem() + 1;
        }
        // The day wheel can still hold a day larger than the month last passed to initDay, so
        // these branches replace it with a day past the month's end.
        if (day.getCurrentItem() + 1 > nowMonth_allday) {
            if (nowMonth == 2) {
                // With February and day 31 selected, a year divisible by 4 gives day 2 and any
                // other year gives day 3; the month part of the text stays February.
                if (day.getCurrentItem() + 1 == 31) {//当前选中位置  31
                    // Item index modulo 4 equals the year modulo 4 because 1900 is divisible by 4.
                    switch (year.getCurrentItem() % 4) {//年份为闰年
                        case 0:
                            str_day = "02";
                            if (isStart) {
                                mSDay = 2;
                            } else {
                                mEDay = 2;
                            }
                            break;
                        default:
                            str_day = "03";
                            if (isStart) {
                                mSDay = 3;
                            } else {
                                mEDay = 3;
                            }
                            break;
                    }
                } else if (day.getCurrentItem() + 1 == 30) {//当前选中位值  30
                    switch (year.getCurrentItem() % 4) {
                        case 0:
                            str_day = "01";
                            if (isStart) {
                                mSDay = 1;
                            } else {
                                mEDay = 1;
                            }
                            break;
                        default:
                            str_day = "02";
                            if (isStart) {
                                mSDay = 2;
                            } else {
                                mEDay = 2;
                            }
                            break;
                    }
                } else if (day.getCurrentItem() + 1 == 29) {
                    if (isStart) {
                        mSDay = 1;
                    } else {
                        mEDay = 1;
                    }
                    str_day = "01";
                }
            } else {
                if (isStart) {
                    mSDay = 1;
                } else {
                    mEDay = 1;
                }
                str_day = "01";
            }
        } else {
            if (isStart) {
                mSDay = day.getCurrentItem() + 1;
            } else {
                mEDay = day.getCurrentItem() + 1;
            }
            str_day = setDataFormat(day.getCurrentItem() + 1);

        }
        // The month text comes from the int stored above, zero-padded, with the separator
        // appended.
        if (isStart) {
            str_month = setDataFormat(mSMonth) + "-";
        } else {
            str_month = setDataFormat(mEMonth) + "-";
        }
        // In a year not divisible by 4, a selected February 29 is forced to day 01 even if the
        // earlier branch did not catch it.
        switch (year.getCurrentItem() % 4) {
            case 0:
                break;
            default:
                if (day.getCurrentItem() + 1 == 29 && nowMonth == 2) {
                    DebugLog.e("不是闰年2月的29");
                    str_day = "01";
                }
                break;
        }
        return (str_year + str_month + str_day);
    }

    /**
     * Left-pads one-digit values so 7 becomes "07" and 12 stays "12".
     */
    private String setDataFormat(int number) {
        String result;
        if (number < 10) {
            result = "0" + number;
        } else {
            result = "" + number;
        }
        return result;
    }

    @Override
    public void onListSuccess(MemberDetailListBean bean) {
        dismissProgressDia();
        // Only status 1 updates the totals and list; any other status is treated like a failed
        // load.
        if (bean.getStatus() == 1) {
            tv_total_member.setText(String.valueOf(bean.getAllDetailData().getCumulative()));
            tv_add_member.setText(String.valueOf(bean.getAllDetailData().getNewly()));
            tv_promote_member.setText(String.valueOf(bean.getAllDetailData().getNewlySpread()));
            //设置listview是否开启上拉加载更多
            if (bean.getAaData() != null && bean.getAaData().size() >= 10) {
                lv_add_member_statistic.setPullLoadEnable(true);
            } else {
                lv_add_member_statistic.setPullLoadType(2);
            }
            //刷新列表
            if (currentPage == 1) {
                mList.clear();
                if (bean.getAaData() != null) {
                    mList.addAll(bean.getAaData());
                }
                mList.add(new MemberDetailListBean.AaDataBean());
            } else {
                // On later pages the trailing empty bean from the previous fill is removed before
                // new rows are appended, so only one ever remains at the end.
                mList.remove(mList.size() - 1);
                if (bean.getAaData() != null) {
                    mList.addAll(bean.getAaData());
                }
                mList.add(new MemberDetailListBean.AaDataBean());
            }
            if (mList.size() == 0) {
                lv_add_member_statistic.setPullLoadType(3);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (mList.size() == 0) {
                //加载失败页面
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }
        // Both indicators are stopped whatever the outcome, since the response could answer either
        // a refresh or a load-more.
        lv_add_member_statistic.stopRefresh();
        lv_add_member_statistic.stopLoadMore();
    }

    @Override
    public void onListFaild(String errorMsg) {
        dismissProgressDia();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        lv_add_member_statistic.stopRefresh();
        lv_add_member_statistic.stopLoadMore();
        // An empty list shows the full failure page; existing rows stay visible with a toast
        // instead.
        if (mList.size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onRefresh() {
        // When checkNetWork(false) returns true, the indicators are stopped and no request is
        // sent.
        if (checkNetWork(false)) {
            lv_add_member_statistic.stopRefresh();
            lv_add_member_statistic.stopLoadMore();
        } else {
            currentPage = 1;
            // The refresh request is delayed by one second; onDestroy removes it if the screen
            // closes first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork(false)) {
            lv_add_member_statistic.stopRefresh();
            lv_add_member_statistic.stopLoadMore();
        } else {
            // Advanced before the request; onListFaild steps it back on failure.
            currentPage++;
            addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
        }
    }

    /**
     * 登录成功执行的方法
     */
    @Override
    protected void autoLoginDone() {
        // After an automatic login the list is reloaded from page 1 with the current date range,
        // before the base class handling runs.
        currentPage = 1;
        addMemberStatisticController.getMemberList(mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
        super.autoLoginDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed refresh so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
