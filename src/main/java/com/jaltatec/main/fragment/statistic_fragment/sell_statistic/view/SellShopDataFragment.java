/*
 * Shows branch sales statistics: this week's order count and amount with change against last week,
 * an order-count line chart, funnel and efficiency figures, a horizontal bar ranking of branches,
 * and two pie charts with hand-built legends. initFragment binds views, sets the date range from
 * the first of the current month to today, configures the charts, and calls initData only for
 * users holding certain model and permission entries. initData builds one SellStatisticController
 * whose callbacks write results into the views, refilling list1 or list2 before rebuilding a pie
 * chart. Click handlers query again through that controller and do nothing while it is null.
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
 * 分店数据Fragment
 */

public class SellShopDataFragment extends BaseFragment {

    private TextView order_detail;
    /**
     * Shown while sellTag is odd and hidden while it is even; its text is set by
     * contributionListSuccess.
     */
    private TextView contribution;//贡献值
    private TextView average_price;//签单平均单价
    private TextView plan_price;//设计平均签单均价
    private TextView horchartlabel;//排行榜
    private TextView shopDetail;
    private TextView sell_revenue;//销售额
    /**
     * Shown when the funnel response has four stages and hidden when it has three.
     */
    private RelativeLayout rela_1;
    private TextView to_detail;
    private TextView sellOrderNum;//签单量
    /**
     * Both percent views get a "+" prefix unless the server value already contains "-", and show
     * "--%" when the value is null or empty.
     */
    private TextView sellOrderPercent;//签单量环比
    private TextView sellMoneyNum;//签单金额
    private TextView sellMoneyPercent;//签单金额环比

    /**
     * The checked state of month is read each time line-chart x labels are drawn, so it controls
     * the date format.
     */
    private RadioButton day;
    private RadioButton week;
    private RadioButton month;

    private LineChart lineChart;//折线图
    private TextView sellLineChartLabel;//折线图顶部签单量提示

    private PieChart pieChart1;
    private PieChart pieChart2;

    /**
     * These two texts serve as the on-screen range and, read back as strings, as the date
     * parameters of every range query.
     */
    private TextView sellStartDay;
    private TextView sellEndDay;

    private LinearLayout legendLayout1;
    private LinearLayout legendLayout2;

    /**
     * Shown in place of pieChart2 and its legend when the contribution list is empty.
     */
    private TextView pieNoData;//获取贡献值数据为空提示

    // 漏斗图左右两侧数据展示
    private TextView funnelLeftOne;
    /**
     * funnelLeftOne is written only for a four-stage funnel.
     */
    private TextView funnelLeftTwo;
    private TextView funnelLeftThree;

    private TextView funnelRightOne;
    private TextView funnelRightTwo;
    private TextView funnelRightThree;
    /**
     * With a three-stage funnel, funnelRightOne is hidden and stages 0 to 2 go to the second to
     * fourth views instead.
     */
    private TextView funnelRightFour;

    private Button sellSearch;//查询

    private TextView efficiencyTime;//签单效率
    private TextView stageOne;
    private TextView stageTwo;
    private TextView stageThree;

    /**
     * Hidden when the funnel response has an empty distribution list.
     */
    private LinearLayout sellRela1;//饼图layout显示与隐藏
    private HorizontalBarChart mHorizontalBarChart;//横向柱状图

    private Context mContext;

    private ImageView sell_order;
    /**
     * Its visibility is set by both the funnel callback and the branch detail callback, so
     * whichever response is handled last decides.
     */
    private LinearLayout sell_shop_rank;//分店排行榜显隐
    private LinearLayout sell_order_statis;//签单数据统计有关

    /**
     * Contribution entries for pieChart2. Cleared and refilled by contributionListSuccess, then
     * read by index in initpieChart2Data and customizeLegend2, so slice i and legend row i
     * describe the same entry.
     */
    List<SellContributionListBean.OrderStaticsListBean> list2 = new ArrayList<SellContributionListBean.OrderStaticsListBean>();
    /**
     * Distribution entries for pieChart1, refilled by funnelStaticsSuccess and read by index in
     * initpieChart1Data and customizeLegend1.
     */
    List<SellFunnelstaticsBean.DistributionListBean> list1 = new ArrayList<SellFunnelstaticsBean.DistributionListBean>();

