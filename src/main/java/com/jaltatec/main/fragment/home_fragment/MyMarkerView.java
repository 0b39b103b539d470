/*
 * Reuses SellLineMarkerView unchanged for the home line chart; the constructor only forwards the
 * context and layout resource.
 */
package com.jaltatec.main.fragment.home_fragment;

import android.content.Context;

import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.SellLineMarkerView;

/**
 * 首页折线图选中点的提示：日期、签单数和环比，与销售统计的签单趋势相同（ChartsBean 即 SellBusinessStaticsBean）
 */
public class MyMarkerView extends SellLineMarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
