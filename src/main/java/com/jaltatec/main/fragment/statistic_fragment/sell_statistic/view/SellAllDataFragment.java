/*
 * Builds a sales statistics screen: a weekly summary, a line chart of signed orders by day, week
 * or month, a conversion funnel with stage durations, a branch ranking bar chart, and two pie
 * charts with hand-built legends. initFragment binds the views and fills the date range with the
 * first of the current month through today. It then configures the bar and line charts and, if the
 * user's permission checks pass, calls initData. initData creates the controller with one callback
 * object per request type and sends five requests; each success callback writes text into views or
 * passes the response to a chart method. Pie data goes through the shared list1 and list2 fields,
 * which the pie and legend methods read by index.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.SignBillRankingActivity;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.OrderStaticActivity;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.SellLineMarkerView;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.SellStatisticController;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessStaticsBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellContributionDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellContributionListBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellFunnelstaticsBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellPageBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellShopDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellTeamDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellTeamListBean;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.StaticticsDetailActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.MyValueFormatter;
import com.jaltatec.utils.timepicker.TimePicker;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 销售统计
 */

public class SellAllDataFragment extends BaseFragment {

    /**
     * Only a click target; onClick opens the statistics detail activity from it.
     */
    private TextView to_detail;
    private Context context;
    private TextView sell_revenue;

    /**
     * Weekly summary views filled by sellHomeDataSuccess: money and order totals from getTswkData,
     * each with a percent string that gets a sign prefix.
     */
    private TextView sellMoneyNum;
    private TextView sellMoneyPercent;
    private TextView sellOrderNum;
    private TextView sellOrderPercent;
    /**
     * Period toggles for the line chart. Day starts checked. Each click requests business
     * statistics again, and the line chart's x-axis formatter reads month.isChecked() every time
     * labels are drawn, not when the data arrives.
     */
    private RadioButton day;
    private RadioButton week;
    private RadioButton month;
    private LineChart lineChart;
    private PieChart pieChart1;
    private PieChart pieChart2;
    /**
     * These hold the chosen start and end dates as text, and they are the only place the range is
     * kept. Every date-range request reads them with getText() at call time, so whatever a picker
     * last wrote is what gets sent.
     */
    private TextView sellStartDay;
    private TextView sellEndDay;
    /**
     * Each date click builds a new picker and stores it here, so only the latest one is
     * referenced.
     */
    private TimePicker timePicker;
    /**
     * Containers that customizeLegend1 and customizeLegend2 empty and refill with one row per pie
     * slice.
     */
    private LinearLayout legendLayout1;
    private LinearLayout legendLayout2;
    /**
     * Conversion percentages between funnel steps. For a four-item funnel list, rows one to three
     * show items 1 to 3. For a three-item list only rows two and three are written.
     */
    private TextView funnelLeftOne;
    private TextView funnelLeftTwo;
    private TextView funnelLeftThree;
    /**
     * Step amounts with the getMomPecent value in brackets. A four-item funnel list fills all four
     * rows from the top. A three-item list fills rows two to four and hides row one.
     */
    private TextView funnelRightOne;
    private TextView funnelRightTwo;
    private TextView funnelRightThree;
    private TextView funnelRightFour;
    private Button sellSearch;
    /**
     * Efficiency total and three stage durations, written on each funnel response; stages show
     * "--" when the efficiency list is null.
     */
    private TextView efficiencyTime;
    private TextView stageOne;
    private TextView stageTwo;
    private TextView stageThree;
    /**
     * Shown together with funnelRightOne only when the funnel list has four items, hidden when it
     * has three.
     */
    private RelativeLayout rela_1;
    private TextView sellLineChartLabel;
    /**
     * Wrapper of the first pie chart, hidden whenever the distribution list in a funnel response
     * is empty.
     */
    private LinearLayout sellRela1;
    /**
     * Formats both default dates in initFragment, so the range text starts in yyyy-MM-dd form
     * until a picker writes its own string.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Field initialisers run when the fragment object is constructed, so "today" and the
     * calendar's month come from that moment, not from when the view is built.
     */
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();

    /**
     * Contribution value label. After a sell_order click it is visible while sellTag is odd and
     * gone while it is even.
     */
    private TextView contribution;

    /**
     * Slices for the second pie and its legend. contributionListSuccess clears and refills this
     * list before initPieChart2, so slice i and legend row i come from the same element.
     */
    List<SellContributionListBean.OrderStaticsListBean> list2 = new ArrayList<SellContributionListBean.OrderStaticsListBean>() ;
    /**
     * Slices for the first pie and its legend, refilled from each funnel response's distribution
     * list just before initPieChart1 runs.
     */
    List<SellFunnelstaticsBean.DistributionListBean> list1 = new ArrayList<SellFunnelstaticsBean.DistributionListBean>() ;