    /**
     * A new picker is created on each date click and replaces the previous reference.
     */
    private TimePicker timePicker;
    /**
     * Null until initData runs; it stays null when the permission check in initFragment fails, and
     * every click that queries checks for that.
     */
    SellStatisticController sellStatisticController;
    /**
     * Created in initLineChart before any data arrives, then handed each new statistics bean by
     * businessStaticsSuccess.
     */
    SellLineMarkerView sellLineMarkerView;
    /**
     * Legend swatches are picked by position with colors[i % colors.length], cycling through this
     * array. The six swatches repeat in the same order as the pie dataset colours (2, 1, 6, 3, 4,
     * 5), so swatch i sits next to slice i.
     */
    private int[] colors = new int[]{R.mipmap.pie_chart_2, R.mipmap.pie_chart_1,
            R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4,
            R.mipmap.pie_chart_5, R.mipmap.pie_chart_2, R.mipmap.pie_chart_1,
            R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4,
            R.mipmap.pie_chart_5};
    /**
     * The yyyy-MM-dd text it produces is what the start and end views show by default and what is
     * sent in the queries.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * date and calendar are captured when the fragment object is constructed, so the default range
     * is based on that moment rather than on when the view is built.
     */
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();

    public static BaseFragment newInstance() {
        SellShopDataFragment sellMemberData = new SellShopDataFragment();
        return sellMemberData;
    }

    @Override
    protected int getContentView() {
        return R.layout.sell_statistic_layout;
    }

    @Override
    protected void initFragment() {
        // Set first because initLineChart and every colour lookup below go through
        // mContext.getResources().
        mContext = getActivity();

        order_detail = (TextView) findViewById(R.id.order_detail);
        order_detail.setOnClickListener(this);
        contribution = (TextView) findViewById(R.id.contribution);
        average_price = (TextView) findViewById(R.id.average_price);
        plan_price = (TextView) findViewById(R.id.plan_price);
        horchartlabel = (TextView) findViewById(R.id.horchartlabel);
        // The bar-chart heading is set in code rather than taken from the layout.
        horchartlabel.setText("分店签单排行");
        shopDetail = (TextView) findViewById(R.id.shopDetail);//查看分店签单排行
        shopDetail.setOnClickListener(this);
        sell_revenue = (TextView) findViewById(R.id.sell_revenue);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);

        to_detail = (TextView) findViewById(R.id.to_detail);//详情
        to_detail.setOnClickListener(this);

        sellOrderNum = (TextView) findViewById(R.id.sell_order_num);//本周签单量数量
        sellOrderPercent = (TextView) findViewById(R.id.sell_order_percent);//签单量环比
        sellMoneyNum = (TextView) findViewById(R.id.sell_money_num);//签单金额数量
        sellMoneyPercent = (TextView) findViewById(R.id.sell_money_percent);//签单金额环比

        day = (RadioButton) findViewById(R.id.sell_radiobutton_day);//按日
        week = (RadioButton) findViewById(R.id.sell_radiobutton_week);//按周
        month = (RadioButton) findViewById(R.id.sell_radiobutton_month);//按月

        lineChart = (LineChart) findViewById(R.id.sell_chart);//签单量折线图
        sellLineChartLabel = (TextView) findViewById(R.id.sell_chart_label);//折线图顶部提示语

        pieChart1 = (PieChart) findViewById(R.id.sell_pie_1);//销售漏斗饼图
        pieChart2 = (PieChart) findViewById(R.id.sell_pie_2);//贡献值饼图

        sellStartDay = (TextView) findViewById(R.id.sell_startDay);
        sellEndDay = (TextView) findViewById(R.id.sell_endDay);
        sellEndDay.setOnClickListener(this);
        sellStartDay.setOnClickListener(this);
        legendLayout1 = (LinearLayout) findViewById(R.id.sell_legendLayout1);
        legendLayout2 = (LinearLayout) findViewById(R.id.sell_legendLayout2);
        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // setChecked does not fire the click listener, so no request starts here; the day period
        // matches the "1" that initData sends first.
        day.setChecked(true);

        pieNoData = (TextView) findViewById(R.id.pieNoData);

        funnelLeftOne = (TextView) findViewById(R.id.textView6);
        funnelLeftTwo = (TextView) findViewById(R.id.textView8);
        funnelLeftThree = (TextView) findViewById(R.id.textView12);

        funnelRightOne = (TextView) findViewById(R.id.sell_funnel_right_1);
        funnelRightTwo = (TextView) findViewById(R.id.sell_funnel_right_2);
        funnelRightThree = (TextView) findViewById(R.id.sell_funnel_right_3);
        funnelRightFour = (TextView) findViewById(R.id.sell_funnel_right_4);

        sellSearch = (Button) findViewById(R.id.sell_search_btn);
        sellSearch.setOnClickListener(this);

        efficiencyTime = (TextView) findViewById(R.id.efficiencyTime);//签单效率时间
        stageOne = (TextView) findViewById(R.id.stageOne);//阶段1
        stageTwo = (TextView) findViewById(R.id.stageTwo);//阶段2
        stageThree = (TextView) findViewById(R.id.stageThree);//阶段3

        sellRela1 = (LinearLayout) findViewById(R.id.sell_rela_pie_1);

