// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/**
 * The chart's legend (nothing is drawn here).
 */
public class Legend extends ComponentBase {

    /** Shape drawn before each legend label. */
    public enum LegendForm {
        LINE
    }

    /** Where the legend sits. */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    // 以下为绘制选项：本替身不绘制
    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }
}
