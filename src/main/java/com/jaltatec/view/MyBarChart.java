/*
 * Subclasses the chart library's BarChart with only the XML inflation constructor, adding no
 * behaviour of its own.
 */
package com.jaltatec.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 营销统计柱状图（网站统计页 web_barchart），即普通的 BarChart。
 */
public class MyBarChart extends BarChart {

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