    /**
     * Branch ranking chart. initHorBarChart sets its fixed options once; initHorBarChartData
     * rebuilds its axes and data on every funnel response.
     */
    private HorizontalBarChart mHorizontalBarChart;
    private TextView shopDetail;
    private TextView average_price;
    /**
     * Created in initLineChart and handed each business statistics response through setBean.
     * initLineChart therefore has to run before the first response arrives, and initFragment keeps
     * that order by calling it before initData.
     */
    SellLineMarkerView sellLineMarkerView;
    private LinearLayout sell_order_statis;
    /**
     * Created only inside initData. It stays null when the permission checks in initFragment fail,
     * which is why every request case in onClick first tests it and skips the request.
     */
    SellStatisticController sellStatisticController;
    /**
     * The parity of this counter selects the contribution type: odd sends "1", even sends "2". It
     * starts at 1 and each sell_order click adds one. For example, 1 → 2 requests type "2" and
     * hides the contribution label, and 2 → 3 requests type "1" again and shows it.
     */
    private int sellTag = 1;
    /**
     * Branch ranking section, hidden when a funnel response has no sub-branch orders and shown
     * otherwise.
     */
    private LinearLayout sell_shop_rank;
    /**
     * Toggle whose background image changes with sellTag's parity on every click.
     */
    private ImageView sell_order;
    private TextView horchartlabel;
    /**
     * Placeholder shown in place of the second pie and its legend when the contribution list is
     * empty.
     */
    private TextView pieNoData;
    private TextView plan_price;
    private TextView order_detail;

    public static BaseFragment newInstance() {
        // Takes no arguments and sets nothing; all view state is built later in initFragment.
        SellAllDataFragment sellAllData = new SellAllDataFragment();
        return sellAllData;
    }

    @Override
    protected int getContentView() {
        return R.layout.sell_statistic_layout;
    }

    @Override
    protected void initFragment() {
        // context is used for colour resources by the chart and legend methods, so it must be
        // assigned before initLineChart runs below.
        context = getActivity();
        order_detail = (TextView) findViewById(R.id.order_detail);
        order_detail.setOnClickListener(this);
        horchartlabel = (TextView) findViewById(R.id.horchartlabel);
        horchartlabel.setText("分店签单排行");
        shopDetail = (TextView) findViewById(R.id.shopDetail);
        shopDetail.setOnClickListener(this);
        average_price = (TextView) findViewById(R.id.average_price);
        plan_price = (TextView) findViewById(R.id.plan_price);
        contribution = (TextView) findViewById(R.id.contribution);

        to_detail = (TextView) findViewById(R.id.to_detail);
        to_detail.setOnClickListener(this);

        pieNoData = (TextView) findViewById(R.id.pieNoData);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);
        sell_revenue = (TextView) findViewById(R.id.sell_revenue);

        sellOrderNum = (TextView) findViewById(R.id.sell_order_num);
        sellOrderPercent = (TextView) findViewById(R.id.sell_order_percent);
        sellMoneyNum = (TextView) findViewById(R.id.sell_money_num);
        sellMoneyPercent = (TextView) findViewById(R.id.sell_money_percent);

        day = (RadioButton) findViewById(R.id.sell_radiobutton_day);
        week = (RadioButton) findViewById(R.id.sell_radiobutton_week);
        month = (RadioButton) findViewById(R.id.sell_radiobutton_month);
        lineChart = (LineChart) findViewById(R.id.sell_chart);
        sellLineChartLabel = (TextView) findViewById(R.id.sell_chart_label);

        pieChart1 = (PieChart) findViewById(R.id.sell_pie_1);
        pieChart2 = (PieChart) findViewById(R.id.sell_pie_2);

        sellStartDay = (TextView) findViewById(R.id.sell_startDay);
        sellEndDay = (TextView) findViewById(R.id.sell_endDay);


        sellEndDay.setOnClickListener(this);
        sellStartDay.setOnClickListener(this);

        legendLayout1 = (LinearLayout) findViewById(R.id.sell_legendLayout1);
        legendLayout2 = (LinearLayout) findViewById(R.id.sell_legendLayout2);

        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // setChecked does not fire the click listener, so no request is sent here. initData asks
        // for the day series itself with "1", which matches this checked button.
        day.setChecked(true);

        funnelLeftOne = (TextView) findViewById(R.id.textView6);
        funnelLeftTwo = (TextView) findViewById(R.id.textView8);
        funnelLeftThree = (TextView) findViewById(R.id.textView12);


        funnelRightOne = (TextView) findViewById(R.id.sell_funnel_right_1);
        funnelRightTwo = (TextView) findViewById(R.id.sell_funnel_right_2);
        funnelRightThree = (TextView) findViewById(R.id.sell_funnel_right_3);
        funnelRightFour = (TextView) findViewById(R.id.sell_funnel_right_4);

