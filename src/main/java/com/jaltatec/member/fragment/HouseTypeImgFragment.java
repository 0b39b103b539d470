/*
 * Shows a member's house-type statistics as two pie charts, one of access-count shares and one of
 * visit-time shares, each with a legend built by hand. initFragment binds the views, reads
 * memberId from the arguments and asks MemberStatisticsController for the chart data, which comes
 * back through statisticsCallBack.onSuccessImg. If either list is empty, the no-data text replaces
 * the scroll view. Otherwise both lists are appended to the fragment's fields, and initChart1 and
 * initChart2 build each chart and its legend from them. Slices and legend rows are built from the
 * same list in the same order, so row i describes slice i.
 */
package com.jaltatec.member.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.member.controller.MemberStatisticsController;
import com.jaltatec.member.modle.MemberStatisticBean;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型统计－图表
 */
public class HouseTypeImgFragment extends BaseFragment {

    private PieChart mChart1;
    /**
     * Legend swatches. customizeLegend reads colors[i % colors.length] for row i, so swatches
     * repeat after six rows, as the slice colours do. Entry i must stay in step with
     * R.color.pie_chart_(i+1) in setData so that each swatch matches its slice.
     */
    private int[] colors = new int[]{R.mipmap.pie_chart_1, R.mipmap.pie_chart_2, R.mipmap.pie_chart_3,
            R.mipmap.pie_chart_4, R.mipmap.pie_chart_5, R.mipmap.pie_chart_6};

    private Context mContext;


    private MemberStatisticsController controller;
    private TextView tv_noData;
    private ScrollView sv_house;

    /**
     * Rows for the first chart. Only onSuccessImg fills this list, and setData and customizeLegend
     * read it, so it stays empty until a successful callback with data.
     */
    private List<MemberStatisticBean> list;
    /**
     * Rows for the second chart, filled and read the same way by setData2 and customizeLegend2.
     */
    private List<MemberStatisticBean> list2;
    private String memberId;
    private LinearLayout legendLayout1;
    private LinearLayout legendLayout2;
    private PieChart mChart2;
    private TextView tv_visit_count;
    private TextView tv_stay_time;

    @Override
    protected int getContentView() {
        return R.layout.fragment_house_type_img;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        sv_house = (ScrollView) getView(R.id.sv_house);

        mChart1 = (PieChart) getView(R.id.mChart1);
        legendLayout1 = (LinearLayout) getView(R.id.legendLayout1);

        mChart2 = (PieChart) getView(R.id.mChart2);
        legendLayout2 = (LinearLayout) getView(R.id.legendLayout2);

        tv_visit_count = (TextView) getView(R.id.tv_visit_count);
        tv_stay_time = (TextView) getView(R.id.tv_stay_time);

        // The fragment must be created with an arguments Bundle, because a null from
        // getArguments() would throw here.
        memberId = getArguments().getString("memberId");
        list = new ArrayList<>();
        list2 = new ArrayList<>();

        initData();

    }

    @Override
    public void onClick(View view) {

    }

    private void initData() {
        controller = new MemberStatisticsController(statisticsCallBack);
        // The controller reports back through statisticsCallBack, which fills both lists and draws
        // the charts; until it does, the charts have no data.
        controller.getHouseTypeStatisticsImg("0", memberId, "times");
    }

    /**
     * 图表初始化
     */
    private void initChart1() {
        // Entries already hold percentages, so percent mode keeps them on the same scale: 40 and
        // 60 stay 40% and 60%. Values are hidden in setData, so this mostly affects highlighting
        // and any value text turned on later.
        mChart1.setUsePercentValues(true);
        mChart1.setExtraOffsets(0, 0, 0, 0);
        mChart1.setDrawHoleEnabled(false);
        mChart1.setDrawCenterText(false);  //设置饼状图中间是否显示文本

        mChart1.getDescription().setText("");
        mChart1.setRotationAngle(0);
        mChart1.setRotationEnabled(false);
        mChart1.setHighlightPerTapEnabled(true);

        // setData reads list, so list must be filled before initChart1 runs; onSuccessImg fills it
        // just before calling this.
        setData();

        mChart1.setDrawEntryLabels(true);
        customizeLegend();    //用LinearLayout和TextView代替原有的Legend

        mChart1.setEntryLabelColor(Color.WHITE);
        mChart1.setEntryLabelTextSize(12f);
    }

    private void initChart2() {
        mChart2.setUsePercentValues(true);
        mChart2.setExtraOffsets(0, 0, 0, 0);
        mChart2.setDrawHoleEnabled(false);
        mChart2.setDrawCenterText(false);  //设置饼状图中间是否显示文本

        mChart2.getDescription().setText("");
        mChart2.setRotationAngle(0);
        mChart2.setRotationEnabled(false);
        mChart2.setHighlightPerTapEnabled(true);

        setData2();

        mChart2.setDrawEntryLabels(true);
        customizeLegend2();    //用LinearLayout和TextView代替原有的Legend

        mChart2.setEntryLabelColor(Color.WHITE);
        mChart2.setEntryLabelTextSize(12f);
    }


