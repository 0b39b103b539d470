/*
 * Shows customer statistics as up to five pie charts, each with a hand-built legend, and a heat
 * map of where customers are located. initFragment binds the views, creates the lists and starts
 * two controller requests. The portrayal callback toggles each section's visibility and fills
 * list1 to list5 before drawing the matching charts. The areal callback geocodes the returned
 * region to center the map and collects points into list; the heat map is built on a worker thread
 * and added to the map through a Handler unless isDestroy is set. The areal callback uses mSearch
 * and baiduMap, which initMap assigns after initData has issued the requests, so it relies on
 * results arriving after initFragment returns.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.ArealDistributionActivity;
import com.jaltatec.main.fragment.statistic_fragment_control.ArealDistributionControl;
import com.jaltatec.main.fragment.statistic_fragment_control.CustomerPortrayalController;
import com.jaltatec.main.modle.ArealDistributionBean;
import com.jaltatec.main.modle.CustomerPortrayalBean;
import com.jaltatec.utils.DebugLog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the geocoder's result listener, but only the forward geocode result is handled.
 */
public class CustomerFragment extends BaseFragment implements OnGetGeoCoderResultListener {


    private TextView tv_noData;
    private ImageView iv_1, iv_2, iv_3;
    private ScrollView sv_customer;
    /**
     * Section containers whose visibility onPortrayalSuccess sets from which statistic lists are
     * empty; ll_map wraps the heat map and hides together with the scroll view when every list is
     * empty.
     */
    private LinearLayout ll_customer_pay, ll_customer_pay_love, ll_decoration_love, ll_home, ll_area_distribution, ll_house_type, ll_customer_base, ll_map;
    private RelativeLayout map_detail;
    /**
     * The host activity, taken in initFragment and used to build legend views, read chart colors
     * and create the detail Intent.
     */
    private Context mContext;

    @Override
    protected int getContentView() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initFragment() {
        // mContext is set only here, so it is null until initFragment runs, and every chart and
        // legend method depends on it.
        mContext = getActivity();
        tv_noData = (TextView) getView(R.id.tv_noData);
        iv_1 = (ImageView) getView(R.id.iv_1);
        iv_2 = (ImageView) getView(R.id.iv_2);
        iv_3 = (ImageView) getView(R.id.iv_3);
        sv_customer = (ScrollView) getView(R.id.sv_customer);
        ll_customer_pay = (LinearLayout) getView(R.id.ll_customer_pay);
        ll_customer_pay_love = (LinearLayout) getView(R.id.ll_customer_pay_love);
        ll_decoration_love = (LinearLayout) getView(R.id.ll_decoration_love);
        ll_home = (LinearLayout) getView(R.id.ll_home);
        ll_area_distribution = (LinearLayout) getView(R.id.ll_area_distribution);
        ll_house_type = (LinearLayout) getView(R.id.ll_house_type);
        ll_customer_base = (LinearLayout) getView(R.id.ll_customer_base);
        ll_map = (LinearLayout) getView(R.id.ll_map);
        map_detail = (RelativeLayout) getView(R.id.map_detail);
        // The fragment itself handles the click, and onClick matches on the map_detail id.
        map_detail.setOnClickListener(this);
        mMapView = (MapView) getView(R.id.mMapView);
        mChart1 = (PieChart) getView(R.id.mChart1);
        mChart2 = (PieChart) getView(R.id.mChart2);
        mChart3 = (PieChart) getView(R.id.mChart3);
        mChart4 = (PieChart) getView(R.id.mChart4);
        mChart5 = (PieChart) getView(R.id.mChart5);
        legendLayout1 = (LinearLayout) getView(R.id.legendLayout1);
        legendLayout2 = (LinearLayout) getView(R.id.legendLayout2);
        legendLayout3 = (LinearLayout) getView(R.id.legendLayout3);
        legendLayout4 = (LinearLayout) getView(R.id.legendLayout4);
        legendLayout5 = (LinearLayout) getView(R.id.legendLayout5);

        // The lists are created before initData so that callbacks adding to them never find null.
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        list5 = new ArrayList<>();
        // initData runs first, so both network requests start before initMap sets up baiduMap and
        // mSearch.
        initData();
        initMap();
    }


