/*
 * Drives a team sales-statistics screen: headline money and order figures with week-over-week
 * change, a signed-order line chart per day, week or month, a funnel with stage durations, two pie
 * charts with hand-built legends, and a horizontal bar chart of team amounts. initFragment binds
 * the views, sets a default range from the first of this month to today, configures the line and
 * bar charts and, only if the user holds the required permissions, calls initData. initData builds
 * one SellStatisticController with nine callbacks and sends five requests, all with data type "4";
 * the callbacks that handle results fill text views or refill list1 and list2 and rebuild a chart.
 * onClick reuses that controller to query again after a period switch, a search over the picked
 * dates, or a team/person toggle tracked by sellTag.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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
import com.jaltatec.role.UserModel;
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
 * Keeps the bound views plus the state that click handling and the controller callbacks share: the
 * controller, the two pie-chart lists, the team/person counter and the line-chart marker. The
 * fragment itself is the click listener for every clickable view bound in initFragment.
 */
public class SellTeamDataFragment extends BaseFragment {

    /**
     * pieChart1 draws list1, the funnel result's distribution list, and pieChart2 draws list2, the
     * contribution list; each has its own LinearLayout legend.
     */
    private PieChart pieChart1, pieChart2;

    private TextView sell_revenue, sellStartDay, sellEndDay;

    private LineChart lineChart;

    /**
     * Headline totals written by sellHomeDataSuccess, each with a week-over-week percentage line;
     * pieNoData takes pieChart2's place when the contribution list comes back empty.
     */
    private TextView sellMoneyNum, sellMoneyPercent, sellOrderNum, sellOrderPercent, pieNoData;
    private TextView team_sign_bill;
    /**
     * day starts checked to match the period code "1" requested in initData; month's checked state
     * is also read by the line chart's x-axis formatter each time it draws labels.
     */
    private RadioButton day, week, month;
    private TextView horchartlabel;
    private TextView order_detail;
    /**
     * Funnel texts: the left three show stage-to-stage percentages and the right four show each
     * stage's amount and change. With a three-stage funnel funnelRightOne is hidden and
     * funnelLeftOne is not rewritten.
     */
    private TextView funnelLeftOne, funnelLeftTwo, funnelLeftThree, funnelRightOne, funnelRightTwo, funnelRightThree, funnelRightFour;
    private Button sellSearch;
    /**
     * Stage-duration texts filled from the funnel result; the three stages show "--" when its
     * efficiency list is null.
     */
    private TextView efficiencyTime, stageOne, stageTwo, stageThree;
    private TextView to_detail;
    private LinearLayout legendLayout1, legendLayout2;
    /**
     * Shown only when the funnel result has four stages and hidden when it has three.
     */
    private RelativeLayout rela_1;
    /**
     * sellRela1 is hidden when the distribution list feeding pieChart1 is empty.
     */
    private LinearLayout sellRela1, sell_order_statis;
    private HorizontalBarChart mHorizontalBarChart;
    /**
     * contribution is hidden in team mode and shown in person mode; the other two show averages
     * from the funnel result.
     */
    private TextView contribution, average_price, plan_price;
    /**
     * Tapping sell_order flips between team and person contribution data; its background image
     * marks the current mode.
     */
    private ImageView sell_order;
    private LinearLayout sell_shop_rank; // 团队排行榜外层
    /**
     * A new picker is built on every date tap, so this only holds the most recent one.
     */
    private TimePicker timePicker;

    /**
     * Shows the total signed count from the latest business-statistics result.
     */
    private TextView sellLineChartLabel;

    /**
     * Layout whose view ids every findViewById call in initFragment expects to find.
     */
    @Override
    protected int getContentView() {
        return R.layout.sell_statistic_layout;
    }

    /**
     * Contribution items behind pieChart2 and legendLayout2; contributionListSuccess clears and
     * refills it before rebuilding, so an item's position picks both its slice colour and its
     * swatch.
     */
    List<SellContributionListBean.OrderStaticsListBean> list2 = new ArrayList<>();
    /**
     * Distribution items behind pieChart1 and legendLayout1, replaced by funnelStaticsSuccess
     * before initPieChart1 runs; item i gets slice colour and swatch number i modulo six.
     */
    List<SellFunnelstaticsBean.DistributionListBean> list1 = new ArrayList<>();

    /**
     * Drawable resources for legend swatches, read by both customizeLegend methods as colors[i %
     * 12]. The methods that build chart colours declare local lists also named colors, which
     * shadow this field inside them.
     */
    private int[] colors= new int[]{
            R.mipmap.pie_chart_2,R.mipmap.pie_chart_1,
            R.mipmap.pie_chart_6,R.mipmap.pie_chart_3,
            R.mipmap.pie_chart_4,R.mipmap.pie_chart_5,
            R.mipmap.pie_chart_2,R.mipmap.pie_chart_1,
            R.mipmap.pie_chart_6,R.mipmap.pie_chart_3,
            R.mipmap.pie_chart_4,R.mipmap.pie_chart_5};

