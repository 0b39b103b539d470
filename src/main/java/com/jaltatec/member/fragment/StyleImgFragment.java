/*
 * Shows two pie charts of a member's style statistics, one built from visit-count ratios and one
 * from stay-time ratios, each with a hand-built legend underneath. initFragment binds the views,
 * reads memberId from the arguments and sends one request. The onSuccessImg callback fills list
 * and list2 and then builds both charts, or shows the no-data text when either list is empty. Each
 * chart's setData and its legend builder read the same list in the same order, so slice i and
 * legend row i describe the same bean.
 */
package com.jaltatec.member.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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

public class StyleImgFragment extends BaseFragment {
    private Context mContext;
    private MemberStatisticsController controller;
    private String memberId;
    private TextView tv_visit_count;
    private TextView tv_stay_time;
    private LinearLayout legendLayout1;
    private LinearLayout legendLayout2;
    private PieChart mChart1;
    private PieChart mChart2;
    /**
     * list holds the visit-count beans that feed mChart1 and legendLayout1; list2 holds the
     * stay-time beans that feed mChart2 and legendLayout2.
     */
    private List<MemberStatisticBean> list;
    private List<MemberStatisticBean> list2;
    private ScrollView sv_style;
    private TextView tv_noData;

    @Override
    protected int getContentView() {
        return R.layout.fragment_style_img;
    }

    @Override
    protected void initFragment() {
        // The activity context is kept because the legend rows are created as new views at
        // runtime.
        mContext=getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        sv_style = (ScrollView) getView(R.id.sv_style);
        mChart1 = (PieChart) getView(R.id.mChart1);
        legendLayout1 = (LinearLayout) getView(R.id.legendLayout1);
        mChart2 = (PieChart) getView(R.id.mChart2);
        legendLayout2 = (LinearLayout) getView(R.id.legendLayout2);
        tv_visit_count = (TextView) getView(R.id.tv_visit_count);
        tv_stay_time = (TextView) getView(R.id.tv_stay_time);
        // The fragment must be created with an arguments bundle; getString returns null if the
        // "memberId" key is absent.
        memberId = getArguments().getString("memberId");
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        // initData runs last because its callback uses the views and lists assigned above.
        initData();
    }

    private void initData() {
        // The controller keeps this callback; in this fragment only onSuccessImg does any work.
        controller = new MemberStatisticsController(statisticsCallBack);
        controller.getStyleStatisticsImg("0", memberId, "times");
    }

    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        // Left empty: this fragment only consumes the two-list image result.
        @Override
        public void onSuccess(List<MemberStatisticBean> beans) {

        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> imgVisitBean, List<MemberStatisticBean> imgStayBean) {
            // Both lists must be non-empty to draw anything; for example, 3 visit beans with 0
            // stay beans shows the no-data text and builds no chart.
            if (imgVisitBean.size() != 0 && imgStayBean.size() != 0) {
                tv_noData.setVisibility(View.GONE);
                sv_style.setVisibility(View.VISIBLE);
                // The lists are filled before initChart1 and initChart2 because setData and the
                // legend builders read them.
                list.addAll(imgVisitBean);
                list2.addAll(imgStayBean);
                initChart1();
                initChart2();
                tv_visit_count.setVisibility(View.VISIBLE);
                tv_stay_time.setVisibility(View.VISIBLE);
                mChart1.setVisibility(View.VISIBLE);
                mChart2.setVisibility(View.VISIBLE);
            } else {
                tv_noData.setVisibility(View.VISIBLE);
                sv_style.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            // A failure only shows a toast; the visibility of the charts and the no-data text
            // stays as it was.
            showShortToast(errorMsg, true);
        }
    };
    /**
     * Swatch drawables for legend rows, looked up by entry position. Their order must match the
     * pie_chart_N colors in setData and setData2 so each row's swatch matches its slice. With six
     * entries here, rows after the sixth reuse them by index modulo six, as the slices do.
     */
    private int[] colors=new int[]{R.mipmap.pie_chart_1,R.mipmap.pie_chart_2,R.mipmap.pie_chart_3,R.mipmap.pie_chart_4,
                                    R.mipmap.pie_chart_5,R.mipmap.pie_chart_6};

