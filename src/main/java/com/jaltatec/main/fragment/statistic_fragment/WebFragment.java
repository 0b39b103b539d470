/*
 * Shows a website traffic dashboard: a daily line chart of page views, unique visitors or stay
 * time, a stacked bar chart of marketing joins against arrivals, a horizontal page ranking, and
 * three pie charts with hand-built legends. initFragment binds the views, fills the date views
 * with a seven-day range, configures the charts and then calls initData. initData builds a
 * MarketStatisticsController with one callback per request and fires four requests.
 * websiteStaticsSuccess caches its bean and draws the line and bar charts, while
 * websiteStaticsDaySuccess refills list1 to list3 and redraws the ranking and pies. The radio
 * buttons, search and onHiddenChanged request again using the date views.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.MarketStatisticsActivity;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.MarketStatisticsController;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.PageDetailStaticsDayBean;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.WebMarkerView;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.WebSmallDataBean;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.WebsiteStataicsBean;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.WebsiteStaticsDayBean;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.MyValueFormatter;
import com.jaltatec.utils.timepicker.TimePicker;
import com.jaltatec.view.MyBarChart;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 网站统计首页
 */
public class WebFragment extends BaseFragment implements OnChartValueSelectedListener {
    //网站统计
    private Context context;
    /**
     * Holds stacked bars, one per marketing entry: the join count below and the rest of the
     * arrivals above, so each bar's full height is the arrive count.
     */
    private MyBarChart barChart;
    private TextView webTime, webTimePercent, webFlux, webFluxPercent, weiDetail, rank_dateil, chart_labels, totolNum;
    private Button webSearch;
    private RadioButton radiobuttonPV, radiobuttonUV, radiobuttonTime;
    /**
     * Created by initData and replaced by a new instance on each call; onHiddenChanged and the
     * search branch of onClick skip their requests while it is still null.
     */
    private MarketStatisticsController controller;
    private LinearLayout linbarchart, webtype, noData;
    private TextView statisticsDetail, webStartDay, webEndDay, linechartLabel;
    private LineChart webChart;
    private WebMarkerView webMarkerView;
    private TimePicker timePicker;
    private HorizontalBarChart mHorizontalBarChart;
    private PieChart pieChart1, pieChart2, pieChart3;
    /**
     * Drawable swatches for the hand-built legend rows, picked by row index. The first six follow
     * the same order as the slice colours in initPie1Data to initPie3Data, and pie slice colours
     * cycle, so row i and slice i share a colour; the six then repeat once, for twelve entries in
     * all.
     */
    private int[] colors = {R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5, R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5};
    /**
     * list1 to list3 stay the same list objects for the fragment's life: websiteStaticsDaySuccess
     * clears and refills them, and the pie data and legend builders read them by index, so slice i
     * and legend row i describe the same item.
     */
    private List<WebsiteStaticsDayBean.SourceStaticsDataBean> list1 = new ArrayList<>();//流量来源
    private List<WebsiteStaticsDayBean.PlatStaticsDataBean> list2 = new ArrayList<>();//设备平台
    private List<WebsiteStaticsDayBean.WapTypeDataBean> list3 = new ArrayList<>();//访问设备平台
    /**
     * Shared state: initFragment shifts it back six days and each search overwrites it with the
     * parsed start date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Receives the parsed end date during a search; only its millisecond value is used, to compare
     * with the start.
     */
    private Calendar calendar1 = Calendar.getInstance();
    /**
     * Formats the default range into the date views and parses them back on search, so text in
     * those views must follow this pattern for the start-after-end check to work.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout legendLayout1, legendLayout2, legendLayout3;
    /**
     * Null until the first websiteStaticsSuccess. The radio handlers skip redrawing from it until
     * that response has arrived.
     */
    private WebsiteStataicsBean websiteStataicsBeans;//全局bean
    /**
     * Replaced by each successful marketing-activity traffic response.
     */
    private WebSmallDataBean webSmallDataBeans;//全局bean

