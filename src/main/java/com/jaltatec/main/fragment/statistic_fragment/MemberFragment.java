/*
 * Shows member statistics in one fragment: summary counts with a week-over-week percentage, a line
 * chart of newly added members, and two pie charts with legends for member grades and member
 * points over a chosen date range. initFragment binds the views, builds a wheel date picker, sets
 * the default range, applies permission-based visibility and fires the requests through control
 * objects whose callbacks fill the views. The pie callback copies server data into the shared
 * `list` and `list2`, which the chart and legend builders then read. One picker serves both date
 * fields, with `judge` recording which field opened it until the done button writes the result
 * back.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.AddMemberStatisticActivity;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.MemberMarkerView;
import com.jaltatec.main.fragment.statistic_fragment_control.AddMemberControl;
import com.jaltatec.main.fragment.statistic_fragment_control.MemberStatisticControl;
import com.jaltatec.main.fragment.statistic_fragment_control.SearchMemberByDayControl;
import com.jaltatec.main.modle.AddMemberChartsBean;
import com.jaltatec.main.modle.SearchMemberBean;
import com.jaltatec.publicview.wheelview.OnWheelScrollListener;
import com.jaltatec.publicview.wheelview.WheelView;
import com.jaltatec.publicview.wheelview.adapter.NumericWheelAdapter;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.DebugLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 会员统计
 */
public class MemberFragment extends BaseFragment {
    /**
     * Activity context captured in initFragment; used for inflating, loading animations and
     * resolving colors.
     */
    private Context mContext;
    /**
     * Overlay that holds the wheel picker; onClick hides it when tapped, without applying the
     * wheel values.
     */
    private RelativeLayout mLayout;
    /**
     * Slide-in and slide-out animations played when the picker overlay is shown or hidden.
     */
    private Animation animaShow, animaHidden;
    private Animation animaImgUp, animaImgDown;
    /**
     * Shows the cumulative new-member total returned with the line chart data.
     */
    private TextView chart_label;
    /**
     * The checked state of rb_month is also read by the x-axis formatter at draw time to choose
     * the label format.
     */
    private RadioButton rb_day, rb_month, rb_week;                    //按日 按周 按月
    /**
     * moneyPercent gets the percent followed by a fixed suffix, or dashes when the percent is
     * missing or zero.
     */
    private TextView orderNum, moneyNum, moneyPercent;               //累计入会（个） 新增会员（个）
    /**
     * Their text is kept in yyyy-MM-dd form and is sent as-is to the pie chart search.
     */
    private TextView mStartDay, mEndDay;                           //选择开始时间结束时间
    private Button search;
    /**
     * Container that receives the picker view built once by getDataPick.
     */
    private LinearLayout mDataPick;
    /**
     * The wheels are index-based: day index is day-1, month index is month-1, year index is
     * year-1900.
     */
    private WheelView day;
    private WheelView month;
    private WheelView year;
    /**
     * Selected start and end parts with 1-based months; a year of -1 means not yet set, so opening
     * the picker leaves the wheels where they are.
     */
    private int mSYear = -1, mEYear = -1, mSMonth, mEMonth, mSDay, mEDay;
    /**
     * Root of the inflated picker layout.
     */
    View view = null;
    private TextView done;
    /**
     * Which field the picker is editing: 1 start, 2 end; any other value makes setDate do nothing.
     */
    private int judge = 0;
    /**
     * Month last passed to initDay; getTxt uses it to detect February.
     */
    private int nowMonth = 0;
    /**
     * Day count of that month, which is also the length of the day wheel; getTxt compares the
     * selected day against it.
     */
    private int nowMonth_allday = 0;
    private LineChart mChart;
    /**
     * Popup shown on the line chart; it receives each newly loaded bean so it can describe the
     * selected point.
     */
    private MemberMarkerView markerView;
    /**
     * Opens the detail statistics activity.
     */
    private TextView toDetail;
    //饼状图
    private PieChart mChart1;
    private PieChart mChart2;
    /**
     * Created anew by each getPieChartData call; the search button reuses the latest one.
     */
    private SearchMemberByDayControl searchMemberByDayControl;
    //图例色块
    private int[] colors = {R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3,
            R.mipmap.pie_chart_4, R.mipmap.pie_chart_5};