    /**
     * The host activity, captured at the start of initFragment; the chart builders use it to
     * resolve colour resources, so they need initFragment to have run first.
     */
    Context context;

    /**
     * Created only in initData; it stays null when the permission check in initFragment fails,
     * which is why onClick drops the clicks that would query it.
     */
    SellStatisticController sellStatisticController;

    /**
     * Formats the default range labels as yyyy-MM-dd. date and calendar are taken when the
     * fragment object is built, so "today" is that moment, and initFragment moves calendar to the
     * first of its month.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();

    /**
     * Plain factory: returns a new fragment with no arguments.
     */
    public static BaseFragment newInstance() {

        BaseFragment baseFragment = new SellTeamDataFragment();

        return baseFragment;
    }

    /**
     * Parity selects the contribution type: odd requests "1" with the contribution value shown,
     * even requests "2" with it hidden. Starting at 1 matches the "1" sent by initData; the first
     * toggle makes it 2.
     */
    private int sellTag = 1;

    /**
     * Binding must finish before initData, and initLineChart must run before it too, because
     * businessStaticsSuccess hands each result to sellLineMarkerView, which initLineChart creates.
     */
    @Override
    protected void initFragment() {

        context = getActivity();

        team_sign_bill = (TextView) findViewById(R.id.shopDetail); // 团队签单排行详情
        team_sign_bill.setOnClickListener(this);
        order_detail = (TextView) findViewById(R.id.order_detail); // 全公司订单统计
        order_detail.setOnClickListener(this);
        contribution = (TextView) findViewById(R.id.contribution); // 贡献值
        average_price = (TextView) findViewById(R.id.average_price); // 平均单价
        plan_price = (TextView) findViewById(R.id.plan_price); // 设计签单均价
        sell_revenue = (TextView) findViewById(R.id.sell_revenue); // 销售额
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1); // 6颗星
        to_detail = (TextView) findViewById(R.id.to_detail); // 到详情
        to_detail.setOnClickListener(this);
        sellOrderNum = (TextView) findViewById(R.id.sell_order_num); //设计销售头部数据
        sellOrderPercent = (TextView) findViewById(R.id.sell_order_percent);
        sellMoneyNum = (TextView) findViewById(R.id.sell_money_num);
        sellMoneyPercent = (TextView) findViewById(R.id.sell_money_percent);
        day = (RadioButton) findViewById(R.id.sell_radiobutton_day);
        week = (RadioButton) findViewById(R.id.sell_radiobutton_week);
        month = (RadioButton) findViewById(R.id.sell_radiobutton_month);
        lineChart = (LineChart) findViewById(R.id.sell_chart); // 公司订单统计折现图
        sellLineChartLabel = (TextView) findViewById(R.id.sell_chart_label);
        pieChart1 = (PieChart) findViewById(R.id.sell_pie_1); // 公司营收统计饼状图
        pieChart2 = (PieChart) findViewById(R.id.sell_pie_2); // 首席设计师
        sellStartDay = (TextView) findViewById(R.id.sell_startDay);
        sellEndDay = (TextView) findViewById(R.id.sell_endDay);
        horchartlabel = (TextView) findViewById(R.id.horchartlabel);
        horchartlabel.setText("团队签单排行");
        sellEndDay.setOnClickListener(this);
        sellStartDay.setOnClickListener(this);

        legendLayout1 = (LinearLayout) findViewById(R.id.sell_legendLayout1); // 公司营收统计饼状图的右侧表格
        legendLayout2 = (LinearLayout) findViewById(R.id.sell_legendLayout2); // 人员签单量贡献树

        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // setChecked does not call the click listener, so no request is sent here; initData asks
        // for period "1" itself.
        day.setChecked(true);

        funnelLeftOne = (TextView) findViewById(R.id.textView6);    // 来单&意向金数量占比
        funnelLeftTwo = (TextView) findViewById(R.id.textView8);    // 意向金支付-预算表占比
        funnelLeftThree = (TextView) findViewById(R.id.textView12);    // 预算表-签单占比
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

        sellRela1 = (LinearLayout) findViewById(R.id.sell_rela_pie_1); // 公司营收统计无数据

        // 默认时间范围：本月第一天到今天
        String endTime;
        String startTime;
        // The end of the default range is the instant held in date, formatted as yyyy-MM-dd.
        endTime = simpleDateFormat.format(date);
        // Adding zero months leaves calendar unchanged; setting DATE to 1 then moves it to the
        // first day of the current month, so the range runs from day 1 to today.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);

        startTime = simpleDateFormat.format(calendar.getTime());
        // These labels are the only store of the range: every request reads them back with
        // getText, so their text is exactly what the controller receives.
        sellStartDay.setText(startTime);
        sellEndDay.setText(endTime);

        pieNoData = (TextView) findViewById(R.id.pieNoData); //人员签单量贡献树无数据

