/*
 * Shows a business statistics card: a line chart of per-period amounts, plus this week's order
 * count and money with their change against the previous week. initFragment binds the views and,
 * once the fragment is attached, calls initData. initData styles the chart and, on the branch
 * where checkNetWork(false) is false, creates a ChartsControl whose success callback feeds setData
 * and the marker view. When the user's model and permission entries allow, it requests the first
 * chart period and calls getData for the summary numbers. Afterwards the day, week and month
 * radios re-request the chart through the same control, and the detail link opens
 * StaticticsDetailActivity.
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
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.fragment.home_fragment_control.ChartsBean;
import com.jaltatec.main.fragment.home_fragment_control.ChartsControl;
import com.jaltatec.main.fragment.home_fragment_control.UserDataBean;
import com.jaltatec.main.fragment.home_fragment_control.UsetDataControl;
import com.jaltatec.main.fragment.statistic_fragment.web_statistic.StaticticsDetailActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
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

/**
 * 业务统计--》全部
 */
public class UserAllFragment extends BaseFragment {
    private Context context;
    //图表
    private LineChart mChart;
    private TextView chart_label;
    private RadioGroup radioGroup;
    private RadioButton day;
    private RadioButton week;
    private RadioButton month;
    private TextView homeLabel;
    private LinearLayout home_data;
    private TextView orderNum;
    private TextView moneyNum;
    private TextView orderPercent;
    private TextView moneyPercent;
    /**
     * Marker drawn over a highlighted point; initChart creates it, and each chart callback hands
     * it the latest bean so its popup matches the plotted list.
     */
    private MyMarkerView markerView;
    private TextView toDetail;

    public static BaseFragment newInstance() {
        UserAllFragment userAllFragment = new UserAllFragment();
        return userAllFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.user_all_fragment;
    }

    /**
     * Day, week and month ask for chart data with period codes "1", "2" and "3", using the same
     * first argument as initData.
     */
    @Override
    public void onClick(View view) {
        // The radios reload only a chart that the permission and network gates let this card
        // load; otherwise chartsControl is null.
        if (chartsControl == null && view.getId() != R.id.to_detail) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_detail:
                Intent webIntent = new Intent(getActivity(), StaticticsDetailActivity.class);
                webIntent.putExtra("stateTag", "首页全部");
                startActivity(webIntent);
                break;
            case R.id.radiobutton_day:
                chartsControl.getData("3", "1");
                break;
            case R.id.radiobutton_week:
                chartsControl.getData("3", "2");
                break;
            case R.id.radiobutton_month:
                chartsControl.getData("3", "3");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initFragment() {
        context = getActivity();
        home_data = (LinearLayout) findViewById(R.id.home_data);
        mChart = (LineChart) findViewById(R.id.chart_1);
        homeLabel = (TextView) findViewById(R.id.home_label);
        toDetail = (TextView) findViewById(R.id.to_detail);
        toDetail.setOnClickListener(this);
        homeLabel.setText("业务统计");
        chart_label = (TextView) findViewById(R.id.chart_label);
        radioGroup = (RadioGroup) findViewById(R.id.home_radiogroup);
        day = (RadioButton) findViewById(R.id.radiobutton_day);
        week = (RadioButton) findViewById(R.id.radiobutton_week);
        month = (RadioButton) findViewById(R.id.radiobutton_month);
        orderNum = (TextView) findViewById(R.id.home_order_num);
        moneyNum = (TextView) findViewById(R.id.home_money_num);
        orderPercent = (TextView) findViewById(R.id.home_order_percent);
        moneyPercent = (TextView) findViewById(R.id.home_money_percent);
        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        // The guard keeps initData to times when the fragment is added and not detached, because
        // initData casts getActivity() to BaseActivity and reads resources through context.
        if(!isDetached()&&isAdded()){
            initData();
        }
    }

    public void initData() {
        User user = AccessManager.getInstance().getmUser();
        initChart();
        // Nothing is requested when checkNetWork(false) returns true; chartsControl then stays
        // null, and the radio clicks in onClick return early.
        if (((BaseActivity) getActivity()).checkNetWork(false)) {

        } else {
            // The control is created before the permission check below, so it exists for later
            // radio clicks even when the initial request is skipped.
            chartsControl = new ChartsControl(new ChartsControl.ChartsDataCallBack() {
                @Override
                public void chartsDataSuccess(ChartsBean bean) {
                    // Each successful response replaces the chart data, gives the marker the same
                    // bean for its popup, and puts getBusinessAll into the label after its fixed
                    // prefix; a failed response changes nothing.
                    setData(bean);
                    markerView.setBean(bean);
                    chart_label.setText("签单:" + bean.getBusinessAll());
                }

                @Override
                public void chartsDataFaild() {

                }
            });
            // The first load needs models 82 and 78, permission 76 or 77, and then permission 73;
            // if any of these fails, the chart and the summary numbers stay empty.
            if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(78).isHaveModel() &&
                    (user.getUserPermissionInfo().get(76).isHaveModel() || user.getUserPermissionInfo().get(77).isHaveModel())) {
                if (user.getUserPermissionInfo().get(73).isHaveModel()) {
                    chartsControl.getData("3", "1");
                    DebugLog.i("全部======");
                    getData();
                }
            }
        }
    }

