// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.ComponentBase.
package com.github.mikephil.charting.components;

/**
 * Common part of legend, description and axes: whether it is shown.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // 以下为绘制选项：本替身不绘制
    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
