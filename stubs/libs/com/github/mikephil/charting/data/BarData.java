// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bar series of a BarChart and the bar width.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float barWidth;

    public BarData() {
        super();
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