        // End of the default range: today formatted as text.
        String second = simpleDateFormat.format(date);
        // Adding zero months leaves the calendar unchanged; setting day 1 then moves it to the
        // first of the current month. On the 17th of a month, the start shows day 1 and the end
        // shows the 17th of the same month.
        calendar.add(Calendar.MONTH, 0);//本月的开始日
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = simpleDateFormat.format(calendar.getTime());
        sellStartDay.setText(first);
        sellEndDay.setText(second);

        mHorizontalBarChart = (HorizontalBarChart) findViewById(R.id.sell_hor_barchart);//分店签单数据排行

        sell_order = (ImageView) findViewById(R.id.sell_order);
        sell_order.setOnClickListener(this);

        sell_shop_rank = (LinearLayout) findViewById(R.id.sell_shop_rank);
        // Visible until a callback reports an empty list.
        sell_shop_rank.setVisibility(View.VISIBLE);
        sell_order_statis = (LinearLayout) findViewById(R.id.sell_order_statis);

        // initLineChart has to run before initData, because businessStaticsSuccess passes data to
        // the marker view created there.
        initLineChart();
        initHorBarChart();//分店签单量
        User user = AccessManager.getInstance().getmUser();
        // Data loads only when model entries 82 and 78 and permission entry 74 are present, plus
        // entry 76 or 77. get() reads by position, so both lists must be long enough to hold these
        // indices.
        if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(78).isHaveModel() && (user.getUserPermissionInfo().get(76).isHaveModel() || user.getUserPermissionInfo().get(77).isHaveModel()) && user.getUserPermissionInfo().get(74).isHaveModel()) {
            // Skips loading when the fragment is not attached to an activity, since the callbacks
            // use mContext and fragment helpers.
            if (isAdded()) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Period and sort clicks query again; date clicks only change text; the remaining cases
        // open other screens.
        switch (v.getId()) {
            case R.id.to_detail:
                //详情
                Intent intent = new Intent(mContext, StaticticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.sell_radiobutton_day:
                //按日
                if (sellStatisticController == null) break;
                // Period codes "1", "2" and "3" go with day, week and month, with the same first
                // argument "2" used in every controller call here. The reply redraws the line
                // chart through businessStaticsSuccess.
                sellStatisticController.getBusinessStatics("2", "1");
                break;
            case R.id.sell_radiobutton_week:
                //按周
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("2", "2");
                break;
            case R.id.sell_radiobutton_month:
                //按月
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("2", "3");
                break;
            case R.id.sell_startDay:
                //开始时间
                timePicker = new TimePicker(mContext, 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellStartDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.sell_endDay:
                //结束时间
                timePicker = new TimePicker(mContext, 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellEndDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.sell_search_btn:
                //查询
                if (sellStatisticController == null) break;
                // Uses the same parity mapping as the sell_order toggle (even sends "2", odd sends
                // "1"), so a search keeps the ordering chosen there. Funnel and branch detail are
                // then fetched again with the same paging arguments as initData.
                if (sellTag % 2 == 0) {
                    sellStatisticController.getContributionData("2", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sellStatisticController.getContributionData("2", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                sellStatisticController.getFunnelStaticsData("2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                sellStatisticController.getSubBranchDetail("2", sellStartDay.getText().toString(), sellEndDay.getText().toString(), "1", "10");
                break;
            case R.id.shopDetail:
                //分店数据排行榜详情
                Intent intent1 = new Intent(mContext, SignBillRankingActivity.class);
                // Passes dataType "2" to the ranking screen.
                intent1.putExtra("dataType", "2");
                startActivity(intent1);
                break;
            case R.id.order_detail:
                //签单明细
                Intent intent3 = new Intent(mContext, OrderStaticActivity.class);
                // The extra value "fendian" is passed through unchanged.
                intent3.putExtra("tag", "fendian");
                startActivity(intent3);
                break;
            case R.id.sell_order:
                //切换贡献值排序
                if (sellStatisticController == null) break;
                // sellTag changes only when the controller exists, so the icon, label visibility
                // and request stay in step. Starting from 1, the first tap gives 2 (even, sends
                // "2", hides the contribution label) and the next gives 3 (odd, sends "1", shows
                // it).
                sellTag++;
                if (sellTag % 2 == 0) {
                    sell_order.setBackgroundResource(R.mipmap.arave2);
                    contribution.setVisibility(View.GONE);
                    sellStatisticController.getContributionData("2", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sell_order.setBackgroundResource(R.mipmap.arrave1);
                    contribution.setVisibility(View.VISIBLE);
                    sellStatisticController.getContributionData("2", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                break;
        }
    }

    /**
     * Starts odd, matching the "1" in initData's first contribution request. After overflow,
     * negative odd values give -1 from % 2, which is not 0, so the toggle still alternates.
     */
    private int sellTag = 1;

    /**
     * 分店横向柱状图
     */
    public void initHorBarChart() {
        // The listener does nothing, and touch is disabled below, so bars cannot be selected.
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
        // The chart draws bar values only while fewer than 60 entries are visible.
        mHorizontalBarChart.setMaxVisibleValueCount(60);
        mHorizontalBarChart.setPinchZoom(true);
        // With touch off, the pinch zoom enabled above has no effect.
        mHorizontalBarChart.setTouchEnabled(false);
        mHorizontalBarChart.setDrawGridBackground(false);
    }

    /**
     * 分店签单量数据填充
     */
    public void initHorBarChartData(SellFunnelstaticsBean bean) {
        // Applied to the real data at the end of the method.
        float barWidth = 0.4f;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Reverses the bean's own list in place, and the label formatter below reads that same
        // list, so labels and bars share indices. The server's first branch ends up at the highest
        // index, and any later reader of this list sees it reversed.
        Collections.reverse(bean.getSubBranchOrderList());
        for (int i = 0; i < bean.getSubBranchOrderList().size(); i++) {
            // x is the position in the reversed list and y is the branch amount.
            yVals1.add(new BarEntry(i, bean.getSubBranchOrderList().get(i).getAmount()));
        }
        XAxis xl = mHorizontalBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGranularity(0f);
        xl.setEnabled(true);
        // One label per branch is requested, with granularity 0 so labels are not merged.
        xl.setLabelCount(bean.getSubBranchOrderList().size());
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String data = "1";
                // Axis values -0.7 and 0.7 get empty labels. Any other value is cast to int and
                // used as a list index. An 8-character name "ABCDEFGH" becomes "  ABCDEF...",
                // while a 6-character name is shown unchanged.
                if (value == -0.7f) {
                    data = "";
                }
                if (value == 0.7f) {
                    data = "";
                }
                if (!(value == -0.7f) && !(value == 0.7f)) {
                    // The int cast truncates toward zero, so 1.9 reads index 1 and -0.3 reads
                    // index 0.
                    data = bean.getSubBranchOrderList().get((int) value).getName();
                    if (data.length() > 6) {
                        data = "  " + data.substring(0, 6) + "...";
                    }
                }
                return data;
            }
        });
        YAxis yl = mHorizontalBarChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        // Both value axes start at zero and are hidden, so bars grow from the axis line with no
        // scale shown.
        yl.setAxisMinimum(0f);
        yl.setEnabled(false);
        YAxis yr = mHorizontalBarChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setEnabled(false);
        // A placeholder with zero bar width is set before the real data; the final setData
        // replaces it.
        BarData barData = new BarData();
        barData.setBarWidth(0);
        mHorizontalBarChart.setData(barData);
        mHorizontalBarChart.setFitBars(true);
        // Animates bar growth over 2500 ms.
        mHorizontalBarChart.animateY(2500);
        mHorizontalBarChart.getLegend().setEnabled(false);
        // The dataset label is never shown because the legend is disabled.
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setValueFormatter(new MyValueFormatter());
        // This local list hides the field of the same name: inside this method, colors holds
        // colour ints, not the legend drawables.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are listed bottom-up because the list was reversed. The first branch in server
        // order always ends up with pie_chart_2, the second with pie_chart_1, then 6, 3, 4,
        // matching the pie slice order. Longer lists cycle through the same six colours.
        if (bean.getSubBranchOrderList().size() == 1) {
            colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        } else if (bean.getSubBranchOrderList().size() == 2) {
            colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        } else if (bean.getSubBranchOrderList().size() == 3) {
            colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        } else if (bean.getSubBranchOrderList().size() == 4) {
            colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        } else if (bean.getSubBranchOrderList().size() == 5) {
            colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
            colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        } else {
            // With 7 branches the loop runs i = 6 down to 0. The first colour added, barColors[0]
            // (pie_chart_2), goes to the bottom bar, which is the seventh server branch. The last,
            // also barColors[0], goes to the top bar, the first branch. In general, server branch
            // k gets barColors[k % 6].
            int[] barColors = {R.color.pie_chart_2, R.color.pie_chart_1, R.color.pie_chart_6, R.color.pie_chart_3, R.color.pie_chart_4, R.color.pie_chart_5};
            for (int i = bean.getSubBranchOrderList().size() - 1; i >= 0; i--) {
                colors.add(mContext.getResources().getColor(barColors[i % barColors.length]));
            }
        }
        // Colours are matched to bars by index and repeat if the list is shorter than the data.
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);
        // Replaces the placeholder data with the real dataset at width 0.4.
        mHorizontalBarChart.setData(data);
    }

    /**
     * 拉取数据
     */
    public void initData() {
        DebugLog.i("分店数据++++++");
        // Callbacks are passed by position in the order the constructor takes them. The business
        // detail, contribution detail, team and team detail callbacks do nothing here.
        sellStatisticController = new SellStatisticController(new SellStatisticController.SellHomeDataCallBack() {
            @Override
            public void sellHomeDataSuccess(SellPageBean bean) {
                DebugLog.i("sellStatisticController" + bean);
                // Amount and order count come from the this-week block of the response.
                sellMoneyNum.setText(bean.getTswkData().getMoney() + "");
                // A value of "12.5" shows as "+12.5%环比上周" and "-3" as "-3%环比上周". "0" also gets the
                // "+" prefix because only a "-" suppresses it.
                if (bean.getMoneyPecent() == null || bean.getMoneyPecent().equals("")) {
                    sellMoneyPercent.setText("--%环比上周");
                } else {
                    if (bean.getMoneyPecent().contains("-")) {
                        sellMoneyPercent.setText(bean.getMoneyPecent() + "%环比上周");
                    } else {
                        sellMoneyPercent.setText("+" + bean.getMoneyPecent() + "%环比上周");
                    }
                }
                sellOrderNum.setText(bean.getTswkData().getAmount() + "");
                if (bean.getOrderPecent() == null || bean.getOrderPecent().equals("")) {
                    sellOrderPercent.setText("--%环比上周");
                } else {
                    if (bean.getOrderPecent().contains("-")) {
                        sellOrderPercent.setText(bean.getOrderPecent() + "%环比上周");
                    } else {
                        sellOrderPercent.setText("+" + bean.getOrderPecent() + "%环比上周");
                    }
                }
            }

            @Override
            public void sellHomeDataFaild() {
                // The toast depends on connectivity when the failure arrives, telling a server
                // error apart from having no network.
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new SellStatisticController.BusinessStaticsCallBack() {
            @Override
            public void businessStaticsSuccess(SellBusinessStaticsBean businessStaticsBean) {
                // The label shows the overall total, while the chart shows the per-period list.
                sellLineChartLabel.setText("签单:" + businessStaticsBean.getBusinessAll());
                initLineChartData(businessStaticsBean);
                // The marker receives the same bean the chart indexes, so a highlighted x index
                // can be looked up in its list.
                sellLineMarkerView.setBean(businessStaticsBean);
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
            public void businessDetailSuccess(SellBusinessDetailBean businessDetailBean) {

            }

            @Override
            public void businessDetailFaild() {

            }
        }, new SellStatisticController.FunnelStaticsCallBack() {
            @Override
            public void funnelStaticsSuccess(SellFunnelstaticsBean funnelStaticsBean) {
                DebugLog.i("sellFunnelstaticsBean" + funnelStaticsBean);
                // The money and average-price figures are shown as sent, with units added only in
                // the label text.
                sell_revenue.setText("销售额(万):" + funnelStaticsBean.getFunnelMoney());
                average_price.setText("签单平均单价" + funnelStaticsBean.getAverageMoney() + "万/单");
                plan_price.setText("设计平均签单均价" + funnelStaticsBean.getAverageEare() + "元/m²");

                // An empty list still reaches initHorBarChartData: the size checks fall to the
                // last branch, whose loop adds no colours, and the chart gets an empty dataset.
                if (funnelStaticsBean.getSubBranchOrderList().isEmpty()) {
                    sell_shop_rank.setVisibility(View.GONE);
                } else {
                    sell_shop_rank.setVisibility(View.VISIBLE);
                }

                // This call reverses getSubBranchOrderList inside this bean.
                initHorBarChartData(funnelStaticsBean);//分店签单量

                // Four stages: entries 1 to 3 supply the left-side percentages and entries 0 to 3
                // fill all four right-side views.
                if (funnelStaticsBean.getFunnelList().size() == 4) {
                    funnelRightOne.setVisibility(View.VISIBLE);
                    rela_1.setVisibility(View.VISIBLE);

                    // Null, empty or exactly "0.0" shows "--%"; "35.2" shows "35.2%". A value such
                    // as "0" is not caught and prints "0%".
                    if (funnelStaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(funnelStaticsBean.getFunnelList().get(1).getPecent()) || "0.0".equals(funnelStaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftOne.setText("--%");
                    } else {
                        funnelLeftOne.setText(funnelStaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }

                    if (funnelStaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(funnelStaticsBean.getFunnelList().get(2).getPecent()) || "0.0".equals(funnelStaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(funnelStaticsBean.getFunnelList().get(2).getPecent() + "%");
                    }

                    if (funnelStaticsBean.getFunnelList().get(3).getPecent() == null || "".equals(funnelStaticsBean.getFunnelList().get(3).getPecent()) || "0.0".equals(funnelStaticsBean.getFunnelList().get(3).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText(funnelStaticsBean.getFunnelList().get(3).getPecent() + "%");
                    }

                    // Right-side text is the amount, a line break, then the percentage in
                    // parentheses. Amount 12 with "5" shows "12" over "(5%)". Only null becomes
                    // "--%".
                    if (funnelStaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightOne.setText(funnelStaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightOne.setText(funnelStaticsBean.getFunnelList().get(0).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(0).getMomPecent() + "%)");
                    }

                    if (funnelStaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightTwo.setText(funnelStaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(funnelStaticsBean.getFunnelList().get(1).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(1).getMomPecent() + "%)");
                    }

                    if (funnelStaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightThree.setText(funnelStaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(funnelStaticsBean.getFunnelList().get(2).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(2).getMomPecent() + "%)");
                    }

                    if (funnelStaticsBean.getFunnelList().get(3).getMomPecent() == null) {
                        funnelRightFour.setText(funnelStaticsBean.getFunnelList().get(3).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(funnelStaticsBean.getFunnelList().get(3).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(3).getMomPecent() + "%)");
                    }
                } else if (funnelStaticsBean.getFunnelList().size() == 3) {
                    // Three stages: the first right view and rela_1 are hidden and every index
                    // shifts down by one. funnelLeftOne is not written and keeps whatever text it
                    // had.
                    funnelRightOne.setVisibility(View.GONE);
                    rela_1.setVisibility(View.GONE);
                    if (funnelStaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(funnelStaticsBean.getFunnelList().get(1).getPecent()) || "0.0".equals(funnelStaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(funnelStaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }
                    if (funnelStaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(funnelStaticsBean.getFunnelList().get(2).getPecent()) || "0.0".equals(funnelStaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText(funnelStaticsBean.getFunnelList().get(2).getPecent() + "%");
                    }
                    if (funnelStaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightTwo.setText(funnelStaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(funnelStaticsBean.getFunnelList().get(0).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(0).getMomPecent() + "%)");
                    }
                    if (funnelStaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightThree.setText(funnelStaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(funnelStaticsBean.getFunnelList().get(1).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(1).getMomPecent() + "%)");
                    }
                    if (funnelStaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightFour.setText(funnelStaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(funnelStaticsBean.getFunnelList().get(2).getAmount() + "\n(" + funnelStaticsBean.getFunnelList().get(2).getMomPecent() + "%)");
                    }
                }

                // Sizes other than 3 or 4 leave all funnel views untouched. The efficiency fields
                // below are updated whatever the size.
                efficiencyTime.setText(funnelStaticsBean.getEfficiencyTime() + "");
                // With no efficiency list, all three stages show "--"; otherwise each value gets a
                // 天 suffix.
                if (funnelStaticsBean.getEfficiencyList() == null) {
                    stageOne.setText("--");
                    stageTwo.setText("--");
                    stageThree.setText("--");
                } else {
                    stageOne.setText(funnelStaticsBean.getEfficiencyList().getStageOne() + "天");
                    stageTwo.setText(funnelStaticsBean.getEfficiencyList().getStageTwo() + "天");
                    stageThree.setText(funnelStaticsBean.getEfficiencyList().getStageThree() + "天");
                }

                // Only toggles the pie section's visibility. The chart below is rebuilt even when
                // the list is empty.
                if (funnelStaticsBean.getDistributionList().isEmpty()) {
                    sellRela1.setVisibility(View.GONE);
                } else {
                    sellRela1.setVisibility(View.VISIBLE);
                }

                // Cleared before refilling so list1 holds only this response's entries when
                // initPieChart1 reads it.
                list1.clear();
                list1.addAll(funnelStaticsBean.getDistributionList());
                initPieChart1();
            }

            @Override
            public void funnelStaticsFaild() {

            }
        }, new SellStatisticController.ContributionListCallBack() {
            @Override
            public void contributionListSuccess(SellContributionListBean contributionListBean) {
                DebugLog.i("sellContributionListBean" + contributionListBean);
                // An empty list shows pieNoData in place of the chart and legend, but the chart is
                // still rebuilt, with no slices.
                if (contributionListBean.getOrderStaticsList().isEmpty()) {
                    pieNoData.setVisibility(View.VISIBLE);
                    pieChart2.setVisibility(View.GONE);
                    legendLayout2.setVisibility(View.GONE);
                } else {
                    pieNoData.setVisibility(View.GONE);
                    pieChart2.setVisibility(View.VISIBLE);
                    legendLayout2.setVisibility(View.VISIBLE);
                }
                // Null or empty contribution shows 0.
                if ("".equals(contributionListBean.getContribution()) || contributionListBean.getContribution() == null) {
                    contribution.setText("贡献值:0");
                } else {
                    contribution.setText("贡献值:" + contributionListBean.getContribution());
                }
                // Refilled before initPieChart2, which builds both the legend and the slices from
                // list2.
                list2.clear();
                list2.addAll(contributionListBean.getOrderStaticsList());
                initPieChart2();
            }

            @Override
            public void contributionListFaild() {

            }
        }, new SellStatisticController.ContributionDetailCallBack() {
            @Override
            public void contributionDetailSuccess(SellContributionDetailBean contributionDetailBean) {

            }

            @Override
            public void contributionDetailFaild() {

            }
        }, new SellStatisticController.TeamDataCallBack() {
            @Override
            public void teamDataSuccess(SellTeamListBean teamListBean) {

            }

            @Override
            public void teamDataFaild() {

            }
        }, new SellStatisticController.TeamDataDetailCallBack() {
            @Override
            public void teamDataDetailSuccess(SellTeamDetailBean teamDetailBean) {

            }

            @Override
            public void teamDataDetailFaild() {

            }
        }, new SellStatisticController.BranchDetailCallBack() {
            @Override
            public void branchDetailSuccess(SellShopDetailBean shopDetailBean) {
                // Sets the same layout as funnelStaticsSuccess, based on a different list, so the
                // response handled last wins.
                if (shopDetailBean.getAaData().isEmpty()) {
                    sell_shop_rank.setVisibility(View.GONE);
                } else {
                    sell_shop_rank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void branchDetailFaild() {

            }
        });
        // Initial requests use the default date range, the day period and the odd sellTag
        // ordering.
        sellStatisticController.getSellHomeData("2");
        sellStatisticController.getBusinessStatics("2", "1");
        sellStatisticController.getFunnelStaticsData("2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
        sellStatisticController.getSubBranchDetail("2", sellStartDay.getText().toString(), sellEndDay.getText().toString(), "1", "10");

        // "1" matches sellTag's starting odd value, so the toggle icon and the data agree before
        // any tap.
        sellStatisticController.getContributionData("2", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
    }

    /**
     * 初始化顶部签单量折线图
     */
    public void initLineChart() {
        // The listener does nothing; tapping only moves the highlight and the marker.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        // Touch and drag stay on while scaling is off, so the user can slide the highlight across
        // points without zooming.
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);//拖动时是否进行高亮
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // The marker is tied to this chart here; its data arrives later through setBean.
        sellLineMarkerView = new SellLineMarkerView(mContext, R.layout.custom_marker_view);
        sellLineMarkerView.setChartView(lineChart);
        lineChart.setMarker(sellLineMarkerView);
    }

    /**
     * 折线图初始化数据
     */
    public void initLineChartData(final SellBusinessStaticsBean bean) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // x is the list position, which the label formatter uses to look the date back up.
        for (int i = 0; i < bean.getBusinessList().size(); i++) {
            float f = bean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, f));
        }
        LineDataSet set;
        set = new LineDataSet(yVals, "DataSet");
        set.setColor(mContext.getResources().getColor(R.color.white));
        set.setCircleColor(mContext.getResources().getColor(R.color.white));
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(true);
        set.setCircleColorHole(mContext.getResources().getColor(R.color.white));
        //点击曲线是否显示高亮线
        set.setHighlightEnabled(true);
        set.setDrawVerticalHighlightIndicator(true);
        //点击曲线是否显示横着的坐标轴的标志
        set.setDrawHorizontalHighlightIndicator(false);
        //点击曲线上的点显示不同颜色的分割线
        set.setHighLightColor(mContext.getResources().getColor(R.color.line_chart));//设置点击交点后显示交高亮线的颜色
        set.setHighlightLineWidth(1f);//设置点击交点后显示高亮线宽
        set.setVisible(true);//设置数据集是否可见
        set.setDrawFilled(false);//是否显示渐变色背景
        set.setFillColor(mContext.getResources().getColor(R.color.bg_chart_data));//填充的颜色
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);
        LineData data = new LineData(dataSets);
        // Point values are drawn in a transparent colour, so numbers appear only through the
        // marker.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        lineChart.setData(data);
        lineChart.animateX(2500);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(mContext.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled but then disabled, so none of these settings show.
        l.setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制x轴网格线
        xAxis.setDrawGridLines(true);
        //是否包含轴线
        xAxis.setDrawAxisLine(true);
        //避免首尾标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        // The check reads month's current state each time labels are drawn, not the state when the
        // data arrived. A label is the date string with its first 2 characters dropped in month
        // mode or 5 otherwise, with "-" replaced by "/": for a yyyy-MM-dd value, 5 leaves MM/dd.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = "";
                if (month.isChecked() == true) {
                    date = bean.getBusinessList().get((int) value).getDateStr().substring(2).replace("-", "/");
                } else {
                    date = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                }
                return date;
            }
        });
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);
        // The zero line is drawn but coloured transparent, so it is invisible.
        leftAxis.setDrawZeroLine(true);//绘制y轴零线
        //设置零线的颜色
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        //设置零线的宽度
        leftAxis.setZeroLineWidth(2f);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_translucent));
        // Asks for a redraw, which may come from any thread, after all axis settings are applied.
        lineChart.postInvalidate();
    }

    /**
     * 初始化销售漏斗饼图
     */
    public void initPieChart1() {
        // Percent mode sizes slices by each entry's share of the total, so the pecent values need
        // not add up to 100.
        pieChart1.setUsePercentValues(true);
        pieChart1.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        pieChart1.setDrawHoleEnabled(false);
        pieChart1.setDrawCenterText(false);
        pieChart1.getDescription().setText("");
        pieChart1.setRotationAngle(0);
        pieChart1.setRotationEnabled(false);
        pieChart1.setHighlightPerTapEnabled(true);
        // Data is set before the legend is built; both read list1, so the order makes no
        // difference to the result.
        initpieChart1Data();
        pieChart1.setDrawEntryLabels(true);
        customizeLegend1();
        pieChart1.setEntryLabelColor(Color.WHITE);
        pieChart1.setEntryLabelTextSize(12f);
    }

    /**
     * 初始化漏斗饼图数据
     */
    public void initpieChart1Data() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list1.size(); i++) {
            // Each slice value is getPecent cast to float, with an empty label so no text is drawn
            // on the slice.
            entries.add(new PieEntry(Float.valueOf((float) list1.get(i).getPecent()).floatValue(), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The six colours follow the same order as the legend drawables. Past six slices the
        // dataset reuses them by index modulo six.
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Values are not drawn on slices; the legend rows carry the numbers instead.
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart1.setData(data);
        // Clears any highlight left from previous data before redrawing.
        pieChart1.highlightValues(null);
        pieChart1.invalidate();
    }

    /**
     * 初始化贡献值饼图
     */
    public void initPieChart2() {
        pieChart2.setUsePercentValues(true);
        pieChart2.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        pieChart2.setDrawHoleEnabled(false);
        pieChart2.setDrawCenterText(false);
        pieChart2.getDescription().setText("");
        pieChart2.setRotationAngle(0);
        pieChart2.setRotationEnabled(false);
        pieChart2.setHighlightPerTapEnabled(true);
        pieChart2.setDrawEntryLabels(true);
        customizeLegend2();
        // The legend is built before the data here, the reverse of initPieChart1; both read list2.
        initpieChart2Data();
        pieChart2.setEntryLabelColor(Color.WHITE);
        pieChart2.setEntryLabelTextSize(12f);
    }

    /**
     * 贡献值饼图数据填充
     */
    public void initpieChart2Data() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list2.get(i).getPecent()).floatValue(), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart2.setData(data);
        pieChart2.highlightValues(null);
        pieChart2.invalidate();
    }

    // 对图例进行自定义
    private void customizeLegend1() {
        // The library legend is turned off and replaced by rows added to legendLayout1.
        pieChart1.getLegend().setEnabled(false);

        DebugLog.i("list畅读测试" + list1.size());
        // Removing old rows first keeps a refresh from stacking new rows under the previous ones.
        legendLayout1.removeAllViews();
        for (int i = 0; i < list1.size(); i++) {
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT);
            // Margins are raw pixel values, not dp.
            lp.setMargins(15, 10, 15, 0);

            // 创建水平LinearLayout
            android.widget.LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            android.widget.LinearLayout.LayoutParams colorLP = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            // 创建矩形色 图例
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            // The swatch is taken by position; with twelve entries, row 12 wraps back to index 0.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            // 创建数据指标提示 字符串
            TextView dataTV = new TextView(getContext());
            // Each row reads, for example, 销售额A，签单3单，占比25.0% for name A, amount 3 and pecent 25.0.
            dataTV.setText("销售额" + list1.get(i).getName() + "，签单" + list1.get(i).getAmount() + "单，占比" + list1.get(i).getPecent() + "%");
            // 字体大小
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }

    // 对图例进行自定义
    private void customizeLegend2() {
        pieChart2.getLegend().setEnabled(false);
        // Cleared on each call, like legendLayout1, so rows match the current list2.
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(15, 10, 15, 0);

            // 创建水平LinearLayout
            android.widget.LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            android.widget.LinearLayout.LayoutParams colorLP = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            // 创建矩形色 图例
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            // Row i uses the same wrapped swatch index as slice i's dataset colour.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            // 创建数据指标提示 字符串
            TextView dataTV = new TextView(mContext);
            // Contribution rows show name, amount and share without the 销售额 prefix used in the
            // funnel legend.
            dataTV.setText(list2.get(i).getName() + "，" + list2.get(i).getAmount() + "单，占比" + list2.get(i).getPecent() + "%");

            // 字体大小
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }
    }
}
