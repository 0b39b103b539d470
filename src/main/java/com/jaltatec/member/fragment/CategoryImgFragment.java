/*
 * Shows two pie charts of a member's category statistics, one of visit-count ratios and one of
 * stay-time ratios, each with a hand-built legend below it. initFragment binds the views, reads
 * memberId from the fragment arguments and calls initData, which asks MemberStatisticsController
 * for the data; the answer arrives later in statisticsCallBack. On success both result lists are
 * copied into list and list2, and initChart1 and initChart2 then configure each chart, feed it
 * through setData or setData2 and build its legend from the same list, so the lists must be filled
 * before either chart is built. If either result list is empty, the scroll view is hidden and the
 * no-data text is shown instead.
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

public class CategoryImgFragment extends BaseFragment{

    private Context mContext;
    private TextView tv_noData;
    private ScrollView sv_category;

    private PieChart mChart1;
    private LinearLayout legendLayout1;
    private PieChart mChart2;
    private LinearLayout legendLayout2;
    private TextView tv_visit_count;
    private TextView tv_stay_time;

    private MemberStatisticsController controller;
    private String memberId;
    private List<MemberStatisticBean> list;
    private List<MemberStatisticBean> list2;
    /**
     * Legend swatch backgrounds, in the same order as the six R.color.pie_chart_* slice colours in
     * setData and setData2, so swatch i and slice i use the same numbered resource; a seventh
     * category starts again from the first.
     */
    private int[] colors = {R.mipmap.pie_chart_1, R.mipmap.pie_chart_2, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5, R.mipmap.pie_chart_6};

    @Override
    protected int getContentView() {
        return R.layout.fragment_category_img;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        sv_category = (ScrollView)getView(R.id.sv_category);

        mChart1 = (PieChart) getView(R.id.mChart1);
        legendLayout1 = (LinearLayout) getView(R.id.legendLayout1);
        mChart2 = (PieChart) getView(R.id.mChart2);
        legendLayout2 = (LinearLayout) getView(R.id.legendLayout2);
        tv_visit_count = (TextView)getView(R.id.tv_visit_count);
        tv_stay_time = (TextView)getView(R.id.tv_stay_time);

        // Requires the fragment to be created with a Bundle holding "memberId"; without any
        // arguments getArguments() returns null and this line throws.
        memberId = getArguments().getString("memberId");

        // Created empty here so the callback can addAll into them; they stay empty until
        // onSuccessImg receives data.
        list = new ArrayList<>();
        list2 = new ArrayList<>();

        initData();
    }

    private void initData(){
        // The controller reports back through statisticsCallBack, whose onSuccessImg delivers the
        // data for both charts from one request.
        controller = new MemberStatisticsController(statisticsCallBack);
        // Only this request is made, so its result comes through onSuccessImg; onSuccess is left
        // empty here.
        controller.getCategoryStatisticsImg("0",memberId,"times");
    }

    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        @Override
        public void onSuccess(List<MemberStatisticBean> list) {
        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> list,List<MemberStatisticBean> stayList) {
            // Both charts are shown together or not at all: an empty list for either measure hides
            // the whole scroll view, even if the other list has data.
            if(list.size() == 0 || stayList.size() == 0){
                tv_noData.setVisibility(View.VISIBLE);
                sv_category.setVisibility(View.GONE);
            }else {
                tv_noData.setVisibility(View.GONE);
                sv_category.setVisibility(View.VISIBLE);
                // Copied into the fields before the charts are built, because setData, setData2
                // and both legend builders read the fields, not these parameters.
                CategoryImgFragment.this.list.addAll(list);
                CategoryImgFragment.this.list2.addAll(stayList);
                initChart1();
                initChart2();
                tv_visit_count.setVisibility(View.VISIBLE);
                tv_stay_time.setVisibility(View.VISIBLE);
                mChart1.setVisibility(View.VISIBLE);
                mChart2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Only a toast is shown; the views keep whatever visibility they had before.
            showShortToast(msg,true);
        }
    };

    /**
     * Configures the visit-count chart as a flat, fixed pie: no hole, no centre text, no
     * description, no padding and no rotation by touch, though tapping can still highlight a
     * slice. setData runs before the legend is built, and both read list in the same order, so
     * legend row i describes slice i.
     */
    private void initChart1(){
        mChart1.setUsePercentValues(true);
        mChart1.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        mChart1.setDrawHoleEnabled(false);
        mChart1.setDrawCenterText(false);
        mChart1.getDescription().setText("");
        mChart1.setRotationAngle(0);
        mChart1.setRotationEnabled(false);
        mChart1.setHighlightPerTapEnabled(true);

        setData();

        mChart1.setDrawEntryLabels(true);

        customizeLegend();

        //标识文字的颜色以及文字大小
        mChart1.setEntryLabelColor(Color.WHITE);
        mChart1.setEntryLabelTextSize(12f);
    }

    /**
     * Same setup as initChart1, applied to mChart2, with its data taken from list2 through
     * setData2 and its legend built by customizeLegend2.
     */
    private void initChart2(){
        mChart2.setUsePercentValues(true);
        mChart2.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        mChart2.setDrawHoleEnabled(false);
        mChart2.setDrawCenterText(false);
        mChart2.getDescription().setText("");
        mChart2.setRotationAngle(0);
        mChart2.setRotationEnabled(false);
        mChart2.setHighlightPerTapEnabled(true);

        setData2();

        mChart2.setDrawEntryLabels(true);

        customizeLegend2();

        //标识文字的颜色以及文字大小
        mChart2.setEntryLabelColor(Color.WHITE);
        mChart2.setEntryLabelTextSize(12f);

    }

    /**
     * 自定义标识图样
     */
    private void customizeLegend(){
        // The library legend is switched off and replaced by rows of views in legendLayout1, which
        // lets each category show several values in one line of text.
        Legend l = mChart1.getLegend();
        l.setEnabled(false);//设为false即不显示标签

        for (int i=0;i<list.size();i++){
            //设置要显示的标识项
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            // Each row is a horizontal LinearLayout holding a swatch followed by its text; the
            // margins above are in pixels, not dp.
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //设置标识图样的大小、颜色
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            // Index i picks the swatch, wrapping around the colors array as the slice colors do.
            colorLayout.setBackgroundResource(colors[i % colors.length]);//颜色
            layout.addView(colorLayout);

            //标识文字显示的内容
            TextView dataTV = new TextView(mContext);
            // The row text joins the title, the ratio string exactly as received, and the access
            // count; for example, title A with ratio "40%" and 12 visits gives "A  40%，访问次数12".
            dataTV.setText(list.get(i).getStatisticsTitle() + "  " +list.get(i).getAccessTimesRatio()+"，访问次数"+list.get(i).getAccessTimes());
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            legendLayout1.addView(layout);
        }
    }

    private void customizeLegend2(){
        Legend l = mChart2.getLegend();
        l.setEnabled(false);//设为false即不显示标签

        for (int i=0;i<list2.size();i++){
            //设置要显示的标识项
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //设置标识图样的大小、颜色
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);//颜色
            layout.addView(colorLayout);

            //标识文字显示的内容
            TextView dataTV = new TextView(mContext);
            // Same row pattern as the first legend, but with the stay-time ratio and the average
            // stay time.
            dataTV.setText(list2.get(i).getStatisticsTitle() + "  " +list2.get(i).getVisitTimeRatio()+"，平均停留时间"+list2.get(i).getAverageVisitTime());
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            legendLayout2.addView(layout);
        }
    }

    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            // The slice value is the ratio string cut before its first '%' and then parsed, so
            // "35.5%" becomes 35.5f. Each ratio must contain '%' with a number before it, or
            // substring or Float.valueOf throws. The label is empty, so no text is drawn on the
            // slice.
            entries.add(new PieEntry(Float.valueOf(list.get(i).getAccessTimesRatio().substring(0,list.get(i).getAccessTimesRatio().indexOf("%"))),""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // No gap between slices and no outward shift when a slice is highlighted, so a tap does
        // not move the slice.
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        //设置一组数据的颜色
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
        data.setDrawValues(false);//是否显示百分比，true:显示
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart1.setData(data);

        // undo all highlights
        mChart1.highlightValues(null);

        // Redraws the chart with the new data and the cleared highlights.
        mChart1.invalidate();
    }

    private void setData2(){
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i=0;i<list2.size();i++){
            // Parses the stay-time ratio the same way as setData, so "12%" becomes 12f.
            entries.add(new PieEntry(Float.valueOf(list2.get(i).getVisitTimeRatio().substring(0,list2.get(i).getVisitTimeRatio().indexOf("%"))),""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        //设置一组数据的颜色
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
        data.setDrawValues(false);//是否显示百分比，true:显示
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart2.setData(data);

        // undo all highlights
        mChart2.highlightValues(null);
        mChart2.invalidate();

    }



    /**
     * This fragment handles no clicks.
     */
    @Override
    public void onClick(View v) {

    }

}
