/*
 * Shows a personal sales statistics screen: headline sales and order totals with week-on-week
 * change, a line chart of signed business per day, week or month, a funnel of three or four stages
 * with efficiency durations, two pie charts with hand-built legends, and a horizontal bar chart of
 * shop amounts. initFragment binds the views, fills the date range with the first of the current
 * month and today, and styles the bar and line charts. It then calls initData, but only if the
 * user's model and permission entries at the checked positions are granted. initData creates a
 * SellStatisticController with one callback per response type and sends four requests. Each
 * success callback writes text views and, where needed, copies rows into list1 or list2 before
 * rebuilding a chart. The radio buttons, the search button and the arrow all send new requests
 * through the same controller, so they do nothing while it is still null.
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
import java.util.Date;
import java.util.List;

/**
 * Fragment holding the sell statistics widgets. Fields are bound once in initFragment and are then
 * written from controller callbacks and click handling.
 */
public class SellPersonDataFragment extends BaseFragment {
    /**
     * Stays null until initData runs. Every click case that sends a request checks it first, so a
     * user who fails the permission checks gets no requests from those taps.
     */
    SellStatisticController sellStatisticController;
    /**
     * Created in initLineChart, which initFragment calls before initData. It therefore exists by
     * the time businessStaticsSuccess hands it the newest bean for the marker popup.
     */
    SellLineMarkerView sellLineMarkerView;
    /**
     * Holds the most recently opened date picker. Each tap on a date field builds a new one.
     */
    private TimePicker timePicker;
    private Context context;
    private TextView sell_revenue, average_price, plan_price, sellMoneyNum, sellMoneyPercent, sellOrderNum, sellOrderPercent, sellStartDay, sellEndDay;
    private RadioButton day, week, month;
    private LineChart lineChart;
    private TextView sellLineChartLabel;
    private PieChart pieChart1, pieChart2;
    private LinearLayout legendLayout1, legendLayout2;
    private TextView funnelLeftOne, funnelLeftTwo, funnelLeftThree, funnelRightOne, funnelRightTwo, funnelRightThree, funnelRightFour;
    private Button sellSearch;
    private TextView efficiencyTime, stageOne, stageTwo, stageThree;//效率时长
    private TextView pieNoData, to_detail;
    private LinearLayout sellRela1, sellRela2;
    /**
     * Contribution rows for the second pie. They are cleared and refilled in
     * contributionListSuccess before initPieChart2 reads them, so the pie and its legend index the
     * same list.
     */
    List<SellContributionListBean.OrderStaticsListBean> list2 = new ArrayList<>();
    /**
     * Distribution rows for the first pie, refilled in funnelStaticsSuccess. initpieChart1Data and
     * customizeLegend1 both walk it by index, so slice i and legend row i describe the same row.
     */
    List<SellFunnelstaticsBean.DistributionListBean> list1 = new ArrayList<>();
    private RelativeLayout rela_1;
    private LinearLayout sell_shop_rank;
    private LinearLayout sell_order_statis;
    private HorizontalBarChart mHorizontalBarChart;
    private TextView contribution, order_detail;
    private ImageView sell_order;
    /**
     * These are the legend swatch drawables, indexed by entry position in the custom legends. The
     * six-item order matches the colour list given to the pie data sets (pie_chart_2, 1, 6, 3, 4,
     * 5). The pie chart cycles its colour list by index, so swatch i matches slice i. The sequence
     * is written twice, and longer legends cycle through it.
     */
    private int[] colors = {
            R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6,
            R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5,
            R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6,
            R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5,
    };
    /**
     * Formats both default range ends as yyyy-MM-dd. The text is later read back from the date
     * fields and sent unchanged as request parameters.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured when the fragment is constructed and used as the default end of the range.
     */
    Date date = new Date();
    /**
     * Moved to day 1 of its month in initFragment to build the default start. It is not reset
     * afterwards.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Odd means contribution type "1" with the contribution label shown; even means type "2" with
     * the label hidden. It starts at 1, so the first load, and any search before the arrow is
     * tapped, use type "1".
     */
    private int sellTag = 1;


