/*
 * Shows a home-screen card with branch-scope business statistics: a line chart of signed orders
 * for a chosen period, plus order count and amount with their change against a previous period.
 * initFragment binds the views and click listeners, then calls initData only when the current user
 * passes a gate over several model and permission entries. initData creates a ChartsControl whose
 * success callback rebuilds the chart through initChart and then setData, and it starts the first
 * load for the day period. getData loads the summary numbers. Later radio taps reuse the same
 * ChartsControl and callback to reload the chart for day, week or month, all with scope "2".
 */
package com.jaltatec.main.fragment.home_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.fragment.home_fragment_control.ChartsBean;
import com.jaltatec.main.fragment.home_fragment_control.ChartsControl;
import com.jaltatec.main.fragment.home_fragment_control.UserDataBean;
import com.jaltatec.main.fragment.home_fragment_control.UsetDataControl;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.StaticticsDetailActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.role.UserModel;
import com.jaltatec.utils.DebugLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class UserShopFragment extends BaseFragment {
    private Context context;
    private TextView chart_label;
    private LinearLayout home_data;
    private TextView homeLabel; //业务统计
    private TextView toDetail; //数据统计详情
    private LineChart mChart;//每日业务折线图
    private RadioGroup radioGroup;//选项卡
    private RadioButton day;//日
    private RadioButton week;//周
    private RadioButton month;//月
    /**
     * Created anew by initChart on each successful chart load, and given the latest ChartsBean
     * right after that.
     */
    private MyMarkerView markerView;
    private int num;
    private TextView orderNum;//签单数
    private TextView moneyNum;//签单额
    private TextView orderPercent;//签单环比
    private TextView moneyPercent;//签单额环比

    /**
     * Stays null until initData runs, and onClick's guard depends on that.
     */
    ChartsControl chartsControl;//线图
    UsetDataControl usetDataControl;//签单数,签单金额

    //Fragment视图
    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new UserShopFragment();
        return baseFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.user_all_fragment;
    }

    @Override
    public void onClick(View v) {
        // The radios reload only a chart that the permission and network gates let this card
        // load; otherwise chartsControl is null.
        if (chartsControl == null && v.getId() != R.id.to_detail) {
            return;
        }

        switch (v.getId()) {
            case R.id.to_detail: //统计详情
                Intent webIntent = new Intent(getActivity()
                        , StaticticsDetailActivity.class);
                // Passes a fixed tag under the key "stateTag" to the detail screen; the detail
                // link works even when the chart was never loaded.
                webIntent.putExtra("stateTag","首页分店");
                startActivity(webIntent);
                break;
            //    日  周  月
            case R.id.radiobutton_day:
                // The first argument "2" is the same scope used by initData and by saleData; the
                // second is the period code, with 1, 2 and 3 for day, week and month. Each reload
                // fires the callback built in initData, which redraws the chart.
                chartsControl.getData("2","1");
                break;
            case R.id.radiobutton_week:
                chartsControl.getData("2","2");
                break;
            case R.id.radiobutton_month:
                chartsControl.getData("2","3");
                break;
        }
    }

    @Override
    protected void initFragment() {
        // Kept for the resource colour lookups in initChart and setData.
        context = getActivity();
        home_data = (LinearLayout) findViewById(R.id.home_data);//数据统计图
        mChart = (LineChart) findViewById(R.id.chart_1); //折线图
        homeLabel = (TextView) findViewById(R.id.home_label);//业务统计
        toDetail = (TextView) findViewById(R.id.to_detail); //统计分析详情
        homeLabel.setText("业务统计");
        toDetail.setOnClickListener(this);
        chart_label = (TextView) findViewById(R.id.chart_label);

        radioGroup = (RadioGroup) findViewById(R.id.home_radiogroup); //选项卡按钮
        day = (RadioButton) findViewById(R.id.radiobutton_day);
        week = (RadioButton) findViewById(R.id.radiobutton_week);
        month = (RadioButton) findViewById(R.id.radiobutton_month);
        orderNum = (TextView) findViewById(R.id.home_order_num);//签单数
        moneyNum = (TextView) findViewById(R.id.home_money_num);//签单额
        orderPercent = (TextView) findViewById(R.id.home_order_percent);//环比
        moneyPercent = (TextView) findViewById(R.id.home_money_percent);//环比

        // The three radios share onClick, which maps each view id to a period code.
        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);

        User user = AccessManager.getInstance().getmUser();
        // All of these must hold: model entries 82 and 78, permission entry 74, and at least one
        // of permission entries 76 or 77. If any fails, nothing is loaded and the chart and
        // summary keep their layout defaults.
        if (((UserModel) user.getUserModels().get(82)).isHaveModel()
                && ((UserModel) user.getUserModels().get(78)).isHaveModel()
                && (((UserModel) user.getUserPermissionInfo().get(76)).isHaveModel()
                || ((UserModel) user.getUserPermissionInfo().get(77)).isHaveModel())
                && ((UserModel) user.getUserPermissionInfo().get(74)).isHaveModel()) {
            // Loads only while the fragment is attached to an activity, since the callbacks use
            // its views and resources.
            if (!isDetached() && isAdded()) {
                initData();
            }
        }
    }


    //初始化数据(逻辑) 分店
    public void initData() {
        User user = AccessManager.getInstance().getmUser();
        // The callback is created once here and reused for every later getData call made from the
        // radios.
        chartsControl = new ChartsControl(new ChartsControl.ChartsDataCallBack() {
            @Override
            public void chartsDataSuccess(ChartsBean bean) {
                // Data can come back after the fragment has left its activity; returning early
                // keeps the callback from touching views and resources that are no longer valid.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // initChart must run before markerView.setBean, because initChart creates a new
                // marker view; without it the first success would call setBean on null.
                initChart();
                setData(bean);
                markerView.setBean(bean);
                chart_label.setText("签单:" + bean.getBusinessAll());
            }

            @Override
            public void chartsDataFaild() {

            }
        });
        // The same gate as in initFragment is checked again before any request, so a direct call
        // to initData loads nothing for a user without these entries.
        if (((UserModel) user.getUserModels().get(82)).isHaveModel()
                && ((UserModel) user.getUserModels().get(78)).isHaveModel()
                && (((UserModel) user.getUserPermissionInfo().get(76)).isHaveModel()
                || ((UserModel) user.getUserPermissionInfo().get(77)).isHaveModel())
                && ((UserModel) user.getUserPermissionInfo().get(74)).isHaveModel()) {
            //第一次进入默认今天
            chartsControl.getData("2", "1");
            DebugLog.i("分店======");
            // The summary numbers load alongside the chart and do not depend on which period radio
            // is checked.
            getData();
        }
    }


    //初始化数据
    public void getData() {
        // Builds a new UsetDataControl on each call; its callback fills the count, amount and
        // percentage views.
        usetDataControl = new UsetDataControl(new UsetDataControl.SaleDataCallBack() {
            @Override
            public void saleDataSuccess(UserDataBean bean) {
                // Suffix added to both percentage texts.
                String TAG = "%环比上周";
                DebugLog.i("返回测试"+bean);
                orderNum.setText(bean.getTswkData().getAmount() + "");
                // A null or empty percentage shows "--" plus the suffix. A value containing "-" is
                // shown as it is, and any other value gets a "+" in front, so "12.5" becomes
                // "+12.5%环比上周" and "-3" becomes "-3%环比上周".
                if (bean.getOrderPecent() != null && !"".equals(bean.getOrderPecent())) {
                    if (bean.getOrderPecent().contains("-")) {
                        orderPercent.setText(bean.getOrderPecent()+ TAG);
                    } else {
                        orderPercent.setText("+" + bean.getOrderPecent() + TAG);
                    }
                } else {
                    orderPercent.setText("--"+TAG);
                }

                // Same sign rule as for the order percentage, applied to the amount percentage.
                if (bean.getMoneyPecent() != null && !"".equals(bean.getMoneyPecent())) {
                    if (bean.getMoneyPecent().contains("-")) {
                        moneyPercent.setText(bean.getMoneyPecent() + TAG);
                    } else {
                        moneyPercent.setText("+" + bean.getMoneyPecent() + TAG);

                    }
                } else {
                    moneyPercent.setText("--"+TAG);
                }
                moneyNum.setText(bean.getTswkData().getMoney() + "");
            }

            @Override
            public void saleDataFaild() {

            }
        });
        usetDataControl.saleData("2");
    }

    //初始化折线图
    private void initChart() {
        //取消折线图点击后显示的效果及数据
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        //取消折线图描述
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // Friction coefficient for fling deceleration after a drag; values closer to 1 let the
        // chart keep moving longer.
        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The marker is bound to the chart so it can keep itself inside the chart bounds when
        // drawn.
        markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(mChart); // For bounds control
        mChart.setMarker(markerView); // Set the marker to the chart
    }

    private void setData(final ChartsBean bean) {

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // The x value is the list index, not a date: a list of 7 items gives x values 0 to 6. The
        // axis formatter below turns each index back into that item's date string.
        for (int i = 0; i < bean.getBusinessList().size(); i++) {
            float val_real = bean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, val_real));
        }

        // create a dataset and give it a type
        LineDataSet set = new LineDataSet(yVals, "DataSet");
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

        set.setDrawFilled(false);
        set.setFillColor(context.getResources().getColor(R.color.bg_chart_data));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        mChart.setData(data);


        // get the legend (only possible after setting data)
        mChart.animateX(2500);
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled and then disabled, so it is not shown.
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        // The formatter keeps the bean it was built with and reads the month radio each time a
        // label is drawn. The value is cast to an int index into the business list, so it must
        // stay within the list size.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date;
                // In month mode it takes characters 2 to 6 of the date string and turns dashes
                // into slashes, which needs a string of at least 7 characters. For a yyyy-MM-dd
                // string this gives yy/MM.
                if (month.isChecked()) {
                    if ((int)value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int)value).getDateStr().substring(2, 7)
                                .replace("-", "/");
                    } else {
                        date = bean.getBusinessList().get((int)value).getDateStr().substring(2, 7)
                                .replace("-", "/");
                    }

                } else {
                    // For day and week it drops the first 5 characters, so a yyyy-MM-dd string
                    // gives MM/dd.
                    if ((int)value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int)value).getDateStr().substring(5)
                                .replace("-", "/");
                    } else {
                        date = bean.getBusinessList().get((int)value).getDateStr().substring(5)
                                .replace("-", "/");
                    }
                }
                return date;
            }

            @Override
            public int getDecimalDigits() {
                // Reports zero decimal digits for this axis's labels.
                return 0;
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);

        // The zero line is turned on but drawn transparent, so it has no visible effect.
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis text is transparent, so its labels do not show even though they are not
        // turned off.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);

        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);
        // Gridlines are switched off on both y axes and on only for the x axis, so the translucent
        // white grid colour is visible only on the x axis.
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        // postInvalidate asks for a redraw without needing to run on the UI thread.
        mChart.postInvalidate();
    }
}