        mHorizontalBarChart = (HorizontalBarChart) findViewById(R.id.sell_hor_barchart); // 团队
        sell_order = (ImageView) findViewById(R.id.sell_order); // 切换 团队和人员
        sell_order.setOnClickListener(this);
        sell_shop_rank = (LinearLayout) findViewById(R.id.sell_shop_rank); // 门店和团队排行公共外层
        // Visible until the first team result, which hides it when the team list is empty.
        sell_shop_rank.setVisibility(View.VISIBLE);

        sell_order_statis = (LinearLayout) findViewById(R.id.sell_order_statis); // 人员订单统计


        // Fixed chart settings are applied once here; the data methods set data, axes and
        // formatters each time a result arrives.
        initLineChart();   // 初始化折线统计图
        initHorBarChart();
        // Data loads only if the models at 82 and 78 and permission 96 are held, plus either 76 or
        // 77; each entry is cast to UserModel and tested with isHaveModel. Otherwise initData
        // never runs and no chart gets data.
        User user = AccessManager.getInstance().getmUser();
        // 只有具备团队报表相关权限时才加载数据
        if (((UserModel) user.getUserModels().get(82)).isHaveModel()
                && ((UserModel) user.getUserModels().get(78)).isHaveModel()
                && (((UserModel) user.getUserPermissionInfo().get(76)).isHaveModel() ||
                ((UserModel) user.getUserPermissionInfo().get(77)).isHaveModel())
                && ((UserModel) user.getUserPermissionInfo().get(96)).isHaveModel()) {
            // isAdded keeps the requests from starting while the fragment is not attached to its
            // activity.
            if (isAdded()) {
                initData();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Period, search and toggle clicks need the controller, so they are ignored while it is
        // null; the detail links and date pickers still work. A dropped toggle click leaves
        // sellTag unchanged.
        if (sellStatisticController == null && (v.getId() == R.id.sell_radiobutton_day || v.getId() == R.id.sell_radiobutton_week
                || v.getId() == R.id.sell_radiobutton_month || v.getId() == R.id.sell_search_btn || v.getId() == R.id.sell_order)) {
            return;
        }
        switch (v.getId()) {
            case R.id.to_detail: //跳转到统计详情
                Intent intent = new Intent(getActivity(), StaticticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.sell_radiobutton_day: //切换日期范围设置为1表示日
                // A period change refreshes only the line chart and its label: "4" is the data
                // type used everywhere here, and the second argument is the period code 1, 2 or 3.
                sellStatisticController.getBusinessStatics("4", "1");

                break;
            case R.id.sell_radiobutton_week: //切换日期范围设置为2表示周
                sellStatisticController.getBusinessStatics("4", "2");
                break;
            case R.id.sell_radiobutton_month: //切换日期范围设置为3表示月
                sellStatisticController.getBusinessStatics("4", "3");

                break;
            case R.id.sell_startDay: //这段代码显示了一个弹出式日期选择器，用于选择开始日期。
                // The picked string goes straight into the start label; nothing is requested until
                // the search button is pressed.
                timePicker = new TimePicker(getActivity(), 3, false,
                        new TimePicker.OnPickerCallBack() {
                            @Override
                            public void pickerDone(String timeString, long timeInMillis) {
                                sellStartDay.setText(timeString);
                            }
                        });
                timePicker.show(getView());
                break;
            case R.id.sell_endDay:
                // Same as the start picker but writes the end label.
                timePicker = new TimePicker(getActivity(), 3, false,
                        new TimePicker.OnPickerCallBack() {
                            @Override
                            public void pickerDone(String timeString, long timeInMillis) {
                                sellEndDay.setText(timeString);
                            }
                        });
                timePicker.show(getView());
                break;
            case R.id.sell_search_btn: //这段代码是处理搜索按钮 触发这搜索
                // Search reloads the funnel, sub-branch detail, team data and contribution data
                // for the range in the two labels. The headline figures and line chart are not
                // reloaded; neither of their requests takes a range.
                sellStatisticController.getFunnelStaticsData("4", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                sellStatisticController.getSubBranchDetail("4", sellStartDay.getText().toString(), sellEndDay.getText().toString(), "1", "10");
                sellStatisticController.getTeamData("4", sellStartDay.getText().toString(), sellEndDay.getText().toString());

                // Uses the same parity rule as the toggle, so a search keeps the current team or
                // person view.
                if (sellTag % 2 == 0) {
                    sellStatisticController.getContributionData("4","2",sellStartDay.getText().toString(), sellEndDay.getText().toString());

                } else {
                    sellStatisticController.getContributionData("4","1",sellStartDay.getText().toString(), sellEndDay.getText().toString());

                }
                break;
            case R.id.shopDetail:
                Intent intent1 = new Intent(getActivity(), SignBillRankingActivity.class);
                // The ranking screen gets the same data type "4" that this fragment requests.
                intent1.putExtra("dataType", "4");
                startActivity(intent1);
                break;
            case R.id.order_detail: // 订单详情
                Intent intent3 = new Intent(getActivity(), OrderStaticActivity.class);
                intent3.putExtra("tag", "tuandui");
                startActivity(intent3);
                break;
            case R.id.sell_order:
                // Increment before the parity test: from 1 the first tap gives 2 (team,
                // contribution hidden), the next gives 3 (person, shown).
                sellTag++;
                if (sellTag % 2 == 0) { // 说明是偶数 是团队
                    sell_order.setBackgroundResource(R.mipmap.arave2);
                    contribution.setVisibility(View.GONE); // 隐藏贡献值
                    sellStatisticController.getContributionData("4","2",sellStartDay.getText().toString(), sellEndDay.getText().toString());

                } else {// 奇数 人员
                    sell_order.setBackgroundResource(R.mipmap.arrave1);
                    contribution.setVisibility(View.VISIBLE); // 显示贡献值
                    sellStatisticController.getContributionData("4","1",sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }


        }
    }
    /**
     * One-time settings for the team bar chart. Touch is turned off, so gestures such as pinch
     * zoom cannot act and taps do not reach the empty selection listener.
     */
    public void initHorBarChart() {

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

        mHorizontalBarChart.setTouchEnabled(false);

        mHorizontalBarChart.getDescription().setEnabled(false);

        // Value labels beside bars are drawn only while the entry count stays below 60 at the
        // current zoom.
        mHorizontalBarChart.setMaxVisibleValueCount(60);
        mHorizontalBarChart.setPinchZoom(true);
        mHorizontalBarChart.setDrawGridBackground(false);
    }

    /**
     * Builds the bar chart from a team result: entry i is team i of the reversed list, with its
     * amount as bar length, and the x-axis labels read names from that same list. Called for every
     * team result, including an empty one.
     */
    public void initHorBarChartData(final SellTeamListBean sellTeamListBean) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Reverses the bean's own list in place, not a copy. The label formatter below reads the
        // same list, so labels stay aligned; entry 0 becomes the team that came last, and the
        // first team gets the highest x value.
        Collections.reverse(sellTeamListBean.getTeamDataList()); // 逆序集合

        for (int i = 0; i < sellTeamListBean.getTeamDataList().size(); i++) {
            yVals1.add(new BarEntry(i, sellTeamListBean.getTeamDataList().get(i).getAmount()));
        }
        XAxis xl = mHorizontalBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGranularity(0f);
        xl.setEnabled(true);
        // Requests as many axis labels as there are teams.
        xl.setLabelCount(sellTeamListBean.getTeamDataList().size());

        // The formatter holds the bean and runs whenever labels are drawn, so it indexes the same
        // reversed list the entries were built from.
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String data = "1";

                // Axis values of exactly -0.7 or 0.7 get an empty label; every other value is cast
                // to int and used as a team index, truncating toward zero, so 2.0 reads team 2.
                if (value == -0.7f) {
                    data = "";
                }
                if (value == 0.7f) {
                    data = "";
                }

                if (value != -0.7f && value != 0.7f) {
                    data = sellTeamListBean.getTeamDataList().get((int) value).getName();
                }

                // Names over six characters keep their first six, with two leading spaces and a
                // trailing "...": "ABCDEFGH" becomes "  ABCDEF...". Names of six or fewer are
                // shown as they are.
                if (data.length() > 6) {
                    data = "  " + data.substring(0, 6) + "...";
                }

                return data;
            }
        });

        YAxis yl = mHorizontalBarChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        yl.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yl.setEnabled(false);

        YAxis yr = mHorizontalBarChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yr.setEnabled(false);

        // An empty BarData with width 0 is installed first and replaced by the real data at the
        // end of this method; fitBars and the animation are set on the chart in between.
        BarData barData = new BarData();
        barData.setBarWidth(0);
        mHorizontalBarChart.setData(barData);

        mHorizontalBarChart.setFitBars(true);

        // Bars grow along the value axis over 2500 ms.
        mHorizontalBarChart.animateY(2500);

        mHorizontalBarChart.getLegend().setEnabled(false);   // Hide the legend

        BarDataSet set1;
        // The data set label is not shown because the legend is disabled just above.
        set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setValueFormatter(new MyValueFormatter());

        List<Integer> colors = new ArrayList<>();

        // Colours are listed bottom bar first, so after the reverse the first team always gets
        // pie_chart_2, the second pie_chart_1, then pie_chart_6, pie_chart_3 and pie_chart_4. That
        // is the same order as the pie slices. Longer lists cycle through the same six colours.
        if (sellTeamListBean.getTeamDataList().size() == 1) {

            colors.add(context.getResources().getColor(R.color.pie_chart_2));

        } else if (sellTeamListBean.getTeamDataList().size() == 2) {
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));

        } else if (sellTeamListBean.getTeamDataList().size() == 3) {
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellTeamListBean.getTeamDataList().size() == 4) {
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellTeamListBean.getTeamDataList().size() == 5) {
            colors.add(context.getResources().getColor(R.color.pie_chart_4));
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else {
            int[] barColors = {R.color.pie_chart_2, R.color.pie_chart_1, R.color.pie_chart_6, R.color.pie_chart_3, R.color.pie_chart_4, R.color.pie_chart_5};
            // Worked case for seven teams: the loop runs i = 6 down to 0 and adds barColors[0]
            // first, so entry 0 (the seventh team after the reverse) gets pie_chart_2, as does
            // entry 6 (the first team), whose colour comes from i = 0.
            for (int i = sellTeamListBean.getTeamDataList().size() - 1; i >= 0; i--) {
                colors.add(context.getResources().getColor(barColors[i % barColors.length]));
            }
        }

        set1.setColors(colors);

        // Used as the bar width: each bar fills 0.4 of the one-unit step between x positions.
        float groupSpace = 0.4f;

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        data.setBarWidth(groupSpace);
        mHorizontalBarChart.setData(data);

    }

    /**
     * Creates the one controller this fragment uses and sends the first five requests. The
     * callbacks are positional constructor arguments, so their order must match the controller's
     * constructor.
     */
    public void initData() {


        DebugLog.i("团队数据++++++");
        sellStatisticController = new SellStatisticController
                (new SellStatisticController.SellHomeDataCallBack() {
                    @Override
                    public void sellHomeDataSuccess(SellPageBean sellPageBean) {

                        DebugLog.i("sellStatisticController" + sellPageBean);


                        // Money and order counts come from getTswkData and are shown as plain
                        // numbers.
                        sellMoneyNum.setText("" + sellPageBean.getTswkData().getMoney());

                        // Null or empty percentages show "--%". Otherwise a "+" is added unless
                        // the text already contains "-": "12.5" shows as "+12.5%", "-3" as "-3%"
                        // and "0" as "+0%".
                        if (sellPageBean.getMoneyPecent() == null || sellPageBean.getMoneyPecent().equals("")) {
                            sellMoneyPercent.setText("--%环比上周");
                        } else {
                            sellMoneyPercent.setText((sellPageBean.getMoneyPecent().contains("-") ? "" : "+") + sellPageBean.getMoneyPecent() + "%环比上周");
                        }

                        sellOrderNum.setText("" + sellPageBean.getTswkData().getAmount());
                        if (sellPageBean.getOrderPecent() == null || sellPageBean.getOrderPecent().equals("")) {
                            sellOrderPercent.setText("--%环比上周");
                        } else {
                            sellOrderPercent.setText((sellPageBean.getOrderPecent().contains("-") ? "" : "+") + sellPageBean.getOrderPecent() + "%环比上周");
                        }

                    }

                    @Override
                    public void sellHomeDataFaild() {

                        // The message picks a retry request or a network-error notice depending on
                        // whether a connection is available; the line-chart failure callback below
                        // uses the same rule.
                        if (isNetWorkConnected()) {
                            showCToast("请求失败,请稍后重试");
                        } else {
                            showCToast("网络异常,请稍后重试");
                        }
                    }
                }, new SellStatisticController.BusinessStaticsCallBack() {
                    @Override
                    public void businessStaticsSuccess(SellBusinessStaticsBean sellBusinessStaticsBean) {
                        sellLineChartLabel.setText("签单:" + sellBusinessStaticsBean.getBusinessAll());

                        initLineChartData(sellBusinessStaticsBean);

                        // The marker gets the same result the chart now plots; it was created in
                        // initLineChart, which must have run before this callback.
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

                        // The three summary texts are written before the funnel-size checks, so
                        // they update for any funnel size.
                        sell_revenue.setText("销售额(万):" + sellFunnelstaticsBean.getFunnelMoney());

                        average_price.setText("签单平均单价" + sellFunnelstaticsBean.getAverageMoney() + "万/单");   // 平均单价

                        plan_price.setText("设计平均签单均价" + sellFunnelstaticsBean.getAverageEare() + "元/m²"); // 设计签单均价

                        // Only funnels of exactly four or three stages are drawn; any other size
                        // leaves the funnel texts and rela_1 as they were. The left texts start at
                        // item 1, so item 0's percentage is never shown.
                        if (sellFunnelstaticsBean.getFunnelList().size() == 4) { // 当等于 4 的时候 下面6个 走这个

                            funnelRightOne.setVisibility(View.VISIBLE);
                            rela_1.setVisibility(View.VISIBLE);
                            // 漏斗左边
                            if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())
                                    || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                                // A percentage that is null, empty or exactly "0.0" shows as
                                // "--%"; any other text is shown with "%" appended.
                                funnelLeftOne.setText("--" + "%");
                            } else {
                                funnelLeftOne.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");   // 来单&意向金数量占比
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())
                                    || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                                funnelLeftTwo.setText("--" + "%");
                            } else {
                                funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%");   // 意向金支付-预算表占比
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(3).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent())
                                    || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent())) {
                                funnelLeftThree.setText("--" + "%");
                            } else {
                                funnelLeftThree.setText(sellFunnelstaticsBean.getFunnelList().get(3).getPecent() + "%");   // 预算表-签单占比
                            }

                            // 漏斗右边

                            if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                                // The right side shows amount, a line break, then the change in
                                // brackets; only a null change gets the "--%" placeholder. Amount
                                // 12 with change 5.0 shows "12" over "(5.0%)".
                                funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n" + "(" + "--%" + ")");       // 来单&意向金
                            } else {
                                funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() + "%" + ")");       // 来单&意向金
                            }

                            if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                                funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() + "%" + ")");
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                                funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() + "%" + ")");
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(3).getMomPecent() == null) {
                                funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(3).getMomPecent() + "%" + ")");
                            }


                        } else if (sellFunnelstaticsBean.getFunnelList().size() == 3) { // 当等于3的时候下面5个数据  如果当是3 则说明没有6颗星 直接把第一个隐藏

                            // Three stages mean no first slot: funnelRightOne and rela_1 are
                            // hidden and each item moves one slot down, so item 0 fills
                            // funnelRightTwo and items 1 and 2 fill the second and third left
                            // texts. funnelLeftOne keeps whatever text it had.
                            funnelRightOne.setVisibility(View.GONE);
                            rela_1.setVisibility(View.GONE);
                            if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())
                                    || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                                funnelLeftTwo.setText("--" + "%");
                            } else {
                                funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");   // 意向金支付-预算表占比
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())
                                    || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                                funnelLeftThree.setText("--" + "%");
                            } else {
                                funnelLeftThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%");   // 预算表-签单占比
                            }

                            // 漏斗右边
                            if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                                funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() + "%" + ")");
                            }

                            if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                                funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() + "%" + ")");
                            }
                            if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                                funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n" + "(" + "--%" + ")");
                            } else {
                                funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n" + "("
                                        + sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() + "%" + ")");
                            }

                        }
                        // efficiencyTime is shown as returned, with no unit.
                        efficiencyTime.setText("" + sellFunnelstaticsBean.getEfficiencyTime());
                        // A null efficiency list shows "--" for all three stages; otherwise each
                        // stage value gets the day suffix.
                        if (sellFunnelstaticsBean.getEfficiencyList() == null) {
                            stageOne.setText("--");
                            stageTwo.setText("--");
                            stageThree.setText("--");
                        } else {
                            stageOne.setText(sellFunnelstaticsBean.getEfficiencyList().getStageOne() + "天");
                            stageTwo.setText(sellFunnelstaticsBean.getEfficiencyList().getStageTwo() + "天");
                            stageThree.setText(sellFunnelstaticsBean.getEfficiencyList().getStageThree() + "天");
                        }
                        // Hides the distribution block when the list is empty; pieChart1 is still
                        // rebuilt below with no entries.
                        if (sellFunnelstaticsBean.getDistributionList().isEmpty()) {
                            sellRela1.setVisibility(View.GONE);
                        } else {
                            sellRela1.setVisibility(View.VISIBLE);
                        }
                        // Clear and addAll keep the same list object, which initpieChart1Data and
                        // customizeLegend1 read.
                        list1.clear();
                        list1.addAll(sellFunnelstaticsBean.getDistributionList());

                        initPieChart1();   // 初始化饼状统计图

                    }

                    @Override
                    public void funnelStaticsFaild() {

                    }
                }, new SellStatisticController.ContributionListCallBack() {
                    @Override
                    public void contributionListSuccess(SellContributionListBean sellTeamListBean) {


                        // An empty contribution list swaps pieChart2 and its legend for the
                        // no-data text; the chart is still rebuilt with no slices.
                        if (sellTeamListBean.getOrderStaticsList().isEmpty()) {
                            pieNoData.setVisibility(View.VISIBLE);
                            pieChart2.setVisibility(View.GONE);
                            legendLayout2.setVisibility(View.GONE);
                        } else {
                            pieNoData.setVisibility(View.GONE);
                            pieChart2.setVisibility(View.VISIBLE);
                            legendLayout2.setVisibility(View.VISIBLE);
                        }
                        // A contribution that is empty or null shows as 0.
                        if ("".equals(sellTeamListBean.getContribution()) || sellTeamListBean.getContribution() == null) {
                            contribution.setText("贡献值:" + "0");
                        } else {
                            contribution.setText("贡献值:" + sellTeamListBean.getContribution());
                        }

                        // list2 is refilled before initPieChart2 so its legend and slices both
                        // come from this result.
                        list2.clear();
                        list2.addAll(sellTeamListBean.getOrderStaticsList());


                        initPieChart2();   //初始化贡献值
                    }

                    @Override
                    public void contributionListFaild() {

                    }
                }, new SellStatisticController.ContributionDetailCallBack() {
                    @Override
                    public void contributionDetailSuccess(SellContributionDetailBean sellTeamListBean) {

                    }

                    @Override
                    public void contributionDetailFaild() {

                    }
                }, new SellStatisticController.TeamDataCallBack() {
                    @Override
                    public void teamDataSuccess(SellTeamListBean sellTeamListBean) {

                        DebugLog.i("sellTeamListBean" + sellTeamListBean);

                        // An empty team list hides the ranking block, but initHorBarChartData
                        // still runs with the empty list.
                        if (sellTeamListBean.getTeamDataList().isEmpty()) {
                            sell_shop_rank.setVisibility(View.GONE);
                        } else {
                            sell_shop_rank.setVisibility(View.VISIBLE);
                        }

                        initHorBarChartData(sellTeamListBean);
                    }

                    @Override
                    public void teamDataFaild() {
                    }
                }, new SellStatisticController.TeamDataDetailCallBack() {
                    @Override
                    public void teamDataDetailSuccess(SellTeamDetailBean sellTeamListBean) {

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

        // Initial load: headline figures, the line chart for period "1" (matching the checked day
        // button), team data, funnel, and contribution type "1" (matching sellTag 1); the last
        // three use the default range in the date labels.
        sellStatisticController.getSellHomeData("4");
        sellStatisticController.getBusinessStatics("4", "1");
        sellStatisticController.getTeamData("4", sellStartDay.getText().toString(), sellEndDay.getText().toString());
        sellStatisticController.getFunnelStaticsData("4", sellStartDay.getText().toString(), sellEndDay.getText().toString());
        sellStatisticController.getContributionData("4", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
    }

    /**
     * Created once in initLineChart and kept so each business-statistics result can be handed to
     * it.
     */
    SellLineMarkerView sellLineMarkerView;

    // 初始化折线统计图
    public void initLineChart() {


        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });


        // no description text
        Description description = new Description();
        // An empty description removes the chart's default description text.
        description.setText("");
        lineChart.setDescription(description);
        // enable touch gestures
        lineChart.setTouchEnabled(true);

        // enable scaling and dragging
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        // With scaling off the chart can be dragged and highlighted by drag but not zoomed.
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);


        lineChart.setBackgroundColor(context.getResources().getColor(R.color.transparent)); // 折线图 的背景颜色


        // One marker for the life of the chart; setChartView links it to the chart it is drawn in.
        sellLineMarkerView = new SellLineMarkerView(getActivity(), R.layout.custom_marker_view);

        sellLineMarkerView.setChartView(lineChart);
        lineChart.setMarker(sellLineMarkerView);


    }

    //初始化折线图数据
    public void initLineChartData(final SellBusinessStaticsBean sellBusinessStaticsBean) {

        // One entry per business item: x is the list index and y the item's amount; the x-axis
        // formatter maps the index back to the item's date.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < sellBusinessStaticsBean.getBusinessList().size(); i++) {
            // The plotted y is the amount itself, as the marker shows it.
            float y = sellBusinessStaticsBean.getBusinessList().get(i).getAmount();

            yVals.add(new Entry(i, y));
        }

        LineDataSet set1;


        set1 = new LineDataSet(yVals, "DataSet");
        set1.setColor(context.getResources().getColor(R.color.white));
        set1.setCircleColor(context.getResources().getColor(R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(context.getResources().getColor(R.color.white));
        set1.setHighlightEnabled(true);

        // Only a vertical highlight line is drawn when a point is selected.
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(Color.parseColor("#ffcb48"));
        set1.setHighlightLineWidth(1f);
        set1.setVisible(true);
        // Fill is off, so the fill colour set next is not drawn unless setDrawFilled is turned on.
        set1.setDrawFilled(false);

        set1.setFillColor(Color.parseColor("#ffffffff")); // 折线以下的区域的填充颜色

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Values are laid out but drawn in a transparent colour, so no numbers appear over points.
        data.setValueTextColor(Color.TRANSPARENT); // 透明色，不显示 y 坐标的值
        data.setValueTextSize(9f);


        // set data
        lineChart.setData(data);

        // animateX reveals the line left to right over 2500 ms on every new result.
        lineChart.animateX(2500);


        // get the legend (only possible after setting data)
        Legend l = lineChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.parseColor("#003300"));

        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled and then disabled, so none of its settings show.
        l.setEnabled(false);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);

        xAxis.setTextColor(context.getResources().getColor(R.color.white)); // x 轴刻度标签的颜色
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        
        xAxis.setDrawGridLines(true); // 刻度
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);

        // Labels come from each item's dateStr, read by index each time the axis is drawn.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String date;
                // The month button is read at draw time, not when the data arrived. Month mode
                // drops the first two characters, other modes the first five, and dashes become
                // slashes: a yyyy-MM-dd string in day mode becomes MM/dd.
                if (month.isChecked()) {
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(2).replace("-", "/");
                } else {
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                }


                return date;
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false); // 是否显示 y轴刻度值  只显示刻度线
        // A zero line is drawn but in a transparent colour, so it does not show.
        leftAxis.setDrawZeroLine(true); // 设置zeroline颜色 大于0小于0都可以画
        leftAxis.setZeroLineColor(Color.TRANSPARENT); // 设置zeroline颜色
        leftAxis.setZeroLineWidth(2f);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false); // set to false, to make it not visible
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false); // 是否显示 y轴刻度值  只显示刻度线
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));


        // postInvalidate asks for a redraw and may be called from any thread.
        lineChart.postInvalidate();
    }

    //占比饼状统计图
    public void initPieChart1() {
        // Reconfigures pieChart1 every time a funnel result arrives: no hole or centre text, fixed
        // rotation, then data from list1, then the custom legend built from the same list.
        pieChart1.setUsePercentValues(true);
        pieChart1.setExtraOffsets(0, 0, 0, 0);

        pieChart1.setDrawHoleEnabled(false); // 设置是否显示中间带颜色的圆圈
        pieChart1.setDrawCenterText(false);
        pieChart1.getDescription().setText("");
        pieChart1.setRotationAngle(0);
        pieChart1.setRotationEnabled(false);

        pieChart1.setHighlightPerTapEnabled(true);


        // Data is set before the legend is built; both read list1, so the rows match the slices.
        initpieChart1Data();

        pieChart1.setDrawEntryLabels(true);

        customizeLegend1();

        pieChart1.setEntryLabelColor(Color.WHITE);
        pieChart1.setEntryLabelTextSize(12f); // 字大小

    }

    //占比饼状图数据
    public void initpieChart1Data() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < list1.size(); i++) {
            // Each slice's value is the item's percentage cast to float, with an empty label, so
            // the enabled entry labels print no text. Slice sizes follow each value's share of the
            // sum: 30 and 20 give slices of 60% and 40%.
            entries.add(new PieEntry(Float.valueOf((float) list1.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(0);


        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Six colours, reused by index modulo six: with eight items, items 6 and 7 repeat the
        // first two colours. customizeLegend1 cycles the same order.
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Values are not drawn, so the PercentFormatter, text size and text colour only matter if
        // setDrawValues is turned on.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false); // 是否显示 y 坐标的值
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart1.setData(data);

        // Clears any highlight left from the previous data.
        pieChart1.highlightValues(null);

        pieChart1.invalidate();

    }

    //占比饼状统计图
    public void initPieChart2() {
        // Same setup as pieChart1, fed from list2. Here the legend is built before the data is
        // set; both steps read list2 only.
        pieChart2.setUsePercentValues(true);
        pieChart2.setExtraOffsets(0, 0, 0, 0);

        pieChart2.setDrawHoleEnabled(false); // 设置是否显示中间带颜色的圆圈
        pieChart2.setDrawCenterText(false);
        pieChart2.getDescription().setText("");
        pieChart2.setRotationAngle(0);
        pieChart2.setRotationEnabled(false);

        pieChart2.setHighlightPerTapEnabled(true);
        pieChart2.setDrawEntryLabels(true);

        customizeLegend2();

        initpieChart2Data();
        pieChart2.setEntryLabelColor(Color.WHITE);
        pieChart2.setEntryLabelTextSize(12f); // 字大小

    }

    //占比饼状图数据
    public void initpieChart2Data() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < list2.size(); i++) {
            // Same slice rule as the first pie: one entry per contribution item, valued by its
            // percentage, with an empty label.
            entries.add(new PieEntry(Float.valueOf((float) list2.get(i).getPecent()), ""));
        }


        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(0);


        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Same six-colour order as pieChart1, so item i here and in customizeLegend2 share a
        // colour.
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false); // 是否显示 y 坐标的值
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart2.setData(data);

        // Drops any highlight from the previous contribution data before redrawing.
        pieChart2.highlightValues(null);
        pieChart2.invalidate();

    }

    // 自定义饼状图图例：左边色块，右边文字
    private void customizeLegend1() {
        // The library legend is turned off and replaced by rows built here, one per list1 item.
        pieChart1.getLegend().setEnabled(false);

        DebugLog.i("list畅读测试" + list1.size());
        // Old rows are removed first, so repeated results do not stack legends.
        legendLayout1.removeAllViews();
        for (int i = 0; i < list1.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Margins are in pixels, not density-independent units.
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            // colors holds 12 drawables, cycled for longer legends. It repeats the six-colour
            // order of the chart's colour list (pie_chart_2, 1, 6, 3, 4, 5), and the chart cycles
            // its six colours by index, so each legend swatch matches its slice.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(getContext());
            // Row text joins name, amount and percentage: name X, amount 3 and percentage 25.0
            // give "销售额X，签单3单，占比25.0%".
            dataTV.setText("销售额" + list1.get(i).getName() + "，签单" + list1.get(i).getAmount() + "单，占比" + list1.get(i).getPecent() + "%");
            dataTV.setTextSize(14f);
            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }

    /**
     * Builds the contribution legend from list2 the same way as customizeLegend1, with
     * activity-based views and a shorter row text.
     */
    private void customizeLegend2() {
        pieChart2.getLegend().setEnabled(false);
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getActivity());
            colorLayout.setLayoutParams(colorLP);
            // Swatch i uses colors[i % 12] from the field array, which repeats the order pieChart2
            // uses for slice i.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(getActivity());
            // Name X, amount 3 and percentage 25.0 give "X，3单，占比25.0%".
            dataTV.setText(list2.get(i).getName() + "，" + list2.get(i).getAmount() + "单，占比" + list2.get(i).getPecent() + "%");
            dataTV.setTextSize(14f);
            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }

    }

}