    /**
     * Returns a fresh instance with no arguments; all setup happens later in initFragment.
     */
    public static BaseFragment newInstance() {
        SellPersonDataFragment sellPersonData = new SellPersonDataFragment();
        return sellPersonData;
    }

    @Override
    protected int getContentView() {
        return R.layout.sell_statistic_layout;
    }

    @Override
    protected void initFragment() {
        context = getActivity();
        order_detail = (TextView) findViewById(R.id.order_detail);
        // The order detail link is hidden on this screen whatever data arrives.
        order_detail.setVisibility(View.GONE);
        contribution = (TextView) findViewById(R.id.contribution);
        average_price = (TextView) findViewById(R.id.average_price);
        plan_price = (TextView) findViewById(R.id.plan_price);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);
        to_detail = (TextView) findViewById(R.id.to_detail);
        // The fragment itself is the click listener for every clickable view here; onClick
        // dispatches on the view id.
        to_detail.setOnClickListener(this);
        sell_revenue = (TextView) findViewById(R.id.sell_revenue);
        sellMoneyNum = (TextView) findViewById(R.id.sell_money_num);
        sellMoneyPercent = (TextView) findViewById(R.id.sell_money_percent);
        sellOrderNum = (TextView) findViewById(R.id.sell_order_num);
        sellOrderPercent = (TextView) findViewById(R.id.sell_order_percent);
        day = (RadioButton) findViewById(R.id.sell_radiobutton_day);
        week = (RadioButton) findViewById(R.id.sell_radiobutton_week);
        month = (RadioButton) findViewById(R.id.sell_radiobutton_month);
        lineChart = (LineChart) findViewById(R.id.sell_chart);
        sellLineChartLabel = (TextView) findViewById(R.id.sell_chart_label);
        pieChart1 = (PieChart) findViewById(R.id.sell_pie_1);
        pieChart2 = (PieChart) findViewById(R.id.sell_pie_2);
        sellStartDay = (TextView) findViewById(R.id.sell_startDay);//开始日期
        sellEndDay = (TextView) findViewById(R.id.sell_endDay);//结束日期
        sellEndDay.setOnClickListener(this);
        sellStartDay.setOnClickListener(this);
        legendLayout1 = (LinearLayout) findViewById(R.id.sell_legendLayout1);
        legendLayout2 = (LinearLayout) findViewById(R.id.sell_legendLayout2);
        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // Day is checked by default. This matches the "1","1" business request in initData and the
        // day-style labels chosen by the line chart formatter, which only switches format when
        // month is checked.
        day.setChecked(true);
        pieNoData = (TextView) findViewById(R.id.pieNoData);//无数据标志
        funnelLeftOne = (TextView) findViewById(R.id.textView6);//左侧占比
        funnelLeftTwo = (TextView) findViewById(R.id.textView8);
        funnelLeftThree = (TextView) findViewById(R.id.textView12);
        funnelRightOne = (TextView) findViewById(R.id.sell_funnel_right_1);//右侧对比上周
        funnelRightTwo = (TextView) findViewById(R.id.sell_funnel_right_2);
        funnelRightThree = (TextView) findViewById(R.id.sell_funnel_right_3);
        funnelRightFour = (TextView) findViewById(R.id.sell_funnel_right_4);
        sellSearch = (Button) findViewById(R.id.sell_search_btn);//搜索按钮
        sellSearch.setOnClickListener(this);
        efficiencyTime = (TextView) findViewById(R.id.efficiencyTime);//效率时长总和
        stageOne = (TextView) findViewById(R.id.stageOne);//效率时长左
        stageTwo = (TextView) findViewById(R.id.stageTwo);//效率时长中
        stageThree = (TextView) findViewById(R.id.stageThree);//效率时长右
        sellRela1 = (LinearLayout) findViewById(R.id.sell_rela_pie_1);
        // Default range: the end is today, formatted from date, and the start is the first day of
        // the current month. On the 17th, the start field shows the 1st of that month and the end
        // field shows the 17th. On the 1st, both fields are equal.
        String second = simpleDateFormat.format(date);
        calendar.add(Calendar.MONTH, 0);
        // Setting DATE to 1 keeps the year and month and moves to the month's first day.
        calendar.set(Calendar.DATE, 1);
        String first = simpleDateFormat.format(calendar.getTime());