        sellSearch = (Button) findViewById(R.id.sell_search_btn);
        sellSearch.setOnClickListener(this);

        efficiencyTime = (TextView) findViewById(R.id.efficiencyTime);
        stageOne = (TextView) findViewById(R.id.stageOne);
        stageTwo = (TextView) findViewById(R.id.stageTwo);
        stageThree = (TextView) findViewById(R.id.stageThree);

        sellRela1 = (LinearLayout) findViewById(R.id.sell_rela_pie_1);
        //获取当前日期
        String today = simpleDateFormat.format(date);

        //改变到本月第一天
        calendar.add(Calendar.MONTH, 0);
        // Setting the day to 1 is the step that moves calendar to the first day of its month;
        // adding zero months before it leaves the date as it was.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //获取本月第一天的日期
        String monthFirstDay = simpleDateFormat.format(calendar.getTime());

        // Default range is the month so far. For example, if today is the 17th, the start shows
        // the 1st of the same month and the end shows the 17th.
        sellStartDay.setText(monthFirstDay);
        sellEndDay.setText(today);
        mHorizontalBarChart = (HorizontalBarChart) findViewById(R.id.sell_hor_barchart);
        sell_order = (ImageView) findViewById(R.id.sell_order);
        sell_order.setOnClickListener(this);
        sell_shop_rank = (LinearLayout) findViewById(R.id.sell_shop_rank);
        // Visible until the first funnel response, which hides it again if that response has no
        // sub-branch orders.
        sell_shop_rank.setVisibility(View.VISIBLE);
        sell_order_statis = (LinearLayout) findViewById(R.id.sell_order_statis);
        // Reset to 1 so the counter agrees with initData, which requests contribution type "1",
        // and with an odd parity in onClick.
        sellTag = 1;

