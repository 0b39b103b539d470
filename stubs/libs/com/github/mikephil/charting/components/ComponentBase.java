// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.ComponentBase.
package com.github.mikephil.charting.components;

/**
 * Common part of legend, description and axes.
 */
public abstract class ComponentBase {

    // 以下为绘制选项：本替身不绘制
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