    /**
     * Styles mChart1 (percent values, no hole, no rotation, empty description), then loads slices
     * with setData, then replaces the legend with customizeLegend.
     */
    private void initChart1() {
        mChart1.setUsePercentValues(true);
        mChart1.setExtraOffsets(0, 0, 0, 0);
        mChart1.setDrawHoleEnabled(false);
        mChart1.setDrawCenterText(false);
        // An empty text keeps the chart description from showing a label.
        mChart1.getDescription().setText("");
        mChart1.setRotationAngle(0f);
        mChart1.setRotationEnabled(false);
        mChart1.setHighlightPerTapEnabled(true);
        setData();
        mChart1.setDrawEntryLabels(true);
        customizeLegend();
        mChart1.setEntryLabelColor(Color.WHITE);
        mChart1.setEntryLabelTextSize(12f);
    }
    /**
     * Same setup as initChart1, applied to mChart2 with list2 through setData2 and
     * customizeLegend2.
     */
    private void initChart2() {
        mChart2.setUsePercentValues(true);
        mChart2.setExtraOffsets(0, 0, 0, 0);
        mChart2.setDrawHoleEnabled(false);
        mChart2.setDrawCenterText(false);
        mChart2.getDescription().setText("");
        mChart2.setRotationAngle(0f);
        mChart2.setRotationEnabled(false);
        mChart2.setHighlightPerTapEnabled(true);
        setData2();
        mChart2.setDrawEntryLabels(true);
        customizeLegend2();
        mChart2.setEntryLabelColor(Color.WHITE);
        mChart2.setEntryLabelTextSize(12f);
    }
    private void customizeLegend() {
        Legend legend = mChart1.getLegend();
        // The library legend is turned off because the rows added below take its place.
        legend.setEnabled(false);

        // the built-in legend is replaced by one row per entry in legendLayout1
        for (int i=0;i<list.size();i++) {
            // Each row is a horizontal LinearLayout; setMargins takes pixels, so the 15/10/15/0
            // gaps do not scale with density.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15,10,15,0);
            LinearLayout layout=new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0,8,10,0);
            LinearLayout colorLayout=new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV=new TextView(mContext);
            // The row text is the title, two spaces, the ratio string as received (for example
            // "12.5%"), a full-width comma, a fixed label and the access count.
            dataTV.setText(list.get(i).getStatisticsTitle()+"  "+list.get(i).getAccessTimesRatio()+"，访问次数"+list.get(i).getAccessTimes());
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout1.addView(layout);
        }
    }
    private void customizeLegend2() {
        Legend legend = mChart2.getLegend();
        legend.setEnabled(false);

        // Mirrors customizeLegend, but for list2 into legendLayout2.
        for (int i=0;i<list2.size();i++) {
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15,10,15,0);
            LinearLayout layout=new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);
            LinearLayout.LayoutParams colorLP=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0,8,10,0);
            LinearLayout colorLayout=new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);
            TextView dataTV=new TextView(mContext);
            // Here the row shows the visit-time ratio and the average visit time instead of the
            // access ratio and count.
            dataTV.setText(list2.get(i).getStatisticsTitle()+"  "+list2.get(i).getVisitTimeRatio()+"，平均停留时间"+list2.get(i).getAverageVisitTime());
            dataTV.setTextSize(14);
            layout.addView(dataTV);
            legendLayout2.addView(layout);
        }
    }

    /**
     * Builds mChart1's slices from list in list order, the same order customizeLegend uses for its
     * rows.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        // ratios arrive as text such as "12.5%"; the number before '%' is the slice value
        for (int i=0;i<list.size();i++) {
            // For example, "12.5%" has '%' at index 4, so substring(0,4) gives "12.5" and the
            // slice value is 12.5f; the slice label is empty.
            entries.add(new PieEntry(Float.valueOf(list.get(i).getAccessTimesRatio().substring(0,list.get(i).getAccessTimesRatio().indexOf("%"))),""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // A selection shift of 0 keeps a tapped slice from being drawn larger.
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        // This local list of resolved color ints hides the drawable-id field of the same name; the
        // data set cycles through these six when there are more entries.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_6));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // A percent formatter is set, but setDrawValues(false) keeps the slice values from being
        // drawn at all.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart1.setData(data);

        // undo all highlights
        mChart1.highlightValues(null);

        // Triggers a redraw with the new data.
        mChart1.invalidate();
    }
    /**
     * Same as setData, but takes slice values from list2's visit-time ratio and applies them to
     * mChart2.
     */
    private void setData2() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i=0;i<list2.size();i++) {
            entries.add(new PieEntry(Float.valueOf(list2.get(i).getVisitTimeRatio().substring(0,list2.get(i).getVisitTimeRatio().indexOf("%"))),""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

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

        // undo all highlights
        mChart2.highlightValues(null);

        mChart2.invalidate();
    }

    @Override
    public void onClick(View v) {

    }
}
