/*
 * Shows a home-screen card with the signed-in user's business statistics: a line chart of amounts
 * per period and a summary of order count and money with week-over-week percentages. initFragment
 * binds the views and, once the fragment is attached, runs initData, which styles the chart,
 * checks the network, builds a ChartsControl whose success callback feeds setData and the marker
 * view, applies a permission gate, then requests the daily chart and the summary through getData.
 * Clicking the day, week or month radio asks chartsControl again with a different second argument.
 * The x-axis formatter reads which radio is checked at draw time, so label style follows the
 * current selection.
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

/**
 * 用户自身的数据区域
 */

public class UserDataFragment extends BaseFragment {
    /**
     * Styled in initChart and refilled by setData each time chart data arrives.
     */
    private LineChart mChart;
    private RadioGroup radioGroup;
    private RadioButton day, week, month;
    private Context context;
    /**
     * Created in initChart and handed each new ChartsBean in the chart callback, so initChart must
     * run before any chart response arrives.
     */
    private MyMarkerView markerView;
    private TextView moneyNum, moneyPercent, orderNum, orderPercent, chart_label, homeLabel,toDetail;
    private LinearLayout home_data;
    private int num;
    /**
     * Assigned only in initData, and only when checkNetWork returns false. It stays null when that
     * call returns true.
     */
    ChartsControl chartsControl;
    UsetDataControl usetDataControl;

    @Override
    protected int getContentView() {
        return R.layout.user_all_fragment;
    }

    /**
     * Factory that builds a plain instance with no arguments.
     */
    public static BaseFragment newInstance(){
        UserDataFragment userDataFragment=new UserDataFragment();
        return userDataFragment;
    }

