// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/**
 * A y axis (left or right).
 */
public class YAxis extends AxisBase {

    // 以下为绘制选项：本替身不绘制
    public void setDrawZeroLine(boolean enabled) {
    }

    public void setZeroLineColor(int color) {
    }

    public void setZeroLineWidth(float width) {
    }
}
