// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/**
 * The chart's legend: its form and position.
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

    private LegendForm form;
    private LegendPosition position;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }
}
