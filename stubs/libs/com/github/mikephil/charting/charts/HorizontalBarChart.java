// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.HorizontalBarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Bar chart whose bars run left to right; the same as BarChart here.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
