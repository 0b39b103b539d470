// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    // 以下为绘制选项：本替身不绘制
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
