// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

/**
 * The x axis.
 */
public class XAxis extends AxisBase {

    /** Where the x axis labels sit. */
    public enum XAxisPosition {
        BOTTOM
    }

    // 以下为绘制选项：本替身不绘制
    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