        sellStartDay.setText(first);
        sellEndDay.setText(second);

        mHorizontalBarChart = (HorizontalBarChart) findViewById(R.id.sell_hor_barchart);
        sell_order = (ImageView) findViewById(R.id.sell_order);//箭头切换按钮
        sell_order.setOnClickListener(this);
        sell_shop_rank = (LinearLayout) findViewById(R.id.sell_shop_rank);//门店排名隐藏布局
        // The shop ranking block starts hidden, and no code in this class makes it visible again.
        sell_shop_rank.setVisibility(View.GONE);//门店排名默认隐藏
        sell_order_statis = (LinearLayout) findViewById(R.id.sell_order_statis);
        // Chart styling is applied before any request is sent, so the responses only need to
        // supply data.
        initHorBarChart();
        initLineChart();
        //权限
        User user = AccessManager.getInstance().getmUser();
        // Each guard returns before initData, which leaves sellStatisticController null. Loading
        // needs model entries 82 and 78, at least one of permission entries 76 and 77, and
        // permission entry 75. The lists are read by position, so those positions must exist in
        // the user's lists.
        if (!user.getUserModels().get(82).isHaveModel()) {
            return;
        }
        if (!user.getUserModels().get(78).isHaveModel()) {
            return;
        }
        // This is the only check that accepts either of two entries; one granted entry is enough.
        if (!user.getUserPermissionInfo().get(76).isHaveModel() && !user.getUserPermissionInfo().get(77).isHaveModel()) {
            return;
        }
        if (!user.getUserPermissionInfo().get(75).isHaveModel()) {
            return;
        }
        // initData is skipped if the fragment is no longer attached, because the controller
        // callbacks write to this fragment's views and toasts.
        if (isAdded()) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_detail:
                // Opens the detail screen with a bare intent; neither the range nor the
                // contribution type is passed.
                Intent intent = new Intent(getActivity(), StaticticsDetailActivity.class);
                startActivity(intent);
                break;
            //接口2
            case R.id.sell_radiobutton_day:
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("1", "1");
                break;
            case R.id.sell_radiobutton_week:
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("1", "2");
                break;
            case R.id.sell_radiobutton_month:
                if (sellStatisticController == null) break;
                sellStatisticController.getBusinessStatics("1", "3");
                break;
            case R.id.sell_startDay:
                // The callback only sets the field text. The new start value takes effect on the
                // next tap of the search button.
                timePicker = new TimePicker(getActivity(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellStartDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.sell_endDay:
                // Same as the start picker: the chosen end value is stored in the field and only
                // sent by the next search.
                timePicker = new TimePicker(getActivity(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        sellEndDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            //接口3
            case R.id.sell_search_btn:
                if (sellStatisticController == null) break;
                // Search keeps the current contribution type: an odd sellTag sends "1" and an even
                // one sends "2". A search after a single arrow tap (sellTag 2) therefore still
                // asks for type "2".
                if (sellTag % 2 == 0) {
                    sellStatisticController.getContributionData("1", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sellStatisticController.getContributionData("1", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                // The funnel request has no type argument, so it is sent the same way in both
                // arrow states.
                sellStatisticController.getFunnelStaticsData("1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                break;
            //箭头切换
            case R.id.sell_order:
                if (sellStatisticController == null) break;
                // The tag is incremented first, then its parity is tested. From the initial 1, one
                // tap gives 2: even, arave2 background, label hidden, type "2". A second tap gives
                // 3: odd, arrave1 background, label shown, type "1".
                sellTag++;
                if (sellTag % 2 == 0) {
                    sell_order.setBackgroundResource(R.mipmap.arave2);
                    // Hiding the label doesn't stop contributionListSuccess from writing its text;
                    // the text is just out of view until the next odd tap.
                    contribution.setVisibility(View.GONE);
                    sellStatisticController.getContributionData("1", "2", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                } else {
                    sell_order.setBackgroundResource(R.mipmap.arrave1);
                    contribution.setVisibility(View.VISIBLE);
                    sellStatisticController.getContributionData("1", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
                }
                break;
        }
    }

    /**
     * One-time styling for the horizontal bar chart. The selection listener has empty bodies, so a
     * tapped bar triggers nothing in this class.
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
        mHorizontalBarChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mHorizontalBarChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        mHorizontalBarChart.setPinchZoom(false);
        mHorizontalBarChart.setDrawGridBackground(false);
    }

    /**
     * Builds the shop bar chart from a branch detail response. There is one bar per shop, with x =
     * row index and y = money. Axis labels come from the shop names, bar values are formatted by
     * MyValueFormatter, and colours are hand-picked for one to five shops.
     */
    public void initHorBarChartData(final SellShopDetailBean sellShopDetailBean) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Entry x is the row index, so the label formatter can map an axis value back to its row
        // with (int) value. For three shops the bars sit at 0, 1 and 2.
        for (int i = 0; i < sellShopDetailBean.getAaData().size(); i++) {
            yVals1.add(new BarEntry(i, sellShopDetailBean.getAaData().get(i).getMoney()));
        }

        XAxis xl = mHorizontalBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGranularity(0f);
        xl.setEnabled(true);
        // The label count equals the number of shops, so each bar can carry its own name.
        xl.setLabelCount(sellShopDetailBean.getAaData().size());
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String data = "1";
                // The values -0.7 and 0.7 yield an empty label. Any other value is cast to int and
                // used as a row index: 2.0 gives the third shop's name, and 1.6 also gives the
                // second shop's name.
                if (value == -0.7f) {
                    data = "";
                }
                if (value == 0.7f) {
                    data = "";
                }
                if (value != -0.7f && value != 0.7f) {
                    data = sellShopDetailBean.getAaData().get((int) value).getShopName();
                }
                return data;
            }
        });

        // Both value axes are disabled and start at zero. Bars grow from the base line with no
        // value scale drawn, so amounts appear only as the text drawn at each bar.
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

        // An empty BarData with zero bar width is set first. The full data object built at the end
        // of this method replaces it through the second setData call.
        BarData barData = new BarData();
        barData.setBarWidth(0f);
        mHorizontalBarChart.setData(barData);
        mHorizontalBarChart.setFitBars(true);
        mHorizontalBarChart.animateY(2500);

        Legend l = mHorizontalBarChart.getLegend();
        l.setEnabled(false);
        BarDataSet set1;

        // Bar width is in x units. With bars one unit apart, 0.4 leaves a gap of 0.6 between
        // neighbours.
        float barWidth = 0.4f;

        set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setValueFormatter(new MyValueFormatter());
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are listed from the last bar to the first, so for one to five shops the highest
        // index gets pie_chart_2, the next pie_chart_1, then pie_chart_6, pie_chart_3 and
        // pie_chart_4. For three shops, the bars at 0, 1 and 2 get pie_chart_6, pie_chart_1 and
        // pie_chart_2. This is the first five pie colours in reverse.
        if (sellShopDetailBean.getAaData().size() == 1) {
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellShopDetailBean.getAaData().size() == 2) {
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellShopDetailBean.getAaData().size() == 3) {
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellShopDetailBean.getAaData().size() == 4) {
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (sellShopDetailBean.getAaData().size() == 5) {
            colors.add(context.getResources().getColor(R.color.pie_chart_4));
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        }
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // This text size applies to the MyValueFormatter output, which initHorBarChart placed
        // above each bar with setDrawValueAboveBar.
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);
        mHorizontalBarChart.setData(data);
    }

    /**
     * Creates the controller with one callback object per response type, in the order the
     * constructor takes them, then sends the first-load requests. Each success callback updates
     * only its own part of the screen. Each failure callback that has a body shows a toast.
     */
    public void initData() {
        DebugLog.i("个人数据++++++");
        sellStatisticController = new SellStatisticController(new SellStatisticController.SellHomeDataCallBack() {
            @Override
            public void sellHomeDataSuccess(SellPageBean sellPageBean) {
                DebugLog.i("sellStatisticController" + sellPageBean);
                // Money and order counts come from the this-week block. The percent values are
                // strings, and a sign is added to them here.
                sellMoneyNum.setText("" + sellPageBean.getTswkData().getMoney());
                // A null or empty percent shows "--%". A value containing "-" is shown as given,
                // and anything else gets a leading "+". For example, "12.5" becomes "+12.5%" and
                // "-3.0" stays "-3.0%", each followed by the week-on-week suffix.
                if (sellPageBean.getMoneyPecent() == null || sellPageBean.getMoneyPecent().equals("")) {
                    sellMoneyPercent.setText("--%环比上周");
                } else {
                    if (sellPageBean.getMoneyPecent().contains("-")) {
                        sellMoneyPercent.setText(sellPageBean.getMoneyPecent() + "%环比上周");
                    } else {
                        sellMoneyPercent.setText("+" + sellPageBean.getMoneyPecent() + "%环比上周");
                    }
                }
                sellOrderNum.setText("" + sellPageBean.getTswkData().getAmount());
                // Same sign rule as the money percent, applied to the order percent.
                if (sellPageBean.getOrderPecent() == null || sellPageBean.getOrderPecent().equals("")) {
                    sellOrderPercent.setText("--%环比上周");
                } else {
                    if (sellPageBean.getOrderPecent().contains("-")) {
                        sellOrderPercent.setText(sellPageBean.getOrderPecent() + "%环比上周");
                    } else {
                        sellOrderPercent.setText("+" + sellPageBean.getOrderPecent() + "%环比上周");
                    }
                }
            }

            @Override
            public void sellHomeDataFaild() {
                // The two failure toasts differ only by whether the device has a network
                // connection: a request-failed retry message if it does, a network error message
                // if it doesn't. The other non-empty failure callbacks repeat this pattern.
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new SellStatisticController.BusinessStaticsCallBack() {
            @Override
            public void businessStaticsSuccess(SellBusinessStaticsBean sellBusinessStaticsBean) {
                // The total is shown above the chart, then the chart is rebuilt. The marker gets
                // the same bean, so its popup reads the same list the entries were built from.
                sellLineChartLabel.setText("签单:" + sellBusinessStaticsBean.getBusinessAll());
                initLineChartData(sellBusinessStaticsBean);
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
                // Headline funnel figures are joined with their unit text exactly as returned; no
                // rounding happens here.
                sell_revenue.setText("销售额(万):" + sellFunnelstaticsBean.getFunnelMoney());
                average_price.setText("签单平均单价" + sellFunnelstaticsBean.getAverageMoney() + "万/单");
                plan_price.setText("设计平均签单均价" + sellFunnelstaticsBean.getAverageEare() + "元/m²");
                // The funnel list length selects the layout. With four stages, stage 0 fills the
                // top right row, and stages 1 to 3 fill the three left percentages and the lower
                // right rows. With three stages, the top right row and rela_1 are hidden and every
                // stage moves down one row: stage 0 goes to right row two, and stages 1 and 2 go
                // to the second and third left percentages. Any other length leaves the funnel
                // views as they were.
                if (sellFunnelstaticsBean.getFunnelList().size() == 4) {
                    funnelRightOne.setVisibility(View.VISIBLE);
                    rela_1.setVisibility(View.VISIBLE);
                    // A percent that is null, empty or exactly the string "0.0" is shown as "--%".
                    // The match is on the text, so "0" or "0.00" is still printed as a number.
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftOne.setText("--%");
                    } else {
                        funnelLeftOne.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(3).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(3).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText((sellFunnelstaticsBean.getFunnelList().get(3).getPecent() + "%"));
                    }
                    // Right rows show the stage amount on one line and the month-on-month percent
                    // in brackets below; only null is replaced by "--%". For amount 12 and percent
                    // "5.0", the text is "12", a line break, then "(5.0%)".
                    if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightOne.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(3).getMomPecent() == null) {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(3).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(3).getMomPecent() + "%)");
                    }
                } else if (sellFunnelstaticsBean.getFunnelList().size() == 3) {
                    // In this branch funnelLeftOne is not written, so it keeps whatever text it
                    // showed before.
                    funnelRightOne.setVisibility(View.GONE);
                    rela_1.setVisibility(View.GONE);
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(1).getPecent())) {
                        funnelLeftTwo.setText("--%");
                    } else {
                        funnelLeftTwo.setText(sellFunnelstaticsBean.getFunnelList().get(1).getPecent() + "%");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getPecent() == null || "".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent()) || "0.0".equals(sellFunnelstaticsBean.getFunnelList().get(2).getPecent())) {
                        funnelLeftThree.setText("--%");
                    } else {
                        funnelLeftThree.setText((sellFunnelstaticsBean.getFunnelList().get(2).getPecent() + "%"));
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() == null) {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(--%)");
                    } else {
                        funnelRightTwo.setText(sellFunnelstaticsBean.getFunnelList().get(0).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(0).getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() == null) {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(--%)");
                    } else {
                        funnelRightThree.setText(sellFunnelstaticsBean.getFunnelList().get(1).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(1).getMomPecent() + "%)");
                    }
                    if (sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() == null) {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(--%)");
                    } else {
                        funnelRightFour.setText(sellFunnelstaticsBean.getFunnelList().get(2).getAmount() + "\n(" + sellFunnelstaticsBean.getFunnelList().get(2).getMomPecent() + "%)");
                    }
                }

                // The efficiency total is printed as returned. Without an efficiency list, all
                // three stage fields fall back to "--"; otherwise each shows its day count
                // followed by the day unit.
                efficiencyTime.setText("" + sellFunnelstaticsBean.getEfficiencyTime());
                if (sellFunnelstaticsBean.getEfficiencyList() == null) {
                    stageOne.setText("--");
                    stageTwo.setText("--");
                    stageThree.setText("--");
                } else {
                    stageOne.setText(sellFunnelstaticsBean.getEfficiencyList().getStageOne() + "天");
                    stageTwo.setText(sellFunnelstaticsBean.getEfficiencyList().getStageTwo() + "天");
                    stageThree.setText(sellFunnelstaticsBean.getEfficiencyList().getStageThree() + "天");
                }
                // An empty distribution list hides the first pie container. list1 is still cleared
                // and the chart rebuilt, so old slices and legend rows are removed either way.
                if (sellFunnelstaticsBean.getDistributionList().isEmpty()) {
                    sellRela1.setVisibility(View.GONE);
                } else {
                    sellRela1.setVisibility(View.VISIBLE);
                }
                // The rows are copied into the shared list before initPieChart1 runs, because that
                // method reads list1 rather than taking a parameter.
                list1.clear();
                list1.addAll(sellFunnelstaticsBean.getDistributionList());
                initPieChart1();

            }

            @Override
            public void funnelStaticsFaild() {
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new SellStatisticController.ContributionListCallBack() {
            @Override
            public void contributionListSuccess(SellContributionListBean sellContributionListBean) {
                // An empty contribution list swaps the second pie and its legend for the no-data
                // label, and a non-empty list swaps them back. The chart is rebuilt from list2 in
                // both cases.
                if (sellContributionListBean.getOrderStaticsList().isEmpty()) {
                    pieNoData.setVisibility(View.VISIBLE);
                    pieChart2.setVisibility(View.GONE);
                    legendLayout2.setVisibility(View.GONE);
                } else {
                    pieNoData.setVisibility(View.GONE);
                    pieChart2.setVisibility(View.VISIBLE);
                    legendLayout2.setVisibility(View.VISIBLE);
                }
                // An empty or null contribution value is shown as 0; any other value is shown as
                // returned.
                if ("".equals(sellContributionListBean.getContribution()) || sellContributionListBean.getContribution() == null) {
                    contribution.setText("贡献值:0");
                } else {
                    contribution.setText("贡献值:" + sellContributionListBean.getContribution());
                }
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
                // Branch responses go straight to the bar chart builder; the shop list is not kept
                // in a field.
                initHorBarChartData(sellShopDetailBean);
            }

            @Override
            public void branchDetailFaild() {
                if (isNetWorkConnected()) {
                    showCToast("请求失败,请稍后重试");
                } else {
                    showCToast("网络异常,请稍后重试");
                }
            }
        });
        // First load: home totals, business statistics matching the checked day button, and funnel
        // and contribution data for the default range. Contribution type "1" is used, matching
        // sellTag's initial odd value.
        sellStatisticController.getSellHomeData("1");
        sellStatisticController.getBusinessStatics("1", "1");
        sellStatisticController.getFunnelStaticsData("1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
        sellStatisticController.getContributionData("1", "1", sellStartDay.getText().toString(), sellEndDay.getText().toString());
    }

    /**
     * One-time line chart setup: touch, dragging and per-drag highlighting on, scaling off,
     * transparent background, and the marker view attached. It must run before the first business
     * response, because businessStaticsSuccess calls setBean on the marker created here.
     */
    public void initLineChart() {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(com.github.mikephil.charting.data.Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        //折线图的样式
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));//背景颜色
        // setChartView links the marker to this chart so the library can place its popup relative
        // to the chart. setMarker makes it appear on highlighted points.
        sellLineMarkerView = new SellLineMarkerView(getActivity(), R.layout.custom_marker_view);
        sellLineMarkerView.setChartView(lineChart);
        lineChart.setMarker(sellLineMarkerView);
    }

    /**
     * Rebuilds the line chart from a business statistics response. Point i has x = i and y = the
     * amount of row i, drawn as a white line with white circles. Value text is hidden, and x
     * labels are computed from the row dates each time the chart draws.
     */
    public void initLineChartData(final SellBusinessStaticsBean sellBusinessStaticsBean) {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < sellBusinessStaticsBean.getBusinessList().size(); i++) {
            // Amounts are ints and become float y values. Amounts 3, 0 and 5 give the points
            // (0,3), (1,0) and (2,5).
            int value = sellBusinessStaticsBean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, value));//y轴的数据
        }
        // create a dataset and give it a type
        LineDataSet set = new LineDataSet(yVals, "DataSet");
        //set集合的样式
        set.setColor(context.getResources().getColor(R.color.white));
        set.setCircleColor(context.getResources().getColor(R.color.white));
        //jidian大小
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        //jidian里面的小圆
        set.setDrawCircleHole(true);
        set.setCircleColorHole(context.getResources().getColor(R.color.white));
        set.setHighlightEnabled(true);
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighLightColor(context.getResources().getColor(R.color.line_chart));
        set.setHighlightLineWidth(1f);
        set.setVisible(true);
        // Fill is off, so the fill colour set next only matters if fill is turned on.
        set.setDrawFilled(false);
        set.setFillColor(context.getResources().getColor(R.color.bg_chart_data));
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Transparent value text hides the numbers at each point, so values are read through the
        // marker popup instead.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        // set data
        lineChart.setData(data);

        lineChart.animateX(2500);

        //线条下方的小提示
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled and then disabled, so none of those legend settings show.
        l.setEnabled(false);

        //x坐标的样式
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        //x坐标的轴线
        xAxis.setEnabled(true);
        // Labels are derived from each row's date string. For a yyyy-MM-dd string, the day and
        // week views drop the first five characters, giving MM/dd, and the month view drops the
        // first two, giving yy/MM/dd. The month button's state is read at draw time, so a period
        // switch changes the label style on the next draw.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date;
                if (month.isChecked()) {
                    // (int) value picks the row for an axis position. The x values set above are
                    // the integer row indices.
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(2).replace("-", "/");
                } else {
                    date = sellBusinessStaticsBean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                }
                return date;
            }
        });

        //左右边y轴的样式
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        //y轴的网格线
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        //是否绘制坐标标签的显示
        leftAxis.setDrawLabels(false);
        //y轴的线
        leftAxis.setDrawZeroLine(true);
        // The zero line is enabled but drawn in a transparent colour, so it is invisible.
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        //右侧的样式
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        //网格线颜色
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        // postInvalidate queues a redraw from any thread. The redraw also reruns the x label
        // formatter.
        lineChart.postInvalidate();
    }

    /**
     * Styles the first pie and loads it from list1. Slice sizes follow each row's pecent value, so
     * rows of 30 and 10 take 75 and 25 percent of the circle. Percent mode only affects value
     * text, which initpieChart1Data turns off.
     */
    public void initPieChart1() {
        pieChart1.setUsePercentValues(true);
        pieChart1.setExtraOffsets(0, 0, 0, 0);
        pieChart1.setDrawHoleEnabled(false);
        pieChart1.setDrawCenterText(false);
        pieChart1.getDescription().setText("");
        pieChart1.setRotationAngle(0);
        pieChart1.setRotationEnabled(false);
        pieChart1.setHighlightPerTapEnabled(true);
        // Data is set before the legend is built. Both read list1 directly, so their order doesn't
        // change what either shows.
        initpieChart1Data();
        pieChart1.setDrawEntryLabels(true);
        // customize legend entries
        customizeLegend1();
        pieChart1.setEntryLabelColor(Color.WHITE);
        pieChart1.setEntryLabelTextSize(12f);
    }

    /**
     * One slice per distribution row, each with an empty label. The six-colour list repeats from
     * the seventh slice onward, in the same order as the swatch array.
     */
    public void initpieChart1Data() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list1.size(); i++) {
            // getPecent is cast to float to form the slice value.
            entries.add(new PieEntry(Float.valueOf((float) list1.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Slice values aren't drawn; the percentages appear in the custom legend text instead.
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart1.setData(data);
        // Clearing highlights drops any slice selected against the previous data.
        pieChart1.highlightValues(null);
        pieChart1.invalidate();
    }

    /**
     * Same styling as the first pie, applied to list2. Here the legend is built before the data,
     * which works because both read list2, which is already filled.
     */
    public void initPieChart2() {
        pieChart2.setUsePercentValues(true);
        pieChart2.setExtraOffsets(0, 0, 0, 0);
        pieChart2.setDrawHoleEnabled(false);
        pieChart2.setDrawCenterText(false);
        pieChart2.getDescription().setText("");
        pieChart2.setRotationAngle(0);
        pieChart2.setRotationEnabled(false);
        pieChart2.setHighlightPerTapEnabled(true);
        pieChart2.setDrawEntryLabels(true);
        // customize legend entries
        customizeLegend2();
        initpieChart2Data();
        pieChart2.setEntryLabelColor(Color.WHITE);
        pieChart2.setEntryLabelTextSize(12f);
    }

    /**
     * Mirrors initpieChart1Data for list2, with the same colour order so the shared swatch array
     * lines up with the slices.
     */
    public void initpieChart2Data() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list2.get(i).getPecent()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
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
        pieChart2.highlightValues(null);
        pieChart2.invalidate();
    }

    /**
     * 自定义legend(图例)
     */
    private void customizeLegend1() {
        // Turns the built-in legend off and replaces it with one row per list1 entry. Each row has
        // a swatch from colors[i % 12] and a text line with the name, order amount and percent.
        pieChart1.getLegend().setEnabled(false);
        DebugLog.i("list畅读测试" + list1.size());
        // Old rows are removed first, so repeated responses don't stack legends.
        legendLayout1.removeAllViews();
        for (int i = 0; i < list1.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            //给单个的legend设置布局
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            // The modulo wraps after twelve rows. Because the array repeats the six-colour
            // sequence, rows at index 0, 6 and 12 all get the same swatch, like the slices at
            // those positions.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(getContext());
            // The text holds the sales label with the row name, the order count and the share. A
            // row with amount 4 and pecent 20.0 ends with 4单，占比20.0%.
            dataTV.setText("销售额" + list1.get(i).getName() + "，签单" + list1.get(i).getAmount() + "单，占比" + list1.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }

    /**
     * Built the same way as customizeLegend1, but reads list2 and uses getActivity as the view
     * context. Its text starts with the row name, without the sales prefix.
     */
    private void customizeLegend2() {
        pieChart2.getLegend().setEnabled(false);
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            //给单个的legend设置布局
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getActivity());
            colorLayout.setLayoutParams(colorLP);
            // Uses the same swatch order as the pie colours, so row i matches slice i.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV = new TextView(getActivity());
            dataTV.setText(list2.get(i).getName() + "，" + list2.get(i).getAmount() + "单，占比" + list2.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }
    }
}
