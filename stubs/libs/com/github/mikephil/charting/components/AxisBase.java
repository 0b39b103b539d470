// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Common part of the x and y axes: keeps the label formatter.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;

    /**
     * Kept only to be read back; nothing asks it for a label here, unlike MPAndroidChart.
     */
    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    // 以下为绘制选项：本替身不绘制
    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }
}