    /**
     * Layout resource whose views initFragment looks up by id.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_web;
    }

    /**
     * Binds views and routes clicks on the radio buttons, detail links, date views and search
     * button to onClick. The chart setup calls come before initData so the charts and the marker
     * already exist when responses arrive.
     */
    @Override
    protected void initFragment() {
        context = getActivity();
        totolNum = findViewById(R.id.totolNum);
        chart_labels = findViewById(R.id.chart_labels);
        noData = findViewById(R.id.noData);
        barChart = findViewById(R.id.web_barchart);
        webChart = findViewById(R.id.web_linechart);
        webtype = findViewById(R.id.webtype);
        radiobuttonPV = findViewById(R.id.radiobutton_pv);
        radiobuttonPV.setOnClickListener(this);
        radiobuttonUV = findViewById(R.id.radiobutton_uv);
        radiobuttonUV.setOnClickListener(this);
        radiobuttonTime = findViewById(R.id.radiobutton_time);
        radiobuttonTime.setOnClickListener(this);
        weiDetail = findViewById(R.id.web_wei_detail);
        weiDetail.setOnClickListener(this);
        rank_dateil = findViewById(R.id.rank_dateil);
        rank_dateil.setOnClickListener(this);
        linbarchart = findViewById(R.id.linbarchart);
        statisticsDetail = findViewById(R.id.web_yingxiao_detail);
        statisticsDetail.setOnClickListener(this);
        webFlux = findViewById(R.id.web_flux);
        webFluxPercent = findViewById(R.id.web_flux_percent);
        webTime = findViewById(R.id.web_time);
        webTimePercent = findViewById(R.id.web_time_percent);
        // Makes PV the default series; setChecked does not fire the click listener, so no request
        // is sent here, and setLineChartData later picks the PV values because this button is
        // checked.
        radiobuttonPV.setChecked(true);
        linechartLabel = findViewById(R.id.linechart_label);
        mHorizontalBarChart = findViewById(R.id.web_horiz);
        pieChart1 = findViewById(R.id.web_pie_1);
        pieChart2 = findViewById(R.id.web_pie_2);
        pieChart3 = findViewById(R.id.web_pie_3);
        legendLayout1 = findViewById(R.id.web_legendLayout1);
        legendLayout2 = findViewById(R.id.web_legendLayout2);
        legendLayout3 = findViewById(R.id.web_legendLayout3);
        webStartDay = findViewById(R.id.web_startDay);
        webEndDay = findViewById(R.id.web_endDay);
        webEndDay.setOnClickListener(this);
        webStartDay.setOnClickListener(this);
        // Moves calendar back six days, so the default range is seven days counting both ends. For
        // example, if today is the 10th, the range starts on the 4th.
        Date end = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        Date start = calendar.getTime();
        webStartDay.setText(simpleDateFormat.format(start));
        webEndDay.setText(simpleDateFormat.format(end));
        webSearch = findViewById(R.id.web_search_btn);
        webSearch.setOnClickListener(this);
        initChart();
        initBarChart();
        initHor();
        // Must run after initChart, because the response callbacks use webMarkerView, which
        // initChart creates. It must also run after the two date views are filled, which give
        // the range it requests.
        initData();
    }

