// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

/**
 * The x axis and where its labels sit.
 */
public class XAxis extends AxisBase {

    /** Where the x axis labels sit. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    // 绘制选项：本替身不绘制
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