    private void initMap() {
        /**隐藏比例尺*/
        mMapView.showScaleControl(false);
        /**隐藏缩放控件*/
        mMapView.showZoomControls(false);
        /**隐藏logo*/
        View child = mMapView.getChildAt(1);
        // Child 1 of the MapView is hidden only when it is an ImageView or ZoomControls, so any
        // other child at that index stays visible; INVISIBLE keeps the space it takes.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // baiduMap must be set before any geocode result or heat map message arrives, since both
        // use it without a null check; zoom level 12 is the starting view, and later geocode
        // results only pan.
        baiduMap = mMapView.getMap();
        //根据缩放级别设置
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12.0f));
        mSearch = GeoCoder.newInstance();
        // Registering the fragment routes geocode answers to onGetGeoCodeResult on this same
        // instance.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Starts both data requests and makes the map usable inside the scroll view.
     */
    private void initData() {
        // Each controller reports back through one of the callback fields declared below; as field
        // initializers they already exist when the fragment is constructed, before this runs.
        customerPortrayalController = new CustomerPortrayalController(customerPortrayalCallBack);
        customerPortrayalController.getPortrayal();
        arealDistributionControl = new ArealDistributionControl(arealDistributionCallBack);
        arealDistributionControl.getAreal();

        // Child 0 of the MapView is treated as the surface that receives the map gestures.
        View view = mMapView.getChildAt(0);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving on the map, the scroll view is told not to
                // intercept, so drags pan the map instead of scrolling the page; ACTION_UP hands
                // scrolling back. ACTION_CANCEL falls into the else branch and keeps interception
                // blocked until the next ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv_customer.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv_customer.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed so the map still handles the gesture
                // itself.
                return false;
            }
        });

    }

    /**
     * 开启线程
     */
    private void addHeatMap() {
        // The no-argument Handler binds to the looper of the thread that calls addHeatMap, so
        // handleMessage runs there while the worker thread only builds the HeatMap.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // isDestroy is set in onDestroy, so a heat map finished after the fragment is
                // destroyed is dropped instead of being added to a destroyed map.
                if (!isDestroy) {
                    baiduMap.addHeatMap(heatmap);
                }
            }
        };

        // Building the heat map from the points happens off the calling thread; the result is
        // handed back through the heatmap field before the message is sent.
        new Thread() {
            @Override
            public void run() {
                super.run();
                DebugLog.e("热力图个数==" + list.size());
                // list is read here while the worker runs; each areal success appends to it and
                // starts another build, so a second result yields a heat map holding both sets of
                // points.
                heatmap = new HeatMap.Builder().data(list).build();
                // The message is sent only after heatmap is assigned, so handleMessage reads the
                // map built in this run.
                h.sendEmptyMessage(0);
            }
        }.start();
    }


    /**
     * Receives the region result, centers the map on it and feeds its points to the heat map.
     */
    ArealDistributionControl.ArealDistributionCallBack arealDistributionCallBack = new ArealDistributionControl.ArealDistributionCallBack() {
        @Override
        public void onArealSuccess(ArealDistributionBean bean) {
            // The province goes in as the geocoder's city and the city as the address; the answer
            // arrives later in onGetGeoCodeResult, which pans the map.
            mSearch.geocode(new GeoCodeOption().city(bean.getProvince()).address(bean.getCity()));
            // province and city are kept for onClick, which passes them to the detail screen; they
            // stay null until a result arrives.
            province = bean.getProvince();
            city = bean.getCity();
            List<ArealDistributionBean.RegionDistributionBean> mList = bean.getRegionDistribution();
            // A null or empty region list ends here after the geocode and the fields are set, so
            // the map still centers but no heat map is added.
            if (mList == null || mList.size() == 0) {
                return;
            } else {
                // Each region adds one point from its latitude and longitude, in list order; three
                // regions add three LatLng entries.
                for (int i = 0; i < mList.size(); i++) {
                    list.add(new LatLng(mList.get(i).getLat(), mList.get(i).getLng()));
                }
                //加载热力图
                addHeatMap();
            }
        }

        @Override
        public void onArealFailed(String errorMsg) {
            // The error only shows as a toast; the map keeps its initial zoom and no heat map is
            // drawn.
            showShortToast(errorMsg, true);
        }
    };

    CustomerPortrayalController.CustomerPortrayalCallBack customerPortrayalCallBack = new CustomerPortrayalController.CustomerPortrayalCallBack() {
        // When all five lists are empty, the scroll view and the map section give way to the
        // no-data text; otherwise both show and each section below decides its own visibility.
        // Each list is read with size() and no null check, so the bean must supply all five lists.
        @Override
        public void onPortrayalSuccess(CustomerPortrayalBean bean) {
            //判断是否全部有数据
            if (bean.getConsumeStaticsList().size() == 0 && bean.getHomeStyleStaticsList().size() == 0 && bean.getAreaStaticsList().size() == 0 && bean.getHouseTypeStaticsList().size() == 0 && bean.getAgeStaticsList().size() == 0) {
                sv_customer.setVisibility(View.GONE);
                ll_map.setVisibility(View.GONE);
                tv_noData.setVisibility(View.VISIBLE);
            } else {
                sv_customer.setVisibility(View.VISIBLE);
                ll_map.setVisibility(View.VISIBLE);
                tv_noData.setVisibility(View.GONE);
            }

            // The first group header and icon iv_1 show when either consumption or style data
            // exists; for example, style data alone keeps the header while the consumption pie
            // hides.
            if (bean.getConsumeStaticsList().size() == 0 && bean.getHomeStyleStaticsList().size() == 0) {
                ll_customer_pay.setVisibility(View.GONE);
                iv_1.setVisibility(View.GONE);
            } else {
                ll_customer_pay.setVisibility(View.VISIBLE);
                iv_1.setVisibility(View.VISIBLE);
            }

            //消费统计 list1
            if (bean.getConsumeStaticsList().size() != 0) {
                // addAll appends to whatever list1 holds, and initChart1 then adds legend rows to
                // legendLayout1 without removing earlier ones.
                ll_customer_pay_love.setVisibility(View.VISIBLE);
                list1.addAll(bean.getConsumeStaticsList());
                initChart1();
            } else {
                ll_customer_pay_love.setVisibility(View.GONE);
            }
            //装修喜好 list2
            if (bean.getHomeStyleStaticsList().size() != 0) {
                ll_decoration_love.setVisibility(View.VISIBLE);
                list2.addAll(bean.getHomeStyleStaticsList());
                initChart2();
            } else {
                ll_decoration_love.setVisibility(View.GONE);
            }

            // Same rule for the second group: area or house-type data keeps ll_home and iv_2
            // visible.
            if (bean.getAreaStaticsList().size() == 0 && bean.getHouseTypeStaticsList().size() == 0) {
                ll_home.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);
            } else {
                ll_home.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
            }

            //面积分布 list3
            if (bean.getAreaStaticsList().size() != 0) {
                ll_area_distribution.setVisibility(View.VISIBLE);
                list3.addAll(bean.getAreaStaticsList());
                initChart3();
            } else {
                ll_area_distribution.setVisibility(View.GONE);
            }

            //户型分布 list4
            if (bean.getHouseTypeStaticsList().size() != 0) {
                ll_house_type.setVisibility(View.VISIBLE);
                list4.addAll(bean.getHouseTypeStaticsList());
                initChart4();
            } else {
                ll_house_type.setVisibility(View.GONE);
            }

            //客户基本信息
            if (bean.getAgeStaticsList().size() != 0) {
                // Age data alone decides the third group, so its icon iv_3 follows this single
                // list.
                ll_customer_base.setVisibility(View.VISIBLE);
                iv_3.setVisibility(View.VISIBLE);
                list5.addAll(bean.getAgeStaticsList());
                initChart5();
            } else {
                ll_customer_base.setVisibility(View.GONE);
                iv_3.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPortrayalFailed(String errorMsg) {
            // Failure only shows the message; no section visibility changes.
            showShortToast(errorMsg, true);
        }
    };


    @Override
    public void onClick(View v) {
        // Only map_detail is handled; clicks from other views fall through the switch.
        switch (v.getId()) {
            case R.id.map_detail:
                //地图详情
                Intent intent = new Intent(mContext, ArealDistributionActivity.class);
                // The extras carry the last province and city from the areal result, or null when
                // none has arrived.
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code leaves the map where it is.
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng latLng = geoCodeResult.getLocation();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            // Only the center moves, with animation; the zoom of 12 set in initMap is kept.
            baiduMap.animateMapStatus(u);

        }
    }

    /**
     * Reverse geocoding is never requested by the code here, so this callback has nothing to do.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }


    /******************************************************客户画像*************************************************/

    private CustomerPortrayalController customerPortrayalController;
    /**
     * Chart n pairs with legendLayout n and list n; the five setups differ only in these fields
     * and the legend text.
     */
    private PieChart mChart1, mChart2, mChart3, mChart4, mChart5;
    private LinearLayout legendLayout1, legendLayout2, legendLayout3, legendLayout4, legendLayout5;
    private List<CustomerPortrayalBean.ConsumeStaticsListBean> list1;
    private List<CustomerPortrayalBean.HomeStyleStaticsListBean> list2;
    private List<CustomerPortrayalBean.AreaStaticsListBean> list3;
    private List<CustomerPortrayalBean.HouseTypeStaticsListBean> list4;
    private List<CustomerPortrayalBean.AgeStaticsListBean> list5;
    /**
     * Drawable swatches for the legend rows, in the same order as the color list in each
     * setPieData method, so legend row i and slice i share a color; with more than six entries
     * both wrap, index 6 reusing the first.
     */
    private int[] colors = new int[]{R.mipmap.pie_chart_2, R.mipmap.pie_chart_1, R.mipmap.pie_chart_6, R.mipmap.pie_chart_3, R.mipmap.pie_chart_4, R.mipmap.pie_chart_5};

    /*****
     * 客户消费统计
     ********/
    private void initChart1() {
        // Percent mode sizes slices by share of the total, so entries 30, 50 and 20 fill 30%, 50%
        // and 20% of the circle; entries that don't sum to 100 are rescaled the same way, 30 and
        // 30 becoming halves.
        mChart1.setUsePercentValues(true);
        mChart1.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart1.setDrawHoleEnabled(false);
        mChart1.setDrawCenterText(false);
        // Setting empty description text keeps the chart's default corner label from showing.
        mChart1.getDescription().setText("");
        mChart1.setRotationAngle(0f);
        // Rotation is off, so slices stay where rotation angle 0 places them.
        mChart1.setRotationEnabled(false);
        mChart1.setHighlightPerTapEnabled(true);
        // Data is set before the legend is built; both walk list1 in the same order, which keeps
        // rows and slices matched.
        setPieData1();
        mChart1.setDrawEntryLabels(true);
        customizeLegend1();
        mChart1.setEntryLabelColor(Color.WHITE);
        mChart1.setEntryLabelTextSize(12f);
    }

    /**
     * Builds one entry per list1 item and applies the shared six-color palette.
     */
    private void setPieData1() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list1.size(); i++) {
            // Labels are empty, so slices carry no text; names appear only in the legend rows.
            entries.add(new PieEntry(Float.valueOf(list1.get(i).getPecent()), ""));
        }
        // The empty set label also leaves nothing for the built-in legend, which customizeLegend1
        // disables.
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);


        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // This order must match the colors array field so slices and legend swatches agree.
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        set.setColors(colors);

        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        // Values are not drawn on slices, so the formatter, text size and text color only take
        // effect if drawing is turned back on.
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart1.setData(data);
        // undo all highlights
        mChart1.highlightValues(null);
        // invalidate redraws with the new data, after highlightValues(null) has cleared any slice
        // left selected by a tap.
        mChart1.invalidate();
    }

    /**
     * Replaces the chart's legend with one horizontal row per list1 item, each a color swatch
     * followed by a text.
     */
    private void customizeLegend1() {
        Legend legend = mChart1.getLegend();
        legend.setEnabled(false);
        for (int i = 0; i < list1.size(); i++) {

            //单条数据
            //父容器
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins are in pixels: 15 left and right, 10 above each row.
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //左边小的色条
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout    .LayoutParams.WRAP_CONTENT);
            // The swatch wraps its content and has no children, so its size comes from the
            // background drawable set below.
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            // i % colors.length picks the swatch; with six drawables, row 7 (i = 6) gets
            // colors[0], the same as row 1.
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            //右边的文本信息
            TextView dataTV = new TextView(mContext);
            // For name A and percent 30 the row reads 签单金额A，占比30%.
            dataTV.setText("签单金额" + list1.get(i).getName() + "，占比" + list1.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            //加载到大的布局中
            legendLayout1.addView(layout);
        }
    }
    /*****
     * 客户装修喜好
     * *****/

    private void initChart2() {
        // Same setup as initChart1, applied to mChart2, list2 and legendLayout2.
        mChart2.setUsePercentValues(true);
        mChart2.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart2.setDrawHoleEnabled(false);
        mChart2.setDrawCenterText(false);
        mChart2.getDescription().setText("");
        mChart2.setRotationAngle(0f);
        mChart2.setRotationEnabled(false);
        mChart2.setHighlightPerTapEnabled(true);
        setPieData2();
        mChart2.setDrawEntryLabels(true);
        customizeLegend2();
        mChart2.setEntryLabelColor(Color.WHITE);
        mChart2.setEntryLabelTextSize(12f);
    }

    /**
     * Same as setPieData1 but for list2; the palette order must stay aligned with the colors
     * field.
     */
    private void setPieData2() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list2.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list2.get(i).getPecent()), ""));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart2.setData(data);
        // undo all highlights
        mChart2.highlightValues(null);
        mChart2.invalidate();
    }

    /**
     * Builds legendLayout2 rows for list2 the same way as customizeLegend1.
     */
    private void customizeLegend2() {
        Legend legend2 = mChart2.getLegend();
        legend2.setEnabled(false);

        for (int i = 0; i < list2.size(); i++) {
            //单条数据
            //父容器
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //左边小的色条
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout    .LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            //右边的文本信息
            TextView dataTV = new TextView(mContext);
            // Style rows have no prefix, so name A at 30 reads A，占比30%.
            dataTV.setText(list2.get(i).getName() + "，占比" + list2.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            //加载到大的布局中
            legendLayout2.addView(layout);
        }
    }

    /*****
     * 面积分布
     * *****/

    private void initChart3() {
        // Same setup as initChart1 for the area chart.
        mChart3.setUsePercentValues(true);
        mChart3.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart3.setDrawHoleEnabled(false);
        mChart3.setDrawCenterText(false);
        mChart3.getDescription().setText("");
        mChart3.setRotationAngle(0f);
        mChart3.setRotationEnabled(false);
        mChart3.setHighlightPerTapEnabled(true);
        setPieData3();
        mChart3.setDrawEntryLabels(true);
        customizeLegend3();
        mChart3.setEntryLabelColor(Color.WHITE);
        mChart3.setEntryLabelTextSize(12f);
    }

    /**
     * Same as setPieData1 but for list3.
     */
    private void setPieData3() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list3.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list3.get(i).getPecent()), ""));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart3.setData(data);
        // undo all highlights
        mChart3.highlightValues(null);
        mChart3.invalidate();
    }

    private void customizeLegend3() {
        Legend legend3 = mChart3.getLegend();
        legend3.setEnabled(false);

        for (int i = 0; i < list3.size(); i++) {
            //单条数据
            //父容器
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //左边小的色条
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout    .LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            //右边的文本信息
            TextView dataTV = new TextView(mContext);
            // Area rows start with 面积, giving 面积A，占比30% for name A at 30.
            dataTV.setText("面积" + list3.get(i).getName() + "，占比" + list3.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            //加载到大的布局中
            legendLayout3.addView(layout);
        }
    }

    /*****
     * 户型分析
     * *****/

    private void initChart4() {
        // Same setup as initChart1 for the house-type chart.
        mChart4.setUsePercentValues(true);
        mChart4.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart4.setDrawHoleEnabled(false);
        mChart4.setDrawCenterText(false);
        mChart4.getDescription().setText("");
        mChart4.setRotationAngle(0f);
        mChart4.setRotationEnabled(false);
        mChart4.setHighlightPerTapEnabled(true);
        setPieData4();
        mChart4.setDrawEntryLabels(true);
        customizeLegend4();
        mChart4.setEntryLabelColor(Color.WHITE);
        mChart4.setEntryLabelTextSize(12f);
    }

    /**
     * Same as setPieData1 but for list4.
     */
    private void setPieData4() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list4.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list4.get(i).getPecent()), ""));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart4.setData(data);
        // undo all highlights
        mChart4.highlightValues(null);
        mChart4.invalidate();
    }

    private void customizeLegend4() {
        Legend legend4 = mChart4.getLegend();
        legend4.setEnabled(false);

        for (int i = 0; i < list4.size(); i++) {
            //单条数据
            //父容器
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //左边小的色条
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout    .LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            //右边的文本信息
            TextView dataTV = new TextView(mContext);
            // House-type rows have no prefix, like the style rows.
            dataTV.setText(list4.get(i).getName() + "，占比" + list4.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            //加载到大的布局中
            legendLayout4.addView(layout);
        }
    }

    /*****
     * 客户信息
     * *****/

    private void initChart5() {
        // Same setup as initChart1 for the age chart.
        mChart5.setUsePercentValues(true);
        mChart5.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart5.setDrawHoleEnabled(false);
        mChart5.setDrawCenterText(false);
        mChart5.getDescription().setText("");
        mChart5.setRotationAngle(0f);
        mChart5.setRotationEnabled(false);
        mChart5.setHighlightPerTapEnabled(true);
        setPieData5();
        mChart5.setDrawEntryLabels(true);
        customizeLegend5();
        mChart5.setEntryLabelColor(Color.WHITE);
        mChart5.setEntryLabelTextSize(12f);
    }

    /**
     * Same as setPieData1 but for list5.
     */
    private void setPieData5() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < list5.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(list5.get(i).getPecent()), ""));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(mContext.getResources().getColor(R.color.pie_chart_2));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_1));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_6));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_3));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_4));
        colors.add(mContext.getResources().getColor(R.color.pie_chart_5));
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart5.setData(data);
        // undo all highlights
        mChart5.highlightValues(null);
        mChart5.invalidate();
    }

    /**
     * Builds legendLayout5 rows for list5 the same way as customizeLegend1.
     */
    private void customizeLegend5() {
        Legend legend5 = mChart5.getLegend();
        legend5.setEnabled(false);

        for (int i = 0; i < list5.size(); i++) {
            //单条数据
            //父容器
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(15, 10, 15, 0);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(lp);

            //左边小的色条
            LinearLayout.LayoutParams colorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout    .LayoutParams.WRAP_CONTENT);
            colorLP.setMargins(0, 8, 10, 0);
            LinearLayout colorLayout = new LinearLayout(mContext);
            colorLayout.setLayoutParams(colorLP);
            colorLayout.setBackgroundResource(colors[i % colors.length]);
            layout.addView(colorLayout);

            //右边的文本信息
            TextView dataTV = new TextView(mContext);
            // Age rows have no prefix, so name A at 30 reads A，占比30%.
            dataTV.setText(list5.get(i).getName() + "，占比" + list5.get(i).getPecent() + "%");
            dataTV.setTextSize(14);
            layout.addView(dataTV);

            //加载到大的布局中
            legendLayout5.addView(layout);
        }
    }


/******************************************************地图**************************************************************/
    private BaiduMap baiduMap;
    /**
     * The map view, whose lifecycle calls below follow the fragment's own.
     */
    private MapView mMapView;
    /**
     * Heat map points; only the areal callback adds to them, and the worker thread reads them.
     */
    private List<LatLng> list;
    private ArealDistributionControl arealDistributionControl;
    /**
     * Set in onDestroy and read in handleMessage so that a late heat map is not added.
     */
    private boolean isDestroy;//防止销毁不掉，画热力图会出现问题
    private String province, city;
    /**
     * Written by the heat map worker thread and read by the Handler once the message arrives.
     */
    private HeatMap heatmap;
    /**
     * Created in initMap and destroyed in onDestroy; null before initMap runs.
     */
    private GeoCoder mSearch = null;

    /**
     * The MapView pauses and resumes with the fragment so its rendering stops and restarts in
     * step.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the map view is destroyed, so a heat map message handled
        // afterwards skips addHeatMap.
        isDestroy = true;
        if (mSearch != null) {
            // The null check covers destruction before initMap has created the geocoder.
            mSearch.destroy();
        }
        mMapView.onDestroy();
    }


}