    @Override
    public void onClick(View v) {
        // The radios reload only a chart that the permission and network gates let this card
        // load; otherwise chartsControl is null.
        if (chartsControl == null && v.getId() != R.id.to_detail) {
            return;
        }
        // The second argument to getData picks the period: "1" for day, "2" for week, "3" for
        // month. The first argument is always "1" here.
        switch (v.getId()) {
             case R.id.to_detail:
                // Opens the detail screen with a stateTag extra, so that screen can tell it was
                // opened from this personal home card.
                Intent intent = new Intent(getActivity(), StaticticsDetailActivity.class);
                intent.putExtra("stateTag","首页个人");
                startActivity(intent);
                break;
            case R.id.radiobutton_day:
                chartsControl.getData("1", "1");
                break;
            case R.id.radiobutton_week:
                chartsControl.getData("1", "2");
                break;
            case R.id.radiobutton_month:
                chartsControl.getData("1", "3");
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
        // Loads data only while the fragment is attached, since initData casts getActivity() to
        // BaseActivity and reads resources from context.
        if (!isDetached()&&isAdded()){
            initData();
        }
    }

    /**
     * Order matters here. initChart runs first so markerView exists before the chart callback can
     * use it, and the permission gate runs before any request is made.
     */
    public void initData() {
        User user=AccessManager.getInstance().getmUser();
        initChart();
        // A true result skips all loading, leaving the chart and the summary empty and
        // chartsControl null.
        boolean noNetwork = ((BaseActivity) getActivity()).checkNetWork(false);
        if (noNetwork) {
        } else {
            chartsControl = new ChartsControl(new ChartsControl.ChartsDataCallBack() {
                @Override
                public void chartsDataSuccess(ChartsBean bean) {
                    setData(bean);
                    markerView.setBean(bean);
                    chart_label.setText("签单:" + bean.getBusinessAll());
                }

                @Override
                public void chartsDataFaild() {
                }
            });
            //业务
            if (!((UserModel)user.getUserModels().get(82)).isHaveModel()
                    ||!((UserModel)user.getUserModels().get(78)).isHaveModel()
                    ||(!((UserModel)user.getUserPermissionInfo().get(76)).isHaveModel()
                    &&!((UserModel)user.getUserPermissionInfo().get(77)).isHaveModel())
                    ||!((UserModel)user.getUserPermissionInfo().get(75)).isHaveModel()) {
                // Returning here sends no chart request and skips getData, so the summary fields
                // also stay unfilled.
                return;
            }


            // The first load always asks for period "1", which matches the day radio.
            chartsControl.getData("1", "1");
            DebugLog.i("个人======");
            getData();


        }
    }

    /**
     * Creates a UsetDataControl and requests the summary. Its callback writes the order count,
     * money and the two percentage texts.
     */
    public void getData() {
        usetDataControl=new UsetDataControl(new UsetDataControl.SaleDataCallBack() {
            @Override
            public void saleDataSuccess(UserDataBean bean) {
                DebugLog.i("小数测试"+bean);
                // Suffix added to both percentage texts.
                String TAG="%环比上周";
                orderNum.setText(bean.getTswkData().getAmount()+"");
                // A null or empty percentage shows "--" plus the suffix. A value containing "-" is
                // shown as it is. Any other value gets a "+" prefix, so "12.5" becomes "+12.5"
                // followed by the suffix.
                if (bean.getOrderPecent() == null||"".equals(bean.getOrderPecent())) {
                    orderPercent.setText("--" + TAG);
                } else {
                    if (bean.getOrderPecent().contains("-")) {
                        orderPercent.setText(bean.getOrderPecent() +  TAG);
                    } else {
                        orderPercent.setText("+" + bean.getOrderPecent() + TAG);
                    }
                }
                if (bean.getMoneyPecent() == null||"".equals(bean.getMoneyPecent())) {
                    moneyPercent.setText("--" +  TAG);
                } else {
                    if (bean.getMoneyPecent().contains("-")) {
                        moneyPercent.setText(bean.getMoneyPecent() + TAG);
                    } else {
                        moneyPercent.setText("+" + bean.getMoneyPecent() +  TAG);
                    }
                }
                moneyNum.setText(bean.getTswkData().getMoney()+"");
            }

            @Override
            public void saleDataFaild() {

            }
        });
        usetDataControl.saleData("1");
    }

    /**
     * Sets up touch and drag with scaling turned off, a transparent background, and the marker
     * popup. Data is added later by setData.
     */
    private void initChart() {
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The marker is attached to the chart before any data exists, so it is ready when the
        // first point is highlighted.
        markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
    }

    private void setData(final ChartsBean bean) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each point's x value is its index in the business list and its y value is that entry's
        // amount. A list of 3 items gives x values 0, 1 and 2, which the axis formatter below
        // turns back into list indices.
        for (int i = 0; i < bean.getBusinessList().size(); i++) {
            float val = bean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, val));
        }
        // Only one data set is built. The "DataSet" label never shows, because the legend is
        // disabled further down.
        LineDataSet set1 = new LineDataSet(yVals, "DataSet");
        set1.setColor(context.getResources().getColor(R.color.white));
        set1.setCircleColor(context.getResources().getColor(R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(context.getResources().getColor(R.color.white));
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(context.getResources().getColor(R.color.line_chart));
        set1.setHighlightLineWidth(1f);
        set1.setVisible(true);
        //设置是否显示曲线下面的填充画布
        set1.setDrawFilled(false);
        set1.setFillColor(context.getResources().getColor(R.color.bg_chart_data));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Value labels are drawn in a transparent colour, so point values appear only through the
        // marker.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(9f);
        // set data
        mChart.setData(data);
        // The series is revealed from left to right over 2500 ms each time new data arrives.
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        // 设置下方表示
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
        // Converts an axis value back into a list index with an (int) cast, so every axis value
        // must fall within the business list or get() will throw.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String date = "";
                // With the month radio checked, characters 2 to 6 of the date string are kept and
                // "-" becomes "/", so a yyyy-MM-dd string shows as yy/MM. Otherwise everything
                // from index 5 on is kept, which shows MM/dd. Both branches of the last-index test
                // produce the same text.
                if (month.isChecked()) {
                    if ((int) value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(2,7).replace("-","/");
                    } else {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(2,7).replace("-","/");
                    }
                } else {
                    if ((int) value == bean.getBusinessList().size() - 1) {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-","/");
                    } else {
                        date = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-","/");
                    }
                }
                return date;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        // The left axis draws no labels and no grid lines, and its zero line is transparent, so it
        // takes up space without showing anything.
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);
        //设置零线是否显示
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        //右边属性
        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden as well, with transparent text, no labels, no grid lines and no
        // zero line.
        rightAxis.setTextColor(Color.TRANSPARENT);
        //设置网格线是否显示
        rightAxis.setDrawGridLines(false);
        //设置零线是否显示
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawLabels(false);
        // All three axes share the translucent white grid and axis-line colour.
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));

        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        // Asks for a redraw so the new data and axis settings appear.
        mChart.postInvalidate();
    }
}