    /**
     * Grade rows from the last search with grade data; read by setPieData and customizeLegend.
     */
    private List<SearchMemberBean.MemberGradeStaticsBean> list;
    /**
     * Point rows from the last search with point data; read by setPieData2 and customizeLegend2.
     */
    private List<SearchMemberBean.MemberPointStaticsBean> list2;

    private LinearLayout ll_search_date,ll_pie_chart,ll_grade,ll_point;//饼状图
    private TextView tv_noData;//没有数据
    /**
     * The next three fields show the totals returned with the pie data.
     */
    private TextView tv_add_member;
    private TextView tv_give_integral;
    private TextView tv_surplus_integral;
    /**
     * Rebuilt from the current list on every draw, replacing the chart library's own legend.
     */
    private LinearLayout legendLayout1;
    private LinearLayout legendLayout2;
    /**
     * Decorative images shown or hidden together with the pie area.
     */
    private ImageView iv_1;
    private ImageView iv_2;

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_member;
    }

    /**
     * nearDate runs before refresh because the pie request reads the two date fields' text, and
     * both lists exist before refresh, since its callback fills them.
     */
    @Override
    protected void initFragment() {
        mContext = getActivity();
        mChart = (LineChart) findViewById(R.id.chart_1);
        toDetail = (TextView) findViewById(R.id.to_detail);
        toDetail.setOnClickListener(this);
        chart_label = (TextView) findViewById(R.id.chart_label);
        rb_day = (RadioButton) findViewById(R.id.radiobutton_day);
        rb_week = (RadioButton) findViewById(R.id.radiobutton_week);
        rb_month = (RadioButton) findViewById(R.id.radiobutton_month);
        orderNum = (TextView) findViewById(R.id.home_order_num);
        moneyNum = (TextView) findViewById(R.id.home_money_num);
        moneyPercent = (TextView) findViewById(R.id.home_money_percent);
        rb_day.setOnClickListener(this);
        rb_week.setOnClickListener(this);
        rb_month.setOnClickListener(this);

        //日期选择
        ll_search_date = (LinearLayout) findViewById(R.id.ll_search_date);
        mStartDay = (TextView) findViewById(R.id.management_search_startDay);
        mStartDay.setOnClickListener(this);
        mEndDay = (TextView) findViewById(R.id.management_search_endDay);
        mEndDay.setOnClickListener(this);
        search = (Button) findViewById(R.id.management_search_btn);
        search.setOnClickListener(this);
        mLayout = (RelativeLayout) findViewById(R.id.layout);
        mLayout.setOnClickListener(this);
        mDataPick = (LinearLayout) findViewById(R.id.datapick);
        // The picker is built once and kept; later openings only reposition its wheels.
        mDataPick.addView(getDataPick());
        animaShow = AnimationUtils.loadAnimation(mContext, R.anim.timepicker_anim_enter_bottom);
        animaHidden = AnimationUtils.loadAnimation(mContext, R.anim.timepicker_anim_exit_bottom);
        animaImgUp = AnimationUtils.loadAnimation(mContext, R.anim.img_rotate_up);
        animaImgDown = AnimationUtils.loadAnimation(mContext, R.anim.img_rotate_down);
        // A linear interpolator makes the rotation play at constant speed.
        animaImgUp.setInterpolator(new LinearInterpolator());
        animaImgDown.setInterpolator(new LinearInterpolator());

        //饼状图
        tv_noData = getView(R.id.tv_noData);
        tv_add_member = getView(R.id.tv_add_member);
        tv_give_integral = getView(R.id.tv_give_integral);
        tv_surplus_integral = getView(R.id.tv_surplus_integral);
        mChart1 = getView(R.id.mChart1);
        legendLayout1 = getView(R.id.legendLayout1);
        ll_pie_chart = (LinearLayout)findViewById(R.id.ll_pie_chart);
        ll_grade = (LinearLayout)findViewById(R.id.ll_grade);
        ll_point = (LinearLayout)findViewById(R.id.ll_point);
        mChart2 = getView(R.id.mChart2);
        legendLayout2 = getView(R.id.legendLayout2);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        iv_1 = (ImageView)findViewById(R.id.iv_1);
        iv_2 = (ImageView)findViewById(R.id.iv_2);
        // After this call both date fields hold first-of-month and today.
        nearDate();               //默认日期
        refresh();
        initData();               //显示数据
        initChart();              //显示图
    }

    /**
     * 根据权限判断显示
     */
    private void refresh() {
        User user = AccessManager.getInstance().getmUser();
        //饼状图
        DebugLog.e("等级权限=="+user.getUserModels().get(40).isHaveModel()+",积分权限=="+user.getUserModels().get(41).isHaveModel());
        if(user.getUserModels().get(40).isHaveModel()){//等级权限
            ll_grade.setVisibility(View.VISIBLE);
        }else{
            ll_grade.setVisibility(View.GONE);
        }

        if(user.getUserModels().get(41).isHaveModel()){//积分权限
            ll_point.setVisibility(View.VISIBLE);
        }else{
            ll_point.setVisibility(View.GONE);
        }

        // The date row is shown only in the else branch, which also creates
        // searchMemberByDayControl, so the search button is never visible before that control
        // exists.
        if(!user.getUserModels().get(40).isHaveModel() && !user.getUserModels().get(41).isHaveModel()){
            iv_1.setVisibility(View.GONE);
            ll_search_date.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            ll_pie_chart.setVisibility(View.GONE);
            tv_noData.setVisibility(View.GONE);
        }else{
            iv_1.setVisibility(View.VISIBLE);
            ll_search_date.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.VISIBLE);
            ll_pie_chart.setVisibility(View.VISIBLE);
            getPieChartData();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refresh();
        }
    }

    /**
     * 获取日期选择控件
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDate = c.get(Calendar.DATE);
        view = LayoutInflater.from(mContext).inflate(R.layout.wheel_date_picker, null);
        done = (TextView) view.findViewById(R.id.done);
        done.setOnClickListener(this);
        year = (WheelView) view.findViewById(R.id.year);
        // A year Y sits at index Y-1900, so 1900 is index 0 and 2500 is index 600; every
        // year/index conversion in this class relies on this offset.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 1900, 2500);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel needs its adapter before setCurrentItem, and its length depends on the
        // month.
        initDay(curYear, curMonth);
        day.setCyclic(true);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        year.setCurrentItem(curYear - 1900);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        return view;
    }

    /**
     * After the year or month wheel stops, the day wheel is rebuilt for the new month. The day
     * wheel has no listener, and its current index is not clamped here, which is why getTxt
     * handles a day beyond the month's length.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1900;
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    /**
     * Records the month and its day count for getTxt, then swaps in a day adapter of 1..N with
     * two-digit labels. The current day index is left unchanged.
     */
    private void initDay(int n_year, int n_month) {
        nowMonth_allday = getDay(n_year, n_month);
        nowMonth = n_month;
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, 1, getDay(n_year, n_month), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * Returns the day count for a 1-based month: 31 for the long months, 30 for the others and for
     * any value outside 1–12. February gets 29 when the year is divisible by 4 and 28 otherwise.
     */
    private int getDay(int year, int month) {
        int day = 30;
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

    //默认日期
    private void nearDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        final String today = sf.format(c.getTime()).toString();
        mEYear = c.get(Calendar.YEAR);
        mEMonth = c.get(Calendar.MONTH) + 1;
        mEDay = c.get(Calendar.DATE);
        // Setting DATE to 1 stays in the same month and year, so only the day part differs from
        // the end date.
        c.set(Calendar.DATE, 1);
        String day1 = sf.format(c.getTime()).toString();
        mSYear = c.get(Calendar.YEAR);
        mSMonth = c.get(Calendar.MONTH) + 1;
        mSDay = c.get(Calendar.DATE);
        mEndDay.setText(today);
        mStartDay.setText(day1);
    }

    //添加会员统计
    private MemberStatisticControl memberStatisticControl;

    /**
     * Registers the summary callback and requests the summary, then starts the line chart request.
     * The percent text follows these rules: null, empty, "0.0" and "0" all show "--" before the
     * suffix, and any other value is shown as given, so "12.5" becomes "12.5%环比上周". Failures only
     * show a toast.
     */
    private void initData() {
        memberStatisticControl = new MemberStatisticControl(new MemberStatisticControl.MemberStatisticCallBack() {
            @Override
            public void onMemberSuccess(String cumulative, String newly, String monPecent) {
                orderNum.setText(cumulative);
                moneyNum.setText(newly);
                String baby = ("%环比上周");
                if (monPecent != null && !"".equals(monPecent)) {
                    if(monPecent.equals("0.0")){
                        moneyPercent.setText("--" + baby);
                    }else if(monPecent.equals("0")){
                        moneyPercent.setText("--" + baby);
                    }else{
                        moneyPercent.setText(monPecent + baby);
                    }
                } else {
                    moneyPercent.setText("--" + baby);
                }

            }

            @Override
            public void onMemberFaild(String errorMsg) {
                showShortToast(errorMsg, true);
            }
        });
        // The line chart request is issued here too, so both top sections load together at
        // start-up.
        memberStatisticControl.getMemberStatistic();
        getAddMember();
    }

    /**
     * 饼状图数据访问
     */
    private void getPieChartData(){
        searchMemberByDayControl = new SearchMemberByDayControl(new SearchMemberByDayControl.SearchMemberByDayCallBack() {
            @Override
            public void onSearchSuccess(SearchMemberBean bean) {

                if((bean.getMemberGradeStatics() != null && bean.getMemberGradeStatics().size() != 0) && (bean.getMemberPointStatics() != null && bean.getMemberPointStatics().size() != 0)){
                    //都有数据的情况下=======显示数据
                    iv_2.setVisibility(View.VISIBLE);
                    tv_noData.setVisibility(View.GONE);
                    ll_pie_chart.setVisibility(View.VISIBLE);
                    // Clearing before addAll keeps repeated searches from appending to old rows;
                    // in the one-sided branches the unused list keeps its earlier contents while
                    // its section is hidden.
                    list.clear();
                    list2.clear();
                    list.addAll(bean.getMemberGradeStatics());
                    list2.addAll(bean.getMemberPointStatics());
                    initChart1();
                    initChart2();
                    ll_grade.setVisibility(View.VISIBLE);
                    ll_point.setVisibility(View.VISIBLE);
                    // Only the totals that belong to a visible section are updated in each branch.
                    tv_add_member.setText("累计新增会员 "+bean.getAllnewLyMember());
                    tv_give_integral.setText("累计赠送积分"+bean.getAllMemberPoint());
                    tv_surplus_integral.setText("累计剩余积分"+bean.getMemberPointTotal());
                }else if((bean.getMemberGradeStatics() != null && bean.getMemberGradeStatics().size() != 0) && (bean.getMemberPointStatics() == null || bean.getMemberPointStatics().size() == 0)){
                    //有等级无积分的情况下 =========显示数据
                    iv_2.setVisibility(View.VISIBLE);
                    tv_noData.setVisibility(View.GONE);
                    ll_pie_chart.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(bean.getMemberGradeStatics());
                    initChart1();
                    ll_grade.setVisibility(View.VISIBLE);
                    ll_point.setVisibility(View.GONE);
                    tv_add_member.setText("累计新增会员 "+bean.getAllnewLyMember());
                }else if((bean.getMemberPointStatics() != null && bean.getMemberPointStatics().size() != 0) && (bean.getMemberGradeStatics() == null || bean.getMemberGradeStatics().size() == 0)){
                    //无等级有积分的情况下 ========显示数据
                    iv_2.setVisibility(View.VISIBLE);
                    tv_noData.setVisibility(View.GONE);
                    ll_pie_chart.setVisibility(View.VISIBLE);
                    list2.clear();
                    list2.addAll(bean.getMemberPointStatics());
                    initChart2();
                    ll_grade.setVisibility(View.GONE);
                    ll_point.setVisibility(View.VISIBLE);
                    tv_give_integral.setText("累计赠送积分"+bean.getAllMemberPoint());
                    tv_surplus_integral.setText("累计剩余积分"+bean.getMemberPointTotal());
                }else{
                    //都无数据
                    iv_2.setVisibility(View.GONE);
                    tv_noData.setVisibility(View.VISIBLE);
                    ll_pie_chart.setVisibility(View.GONE);
                }
            }
            @Override
            public void onSearchFaild(String errorMsg) {
                showShortToast(errorMsg, true);
            }
        });
        // The dates are sent exactly as the fields show them; validation happens only on the
        // search button path.
        searchMemberByDayControl.searchMember(mStartDay.getText().toString(),mEndDay.getText().toString());
    }

    /**
     * 初始化饼状图
     */
    private void initChart1() {
        mChart1.setUsePercentValues(true);
        mChart1.setExtraOffsets(0, 0, 0, 0);//饼状图距四周边界间距
        mChart1.setDrawHoleEnabled(false);//不绘制中心圆洞
        mChart1.setDrawCenterText(false);//圆环中心
        mChart1.getDescription().setText("");
        //旋转角度
        mChart1.setRotationAngle(0);
        mChart1.setRotationEnabled(false);
        mChart1.setHighlightPerTapEnabled(true);
        setPieData();
        mChart1.setDrawEntryLabels(true);
        customizeLegend();
        mChart1.setEntryLabelColor(Color.WHITE);//文字颜色
        mChart1.setEntryLabelTextSize(12);//文字大小

    }

    private void initChart2() {
        mChart2.setUsePercentValues(true);
        mChart2.setExtraOffsets(0, 0, 0, 0);//饼状图距四周边界间距
        mChart2.setDrawHoleEnabled(false);//不绘制中心圆洞
        mChart2.setDrawCenterText(false);//圆环中心
        mChart2.getDescription().setText("");
        //旋转角度
        mChart2.setRotationAngle(0);
        mChart2.setRotationEnabled(false);
        mChart2.setHighlightPerTapEnabled(true);
        setPieData2();
        mChart2.setDrawEntryLabels(true);
        customizeLegend2();
        mChart2.setEntryLabelColor(Color.WHITE);//文字颜色
        mChart2.setEntryLabelTextSize(12);//文字大小

    }

    //绘制饼状图
    private void setPieData() {
        // Each slice takes its size from the row's percent string and gets an empty label, so no
        // text appears on the slice even though entry labels are enabled.
        ArrayList<PieEntry> entries = new ArrayList<>();//设置饼图数据，第一个参数是数据，第二个是标签
        for (int i = 0; i < list.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");// 设置图标对应名称
        // No gap between slices, and no outward shift when a slice is selected.
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        //颜色设置
        ArrayList<Integer> colors = new ArrayList<>();
        // The order matches the `colors` drawable array so legend rows line up with slices.
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));//2
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));//1
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));//6
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));//3
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));//4
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));//5
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // The percent formatter is attached, but the values are not drawn, so it only matters if
        // drawing is switched on.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);//不显示数值
        data.setValueTextSize(11f);// 区块内文字大小
        data.setValueTextColor(Color.WHITE);// 区块内文字颜色
        mChart1.setData(data);
        // undo all highlights
        mChart1.highlightValues(null);
        mChart1.invalidate();
    }

    /**
     * 自定义Legend，控制显示的颜色
     */
    private void customizeLegend() {
        Legend legend = mChart1.getLegend();
        legend.setEnabled(false);
        legendLayout1.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Margins are given in pixels, not dp.
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(mContext);
            dataTV.setText(list.get(i).getName()+"，人数"+list.get(i).getAmount()+"人，占比"+list.get(i).getPecent()+"%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }

    //=======================绘制第二个饼状图==========================

    //绘制饼状图
    private void setPieData2() {
        ArrayList<PieEntry> entries = new ArrayList<>();//设置饼图数据，第一个参数是数据，第二个是标签
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list2.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");// 设置图标对应名称
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        //颜色设置
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));//2
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));//1
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));//6
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));//3
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));//4
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));//5
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);//不显示数值
        data.setValueTextSize(11f);// 区块内文字大小
        data.setValueTextColor(Color.WHITE);// 区块内文字颜色
        mChart2.setData(data);
        // undo all highlights
        mChart2.highlightValues(null);
        mChart2.invalidate();
    }

    /**
     * 自定义Legend，控制显示的颜色
     */
    private void customizeLegend2() {
        Legend legend = mChart2.getLegend();
        legend.setEnabled(false);
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(mContext);
            dataTV.setText(list2.get(i).getName()+"，积分"+list2.get(i).getAmount()+"，占比"+list2.get(i).getPecent()+"%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }
    }



    /**
     * Created once in getAddMember; the day/week/month radio buttons reuse it.
     */
    private AddMemberControl addMemberControl;

    /**
     * 新增会员统计
     */
    private void getAddMember() {
        addMemberControl = new AddMemberControl(new AddMemberControl.AddMemberCallBack() {
            @Override
            public void onAddMemberSuccess(AddMemberChartsBean bean) {
                chart_label.setText("累计新增会员:" + bean.getAllNewlyMember());
                setData(bean);
                markerView.setBean(bean);
            }

            @Override
            public void onAddMemberFaild(String errorMsg) {
            }
        });
        addMemberControl.getAddMember("1");
    }


    //===========================线状图==============================

    private void initChart() {
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }
            @Override
            public void onNothingSelected() {
            }
        });
        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        //是否可以拖拽
        mChart.setDragEnabled(true);
        //是否可以缩放
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        //双指缩放
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        markerView = new MemberMarkerView(mContext, R.layout.custom_marker_view);
        // set the marker to the chart
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);

    }

    //自己进行添加数据
    private void setData(final AddMemberChartsBean bean) {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < bean.getNewlyMemberList().size(); i++) {
            float mult = bean.getNewlyMemberList().get(i).getAmount();
            // i也是x轴的值
            yVals.add(new Entry(i, mult));
        }

        // create a dataset and give it a type
        LineDataSet set = new LineDataSet(yVals, "DataSet");
        //线的颜色
        set.setColor(mContext.getResources().getColor(R.color.white));
        //设置点的颜色
        set.setCircleColor(mContext.getResources().getColor(R.color.white));
        //线宽
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        //是否绘制空心点
        set.setDrawCircleHole(true);
        //设置点颜色空心
        set.setCircleColorHole(mContext.getResources().getColor(R.color.white));

        //点击后可以是否显示高亮
        set.setHighlightEnabled(true);
        //高亮竖线是否
        set.setDrawVerticalHighlightIndicator(true);
        //高亮横线是否
        set.setDrawHorizontalHighlightIndicator(false);
        // 设置点击高亮线的颜色
        set.setHighLightColor(mContext.getResources().getColor(R.color.line_chart));
        //高亮线宽
        set.setHighlightLineWidth(1f);
        set.setVisible(true);// 设置是否显示
        // 是否显示填充
        set.setDrawFilled(false);
        // set the filled area
        //修改成我们的填充颜色
        set.setFillColor(mContext.getResources().getColor(R.color.bg_chart_data));

        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        LineData data = new LineData(dataSets);
        //设置数字颜色
        //设置字体大小
        data.setValueTextColor(0);
        data.setValueTextSize(9f);
        // set data
        mChart.setData(data);
        //X轴方向动画
        mChart.animateX(2500);
        // get the legend (only possible after setting data)
        com.github.mikephil.charting.components.Legend l = mChart.getLegend();
        //设置图例
        l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(mContext.getResources().getColor(R.color.green_dark));
        l.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is configured and then disabled, so none of the settings above it take effect
        // while it stays off.
        l.setEnabled(false);

        //x轴设置是否显示
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴的是否绘制线条
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        //设置避免第一个和最后一个被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        //显示x数值

        xAxis.setDrawLabels(true);
        //设置x轴是否显示
        xAxis.setEnabled(true);
        //设置x轴的数据
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //重写返回你在xaxis中想要的数值
                if (rb_month.isChecked()) {
                    if ((int) value == bean.getNewlyMemberList().size() - 1) {
                        return bean.getNewlyMemberList().get((int) value).getDateStr().substring(2, 7).replace("-", "/");
                    } else {
                        return bean.getNewlyMemberList().get((int) value).getDateStr().substring(2, 7).replace("-", "/");
                    }
                } else {
                    if ((int) value == bean.getNewlyMemberList().size() - 1) {
                        return bean.getNewlyMemberList().get((int) value).getDateStr().substring(5).replace("-", "/");
                    } else {
                        return bean.getNewlyMemberList().get((int) value).getDateStr().substring(5).replace("-", "/");
                    }
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // The left axis stays enabled, but its labels, grid lines and zero line are hidden or
        // transparent.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        //是否显示竖线（也可以理解为是否显示y方向的刻度线）
        leftAxis.setDrawGridLines(false);
        //横线设置是否显示数值
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        //设置零线颜色透明
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        // The right axis is kept but hidden: transparent text, no labels and no grid.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        // All axis lines and grids share the translucent white color.
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        //重置绘制
        mChart.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.management_search_startDay:
                if (mSYear != -1) {
                    year.setCurrentItem(mSYear - 1900);
                    month.setCurrentItem(mSMonth - 1);
                    // initDay runs before the day is selected so the day wheel has the right
                    // length for the stored month, for example 28 or 29 items for February, before
                    // index mSDay-1 is set.
                    initDay(mSYear, mSMonth);
                    day.setCurrentItem(mSDay - 1);
                }
                // The animation starts before the overlay becomes visible so it plays from the
                // first frame.
                mLayout.startAnimation(animaShow);
                mLayout.setVisibility(View.VISIBLE);
                judge = 1;
                break;
            case R.id.management_search_endDay:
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
                // The pie search reuses the control from getPieChartData and the text already
                // written by setDate.
                if (compareDate()) {
                    searchMemberByDayControl.searchMember(mStartDay.getText().toString(),mEndDay.getText().toString());
                }
                break;
            case R.id.layout:
                mLayout.startAnimation(animaHidden);
                // Leaves mStartDay, mEndDay and the stored numbers unchanged.
                mLayout.setVisibility(View.GONE);
                break;
            case R.id.to_detail:
                Intent intent = new Intent(mContext, AddMemberStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.radiobutton_day:
                addMemberControl.getAddMember("1");
                break;
            case R.id.radiobutton_week:
                addMemberControl.getAddMember("2");
                break;
            case R.id.radiobutton_month:
                addMemberControl.getAddMember("3");
                break;
            case R.id.done:
                mLayout.startAnimation(animaHidden);
                mLayout.setVisibility(View.GONE);
                // The picker is hidden before setDate reads the wheels; hiding does not change
                // their positions.
                setDate();
                break;
            default:
                break;
        }
    }

    //判断日期
    private boolean compareDate() {
        boolean istrue = false;
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDate = c.get(Calendar.DATE);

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
            istrue = true;
        }
        return istrue;
    }

    /**
     * 日期选择
     */
    private void setDate() {
        if (judge == 1) {
            mStartDay.setText(getTxt(true));
        }
        if (judge == 2) {
            mEndDay.setText(getTxt(false));
        }
    }

    /**
     * Builds "YYYY-MM-DD" from the wheels and stores the parts into the start fields (true) or the
     * end fields (false). Because 1900 is divisible by 4, index % 4 equals year % 4, matching
     * getDay's test. When the selected day exceeds nowMonth_allday, the day is remapped while the
     * month stays the same. For example, February with index % 4 != 0 and day 30 gives "02" and a
     * stored day of 2.
     */
    public String getTxt(boolean bool) {
        String str_year = "";
        String str_month = "";
        String str_day = "";
        str_year = (year.getCurrentItem() + 1900) + "-";
        if (bool) {
            mSYear = year.getCurrentItem() + 1900;
            mSMonth = month.getCurrentItem() + 1;
        } else {
            mEYear = year.getCurrentItem() + 1900;
            mEMonth = month.getCurrentItem() + 1;
        }
        // This branch handles a day index left beyond the month's length after the month or year
        // wheel changed.
        if (day.getCurrentItem() + 1 > nowMonth_allday) {
            if (nowMonth == 2) {
                if (day.getCurrentItem() + 1 == 31) {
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
                } else if (day.getCurrentItem() + 1 == 30) {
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
                } else if (day.getCurrentItem() + 1 == 29) {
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
            if (bool) {
                mSDay = day.getCurrentItem() + 1;
            } else {
                mEDay = day.getCurrentItem() + 1;
            }
            str_day = setDataFormat(day.getCurrentItem() + 1);
        }
        if (bool) {
            str_month = setDataFormat(mSMonth) + "-";
        } else {
            str_month = setDataFormat(mEMonth) + "-";
        }
        // For February 29 in a year not divisible by 4, this changes only the returned text to
        // "01"; the stored day set above is not changed here.
        switch (year.getCurrentItem() % 4) {
            case 0:
                break;
            default:
                if (day.getCurrentItem() + 1 == 29 && nowMonth == 2) {
                    DebugLog.e("不是闰月2月的29");
                    str_day = "01";
                }
                break;
        }
        return str_year + str_month + str_day;
    }

    /**
     * Pads values below 10 with one leading zero, so 7 becomes "07" and 12 stays "12".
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

}