    //业务统计
    ChartsControl chartsControl;

    /**
     * Each call builds a new UsetDataControl that replaces the previous one. It requests data with
     * the same "3" argument the chart request uses, and its callback fills the four summary
     * TextViews.
     */
    public void getData() {
        usetDataControl = new UsetDataControl(new UsetDataControl.SaleDataCallBack() {
            @Override
            public void saleDataSuccess(UserDataBean bean) {
                String TAG = "%环比上周";
                // Prefixing an empty string makes the argument a String, so setText takes it as
                // text; TextView.setText(int) would read an int as a resource id.
                orderNum.setText("" + bean.getTswkData().getAmount());
                // 百分比的拼接
                if (bean.getOrderPecent() != null && !"".equals(bean.getOrderPecent())) {
                    if (bean.getOrderPecent().contains("-")) {
                        orderPercent.setText(bean.getOrderPecent() + TAG);
                    } else {
                        orderPercent.setText("+" + bean.getOrderPecent() + TAG);
                    }
                } else {
                    orderPercent.setText("--" + TAG);
                }
                // The money percentage follows the same sign and dash rules as the order
                // percentage.
                if (bean.getMoneyPecent() != null && !"".equals(bean.getMoneyPecent())) {
                    if (bean.getMoneyPecent().contains("-")) {
                        moneyPercent.setText(bean.getMoneyPecent() + TAG);
                    } else {
                        moneyPercent.setText("+" + bean.getMoneyPecent() + TAG);
                    }
                } else {
                    moneyPercent.setText("--" + TAG);
                }
                moneyNum.setText("" + bean.getTswkData().getMoney());
            }

            @Override
            public void saleDataFaild() {
            }
        });
        usetDataControl.saleData("3");
    }

    UsetDataControl usetDataControl;

    //图表初始化
    private void initChart() {
        // The selection listener is empty; a touched point is still shown through the highlight
        // line and the marker installed below.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Empty description and no-data texts keep the chart's default captions from being drawn.
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        // set an alternative background color
        mChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The marker is bound to this chart and installed here once; its content comes from the
        // bean passed in the data callback.
        markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
    }

    //图表数据处理
    private void setData(final ChartsBean bean) {
        // Each point's x is its index in getBusinessList and its y is that entry's amount, so the
        // axis formatter below can map an x value back to the same list entry. An empty list gives
        // an empty dataset.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < bean.getBusinessList().size(); i++) {
            float val = bean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, val));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "DataSet");
        set1.setColor(context.getResources().getColor(R.color.white));
        set1.setCircleColor(context.getResources().getColor(R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(context.getResources().getColor(R.color.white));
        // Highlighting stays on with only a vertical indicator line in the line_chart color,
        // marking the touched point where the marker appears.
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(context.getResources().getColor(R.color.line_chart));
        set1.setHighlightLineWidth(1f);
        set1.setVisible(true);
        //填充模式
        set1.setDrawFilled(false);
        set1.setFillColor(context.getResources().getColor(R.color.bg_chart_data));
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        // Transparent value text hides the number at each point, so values are read through the
        // marker instead.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        mChart.setData(data);
        // Each new data set animates the line along x over 2500 milliseconds.
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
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
        //X轴显示值
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            // month.isChecked() is read each time a label is drawn, so labels follow the current
            // radio state. With month checked the label is characters 2 to 6 of dateStr, otherwise
            // everything from index 5 on, with hyphens replaced by slashes. For a string in
            // yyyy-MM-dd form that gives yy/MM or MM/dd.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = "";
                if (month.isChecked()) {
                    if ((int) value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(2, 7).replace("-", "/");
                    } else {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(2, 7).replace("-", "/");
                    }
                } else {
                    if ((int) value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                    } else {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-", "/");
                    }

                }
                return date;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        // Left-axis labels are off and its zero line is transparent, so the line is drawn without
        // a visible y scale.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);
        // The right axis stays enabled but draws no labels, grid lines or zero line, and its text
        // is transparent.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        //设置网格线与轴线颜色
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        // postInvalidate asks for a redraw so the new data and axis settings appear, and it may be
        // called from a thread other than the UI thread.
        mChart.postInvalidate();
    }
}
