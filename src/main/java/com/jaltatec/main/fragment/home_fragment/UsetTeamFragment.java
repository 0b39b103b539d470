/*
 * A home-screen card that shows team order and money figures, with week-over-week percentages,
 * above a line chart of per-period amounts that the day, week and month radios switch between.
 * initFragment binds the views and, only when the signed-in user passes a module and permission
 * gate, calls initData. initData creates the chart control, requests the daily series and then
 * starts the summary request. Each chart response rebuilds the chart styling, plots the series and
 * hands the bean to the marker view. The radios reuse the same control, and the detail link opens
 * a statistics screen.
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

public class UsetTeamFragment extends BaseFragment {
    private LinearLayout home_data;
    private TextView chart_label,homeLabel,toDetail;
    private RadioGroup radioGroup;
    private RadioButton day,week,month;
    private TextView orderNum,moneyNum;
    private TextView orderPercent,moneyPercent;
    private LineChart mChart;
    private int num;
    /**
     * A new control is created on each getData call; it only issues the summary request and fills
     * the four figure views.
     */
    UsetDataControl usetDataControl;
    ChartsControl chartsControl;
    /**
     * Holds the activity captured in initFragment. It is used for every resource colour lookup, so
     * initChart and setData depend on initFragment having run.
     */
    Context context;
    /**
     * Stays null until the first successful chart response runs initChart. It is then replaced on
     * every later response, because initChart builds a new marker each time.
     */
    private MyMarkerView markerView;


    /**
     * Builds the fragment with no arguments; everything it shows comes from the user and the
     * network.
     */
    public static BaseFragment newInstance(){
        UsetTeamFragment usetTeamFragment = new UsetTeamFragment();
        return usetTeamFragment;
    }
    @Override
    protected int getContentView() {
        // Every id looked up in initFragment must exist in this layout, otherwise findViewById
        // yields null and the later setText or listener calls fail.
        return R.layout.user_all_fragment;
    }

    @Override
    public void onClick(View v) {
        // The radios reload only a chart that the permission and network gates let this card
        // load; otherwise chartsControl is null.
        if (chartsControl == null && v.getId() != R.id.to_detail) {
            return;
        }
        // Each period radio sends "4" as the first argument and a period code: day "1", week "2",
        // month "3". The result comes back through the callback made in initData, which redraws
        // the chart.
        switch (v.getId()){
            case R.id.to_detail:
                Intent webIntent=new Intent(getActivity(), StaticticsDetailActivity.class);
                webIntent.putExtra("stateTag","首页团队");
                startActivity(webIntent);
                break;
            case R.id.radiobutton_day:
                chartsControl.getData("4","1");
                break;
            case R.id.radiobutton_week:
                chartsControl.getData("4","2");
                break;
            case R.id.radiobutton_month:
                chartsControl.getData("4","3");
                break;
        }
    }

    @Override
    protected void initFragment() {
        context=getActivity();
        home_data = (LinearLayout) findViewById(R.id.home_data);
        mChart = (LineChart) findViewById(R.id.chart_1);
        homeLabel = (TextView) findViewById(R.id.home_label);
        toDetail= (TextView) findViewById(R.id.to_detail);
        homeLabel.setText("业务统计");
        toDetail.setOnClickListener(this);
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
        // Four conditions must all hold: models 82 and 78, either permission 76 or 77, and
        // permission 96. If any fails, no control is created, the figures and chart stay at their
        // layout defaults, and only the detail link responds.
        User user= AccessManager.getInstance().getmUser();
        if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(78).isHaveModel() && (user.getUserPermissionInfo().get(76).isHaveModel()||user.getUserPermissionInfo().get(77).isHaveModel()) && user.getUserPermissionInfo().get(96).isHaveModel()) {
            // The data callbacks touch views and the activity, so loading starts only while the
            // fragment is attached.
            if (!isDetached()&&isAdded()) {
                initData();
            }
        }

    }

    public void initData(){
        User user= AccessManager.getInstance().getmUser();
        // One control serves both the first load and later radio clicks, so every chart response,
        // whatever the period, goes through this callback.
        chartsControl=new ChartsControl(new ChartsControl.ChartsDataCallBack() {
            @Override
            public void chartsDataSuccess(ChartsBean bean) {
                // A response can arrive after the fragment has left its activity. Returning here
                // avoids resource and view work without a host.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // initChart must run before markerView.setBean, because it is what creates the
                // marker view.
                initChart();
                setData(bean);
                markerView.setBean(bean);
                chart_label.setText("签单:"+bean.getBusinessAll());
            }

            @Override
            public void chartsDataFaild() {
            }
        });

        // The gate is checked again here because initData is public and could be reached without
        // passing through initFragment.
        if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(78).isHaveModel() && (user.getUserPermissionInfo().get(76).isHaveModel()||user.getUserPermissionInfo().get(77).isHaveModel()) && user.getUserPermissionInfo().get(96).isHaveModel()) {
            // The first load asks for the same period code that the day radio sends.
            chartsControl.getData("4", "1");
            DebugLog.i("团队======");
            // The summary request is independent of the chart request, so the two responses may
            // arrive in either order.
            getData();
        }
    }



    public void getData(){
        usetDataControl=new UsetDataControl(new UsetDataControl.SaleDataCallBack() {
            @Override
            public void saleDataSuccess(UserDataBean bean) {
                // Suffix appended to both percentage texts, including the placeholder shown when
                // no percentage is present.
                String TAG="%环比上周";
                orderNum.setText(bean.getTswkData().getAmount()+"");
                if(bean.getOrderPecent()!=null && !"".equals(bean.getOrderPecent())) {
                    // A value containing "-" is shown as is, and any other value gets a leading
                    // "+". For example, "12.5" becomes "+12.5" plus the suffix and "-3" stays "-3"
                    // plus the suffix. A null or empty value shows "--" with the suffix.
                    if (bean.getOrderPecent().contains("-")) {
                        orderPercent.setText(bean.getOrderPecent() + TAG);
                    } else {
                        orderPercent.setText("+" + bean.getOrderPecent() + TAG);
                    }
                }else{
                    orderPercent.setText("--"+TAG);
                }
                // The money percentage follows the same sign rule as the order percentage above.
                if(bean.getMoneyPecent()!=null && !"".equals(bean.getMoneyPecent())) {
                    if (bean.getMoneyPecent().contains("-")) {
                        moneyPercent.setText(bean.getMoneyPecent() + TAG);
                    } else {
                        moneyPercent.setText("+" + bean.getMoneyPecent() + TAG);
                    }
                }else{
                    moneyPercent.setText("--"+TAG);
                }
                moneyNum.setText(bean.getTswkData().getMoney()+"");
            }

            @Override
            public void saleDataFaild() {

            }
        });
        // Uses the same first argument, "4", as the chart requests.
        usetDataControl.saleData("4");

    }

    private void initChart(){
        // The selection listener does nothing; highlighting and the marker still react to touches
        // through the library.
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
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // set the drag deceleration
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // enable dragging (when zoomed in)
        mChart.setDragEnabled(true);
        // disable scaling
        mChart.setScaleEnabled(false);
        // disable grid background
        mChart.setDrawGridBackground(false);
        // highlight the entry under the finger while dragging
        mChart.setHighlightPerDragEnabled(true);
        // pinch zoom scales both axes together
        mChart.setPinchZoom(true);
        // A transparent background lets the card's own background show behind the plot.
        mChart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // setChartView gives the marker the chart it belongs to, so it can position itself within
        // the chart's bounds.
        markerView=new MyMarkerView(getActivity(),R.layout.custom_marker_view);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
    }

    /**
     * Each list item becomes one point, with x set to its index and y set to its amount. Three
     * items give x values 0, 1 and 2, and an empty list gives an empty dataset. The x axis
     * formatter relies on these indexes.
     */
    private void setData(final ChartsBean bean) {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i <bean.getBusinessList().size() ; i++) {
            float val = bean.getBusinessList().get(i).getAmount();
            yVals.add(new Entry(i, val));
        }
        LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "DataSet");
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
            set1.setDrawFilled(false);
            set1.setFillColor(context.getResources().getColor(R.color.bg_chart_data));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            data.setValueTextColor(Color.TRANSPARENT);
            // The value text colour set just above is transparent, so the point values are never
            // visible even at this size.
            data.setValueTextSize(9f);
            mChart.setData(data);

        // Animates the line in from left to right over 2500 ms on every data load.
        mChart.animateX(2500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(context.getResources().getColor(R.color.green_dark));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The legend is styled but then disabled, so none is drawn.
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
        // Casts the x value to an index into the captured bean's list. It reads month.isChecked()
        // when labels are drawn, not when the data arrived. For a dateStr shaped yyyy-MM-dd, month
        // view uses substring(2,7), giving yy-MM and then yy/MM. The other periods use
        // substring(5), giving MM-dd and then MM/dd.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String dateStr;
                        if(month.isChecked()) {
                            if ((int) value == bean.getBusinessList().size() - 1) {
                                dateStr = bean.getBusinessList().get((int) value).getDateStr().substring(2,7).replace("-","/");
                            } else {
                                dateStr = bean.getBusinessList().get((int) value).getDateStr().substring(2,7).replace("-","/");
                            }
                        }else{
                            if ((int) value == bean.getBusinessList().size() - 1) {
                                dateStr = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-","/");
                            } else {
                                dateStr = bean.getBusinessList().get((int) value).getDateStr().substring(5).replace("-","/");
                            }
                        }

                        return dateStr;
                    }

                    @Override
                    public int getDecimalDigits() {
                        return 0;
                    }
                }

        );

        // The left axis draws no labels or grid, and its zero line is transparent, so only the x
        // grid and the line itself stand out.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#ffffff"));
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);
        // Transparent text hides the right axis labels while keeping its layout.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setZeroLineWidth(2f);

        // All three axes share one translucent white for grid and axis lines, set after the other
        // styling so these colours apply.
        leftAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));
        xAxis.setGridColor(context.getResources().getColor(R.color.white_translucent));

        xAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white_translucent));

        // postInvalidate queues a redraw on the UI thread, so it works whichever thread delivers
        // the callback.
        mChart.postInvalidate();
    }

}
