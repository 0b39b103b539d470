/*
 * Shows a sign-bill ranking for a date range. It is a team ranking when the intent's dataType is
 * "4" and a paged sub-branch ranking otherwise. The range starts as the first of the current month
 * through today. Tapping either date opens a year/month/day wheel picker, and its result goes both
 * to the date text and to the int fields that compareDate checks. Searching, refreshing and
 * loading more send the range through SignBillRankingController, which answers through the
 * callback methods here. currentPage is shared by the request methods and the callbacks: it is
 * reset to 1 for new searches and refreshes, raised before load more, and lowered again when a
 * request fails.
 */
package com.jaltatec.main;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.main.controller.SignBillRankingController;
import com.jaltatec.main.modle.SubBranchRankingBean;
import com.jaltatec.main.modle.TeamSignBillDetailBean;
import com.jaltatec.main.view.SignBillRankingAdapter;
import com.jaltatec.main.view.SubBranchRankingAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.publicview.wheelview.OnWheelScrollListener;
import com.jaltatec.publicview.wheelview.WheelView;
import com.jaltatec.publicview.wheelview.adapter.NumericWheelAdapter;
import com.jaltatec.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignBillRankingActivity extends OrdinaryBaseActivity implements SignBillRankingController.SignBillRankingCallBack ,ZListView.IXListViewListener{
    private LinearLayout mDataPick;
    private TextView mStartDay, mEndDay;
    private Button search;
    private RelativeLayout mLayout;
    private ZListView lv_sign_bill_ranking;
    /**
     * The two picker animations slide mLayout in and out; both rotate animations get a linear
     * interpolator in initViewId.
     */
    private Animation animaHidden, animaShow, animaImgUp, animaImgDown;
    private WheelView day, year, month;
    private TextView done;
    private TextView noData;

    private SignBillRankingController signBillRankingController;

    /**
     * mList backs the team adapter and mList1 the sub-branch adapter; only one of them is attached
     * to the list view, chosen by dataType.
     */
    private List<TeamSignBillDetailBean.TeamDataDetailListBean> mList;
    private List<SubBranchRankingBean.AaDataBean> mList1;

    private SignBillRankingAdapter mAdapter;
    private SubBranchRankingAdapter mAdapter1;
    private String dataType;
    /**
     * Start and end dates as calendar numbers, with months 1 to 12. A year of -1 marks a date not
     * yet set, which widgetClick checks before presetting the wheels. They are filled by nearDate
     * and getTxt and read by compareDate.
     */
    private int mSYear = -1;
    private int mSMonth;
    private int mSDay;
    private int mEYear = -1;
    private int mEMonth;
    private int mEDay;
    View view = null;
    /**
     * Which date the picker is editing: 1 for the start, 2 for the end; while it is 0, setDate
     * writes nothing.
     */
    private int judge = 0;
    /**
     * Month and day count last passed to initDay. getTxt compares the day wheel against them
     * because the wheel's current item can exceed the length of the month the day adapter was
     * built for.
     */
    private int nowMonth = 0;
    private int nowMonth_allday = 0;
    /**
     * Page number sent with sub-branch requests, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Created with the activity on the main thread; it carries the delayed refresh request, and
     * onDestroy clears its pending callbacks.
     */
    private Handler mHandler = new Handler();


    @Override
    public int getChildView() {
        return R.layout.activity_sign_bill_ranking;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);

        mStartDay = (TextView) findId(R.id.management_search_startDay);
        mStartDay.setOnClickListener(this);
        mEndDay = (TextView) findId(R.id.management_search_endDay);
        mEndDay.setOnClickListener(this);
        search = (Button) findId(R.id.management_search_btn);
        search.setOnClickListener(this);
        mLayout = (RelativeLayout) findId(R.id.layout);
        mLayout.setOnClickListener(this);
        mDataPick = (LinearLayout) findId(R.id.datapick);
        // The picker view is built once and kept inside mLayout, which is shown and hidden to open
        // and close it.
        mDataPick.addView(getDataPick());

        animaShow = AnimationUtils.loadAnimation(this,
                R.anim.timepicker_anim_enter_bottom);
        animaHidden = AnimationUtils.loadAnimation(this,
                R.anim.timepicker_anim_exit_bottom);
        animaImgUp = AnimationUtils.loadAnimation(this, R.anim.img_rotate_up);
        animaImgDown = AnimationUtils
                .loadAnimation(this, R.anim.img_rotate_down);
        animaImgUp.setInterpolator(new LinearInterpolator());
        animaImgDown.setInterpolator(new LinearInterpolator());

        // nearDate writes into mStartDay and mEndDay, so it must run after both are looked up.
        nearDate();

        noData = (TextView) findId(R.id.noData);

        lv_sign_bill_ranking = (ZListView) findId(R.id.lv_sign_bill_ranking);


        // equals is called on dataType directly here and in later methods, so the intent must
        // carry a dataType extra.
        dataType = getIntent().getStringExtra("dataType");

        mList = new ArrayList<>();
        mAdapter = new SignBillRankingAdapter(this, mList);

        mList1 = new ArrayList<>();
        mAdapter1 = new SubBranchRankingAdapter(this, mList1);

        //设置适配器
        if (dataType.equals("4")) {
            lv_sign_bill_ranking.setAdapter(mAdapter);

        } else {
            lv_sign_bill_ranking.setAdapter(mAdapter1);
        }
    }

    @Override
    public void initData() {
        // initData reads the date texts that nearDate set in initViewId, so it depends on
        // initViewId having run first.
        signBillRankingController = new SignBillRankingController(this);
        if (dataType.equals("4")) {
            mTitle.setText("团队签单排行");
            showProgressDia();
            signBillRankingController.getTeam(dataType, mStartDay.getText().toString(), mEndDay.getText().toString());
            // The team ranking comes in one request, so both pull gestures are switched off.
            lv_sign_bill_ranking.setPullLoadEnable(false);
            lv_sign_bill_ranking.setPullRefreshEnable(false);
        } else {
            mTitle.setText("分店签单排行");
            showProgressDia();
            signBillRankingController.getSubbranch(dataType, mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
            // Only the sub-branch list gets this activity as its pull listener; load more stays
            // off until a response with a full page arrives.
            lv_sign_bill_ranking.setXListViewListener(this);
            lv_sign_bill_ranking.setPullLoadEnable(false);

        }


    }

    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);

        view = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker,
                null);
        done = (TextView) view.findViewById(R.id.done);
        done.setOnClickListener(this);
        year = (WheelView) view.findViewById(R.id.year);
        // The year wheel covers 1900 to 2500, so a wheel index is the year minus 1900 throughout
        // this class (2024 is index 124); month and day indexes are the value minus 1.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this,
                1900, 2500);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this,
                1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel gets its adapter from initDay so its length matches the current month;
        // unlike year and month, it has no scroll listener.
        initDay(curYear, curMonth);
        day.setCyclic(true);
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        //默认当前年月日
        year.setCurrentItem(curYear - 1900);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        return view;
    }

    private void initDay(int n_year, int n_month) {
        // Stores the month and its day count for getTxt before replacing the day wheel's adapter;
        // the wheel's current item is not changed here.
        nowMonth_allday = getDay(n_year, n_month);
        nowMonth = n_month;
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
                1, getDay(n_year, n_month), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    private int getDay(int year, int month) {
        // Returns 31, 30, 28 or 29; February gets 29 only when the year divides by 4, e.g. 2020
        // gives 29 and 2021 gives 28.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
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
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 默认起止日期为本月1日至今天
     */
    private void nearDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // The end date is today and the start date is the first of the same month, so if today is
        // the 15th the range runs from the 1st to the 15th. The int fields come from the same
        // Calendar, so they match the texts.
        String today = sf.format(c.getTime()).toString();
        mEYear = c.get(Calendar.YEAR);
        mEMonth = c.get(Calendar.MONTH) + 1;
        mEDay = c.get(Calendar.DATE);
        // Setting the day to 1 after reading the end fields turns the same Calendar into the start
        // date.
        c.set(Calendar.DATE, 1);
        String day1 = sf.format(c.getTime()).toString();
        mSYear = c.get(Calendar.YEAR);
        mSMonth = c.get(Calendar.MONTH) + 1;
        mSDay = c.get(Calendar.DATE);
        mEndDay.setText(today);
        mStartDay.setText(day1);
    }

    @Override
    public void refreshLoad() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.management_search_startDay:
                // Presets the wheels to the stored start date. initDay rebuilds the day adapter
                // for that month before the day item is set, so the index lies inside the new
                // adapter.
                if (mSYear != -1) {
                    year.setCurrentItem(mSYear - 1900);
                    month.setCurrentItem(mSMonth - 1);
                    initDay(mSYear, mSMonth);
                    day.setCurrentItem(mSDay - 1);
                }

                mLayout.startAnimation(animaShow);
                mLayout.setVisibility(View.VISIBLE);
                // Tells setDate, run from the done button, which text field gets the picked date.
                judge = 1;
                break;
            case R.id.management_search_endDay:
                // Same preset as for the start date, using the stored end date.
                if (mEYear != -1) {
                    year.setCurrentItem(mEYear - 1900);
                    month.setCurrentItem(mEMonth - 1);
                    initDay(mEYear, mEMonth);
                    day.setCurrentItem(mEDay - 1);
                }
                mLayout.startAnimation(animaShow);
                mLayout.setVisibility(View.VISIBLE);
                judge = 2;
                break;
            case R.id.management_search_btn:
                // Requests run only when compareDate accepts the stored range. The page is reset
                // so the sub-branch response replaces the list instead of appending to it.
                if (compareDate()) {
                    currentPage = 1;
                    if (dataType.equals("4")) {
                        showProgressDia();
                        signBillRankingController.getTeam(dataType, mStartDay.getText().toString(), mEndDay.getText().toString());
                    } else {
                        showProgressDia();
                        signBillRankingController.getSubbranch(dataType, mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
                    }

                }
                break;
            // Tapping the overlay closes the picker without writing a date.
            case R.id.layout:
                mLayout.startAnimation(animaHidden);
                mLayout.setVisibility(View.GONE);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.done:
                // Done closes the picker and writes the wheel values into the field chosen by
                // judge.
                mLayout.startAnimation(animaHidden);
                mLayout.setVisibility(View.GONE);
                setDate();
                break;
        }
    }

    /**
     * 设置时间
     */
    private void setDate() {
        if (judge == 1) {
            mStartDay.setText(getTxt(true));
        }
        if (judge == 2) {
            mEndDay.setText(getTxt(false));
        }
    }

    /* 监听年、月、日 */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        // After the year or month wheel stops, the day wheel is rebuilt for that month's length;
        // February of a year not divisible by 4 gets 28 days.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = SignBillRankingActivity.this.year.getCurrentItem() + 1900;// 年
            int n_month = SignBillRankingActivity.this.month.getCurrentItem() + 1;// 月

            initDay(n_year, n_month);

        }
    };

    /**
     * 设置日期格式
     */
    public String getTxt(boolean bool) {
        // Reads the three wheels and stores the year and month in the start fields when bool is
        // true, or in the end fields otherwise. It returns year-month-day text with a two-digit
        // month and day. Since 1900 divides by 4, the year index modulo 4 used below equals the
        // year modulo 4.
        String str_year = (year.getCurrentItem() + 1900) + "-";
        String str_month = "";
        String str_day = "";
        if (bool) {
            mSYear = (year.getCurrentItem() + 1900);
            mSMonth = (month.getCurrentItem() + 1);
        } else {
            mEYear = (year.getCurrentItem() + 1900);
            mEMonth = (month.getCurrentItem() + 1);
        }
        // When the day item lies beyond the month last given to initDay, the day is replaced while
        // the month part stays as picked. In February, 31 becomes 02 when the year divides by 4
        // and 03 otherwise, and 30 becomes 01 or 02. 29, reachable only in a year not divisible by
        // 4, becomes 01. In other months the day becomes 01.
        if ((day.getCurrentItem() + 1) > nowMonth_allday) {
            if (nowMonth == 2) {
                if ((day.getCurrentItem() + 1) == 31) {
                    switch (year.getCurrentItem() % 4) {
                        case 0:
                            str_day = "02";
                            if (bool) {
                                mSDay = 2;
                            } else {
                                mEDay = 2;
                            }
                            break;
                        default:
                            str_day = "03";
                            if (bool) {
                                mSDay = 3;
                            } else {
                                mEDay = 3;
                            }
                            break;
                    }
                } else if ((day.getCurrentItem() + 1) == 30) {
                    switch (year.getCurrentItem() % 4) {
                        case 0:
                            str_day = "01";
                            if (bool) {
                                mSDay = 1;
                            } else {
                                mEDay = 1;
                            }
                            break;
                        default:
                            str_day = "02";
                            if (bool) {
                                mSDay = 2;
                            } else {
                                mEDay = 2;
                            }
                            break;
                    }
                } else if ((day.getCurrentItem() + 1) == 29) {
                    if (bool) {
                        mSDay = 1;
                    } else {
                        mEDay = 1;
                    }
                    str_day = "01";
                }
            } else {
                if (bool) {
                    mSDay = 1;
                } else {
                    mEDay = 1;
                }
                str_day = "01";
            }
        } else {
            // Within the month the wheel day is used as is, e.g. item 6 gives day 7 and text 07.
            if (bool) {
                mSDay = (day.getCurrentItem() + 1);
            } else {
                mEDay = (day.getCurrentItem() + 1);
            }
            str_day = setDataFormat((day.getCurrentItem() + 1));
        }

        // The month text comes from the field stored above, so it is the picked month even when
        // the day was replaced.
        if (bool) {
            str_month = setDataFormat((mSMonth)) + "-";
        } else {
            str_month = setDataFormat((mEMonth)) + "-";
        }


        // In a year not divisible by 4, a February 29 selection ends as 01 here too, the same text
        // the branch above already gives; only the text is set, not the stored day.
        switch (year.getCurrentItem() % 4) {
            case 0:
                break;
            default:
                if ((day.getCurrentItem() + 1) == 29 && nowMonth == 2) {
                    DebugLog.e("不是闰年2月的29");
                    str_day = "01";
                }
                break;
        }
        return str_year + str_month + str_day;
    }

    /**
     * Pads to two digits: 7 gives "07", 12 stays "12".
     */
    private String setDataFormat(int i) {
        String str = "";
        if (i < 10) {
            str = "0" + i;
        } else {
            str = "" + i;
        }
        return str;

    }

    /**
     * 校验日期：结束日期不晚于今天且不早于开始日期时返回true，否则提示并返回false
     */
    private boolean compareDate() {
        // This local flag hides the field judge and stays false unless every check passes.
        boolean judge = false;
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        // The stored end date is first compared with today, then with the start date, each field
        // by field as year, month, day; the first failing check shows its toast. With today as the
        // 15th, an end day of 16 in the current month fails the third check.
        if (mEYear > curYear) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mEYear == curYear && mEMonth > curMonth) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mEYear == curYear && mEMonth == curMonth && mEDay > curDate) {
            showShortToast("结束日期不可大于当前日期", true);
        } else if (mSYear > mEYear) {
            showShortToast("结束日期不可小于开始日期", true);
        } else if (mSYear == mEYear && mSMonth > mEMonth) {
            showShortToast("结束日期不可小于开始日期", true);
        } else if (mSYear == mEYear && mSMonth == mEMonth && mSDay > mEDay) {
            showShortToast("结束日期不可小于开始日期", true);
        } else {
            judge = true;
        }
        return judge;
    }

    @Override
    public void getSubbranchSuccess(SubBranchRankingBean obj) {
        dismissProgressDia();
        // Status 1 is handled as success; any other status is handled like a failed request.
        if (obj.getStatus() == 1) {

            // 10 rows is the page threshold: with fewer or none, load more is not enabled and the
            // footer gets load type 2; with 10 or more, pulling for the next page is enabled.
            if (obj.getAaData() == null || obj.getAaData().size() < 10) {
                lv_sign_bill_ranking.setPullLoadType(2);
            } else {
                lv_sign_bill_ranking.setPullLoadEnable(true);
            }
            // Page 1 replaces the rows; later pages append to them.
            if (currentPage == 1) {
                mList1.clear();
            }
            if (obj.getAaData() != null) {
                mList1.addAll(obj.getAaData());
            }
            // An empty list gets load type 3 and is hidden behind the noData text.
            if (mList1.size() == 0) {
                lv_sign_bill_ranking.setPullLoadType(3);
            }
            if (mList1 == null || mList1.size() == 0) {
                noData.setVisibility(View.VISIBLE);
                lv_sign_bill_ranking.setVisibility(View.GONE);
            } else {

                noData.setVisibility(View.GONE);
                lv_sign_bill_ranking.setVisibility(View.VISIBLE);
            }
            mAdapter1.notifyDataSetChanged();

        } else {
            // Takes back the page raised by onLoadMore, so the next load more asks for the same
            // page again. A full-screen failure view is shown only when there are no rows to keep
            // showing; otherwise a toast is shown.
            if (currentPage > 1) {
                currentPage--;
            }
            if (mList1.size() == 0) {
                showLoadFail();
            } else {
                showShortToast("加载失败，请稍侯重试", true);
            }
        }
        // The pull indicators are stopped after either outcome.
        lv_sign_bill_ranking.stopRefresh();
        lv_sign_bill_ranking.stopLoadMore();
    }

    @Override
    public void getTeamSuccess(TeamSignBillDetailBean obj) {
        dismissProgressDia();
        // Team data is not paged: a non-empty response replaces mList whole, while an empty or
        // null one hides the list and leaves mList as it was.
        if (obj.getTeamDataDetailList() == null || obj.getTeamDataDetailList().size() == 0) {
            noData.setVisibility(View.VISIBLE);
            lv_sign_bill_ranking.setVisibility(View.GONE);
        } else {

            noData.setVisibility(View.GONE);
            lv_sign_bill_ranking.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(obj.getTeamDataDetailList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String error) {
        // Shared failure path for both request kinds. It stops the pull indicators and rolls back
        // the page as a failed sub-branch response does, then checks the list that belongs to the
        // current dataType.
        dismissProgressDia();
        lv_sign_bill_ranking.stopRefresh();
        lv_sign_bill_ranking.stopLoadMore();
        if (currentPage > 1) {
            currentPage--;
        }
        if ((dataType.equals("4") ? mList : mList1).size() == 0) {
            showLoadFail();
        } else {
            showShortToast("加载失败，请稍侯重试", true);
        }
    }

    @Override
    public void onRefresh() {//下拉刷新的调用
        // When checkNetWork(false) returns true, no request is sent and only the indicators are
        // stopped.
        if (checkNetWork(false)) {
            lv_sign_bill_ranking.stopRefresh();
            lv_sign_bill_ranking.stopLoadMore();
        } else {
            // With page 1 the response clears and reloads the list; the request is posted to the
            // main-thread Handler to run after one second.
            currentPage = 1;

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //让请求网络操作执行在主线程中
                    signBillRankingController.getSubbranch(dataType, mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
                }
            }, 1000);//延迟1秒钟执行

        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork(false)) {
            lv_sign_bill_ranking.stopRefresh();
            lv_sign_bill_ranking.stopLoadMore();
        } else {
            // The page is raised before the request; onFailed and a non-1 status in
            // getSubbranchSuccess lower it again.
            currentPage++;
            signBillRankingController.getSubbranch(dataType, mStartDay.getText().toString(), mEndDay.getText().toString(), String.valueOf(currentPage));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed refresh, so it cannot call the controller after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