        // Both chart setups run before initData, so the marker view exists by the time a business
        // statistics response calls setBean on it.
        initHorBarChart();
        initLineChart();
        // Four nested checks on entries of the user's model and permission lists decide whether
        // anything is loaded. The third check passes if either of two entries is set. If any check
        // fails, or the fragment is no longer added, initData is skipped, the controller stays
        // null and the views keep their layout defaults.
        User user = AccessManager.getInstance().getmUser();
        if (user.getUserModels().get(82).isHaveModel()) {
            if (user.getUserModels().get(78).isHaveModel()) {
                if (user.getUserPermissionInfo().get(76).isHaveModel() || user.getUserPermissionInfo().get(77).isHaveModel()) {
                    if (user.getUserPermissionInfo().get(73).isHaveModel()) {
                        if (isAdded())
                        initData();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Navigation cases only start activities. Request cases first check
        // the controller, which is null whenever initData never ran.
        switch (v.getId()) {
            case R.id.to_detail:
                Intent intent = new Intent(getActivity(), StaticticsDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.sell_radiobutton_day:

                if (sellStatisticController == null) break;
                // The second argument follows the radio button: day sends "1", week "2", month
                // "3". Only the line chart series is requested again; the date-range sections are
                // left as they are.
                sellStatisticController.getBusinessStatics("3", "1");
                break;

            case R.id.sell_radiobutton_week:
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("3", "2");
                break;

            case R.id.sell_radiobutton_month:
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("3", "3");
                DebugLog.i("点击了====");
                break;

            case R.id.sell_startDay:
                // Each click builds a new picker whose callback writes the chosen string straight
                // into the text view. Nothing is requested until the search button is pressed.
                timePicker = new TimePicker(getActivity(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellStartDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;

            case R.id.sell_endDay:
                timePicker = new TimePicker(getActivity(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellEndDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.sell_search_btn:
                if (sellStatisticController == null) break;
                // Sends the contribution request again with the type for the current sellTag
                // parity, so a search keeps whichever view the sell_order toggle last chose.
                if (sellTag % 2 == 0) {
                    sellStatisticController.getContributionData("3", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sellStatisticController.getContributionData("3", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                // Funnel and sub-branch requests reuse the same range, and the last two sub-branch
                // arguments match the ones in initData.
                sellStatisticController.getFunnelStaticsData("3", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                sellStatisticController.getSubBranchDetail("3", sellStartDay.getText().toString(), sellEndDay.getText().toString(), "1", "10");
                break;
            case R.id.shopDetail://分店签单排行
                Intent intent1 = new Intent(getActivity(), SignBillRankingActivity.class);
                // The ranking screen receives the same "3" that every controller call in this
                // class passes as its first argument.
                intent1.putExtra("dataType", "3");
                startActivity(intent1);
                break;
            case R.id.order_detail://订单统计详情
                Intent intent3 = new Intent(getActivity(), OrderStaticActivity.class);
                intent3.putExtra("tag", "quanbu");
                startActivity(intent3);
                break;
            case R.id.sell_order:
                if (sellStatisticController == null) break;
                // The increment comes before the parity test, so the first click moves sellTag
                // from 1 to 2 and switches to type "2". An immediate second click brings it back
                // to type "1".
                sellTag++;
                if (sellTag % 2 == 0) {
                    // The background image and the contribution label's visibility change together
                    // with each request, so the toggle's look follows the type last requested.
                    sell_order.setBackgroundResource(R.mipmap.arave2);
                    contribution.setVisibility(View.GONE);
                    sellStatisticController.getContributionData("3", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sell_order.setBackgroundResource(R.mipmap.arrave1);
                    contribution.setVisibility(View.VISIBLE);
                    sellStatisticController.getContributionData("3", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                break;
        }
    }


    public void initHorBarChart() {
        // Sets fixed bar chart behaviour once. Axes, colours and data are rebuilt on each funnel
        // response by initHorBarChartData. Both listener methods are empty, so selecting a bar
        // changes nothing in this class.
        mHorizontalBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        mHorizontalBarChart.setDrawBarShadow(false);
        mHorizontalBarChart.setDrawValueAboveBar(true);
        mHorizontalBarChart.getDescription().setEnabled(false);
        // The library stops drawing value labels when more entries than this are visible.
        mHorizontalBarChart.setMaxVisibleValueCount(60);
        mHorizontalBarChart.setPinchZoom(true);
        // With touch disabled the chart shows the bars without any user gestures.
        mHorizontalBarChart.setTouchEnabled(false);
        mHorizontalBarChart.setDrawGridBackground(false);

    }

    public void initHorBarChartData(SellFunnelstaticsBean sellFunnelstaticsBean) {
        // Applied to the final BarData at the end. Bars sit one x unit apart, so each bar fills
        // 0.4 of its slot and leaves a gap.
        float barWidth = 0.4f;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Reverses the bean's own list in place. Bar index i and the axis label for value i then
        // both read the same reversed element. For example, with branches A, B, C received, index
        // 0 is C and index 2 is A. Calling this again on the same bean would reverse the list
        // back.
        Collections.reverse(sellFunnelstaticsBean.getSubBranchOrderList());

        for (int i = 0; i < sellFunnelstaticsBean.getSubBranchOrderList().size(); i++) {
            yVals1.add(new BarEntry(i, sellFunnelstaticsBean.getSubBranchOrderList().get(i).getAmount()));
        }

        XAxis xl = mHorizontalBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGranularity(0f);
        xl.setEnabled(true);
        // One label per bar, so the formatter below is asked for each index once the list has
        // items.
        xl.setLabelCount(sellFunnelstaticsBean.getSubBranchOrderList().size());
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns an axis value into a branch name by casting it to an int index into the
                // reversed list, so 2.0 reads element 2. The values -0.7 and 0.7 get an empty
                // label. A name longer than six characters keeps its first six, gains "..." and
                // two leading spaces. For example, an eight-character name becomes two spaces, six
                // characters and "...".
                String data = "";
                DebugLog.i("Y轴测试"+value);
                if (value == -0.7f) {
                    data = "";
                }
                if (value == 0.7f) {
                    data = "";
                }
                if (value==-0.7f||value==0.7f){
                    data = "";
                }else{
                    data = sellFunnelstaticsBean.getSubBranchOrderList().get((int) value).getName();
                    if (data.length()>6)
                    data = "  "+data.substring(0,6) + "...";
                }
                return data;
            }
        });


        YAxis yl = mHorizontalBarChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        // Both y axes are hidden, but each keeps a minimum of zero so bars start from zero.
        yl.setAxisMinimum(0f);
        yl.setEnabled(false);

        YAxis yr = mHorizontalBarChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setEnabled(false);

        BarData barData = new BarData();
        barData.setBarWidth(0f);
        mHorizontalBarChart.setData(barData);
        // setFitBars pads the x range by half a bar width at each end, so the outer bars are drawn
        // in full.
        mHorizontalBarChart.setFitBars(true);
        // Bars grow along y over 2500 ms on every funnel response.
        mHorizontalBarChart.animateY(2500);
        mHorizontalBarChart.getLegend().setEnabled(false);
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setValueFormatter(new MyValueFormatter());

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are picked per list size so that, after the reversal, the first item of the
        // received list always gets pie_chart_2, the second pie_chart_1, the third pie_chart_6,
        // and so on. This matches the pie colour order. For example, with 3 items the list [6, 1,
        // 2] is applied to indices 0..2, so the original third, second and first items get
        // pie_chart_6, pie_chart_1 and pie_chart_2. Longer lists repeat the same six colours.
        if (sellFunnelstaticsBean.getSubBranchOrderList().size() == 1) {
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellFunnelstaticsBean.getSubBranchOrderList().size() == 2) {
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellFunnelstaticsBean.getSubBranchOrderList().size() == 3) {
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellFunnelstaticsBean.getSubBranchOrderList().size() == 4) {
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellFunnelstaticsBean.getSubBranchOrderList().size() == 5) {
            colors.add(context.getResources().getColor(R.color.pie_chart_4));
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else {
            // For six or more bars the loop runs backwards, so colour index j gets
            // barColors[(size-1-j) % 6]. For example, with 7 bars, j=0 (the original seventh item)
            // and j=6 (the original first item) both get barColors[0].
            int[] barColors = {R.color.pie_chart_2, R.color.pie_chart_1, R.color.pie_chart_6, R.color.pie_chart_3, R.color.pie_chart_4, R.color.pie_chart_5};
            for (int i = sellFunnelstaticsBean.getSubBranchOrderList().size() - 1; i >= 0; i--) {
                colors.add(context.getResources().getColor(barColors[i % barColors.length]));
            }
        }
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        // This BarData holding set1 replaces the empty one set earlier and is the data the chart
        // finally shows.
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);

        mHorizontalBarChart.setData(data);

    }

    public void initData() {
        DebugLog.i("团队数据++++++");

        // The controller receives one anonymous callback per request type in a fixed constructor
        // order and calls back into them with parsed beans. Callbacks with empty bodies leave the
        // screen as it was for those responses.
        sellStatisticController = new SellStatisticController(new SellStatisticController.SellHomeDataCallBack() {
            @Override
            public void sellHomeDataSuccess(SellPageBean sellPageBean) {
                DebugLog.i("sellStatisticController" + sellPageBean);
                // Appending "" turns the numeric totals into strings for setText.
                sellMoneyNum.setText(sellPageBean.getTswkData().getMoney() + "");
                // A percent that already contains "-" is shown as is; any other non-empty value
                // gets a "+" prefix. For example, "5.2" becomes "+5.2%…" and "-3" stays "-3%…". A
                // null or empty value shows "--%…". "0" would be shown as "+0%…".
                if (sellPageBean.getMoneyPecent() != null && !sellPageBean.getMoneyPecent().equals("")) {
                    if (sellPageBean.getMoneyPecent().contains("-")) {
                        sellMoneyPercent.setText(sellPageBean.getMoneyPecent() + "%环比上周");
                    } else {
                        sellMoneyPercent.setText("+" + sellPageBean.getMoneyPecent() + "%环比上周");
                    }
                } else {
                    sellMoneyPercent.setText("--%环比上周");
                }
                sellOrderNum.setText(sellPageBean.getTswkData().getAmount() + "");
                if (sellPageBean.getOrderPecent() != null && !sellPageBean.getOrderPecent().equals("")) {
                    if (sellPageBean.getOrderPecent().contains("-")) {
                        sellOrderPercent.setText(sellPageBean.getOrderPecent() + "%环比上周");
                    } else {
                        sellOrderPercent.setText("+" + sellPageBean.getOrderPecent() + "%环比上周");
                    }
                } else {
                    sellOrderPercent.setText("--%环比上周");
                }
            }

            @Override
            public void sellHomeDataFaild() {
                // Every failure callback with a body picks its message the same way: one toast if
                // the network is connected, a network-error toast otherwise.
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new SellStatisticController.BusinessStaticsCallBack() {
            @Override
            public void businessStaticsSuccess(SellBusinessStaticsBean sellBusinessStaticsBean) {
                // The header shows getBusinessAll. The chart is then rebuilt from the bean, and
                // the marker receives that same bean.
                sellLineChartLabel.setText("签单:"+sellBusinessStaticsBean.getBusinessAll());
                DebugLog.i("全部数据测试"+sellBusinessStaticsBean);
                initLineChartData(sellBusinessStaticsBean);
                //设置MarkerView显示订单数据
                sellLineMarkerView.setBean(sellBusinessStaticsBean);
            }

            @Override
            public void businessStaticsFaild() {
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new SellStatisticController.BusinessDetailCallBack() {
            @Override
            public void businessDetailSuccess(SellBusinessDetailBean sellBusinessDetailBean) {

            }

            @Override
            public void businessDetailFaild() {

            }
        }, new SellStatisticController.FunnelStaticsCallBack() {
            @Override
            public void funnelStaticsSuccess(SellFunnelstaticsBean sellFunnelstaticsBean) {
                DebugLog.i("sellFunnelstaticsBean" + sellFunnelstaticsBean);

                // Funnel summary texts place the response values directly between fixed label and
                // unit strings.
                sell_revenue.setText("销售额(万):" + sellFunnelstaticsBean.getFunnelMoney());
                average_price.setText("签单平均单价" + sellFunnelstaticsBean.getAverageMoney() + "万/单");
                plan_price.setText("设计平均签单均价"+sellFunnelstaticsBean.getAverageEare()+"元/m²");
                // Only the section's visibility depends on emptiness. initHorBarChartData still
                // runs with an empty list and builds a chart with no bars.
                if (sellFunnelstaticsBean.getSubBranchOrderList().isEmpty()) {
                    sell_shop_rank.setVisibility(View.GONE);
                } else {
                    sell_shop_rank.setVisibility(View.VISIBLE);
                }
                initHorBarChartData(sellFunnelstaticsBean);

                // Only sizes 4 and 3 are handled. Any other size leaves all funnel text views as
                // they were from the previous response.
                if (sellFunnelstaticsBean.getFunnelList().size() == 4) {
                    funnelRightOne.setVisibility(View.VISIBLE);
                    rela_1.setVisibility(View.VISIBLE);

                    // A percent of null, "" or "0.0" shows "--%". Anything else gets "%" appended,
                    // e.g. "45.5" shows "45.5%". Item 0 never fills a left view, because the left
                    // views sit between steps.
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftOne.setText("--%");
                    } else {
                        funnelLeftOne.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || ""
                            .equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%");
                    }

                    if (sellFunnelstaticsBean.getFunnelList().get(3).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText(sellFunnelstaticsBean.getFunnelList().get(3).getPecent() + "%");
                    }

                    // Only null is checked here. The amount and bracketed value are split over two
                    // lines: amount 12 with null shows "12" then "(--%)", and with "3.1" shows
                    // "12" then "(3.1%)".
                    if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(0)
                                .getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(1)
                                .getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(2)
                                .getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(3).getMomPecent() == null) {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(3)
                                .getMomPecent() + "%)");
                    }

                } else if (sellFunnelstaticsBean.getFunnelList().size() == 3) {

                    // With three steps the first row and its wrapper are hidden. Items 0 to 2 move
                    // down by one row, so the last item still lands in the bottom row.
                    funnelRightOne.setVisibility(View.GONE);
                    rela_1.setVisibility(View.GONE);

                    if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent()) ||
                            "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent()) || "0.0"
                            .equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(0)
                                .getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(1)
                                .getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(2)
                                .getMomPecent() + "%)");
                    }

                }

                // Shown as received, with "" turning it into a string, whether or not the stage
                // list exists.
                efficiencyTime.setText(sellFunnelstaticsBean.getEfficiencyTime() + "");
                // A null stage list shows "--" in all three fields. Otherwise each stage value
                // gets the day suffix.
                if (sellFunnelstaticsBean.getEfficiencyList() == null) {
                    stageOne.setText("--" );
                    stageTwo.setText("--" );
                    stageThree.setText("--" );
                } else {
                    stageOne.setText(sellFunnelstaticsBean.getEfficiencyList().getStageOne() + "天");
                    stageTwo.setText(sellFunnelstaticsBean.getEfficiencyList().getStageTwo() + "天");
                    stageThree.setText(sellFunnelstaticsBean.getEfficiencyList().getStageThree() + "天");
                }

                // Only the wrapper's visibility depends on emptiness. The list is still copied and
                // initPieChart1 still runs, giving an empty chart and legend.
                if (sellFunnelstaticsBean.getDistributionList().isEmpty()) {
                    sellRela1.setVisibility(View.GONE);
                } else {
                    sellRela1.setVisibility(View.VISIBLE);
                }

                // Clearing first makes list1 hold exactly this response's distribution list, which
                // initPieChart1 and customizeLegend1 both read.
                list1.clear();
                list1.addAll(sellFunnelstaticsBean.getDistributionList());

                initPieChart1();


            }

            @Override
            public void funnelStaticsFaild() {

            }
        }, new SellStatisticController.ContributionListCallBack() {
            @Override
            public void contributionListSuccess(SellContributionListBean sellContributionListBean) {
                // The placeholder and the chart switch visibility, but list2 is still refilled and
                // initPieChart2 still runs when the list is empty.
                if (sellContributionListBean.getOrderStaticsList().isEmpty()) {
                    pieNoData.setVisibility(View.VISIBLE);
                    pieChart2.setVisibility(View.GONE);
                    legendLayout2.setVisibility(View.GONE);
                } else {
                    pieNoData.setVisibility(View.GONE);
                    pieChart2.setVisibility(View.VISIBLE);
                    legendLayout2.setVisibility(View.VISIBLE);
                }
                // A null or empty contribution shows 0. Because "".equals(null) is false, the null
                // case reaches the else branch too.
                if (!"".equals(sellContributionListBean.getContribution()) && sellContributionListBean.getContribution() != null) {
                    contribution.setText("贡献值:" + sellContributionListBean.getContribution());
                } else {
                    contribution.setText("贡献值:0");
                }

                // Refilled before initPieChart2 so the slices and legend rows read this response
                // in the same order.
                list2.clear();
                list2.addAll(sellContributionListBean.getOrderStaticsList());

                initPieChart2();
            }

            @Override
            public void contributionListFaild() {

            }
        }, new SellStatisticController.ContributionDetailCallBack() {
            @Override
            public void contributionDetailSuccess(SellContributionDetailBean sellContributionDetailBean) {

            }

            @Override
            public void contributionDetailFaild() {

            }
        }, new SellStatisticController.TeamDataCallBack() {
            @Override
            public void teamDataSuccess(SellTeamListBean sellTeamListBean) {

            }

            @Override
            public void teamDataFaild() {

            }
        }, new SellStatisticController.TeamDataDetailCallBack() {
            @Override
            public void teamDataDetailSuccess(SellTeamDetailBean sellTeamDetailBean) {

            }

            @Override
            public void teamDataDetailFaild() {

            }
        }, new SellStatisticController.BranchDetailCallBack() {
            @Override
            public void branchDetailSuccess(SellShopDetailBean sellShopDetailBean) {

            }

            @Override
            public void branchDetailFaild() {

            }
        });

        // Initial load: the home summary, the day series ("1", matching the checked day button),
        // and three date-range requests with the default range. Contribution type "1" matches
        // sellTag's starting value. Each callback updates only its own views and lists, so no
        // callback depends on another response having arrived first.
        sellStatisticController.getSellHomeData("3");
        sellStatisticController.getBusinessStatics("3", "1");
        sellStatisticController.getFunnelStaticsData("3", sellStartDay.getText().toString(), sellEndDay.getText().toString());
        sellStatisticController.getSubBranchDetail("3", sellStartDay.getText().toString(), sellEndDay.getText().toString(), "1", "10");
        sellStatisticController.getContributionData("3", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
    }

    /**
     * These drawables are the legend swatches. Their order (2, 1, 6, 3, 4, 5) mirrors the six pie
     * slice colours, which the chart library repeats by index. The second half repeats the first,
     * so rows 7 to 12 also match their slices. Row i uses colors[i % colors.length], so longer
     * lists cycle through it.
     */
    private int[] colors = {R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5, R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5};

    /**
     * 折线图设置
     */

    public void initLineChart() {
        // Sets fixed line chart behaviour once; the data arrives later through initLineChartData.
        // Both listener methods are empty.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // An empty description text keeps the library's default description label from showing.
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        // Dragging is on and scaling is off. setHighlightPerDragEnabled lets the highlight follow
        // the finger while dragging.
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        sellLineMarkerView = new SellLineMarkerView(getActivity(), R.layout.custom_marker_view);
        sellLineMarkerView.setChartView(lineChart); // For bounds control
        lineChart.setMarker(sellLineMarkerView); // Set the marker to the chart
    }





    public void initLineChartData(final SellBusinessStaticsBean sellBusinessStaticsBean) {
        // One point per business list element, with x equal to the element's index. The x-axis
        // formatter later maps each index back to the same element's date string.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < sellBusinessStaticsBean.getBusinessList().size(); i++) {

            // Each point's y value is the amount read from the list.
            float business = sellBusinessStaticsBean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, business));
        }
        LineDataSet set = new LineDataSet(yVals, "DataSet");

        // White line and circles, and a highlight that is only the vertical line in the line_chart
        // colour.
        set.setColor(context.getResources().getColor(R.color.white));
        set.setCircleColor(context.getResources().getColor(R.color.white));
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(true);
        set.setCircleColorHole(context.getResources().getColor(R.color.white));
        set.setHighlightEnabled(true);
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighLightColor(context.getResources().getColor(R.color.line_chart));
        set.setHighlightLineWidth(1f);
        set.setVisible(true);
        // The fill colour takes effect only if drawing the fill is turned on; here it is off.
        set.setDrawFilled(false);
        set.setFillColor(context.getResources().getColor(R.color.bg_chart_data));
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set); // add the datasets
        LineData data = new LineData(dataSets);
        // Transparent value text keeps the numbers beside each point from showing.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        // set data
        lineChart.setData(data);

        //动画显示方式
        lineChart.animateX(2500);

        // The legend ends up disabled, so its form, size, colour and position settings do not
        // appear.
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        // Indexes the list with the axis value cast to int and drops leading characters. With
        // month checked it keeps everything from the third character on, otherwise from the sixth,
        // and dashes become slashes. A string shaped like yyyy-MM-dd therefore becomes yy/MM/dd
        // for month and MM/dd otherwise.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = "";
                if (month.isChecked()) {
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(2).replace("-", "/");
                } else {
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                }
                return date;
            }
        });

        // Left axis labels are hidden. Its zero line is drawn but transparent.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);

        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        // Grid and axis lines use translucent white. Grid lines appear only on the x axis, since
        // both y axes turned theirs off.
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));

        // postInvalidate asks for a redraw after the new data and axis settings.
        lineChart.postInvalidate();
    }

    public void initPieChart1() {

        // Slice angles follow each entry's share of the total. For example, getPecent values 30
        // and 10 split the circle 3:1 even though they do not add to 100.
        pieChart1.setUsePercentValues(true);
        pieChart1.setExtraOffsets(0, 0, 0, 0);
        pieChart1.setDrawHoleEnabled(false);
        pieChart1.setDrawCenterText(false);
        pieChart1.getDescription().setText("");
        pieChart1.setRotationAngle(0.f);
        pieChart1.setRotationEnabled(false);
        pieChart1.setHighlightPerTapEnabled(true);

        // The data is built from list1 before the legend rows, which also read list1.
        initpieChart1Data();

        pieChart1.setDrawEntryLabels(true);

        customizeLegend1();

        // Entry labels are enabled and styled, but every PieEntry is built with an empty label.
        pieChart1.setEntryLabelColor(Color.WHITE);
        pieChart1.setEntryLabelTextSize(12f);
    }

    public void initpieChart1Data() {
        // One slice per list1 element in list order, so slice i pairs with legend row i built from
        // the same element.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            // getPecent is cast to float for the entry value.
            entries.add(new PieEntry(Float.valueOf((float) list1.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        // Six colours in the same order as the legend swatches. The library reuses them by index
        // modulo six, so a seventh slice gets pie_chart_2 again.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        pieChart1.setData(data);

        // undo all highlights
        pieChart1.highlightValues(null);

        // invalidate redraws the chart with the new data.
        pieChart1.invalidate();
    }

    public void initPieChart2() {

        // Same chart settings as initPieChart1, but for pieChart2 and list2.
        pieChart2.setUsePercentValues(true);
        pieChart2.setExtraOffsets(0, 0, 0, 0);
        pieChart2.setDrawHoleEnabled(false);
        pieChart2.setDrawCenterText(false);
        pieChart2.getDescription().setText("");
        pieChart2.setRotationAngle(0.f);
        pieChart2.setRotationEnabled(false);
        pieChart2.setHighlightPerTapEnabled(true);

        pieChart2.setDrawEntryLabels(true);
        //设置隐藏百分比
        initpieChart2Data();
        customizeLegend2();

        pieChart2.setEntryLabelColor(Color.WHITE);
        pieChart2.setEntryLabelTextSize(12f);
    }


    public void initpieChart2Data() {

        ArrayList<PieEntry> entries = new ArrayList<>();
        // One slice per list2 element in list order, matching the rows customizeLegend2 builds
        // from the same list.
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list2.get(i).getPecent()), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        // Same six colours in the same order as pieChart1, so both charts cycle identically.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart2.setData(data);

        // undo all highlights
        pieChart2.highlightValues(null);

        pieChart2.invalidate();
    }

    /**
     * 自定义标签
     */
    private void customizeLegend1() {
        // Replaces the library legend with rows built by hand. legendLayout1 is emptied first so
        // rows from an earlier response are not kept, then one row is added per list1 element.
        pieChart1.getLegend().setEnabled(false);
        legendLayout1.removeAllViews();
        for (int i = 0; i < list1.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes raw pixels, not density-independent units.
            lp.setMargins(15, 10, 15, 0);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            // 设置颜色
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            // The swatch index follows the slice index, so row i's colour matches slice i's colour
            // in the pie.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);


            TextView dataTV = new TextView(getContext());
            // Joins the element's name, amount and percent into one line of text after fixed
            // wording.
            dataTV.setText("销售额" + list1.get(i).getName() + "，签单" + list1.get(i).getAmount() + "单，占比" + list1.get(i).getPecent() + "%");
            dataTV.setTextSize(14f);
            layout.addView(dataTV);


            legendLayout1.addView(layout);
        }
    }

    /**
     * 自定义标签
     */
    private void customizeLegend2() {
        // Same row layout as customizeLegend1, built over list2 with getActivity() as the view
        // context.
        pieChart2.getLegend().setEnabled(false);
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            // 设置颜色
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getActivity());
            colorLayout.setLayoutParams(colorLP);
            // As in customizeLegend1, row i's swatch matches slice i of pieChart2, since both use
            // the same colour order.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);


            TextView dataTV = new TextView(getActivity());
            // The row text starts with the name, with no sales prefix as in the first legend,
            // followed by the amount and percent.
            dataTV.setText(list2.get(i).getName() + "，" + list2.get(i).getAmount() + "单，占比" + list2.get(i).getPecent() + "%");
            dataTV.setTextSize(14f);
            layout.addView(dataTV);


            legendLayout2.addView(layout);
        }
    }
}
