// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieData.
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * The one slice set of a PieChart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