    private void customizeLegend() {
        Legend legend = mChart1.getLegend();
        // The built-in legend is switched off and one row per entry is added to legendLayout1
        // instead. Rows are added without clearing the layout first, so each call appends a new
        // set of rows.
        legend.setEnabled(false);
        for (int i = 0; i < list.size(); i++) {

            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the margins are in pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(15, 10, 15, 0);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(0, 8, 10, 0);
            // The swatch has no children, so with WRAP_CONTENT its size comes from the background
            // drawable's intrinsic size.
            LinearLayout view = new LinearLayout(mContext);
            view.setLayoutParams(layoutParams2);
            view.setBackgroundResource(colors[i % colors.length]);
            linearLayout.addView(view);

            final TextView dataTV = new TextView(mContext);
            // For example, a title "A", a ratio "40%" and 12 accesses give the text "A
            // 40%，访问次数12".
            dataTV.setText(list.get(i).getStatisticsTitle() + "  " + list.get(i).getAccessTimesRatio() + "，访问次数" + list.get(i).getAccessTimes());
            dataTV.setTextSize(14);
            linearLayout.addView(dataTV);
            legendLayout1.addView(linearLayout);
        }
    }

    private void customizeLegend2() {
        Legend legend = mChart2.getLegend();
        legend.setEnabled(false);
        for (int i = 0; i < list2.size(); i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(15, 10, 15, 0);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(0, 8, 10, 0);
            LinearLayout view = new LinearLayout(mContext);
            view.setLayoutParams(layoutParams2);
            // Same index rule as customizeLegend: colors repeat after six rows.
            view.setBackgroundResource(colors[i % colors.length]);
            linearLayout.addView(view);

            final TextView dataTV = new TextView(mContext);
            // This row shows the visit-time ratio and the average stay instead of the access ratio
            // and count.
            dataTV.setText(list2.get(i).getStatisticsTitle() + "  " + list2.get(i).getVisitTimeRatio() + "，平均停留时间" + list2.get(i).getAverageVisitTime());
            dataTV.setTextSize(14);
            linearLayout.addView(dataTV);
            legendLayout2.addView(linearLayout);
        }
    }


    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < list.size(); i++) {
            // 取百分比字符串中"%"之前的数值
            float percentage = Float.valueOf(list.get(i).getAccessTimesRatio().substring(0, list.get(i).getAccessTimesRatio().indexOf("%")));
            // A ratio such as "12.5%" gives substring(0, 4) = "12.5", so the value is 12.5f. A
            // string without "%" makes indexOf return -1, and substring then throws. A non-numeric
            // prefix makes Float.valueOf throw NumberFormatException. The empty label means no
            // per-slice text is drawn, even though entry labels are enabled.
            entries.add(new PieEntry(percentage, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        // This local list shadows the colors field. MPAndroidChart cycles data-set colors by
        // index, so slice 7 reuses pie_chart_1, just as legend row 7 reuses the first swatch.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_6));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Values are hidden, so the formatter, size and colour set here only take effect if
        // drawing values is turned on.
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart1.setData(data);

        // Clears any selected slice before the redraw that invalidate triggers.
        mChart1.highlightValues(null);

        mChart1.invalidate();

    }

    private void setData2() {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list2.size(); i++) {
            // 取百分比字符串中"%"之前的数值
            float percentage = Float.valueOf(list2.get(i).getVisitTimeRatio().substring(0, list2.get(i).getVisitTimeRatio().indexOf("%")));
            entries.add(new PieEntry(percentage, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_6));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart2.setData(data);

        mChart2.highlightValues(null);

        mChart2.invalidate();

    }

    /**
     * This is created with the fragment, so it already exists when initData passes it to the
     * controller.
     */
    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> mList) {

        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> list, List<MemberStatisticBean> list2) {
            // Both lists must be non-empty. For example, 3 access rows and 0 visit-time rows show
            // only the no-data text, and neither chart is drawn. A null list would throw here.
            if (list.size() == 0 || list2.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                sv_house.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                sv_house.setVisibility(View.VISIBLE);
                // The qualified this tells the fragment's fields apart from the parameters that
                // share their names.
                HouseTypeImgFragment.this.list.addAll(list);
                HouseTypeImgFragment.this.list2.addAll(list2);
                // The lists must be filled before these calls, because setData, setData2 and both
                // legend builders read them.
                initChart1();
                initChart2();
                tv_visit_count.setVisibility(View.VISIBLE);
                tv_stay_time.setVisibility(View.VISIBLE);
                mChart1.setVisibility(View.VISIBLE);
                mChart2.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailed(String errorMsg) {
            // A failure only shows a toast; the visibility of the no-data text and the charts is
            // left as it was.
            showShortToast(errorMsg, true);
        }
    };
}