    /**
     * Runs when the fragment is shown or hidden within its activity. On becoming visible again it
     * resets the series to PV and calls initData, which builds a fresh controller and reloads all
     * four requests for the dates currently in the views. The null check keeps this from running
     * before the controller has been created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (controller != null) {
            if (!hidden) {
                radiobuttonPV.setChecked(true);
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case handles one clickable view; the three detail links open
        // MarketStatisticsActivity with a different tag extra, and the radio buttons switch the
        // line chart series.
        switch (v.getId()) {
            case R.id.web_wei_detail://网站详情
                Intent intent1 = new Intent(getActivity(), MarketStatisticsActivity.class);
                intent1.putExtra("tag", "weitongji");
                startActivity(intent1);
                break;
            case R.id.radiobutton_pv://曲线图
                // Each radio case first re-requests the daily ranking and pie data for the date
                // views, then redraws the line chart from the cached bean without a new
                // websiteStatics request; with no cached bean yet, only the request is sent.
                controller.websiteStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString());
                if (websiteStataicsBeans == null) {
                    break;
                }
                webMarkerView.setTextTag("pv");
                setLineChartData(websiteStataicsBeans);
                // Shows the PV total for the whole range, read from getAllSmallData.
                linechartLabel.setText(websiteStataicsBeans.getAllSmallData().getPv() + "");
                break;
            case R.id.radiobutton_uv:
                controller.websiteStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString());
                if (websiteStataicsBeans == null) {
                    break;
                }
                setLineChartData(websiteStataicsBeans);
                // Set after setLineChartData, because that method resets the tag to pv on entry
                // and would overwrite a tag set earlier; in the PV case the order does not matter
                // since both values match.
                webMarkerView.setTextTag("uv");
                // Shows the total unique visitors for the range.
                linechartLabel.setText(websiteStataicsBeans.getAllSmallData().getUv() + "");
                break;
            case R.id.radiobutton_time:
                controller.websiteStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString());
                if (websiteStataicsBeans == null) {
                    break;
                }
                setLineChartData(websiteStataicsBeans);
                webMarkerView.setTextTag("time");
                // Shows the total average stay time with the colon turned into a minute mark and a
                // double quote appended, so 3:25 becomes 3'25 followed by a double quote.
                linechartLabel.setText(websiteStataicsBeans.getAllSmallData().getAverageTime().replace(":", "'") + "\"");
                break;
            case R.id.web_yingxiao_detail://营销明细
                Intent intent = new Intent(getActivity(), MarketStatisticsActivity.class);
                intent.putExtra("tag", "yingxiao");
                startActivity(intent);
                break;
            case R.id.web_startDay://选择开始时间
                // The picked string goes straight into the start view with no check against the
                // end date; that check happens only when search is pressed. The radio buttons and
                // initData also read this view.
                timePicker = new TimePicker(getContext(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        webStartDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.web_endDay://选择结束时间
                // Works like the start picker but fills the end view.
                timePicker = new TimePicker(getContext(), 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        webEndDay.setText(timeString);
                    }
                });
                timePicker.show(getView());
                break;
            case R.id.web_search_btn://搜索
                // Both stay 0 if parsing fails before they are set. If the start text fails to
                // parse, both remain 0, 0 > 0 is false and the requests still go out with that
                // text; if only the end fails, starts is positive and ends is 0, so the error
                // toast shows.
                long starts = 0;
                long ends = 0;
                try {
                    calendar.setTime(simpleDateFormat.parse(webStartDay.getText().toString()));
                    starts = calendar.getTimeInMillis();
                    calendar1.setTime(simpleDateFormat.parse(webEndDay.getText().toString()));
                    ends = calendar1.getTimeInMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Equal dates pass, so a one-day range is allowed; only a start strictly after the
                // end is refused.
                if (starts > ends) {
                    showCToast("开始时间不能大于结束时间,请重新选择");
                } else {
                    if (controller != null) {
                        // Search sends only the three dated requests, so the line chart, bar chart
                        // and today's figures keep what the last websiteStatics response drew.
                        controller.pageDetailStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString(), "1", "20", "");//网站流量详情
                        controller.smallDetailStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString(), "1", "10");//营销活动流量
                        controller.websiteStaticsDay(webStartDay.getText().toString(), webEndDay.getText().toString());//网站流量
                    }
                }
                break;
            case R.id.rank_dateil:
                Intent intent2 = new Intent(getActivity(), MarketStatisticsActivity.class);
                intent2.putExtra("tag", "paihang");
                startActivity(intent2);
                break;

            default:
                break;

        }
    }

    //设置数据
    public void initData() {
        // Each call replaces controller with a new one built from six callback objects in a fixed
        // order. The marketing detail and page search callbacks do nothing, and the page detail
        // success only logs. The other failure callbacks toast only when there is no network; with
        // a network, a failure leaves the views as they were.
        controller = new MarketStatisticsController(new MarketStatisticsController.MarketingDetailStaticsDayCallBack() {//营销活动明细
            @Override
            public void marketingDetailStaticsDaySuccess() {
            }

            @Override
            public void marketingDetailStaticsDayFaild() {
            }
        }, new MarketStatisticsController.PageDetailSelectCallBack() {//首页网站流量搜索
            @Override
            public void pageDetailSelectSuccess() {

            }

            @Override
            public void pageDetailSelectFaild() {

            }
        }, new MarketStatisticsController.PageDetailStaticsDayCallBack() {//页面流量详情
            @Override
            public void pageDetailStaticsDaySuccess(PageDetailStaticsDayBean pageDetailStaticsDayBean) {
                DebugLog.i("pageDetailStaticsDayBean" + pageDetailStaticsDayBean);

            }

            @Override
            public void pageDetailStaticsDayFaild() {
                if (!isNetWorkConnected()) {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new MarketStatisticsController.WebsiteStaticsCallBack() {//网站流量统计
            @Override
            public void websiteStaticsSuccess(WebsiteStataicsBean websiteStataicsBean) {
                // Cached so the radio buttons can redraw the line chart with another series
                // without waiting for this request again.
                WebFragment.this.websiteStataicsBeans = websiteStataicsBean;
                DebugLog.i("名称测试" + websiteStataicsBean);
                setLineChartData(websiteStataicsBean);//插值折线图
                // The marker receives the same bean that the chart was just drawn from.
                webMarkerView.setBean(websiteStataicsBean);
                // Restores the tag for the checked series, since setLineChartData has just set it
                // to pv.
                if (radiobuttonPV.isChecked()) {
                    webMarkerView.setTextTag("pv");
                } else if (radiobuttonUV.isChecked()) {
                    webMarkerView.setTextTag("uv");
                } else if (radiobuttonTime.isChecked()) {
                    webMarkerView.setTextTag("time");
                }
                // Shows the total number of marketing participants in the response.
                chart_labels.setText("参与客户:" + websiteStataicsBean.getAllMarketingJoin());
                // setBarChartsData calls size() on the marketing list, so a null list hides the
                // whole bar section instead of drawing it.
                if (websiteStataicsBean.getMarketingData() == null) {
                    linbarchart.setVisibility(View.GONE);
                } else {
                    linbarchart.setVisibility(View.VISIBLE);
                    setBarChartsData(websiteStataicsBean);
                }
                linechartLabel.setText(websiteStataicsBean.getAllSmallData().getPv() + "");
                webFlux.setText(websiteStataicsBean.getTodayWsb().getPv() + "");//流量产品
                // A non-empty change value is shown as is when it already has a minus sign and
                // gets a leading plus otherwise, so 12.5 shows as +12.5% and -3 as -3%, each
                // followed by the vs-yesterday text. An empty value shows --% with that text.
                if (websiteStataicsBean.getTodayWsb().getPvMonpecent() != null && !websiteStataicsBean.getTodayWsb().getPvMonpecent().equals("")) {
                    if (websiteStataicsBean.getTodayWsb().getPvMonpecent().contains("-")) {//判断数字是否有-号
                        webFluxPercent.setText(websiteStataicsBean.getTodayWsb().getPvMonpecent() + "%环比昨天");
                    } else {
                        webFluxPercent.setText("+" + websiteStataicsBean.getTodayWsb().getPvMonpecent() + "%环比昨天");
                    }
                } else {
                    webFluxPercent.setText(websiteStataicsBean.getTodayWsb().getPvMonpecent() + "--%环比昨天");
                }
                // Shows today's average stay time, formatted the same way as the range total in
                // onClick.
                webTime.setText(websiteStataicsBean.getTodayWsb().getAverageTime().replace(":", "'") + "\"");//停留时间
                // Applies the same sign rule as the page view change above to the stay time
                // change.
                if (websiteStataicsBean.getTodayWsb().getAtMonpecent() != null && !websiteStataicsBean.getTodayWsb().getAtMonpecent().equals("")) {
                    if (websiteStataicsBean.getTodayWsb().getAtMonpecent().contains("-")) {//判断数字是否有-号
                        webTimePercent.setText(websiteStataicsBean.getTodayWsb().getAtMonpecent() + "%环比昨天");
                    } else {
                        webTimePercent.setText("+" + websiteStataicsBean.getTodayWsb().getAtMonpecent() + "%环比昨天");
                    }
                } else {
                    webTimePercent.setText(websiteStataicsBean.getTodayWsb().getAtMonpecent() + "--%环比昨天");
                }
            }

            @Override
            public void websiteStataicsFaild() {
                if (!isNetWorkConnected()) {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new MarketStatisticsController.WebsiteStaticsDayCallBack() {//网站流量排行
            @Override
            public void websiteStaticsDaySuccess(WebsiteStaticsDayBean websiteStaticsDayBean) {
                DebugLog.i("流量排行" + websiteStaticsDayBean.getPageStaticsData());
                // initHorData reverses getPageStaticsData in place, so the bean's list is in
                // reversed order from here on; the emptiness check below does not depend on order.
                initHorData(websiteStaticsDayBean);
                // The noData layout is shown when the ranking has entries and hidden when it is
                // empty.
                if (websiteStaticsDayBean.getPageStaticsData().isEmpty()) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                totolNum.setText("总浏览量 " + websiteStaticsDayBean.getAllSourceAmount());//总浏览量
                // Clearing and refilling, rather than assigning new lists, keeps the lists that
                // the pie and legend builders read, and no items from an earlier response remain.
                list1.clear();
                list1.addAll(websiteStaticsDayBean.getSourceStaticsData());//流量
                list2.clear();
                list2.addAll(websiteStaticsDayBean.getPlatStaticsData());//设备
                list3.clear();
                list3.addAll(websiteStaticsDayBean.getWapTypeData());//平台
                // Hides the platform section when there are no items, but initPie3 still runs and
                // builds an empty chart and legend inside it.
                if (list3.isEmpty()) {
                    webtype.setVisibility(View.GONE);
                } else {
                    webtype.setVisibility(View.VISIBLE);

                }
                // Each pie call rebuilds its chart and legend from the lists just filled.
                initPie1();
                initPie2();
                initPie3();
            }

            @Override
            public void websiteStaticsDayFaild() {
                if (!isNetWorkConnected()) {
                    showCToast("网络异常,请稍后重试");
                }
            }
        }, new MarketStatisticsController.SmallDetailStaticsDayCallBack() {
            @Override
            public void smallDetailStaticsDaySuccess(WebSmallDataBean webSmallDataBean) {
                WebFragment.this.webSmallDataBeans = webSmallDataBean;
            }

            @Override
            public void smallDetailStaticsDayFaild() {
                if (!isNetWorkConnected()) {
                    showCToast("网络异常,请稍后重试");
                }
            }
        });
        // websiteStatics takes no date range; the other three requests below read the range from
        // the date views.
        controller.websiteStatics();//详情接口
        String endDate = webEndDay.getText().toString();
        String startDate = webStartDay.getText().toString();
        DebugLog.i("时间测试" + startDate + endDate);
        controller.smallDetailStaticsDay(startDate, endDate, "1", "10");//营销活动流量
        controller.websiteStaticsDay(startDate, endDate);
        controller.pageDetailStaticsDay(startDate, endDate, "1", "10", "");//首页网站流量搜索

    }

    //网站流量终端
    //进入页面初始化pvchart
    private void initChart() {
        // 监听图表值选择事件
        webChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Selection callbacks are empty; tapping a point only highlights it and shows
            // webMarkerView.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // 可以触摸
        webChart.setTouchEnabled(true);
        // Drag deceleration friction in the library's 0 to 1 range; 0.9 lets a fling keep sliding
        // for a while before it stops.
        webChart.setDragDecelerationFrictionCoef(0.9f);
        // 允许拖动
        webChart.setDragEnabled(true);
        //设置x轴*轴缩放
        webChart.setScaleEnabled(false);
        // 是否绘制图表的背景颜色
        webChart.setDrawGridBackground(false);
        // 是否绘制突出显示
        webChart.setHighlightPerDragEnabled(true);
        // 启用双指缩放
        webChart.setPinchZoom(true);
        //设置背景
        webChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        //这里定义了一个控价，用来显示数据的方法
        webMarkerView = new WebMarkerView(getActivity(), R.layout.custom_marker_view);
        webMarkerView.setChartView(webChart); // For bounds control
        webChart.setMarker(webMarkerView); // Set the marker to the chart

    }

    /**
     * Rebuilds the line chart from bean.getSmallData(), one entry per day with x as the day's
     * index. The y value comes from the checked radio button: UV, PV or average time, and if none
     * is checked no entries are added. The time string has its colon turned into a decimal point,
     * so 03:25 plots as 3.25 and 03:05 as 3.05, keeping minutes and seconds as written rather than
     * as fractions of a minute.
     */
    private void setLineChartData(final WebsiteStataicsBean bean) {
        // Resets the marker tag to pv on every call; callers that show another series set the tag
        // after this method returns.
        webMarkerView.setTextTag("pv");
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < bean.getSmallData().size(); i++) {
            if (radiobuttonUV.isChecked()) {
                yVals.add(new Entry(i, bean.getSmallData().get(i).getUv()));
            } else if (radiobuttonPV.isChecked()) {
                yVals.add(new Entry(i, bean.getSmallData().get(i).getPv()));
            } else if (radiobuttonTime.isChecked()) {
                yVals.add(new Entry(i, Float.parseFloat(bean.getSmallData().get(i).getAverageTime().replace(":", "."))));
            }
        }
        LineDataSet set = new LineDataSet(yVals, "DataSet");
        //线的颜色
        set.setColor(context.getResources().getColor(R.color.white));
        // 原点颜色
        set.setCircleColor((context.getResources().getColor(R.color.white)));
        // 线宽
        set.setLineWidth(2f);
        //原点半径
        set.setCircleRadius(3f);
        //绘制空心圆
        set.setDrawCircleHole(true);
        //空心圆内侧的颜色
        set.setCircleColorHole((context.getResources().getColor(R.color.white)));
        // 显示高亮显示
        set.setHighlightEnabled(true);
        //击中点的水平和垂直线
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);
        //击中点的高亮线颜色
        set.setHighLightColor(context.getResources().getColor(R.color.line_chart));
        set.setHighlightLineWidth(1f);
        set.setVisible(true);
        //是否将该曲线在折线覆盖区域内填充
        set.setDrawFilled(false);
        //折线下填充区域的颜色
        set.setFillColor(context.getResources().getColor(R.color.bg_chart_data));
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Transparent value text hides the number over each point, so per-day values appear only
        // through the marker.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        // Replaces any previous data, and animateX below replays the 2.5 second draw-in on every
        // redraw, including each radio switch.
        webChart.setData(data);
        //自定义动画时间
        webChart.animateX(2500);
        //设置图表的Description，如果设置了则显示在图表的右下角
        Description description = new Description();
        description.setText("");
        webChart.setDescription(description);
        // get the legend (only possible after setting data)
        //设置最底部的图例，显示曲线颜色等
        Legend l = webChart.getLegend();
        //设置图例的显示形式
        l.setForm(Legend.LegendForm.LINE);
        // 设置字体大小
        l.setTextSize(11f);
        //设置字体色
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        // 设置比例块位置
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled above but then disabled, so none is drawn.
        l.setEnabled(false);
        //x轴
        XAxis xAxis = webChart.getXAxis();
        //字体
        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴表格线
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        //设置labels是否被裁剪了，默认情况下第一个和最后一个label是位于x轴的末端，因此一半看不到
        xAxis.setAvoidFirstLastClipping(true);
        //是否绘制label显示
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        // Maps each x index back to its day by taking characters 5 to 9 of dateStr, the MM-dd part
        // of a yyyy-MM-dd string, and turning the hyphen into a slash. It relies on every label
        // value truncating to an index inside getSmallData and on dateStr having at least ten
        // characters.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = bean.getSmallData().get((int) value).getDateStr().substring(5, 10).replace("-", "/");
                return date;

            }
        });
        //左侧Y轴
        YAxis leftAxis = webChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        //Y轴表格线
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        //控制左侧Y轴左侧label显示否
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        // The zero line is enabled but drawn in a transparent colour, so it is not visible.
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);
        YAxis rightAxis = webChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        // postInvalidate requests a redraw and may be called from a non-UI thread as well.
        webChart.postInvalidate();
    }

    //营销分析终端
    public void initBarChart() {
        // 通过监听事件 得到 点击事件并得到参数
        barChart.setOnChartValueSelectedListener(this);
        // 无描述文件
        barChart.getDescription().setEnabled(false);
        // 超过40个值时不再绘制数值
        barChart.setMaxVisibleValueCount(40);
        // 是否缩放
        barChart.setPinchZoom(false);
        // With touch disabled, taps never reach the selection listener set above, which matches
        // the empty onValueSelected and onNothingSelected at the end of the class.
        barChart.setTouchEnabled(false);//禁止触摸
        // 是否绘制栅格背景
        barChart.setDrawGridBackground(false);
        // 是否绘制阴影
        barChart.setDrawBarShadow(false);
        barChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 数值绘制在柱内
        barChart.setDrawValueAboveBar(false);
        // 不高亮整个堆叠柱
        barChart.setHighlightFullBarEnabled(false);
        // 禁用双击缩放
        barChart.setDoubleTapToZoomEnabled(false);

    }

    /**
     * Builds one stacked BarEntry per marketing entry at x = index, with join as the lower segment
     * and arrive minus join as the upper one, so the stacked height equals arrive. For example
     * join 3 and arrive 10 give segments 3 and 7, 10 in all; a join above arrive gives a negative
     * upper value.
     */
    public void setBarChartsData(final WebsiteStataicsBean websiteStataicsBean) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        int i;
        for (i = 0; i < websiteStataicsBean.getMarketingData().size(); i++) {
            float val1 = websiteStataicsBean.getMarketingData().get(i).getJoin();
            float val2 = (float) websiteStataicsBean.getMarketingData().get(i).getArrive() - websiteStataicsBean.getMarketingData().get(i).getJoin();
            yVals.add(new BarEntry(i, new float[]{val1, val2}));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, "bardatassssssssss");
        barDataSet.setValues(yVals);
        barDataSet.setValueFormatter(new MyValueFormatter());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        StringBuilder stringBuilder = new StringBuilder();
        for (i = 0; i < 320 * 16; i++) {
            stringBuilder.append(i);
        }
        // Stack colours apply by segment: bar2 for the join part and bar1 for the remainder.
        int[] colors = new int[]{context.getResources().getColor(R.color.bar2), context.getResources().getColor(R.color.bar1)};
        barDataSet.setColors(colors);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        data.setDrawValues(false);
        // Each bar takes 0.4 of the 1.0 spacing between x indices.
        data.setBarWidth(0.4f);
        barChart.setData(data);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(context.getResources().getColor(R.color.white));
        // Uses the same MM/dd labelling as the line chart, reading the marketing data by index.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = websiteStataicsBean.getMarketingData().get((int) value).getDateStr().substring(5, 10).replace("-", "/");
                return date;
            }
        });
        barChart.notifyDataSetChanged();
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawZeroLine(true);
        // Collects the arrive counts to size the y-axis labels.
        List<Integer> arrives = new ArrayList<>();
        for (int j = 0; j < websiteStataicsBean.getMarketingData().size(); j++) {
            arrives.add(websiteStataicsBean.getMarketingData().get(j).getArrive());
        }
        // Every pass overwrites the label count, so only the last entry decides: a last arrive of
        // 0 sets the count to 0 and forces it, otherwise the count becomes the largest arrive. For
        // arrives 5 then 0 the result is 0 forced; for 0 then 5 it is 5. An empty list leaves the
        // count as it was.
        for (Integer integer : arrives) {
            if (integer == 0) {
                leftAxis.setLabelCount(0, true);
            } else {
                leftAxis.setLabelCount(Collections.max(arrives));
            }
        }
        // Keeps the y-axis starting from zero.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setGridColor(context.getResources().getColor(R.color.white));
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white));
        // Pads the x range by half a bar width on each end so the first and last bars are not cut
        // off.
        barChart.setFitBars(true);
        barChart.postInvalidate();
    }

    //用户来源
    public void initPie1() {
        // Percent mode makes the chart treat each slice as its share of the sum of entries.
        pieChart1.setUsePercentValues(true);
        pieChart1.setExtraOffsets(0f, 0f, 0f, 0f);
        pieChart1.setDrawHoleEnabled(false);//饼图中间孔
        pieChart1.setDrawCenterText(false);//饼图中间文字
        pieChart1.getDescription().setText("");//描述信息
        pieChart1.setRotationAngle(0);//角度
        pieChart1.setRotationEnabled(false);//不可旋转
        pieChart1.setHighlightPerTapEnabled(true);
        // Data is set before the legend is built; both read list1 in the same order.
        initPie1Data();
        pieChart1.setDrawEntryLabels(true);
        customizeLegend1();
        pieChart1.setEntryLabelColor(Color.WHITE);//饼图标签颜色
        pieChart1.setEntryLabelTextSize(12f);//饼图标签字体大小
    }

    /**
     * Replaces the chart's own legend with one row per list1 item under legendLayout1: a swatch
     * from colors[i] and a line with the name, head count and percentage. removeAllViews runs
     * first, so each response rebuilds the rows instead of appending to old ones. The margins are
     * raw pixel values, not scaled to screen density.
     */
    private void customizeLegend1() {
        pieChart1.getLegend().setEnabled(false);//去除小圆点
        legendLayout1.removeAllViews();
        for (int i = 0; i < list1.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i]);
            layout.addView(colorLayout);

            TextView dataTV = new TextView(getContext());
            dataTV.setText(list1.get(i).getName() + "，人数" + list1.get(i).getAmount() + "人，占比" + list1.get(i).getPecent() + "%");
            dataTV.setTextSize(14);

            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }

    /**
     * Turns each list1 percentage into a slice with an empty label. Slices are drawn in proportion
     * to the sum of the values, so 30 and 10 fill three quarters and one quarter of the circle
     * even though they do not add up to 100.
     */
    public void initPie1Data() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list1.get(i).getPecent()), ""));//添加字段
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // 间距 券带
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);//选择
        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Six colours are used in this order and repeat for items past the sixth.
        colors.add(context.getResources().getColor(R.color.pie_chart_2));
        colors.add(context.getResources().getColor(R.color.pie_chart_1));
        colors.add(context.getResources().getColor(R.color.pie_chart_6));
        colors.add(context.getResources().getColor(R.color.pie_chart_3));
        colors.add(context.getResources().getColor(R.color.pie_chart_4));
        colors.add(context.getResources().getColor(R.color.pie_chart_5));


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Slice values are not drawn, so the figures appear only in the hand-built legend rows.
        data.setDrawValues(false);
        data.setValueTextSize(11f);//数据字体大小
        data.setValueTextColor(Color.WHITE);//数据字体颜色
        pieChart1.setData(data);
        // Clears any highlight left from earlier data before the redraw.
        pieChart1.highlightValues(null);
        pieChart1.invalidate();
    }

    //设备终端
    public void initPie2() {
        // Uses the same configuration as initPie1, drawing list2 into pieChart2.
        pieChart2.setUsePercentValues(true);
        pieChart2.setExtraOffsets(0f, 0f, 0f, 0f);
        pieChart2.setDrawHoleEnabled(false);//饼图中间孔
        pieChart2.setDrawCenterText(false);//饼图中间文字
        pieChart2.getDescription().setText("");//描述信息
        pieChart2.setRotationAngle(0);//角度
        pieChart2.setRotationEnabled(false);//不可旋转
        pieChart2.setHighlightPerTapEnabled(true);
        initPie2Data();
        pieChart2.setDrawEntryLabels(true);
        customizeLegend2();
        pieChart2.setEntryLabelColor(Color.WHITE);//饼图标签颜色
        pieChart2.setEntryLabelTextSize(12f);//饼图标签字体大小
    }

    /**
     * Uses the same row layout as customizeLegend1 for list2, but each line shows only the name
     * and percentage.
     */
    private void customizeLegend2() {
        pieChart2.getLegend().setEnabled(false);//去除小圆点
        DebugLog.i("list畅读测试" + list2.size());
        legendLayout2.removeAllViews();
        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i]);
            layout.addView(colorLayout);

            TextView dataTV = new TextView(getContext());
            dataTV.setText(list2.get(i).getName() + "，占比" + list2.get(i).getPecent() + "%");
            dataTV.setTextSize(14);

            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }
    }

    /**
     * Builds slices the same way as initPie1Data, reading list2.
     */
    public void initPie2Data() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list2.get(i).getPecent()), ""));//添加字段
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // 间距 券带
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);//选择
        // add a lot of colors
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
        data.setValueTextSize(11f);//数据字体大小
        data.setValueTextColor(Color.WHITE);//数据字体颜色
        pieChart2.setData(data);
        pieChart2.highlightValues(null);
        pieChart2.invalidate();
    }

    //平台
    public void initPie3() {
        // Uses the same configuration as initPie1 for list3 and pieChart3.
        pieChart3.setUsePercentValues(true);
        pieChart3.setExtraOffsets(0f, 0f, 0f, 0f);
        pieChart3.setDrawHoleEnabled(false);//饼图中间孔
        pieChart3.setDrawCenterText(false);//饼图中间文字
        pieChart3.getDescription().setText("");//描述信息
        pieChart3.setRotationAngle(0);//角度
        pieChart3.setRotationEnabled(false);//不可旋转
        pieChart3.setHighlightPerTapEnabled(true);
        initPie3Data();
        pieChart3.setDrawEntryLabels(true);
        customizeLegend3();
        pieChart3.setEntryLabelColor(Color.WHITE);//饼图标签颜色
        pieChart3.setEntryLabelTextSize(12f);//饼图标签字体大小
    }

    /**
     * Builds rows for list3, showing the name and percentage like customizeLegend2.
     */
    private void customizeLegend3() {
        pieChart3.getLegend().setEnabled(false);//去除小圆点
        legendLayout3.removeAllViews();
        for (int i = 0; i < list3.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(getContext());
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i]);
            layout.addView(colorLayout);

            TextView dataTV = new TextView(getContext());
            dataTV.setText(list3.get(i).getName() + "，占比" + list3.get(i).getPecent() + "%");
            dataTV.setTextSize(14);

            layout.addView(dataTV);
            legendLayout3.addView(layout);
        }
    }

    /**
     * Builds slices from the list3 percentages, coloured in the same six-colour order.
     */
    public void initPie3Data() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list3.size(); i++) {
            entries.add(new PieEntry(Float.valueOf((float) list3.get(i).getPecent()), ""));//添加字段
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // 间距 券带
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);//选择
        // add a lot of colors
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
        data.setValueTextSize(11f);//数据字体大小
        data.setValueTextColor(Color.WHITE);//数据字体颜色
        pieChart3.setData(data);
        pieChart3.highlightValues(null);
        pieChart3.invalidate();
    }

    //网站流量排行
    public void initHor() {
        // Selection callbacks are empty and touch is disabled below, so the ranking chart is
        // display only.
        mHorizontalBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        //不绘制柱的阴影
        mHorizontalBarChart.setDrawBarShadow(false);
        //竖的框上方是否显示定制值
        mHorizontalBarChart.setDrawValueAboveBar(true);
        mHorizontalBarChart.getDescription().setEnabled(false);
        //超过60个值时不再绘制数值
        mHorizontalBarChart.setMaxVisibleValueCount(60);
        // 是否缩放
        mHorizontalBarChart.setPinchZoom(true);
        //禁止触摸
        mHorizontalBarChart.setTouchEnabled(false);
        //是否绘制网格
        mHorizontalBarChart.setDrawGridBackground(false);

    }

    /**
     * Draws the page ranking as horizontal bars, one per page at x = index, each as long as its
     * amount.
     */
    public void initHorData(final WebsiteStaticsDayBean websiteStaticsDayBean) {
        float barWidth = 0.4f;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Reverses the bean's list in place, so the first page in the response gets the highest
        // index; the label formatter reads the same reversed list, which keeps names and bars
        // aligned.
        Collections.reverse(websiteStaticsDayBean.getPageStaticsData());
        for (int i = 0; i < websiteStaticsDayBean.getPageStaticsData().size(); i++) {
            yVals1.add(new BarEntry(i, websiteStaticsDayBean.getPageStaticsData().get(i).getAmount()));
        }
        XAxis xl = mHorizontalBarChart.getXAxis();
        //设置value在图中显示的位置
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制坐标轴线
        xl.setDrawAxisLine(true);
        //是否绘制格子
        xl.setDrawGridLines(false);
        //设置手指滑动的最小间隔单位
        xl.setGranularity(0f);
        xl.setEnabled(true);
        // Requests one axis label per page.
        xl.setLabelCount(websiteStaticsDayBean.getPageStaticsData().size());

        // Returns an empty label for the exact values -0.7 and 0.7, and otherwise the name at the
        // truncated index. A name longer than six characters is cut to two spaces, its first six
        // characters and three dots, so a ten-character name loses its last four.
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String data = "1";

                if (value == (float) -0.7) {
                    data = ("");
                }
                if (value == (float) 0.7) {
                    data = ("");
                }
                if (value != (float) -0.7 && value != (float) 0.7) {
                    data = websiteStaticsDayBean.getPageStaticsData().get((int) value).getName();
                }
                if (data.length() > 6) {
                    data = "  " + data.substring(0, 6) + "...";
                }
                return data;
            }
        });
        //左侧y轴
        YAxis yl = mHorizontalBarChart.getAxisLeft();
        //是否绘制坐标轴线
        yl.setDrawAxisLine(false);
        //网格显示
        yl.setDrawGridLines(false);
        // Bar lengths start at zero on the value axis even though both value axes are hidden.
        yl.setAxisMinimum(0f);
        yl.setEnabled(false);


        //右侧y轴
        YAxis yr = mHorizontalBarChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setEnabled(false);

        // An empty BarData is set first; the full data set built below replaces it before the
        // method returns.
        BarData barData = new BarData();
        barData.setBarWidth(0f);
        mHorizontalBarChart.setData(barData);
        mHorizontalBarChart.setFitBars(true);
        //设置动画
        mHorizontalBarChart.animateY(2500);
        //关闭图例
        mHorizontalBarChart.getLegend().setEnabled(false);

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        set1.setValueFormatter(new MyValueFormatter());
        // Colours are listed in reverse so that, after the flip at 866, the top bar (the first
        // item in the response) always gets pie_chart_2, the next pie_chart_1, then 6, 3, 4. This
        // is the same order as the pie slices. Sizes above 5 continue that six-colour order per
        // bar; an empty list adds no colour.
        if (websiteStaticsDayBean.getPageStaticsData().size() == 1) {
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (websiteStaticsDayBean.getPageStaticsData().size() == 2) {
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (websiteStaticsDayBean.getPageStaticsData().size() == 3) {
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (websiteStaticsDayBean.getPageStaticsData().size() == 4) {
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (websiteStaticsDayBean.getPageStaticsData().size() == 5) {
            colors.add(context.getResources().getColor(R.color.pie_chart_4));
            colors.add(context.getResources().getColor(R.color.pie_chart_3));
            colors.add(context.getResources().getColor(R.color.pie_chart_6));
            colors.add(context.getResources().getColor(R.color.pie_chart_1));
            colors.add(context.getResources().getColor(R.color.pie_chart_2));
        } else if (websiteStaticsDayBean.getPageStaticsData().size() > 5) {
            int[] barColors = {R.color.pie_chart_2, R.color.pie_chart_1, R.color.pie_chart_6, R.color.pie_chart_3, R.color.pie_chart_4, R.color.pie_chart_5};
            for (int i = websiteStaticsDayBean.getPageStaticsData().size() - 1; i >= 0; i--) {
                colors.add(context.getResources().getColor(barColors[i % barColors.length]));
            }
        }
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // Bars take 0.4 of the index spacing and show their values in 10-point text above each
        // bar, as set in initHor.
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);
        mHorizontalBarChart.setData(data);
    }

    /**
     * Selection callbacks for barChart are left empty, and barChart has touch disabled.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Adds nothing to the base pause handling.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
