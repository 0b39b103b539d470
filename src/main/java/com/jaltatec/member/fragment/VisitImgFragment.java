/*
 * Fetches one member's visit statistics when the fragment is set up and, when the visit-count and
 * stay-time results are both non-empty, shows them as two pie charts, each with a hand-built
 * legend below it. initFragment binds the views, reads memberId from the arguments and calls
 * initData, which hands statisticsCallBack to a new controller and makes the request. onSuccessImg
 * copies the two result lists into list and list2, then initChart1 and initChart2 style each
 * chart, fill it through setData or setData2, and build its legend rows through customizeLegend or
 * customizeLegend2. If either result is empty only the no-data text is shown, and a failure shows
 * a toast.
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

public class VisitImgFragment extends BaseFragment {
    private TextView tv_noData,tv_visit_count,tv_stay_time;
    private ScrollView sv_visit;
    private PieChart mChart1,mChart2;
    private LinearLayout legendLayout1,legendLayout2;
    //图例色块背景数组
    private int[] colors = {R.mipmap.pie_chart_1,R.mipmap.pie_chart_2,R.mipmap.pie_chart_3,
                            R.mipmap.pie_chart_4,R.mipmap.pie_chart_5,R.mipmap.pie_chart_6};
    private Context mContext;
    private String memberId;
    private MemberStatisticsController controller;
    private List<MemberStatisticBean> list;
    private List<MemberStatisticBean> list2;

    @Override
    protected int getContentView() {
        return R.layout.fragment_visit_img;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        sv_visit = (ScrollView) getView(R.id.sv_visit);
        mChart1 = (PieChart) getView(R.id.mChart1);
        legendLayout1 = (LinearLayout) getView(R.id.legendLayout1);
        mChart2 = (PieChart) getView(R.id.mChart2);
        legendLayout2 = (LinearLayout) getView(R.id.legendLayout2);
        tv_visit_count = (TextView) getView(R.id.tv_visit_count);
        tv_stay_time = (TextView) getView(R.id.tv_stay_time);

        // The fragment must be created with an arguments bundle that holds "memberId", because
        // getArguments() is used here without a null check.
        memberId = getArguments().getString("memberId");
        // list feeds the visit-count chart and its legend, and list2 feeds the stay-time chart and
        // its legend; both stay empty until onSuccessImg fills them.
        list = new ArrayList<>();
        list2 = new ArrayList<>();

        initData();
    }

    private void initData() {
        // statisticsCallBack is a field initializer, so it already exists when this runs and the
        // controller never gets a null callback; results come back through its methods, not
        // through a return value.
        controller = new MemberStatisticsController(statisticsCallBack);
        controller.getVisitStatisticsImg("0",memberId,"times");
    }

    //拜访次数与停留时间统计
    MemberStatisticsController.StatisticsCallBack statisticsCallBack = new MemberStatisticsController.StatisticsCallBack() {
        // Left empty because this fragment only handles the two-list result that arrives in
        // onSuccessImg.
        @Override
        public void onSuccess(List<MemberStatisticBean> beans) {
        }

        @Override
        public void onSuccessImg(List<MemberStatisticBean> imgVisitBean, List<MemberStatisticBean> imgStayBean) {
            // Both lists must be non-empty, so if either is empty neither chart is drawn and only
            // tv_noData is shown.
            if (imgVisitBean.size() != 0 && imgStayBean.size() != 0) {
                tv_noData.setVisibility(View.GONE);
                sv_visit.setVisibility(View.VISIBLE);

                list.addAll(imgVisitBean);
                list2.addAll(imgStayBean);

                // The two chart builders run only after the addAll calls, because setData,
                // setData2 and the legend builders read list and list2.
                initChart1();//拜访次数图
                initChart2();//停留时间图
                tv_visit_count.setVisibility(View.VISIBLE);
                tv_stay_time.setVisibility(View.VISIBLE);
                mChart1.setVisibility(View.VISIBLE);
                mChart2.setVisibility(View.VISIBLE);
            } else {
                tv_noData.setVisibility(View.VISIBLE);
                sv_visit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showShortToast(errorMsg, true);
        }
    };

    private void initChart1(){
        mChart1.setUsePercentValues(true);//是否使用百分比
        mChart1.setExtraOffsets(0, 0, 0, 0);//饼状图距离上下左右的偏移量
        mChart1.setDrawHoleEnabled(false);//是否绘制中间的空心
        mChart1.setDrawCenterText(false);//是否在饼状图中间添加文字
        //底部描述文字
        mChart1.getDescription().setText("");
        //设置起始角度，正右方为0°
        mChart1.setRotationAngle(0);
        //设置是否可以手动旋转
        mChart1.setRotationEnabled(false);
        //设置点击突出时是否要高亮
        mChart1.setHighlightPerTapEnabled(true);
        //设置数据，饼状图数据是PieData对象，并将数据添加至ChartData，最终将其赋值给mChart
        setData();

        // 将饼的每块，名称绘制在饼上
        mChart1.setDrawEntryLabels(true);
        //自定义图例
        customizeLegend();
        //设置每一项的名称颜色
        mChart1.setEntryLabelColor(Color.WHITE);
        //设置每项名称的字体大小
        mChart1.setEntryLabelTextSize(12f);
    }

    private void initChart2() {
        mChart2.setUsePercentValues(true);//是否使用百分比
        mChart2.setExtraOffsets(0, 0, 0, 0);//饼状图距离上下左右的偏移量
        mChart2.setDrawHoleEnabled(false);//是否绘制中间的空心
        mChart2.setDrawCenterText(false);//是否在饼状图中间添加文字
        //底部描述文字
        mChart2.getDescription().setText("");
        //设置起始角度，正右方为0°
        mChart2.setRotationAngle(0);
        //设置是否可以手动旋转
        mChart2.setRotationEnabled(false);
        //设置点击突出时是否要高亮
        mChart2.setHighlightPerTapEnabled(true);
        //设置数据，饼状图数据是PieData对象，并将数据添加至ChartData，最终将其赋值给mChart
        setData2();

        // 将饼的每块，名称绘制在饼上
        mChart2.setDrawEntryLabels(true);
        //自定义图例
        customizeLegend2();
        //设置每一项的名称颜色
        mChart2.setEntryLabelColor(Color.WHITE);
        //设置每项名称的字体大小
        mChart2.setEntryLabelTextSize(12f);
    }

    private void customizeLegend() {
        Legend legend = mChart1.getLegend();
        // The library's own legend is turned off so the only legend is the rows that the loop
        // below adds to legendLayout1, one row per entry in list.
        legend.setEnabled(false);

        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams (
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            // setMargins takes pixels, so each row gets 15 px on the left and right and 10 px
            // above it.
            param.setMargins(15, 10, 15, 0);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(param);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The swatch view has no children and uses WRAP_CONTENT, so its size comes from the
            // mipmap set as its background below.
            params.setMargins(0, 8, 10, 0);

            LinearLayout backColor = new LinearLayout(mContext);
            backColor.setLayoutParams(params);
            // Swatch i must match slice colour i set in setData. The colors array holds six
            // entries and is reused in turn like the chart colours, and both colour lists must keep
            // the same order.
            backColor.setBackgroundResource(colors[i % colors.length]);

            linearLayout.addView(backColor);

            TextView dataTV = new TextView(mContext);
            // Row text is the title, two spaces, the ratio string as received, a full-width comma,
            // a fixed label and the access count; for example title "A", ratio "25%" and count 5
            // give "A  25%，访问次数5".
            dataTV.setText(list.get(i).getStatisticsTitle() +"  "+ list.get(i).getAccessTimesRatio() +"，"+"访问次数"+list.get(i).getAccessTimes());
            dataTV.setTextSize(14);

            linearLayout.addView(dataTV);

            // Rows are appended in list order, so row i describes the same entry as slice i of
            // mChart1.
            legendLayout1.addView(linearLayout);
        }
    }

    private void customizeLegend2() {
        Legend legend = mChart2.getLegend();
        // As with mChart1, the built-in legend is hidden and legendLayout2 gets one row per entry
        // in list2.
        legend.setEnabled(false);

        for (int i = 0; i < list2.size(); i++) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams (
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            param.setMargins(15, 10, 15, 0);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(param);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 8, 10, 0);

            LinearLayout backColor = new LinearLayout(mContext);
            backColor.setLayoutParams(params);
            // The swatch index i % colors.length follows the same six-colour cycle as setData2, so
            // row i matches slice i of mChart2.
            backColor.setBackgroundResource(colors[i % colors.length]);

            linearLayout.addView(backColor);

            TextView dataTV = new TextView(mContext);
            // Same row layout as the visit-count legend, but it shows the stay-time ratio and the
            // average visit time.
            dataTV.setText(list2.get(i).getStatisticsTitle() +"  "+ list2.get(i).getVisitTimeRatio() +"，"+"平均停留时间"+list2.get(i).getAverageVisitTime());
            dataTV.setTextSize(14);

            linearLayout.addView(dataTV);

            legendLayout2.addView(linearLayout);
        }
    }

    /**
     * 拜访次数饼状图数据
     */
    private void setData(){
        ArrayList<PieEntry> values = new ArrayList<>();
        for (int i = 0; i < list.size() ; i++) {
            // Each ratio must contain "%": the text before the first "%" is parsed as a float, so
            // "25.5%" becomes 25.5f. If there is no "%", indexOf gives -1 and substring throws,
            // and text that is not a number makes Float.valueOf throw. The slice label is the
            // empty string, so nothing shows even though entry labels are turned on.
            values.add(new PieEntry(Float.valueOf(list.get(i).getAccessTimesRatio().substring(0,list.get(i).getAccessTimesRatio().indexOf("%"))), ""));
        }

        //饼图的数据集
        PieDataSet set1 = new PieDataSet(values, "");

        set1.setSliceSpace(0f);//设置个饼状图之间的距离
        set1.setSelectionShift(0f);//设置选中个饼状图的距离


        // This local list hides the field of the same name, so inside this method colors holds
        // colour ints and not the mipmap swatches used by the legend.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_6));

        // The data set picks colour index % 6 for each entry, so a seventh slice reuses the first
        // colour, just as the legend swatches do.
        set1.setColors(colors);

        PieData data = new PieData(set1);
        // With setUsePercentValues(true) the chart works out each slice's share of the sum of all
        // values, so slices fill the circle even if the parsed ratios do not add up to 100. Value
        // text is hidden just below, so this formatter only matters if values are drawn again.
        data.setValueFormatter(new PercentFormatter());//显示成百分比
        data.setDrawValues(false);//隐藏饼图上字符串显示
        //设置个饼状图上Value的字体大小
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        // Setting the data replaces whatever this chart showed before.
        mChart1.setData(data);

        // undo all highlights
        mChart1.highlightValues(null);

        // invalidate asks the view to redraw with the new data and the cleared highlight.
        mChart1.invalidate();
    }

    //停留时间
    private void setData2(){
        ArrayList<PieEntry> values = new ArrayList<>();
        for (int i = 0; i < list2.size() ; i++) {
            // Same parsing rule as setData, applied to getVisitTimeRatio: each value must contain
            // "%" with a number before it.
            values.add(new PieEntry(Float.valueOf(list2.get(i).getVisitTimeRatio().substring(0,list2.get(i).getVisitTimeRatio().indexOf("%"))), ""));
        }

        //饼图的数据集
        PieDataSet set1 = new PieDataSet(values, "");

        set1.setSliceSpace(0f);//设置个饼状图之间的距离
        set1.setSelectionShift(0f);//设置选中个饼状图的距离

        // As in setData, this local list hides the colors field and must keep the same order as
        // the mipmap swatches.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.pie_chart_1));
        colors.add(getResources().getColor(R.color.pie_chart_2));
        colors.add(getResources().getColor(R.color.pie_chart_3));
        colors.add(getResources().getColor(R.color.pie_chart_4));
        colors.add(getResources().getColor(R.color.pie_chart_5));
        colors.add(getResources().getColor(R.color.pie_chart_6));

        set1.setColors(colors);

        PieData data = new PieData(set1);
        data.setValueFormatter(new PercentFormatter());//显示成百分比
        data.setDrawValues(false);//隐藏饼图上字符串显示
        //设置个饼状图上Value的字体大小
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        // Sets the stay-time data on the second chart.
        mChart2.setData(data);

        // undo all highlights
        mChart2.highlightValues(null);

        mChart2.invalidate();
    }

    @Override
    public void onClick(View v) {

    }
}
