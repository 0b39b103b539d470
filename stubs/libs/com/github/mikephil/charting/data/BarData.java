// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bar series of a BarChart.
 */
public class BarData extends ChartData<IBarDataSet> {

    public BarData() {
        super();
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** Nothing is drawn here. */
    public void setBarWidth(float barWidth) {
    }
}
