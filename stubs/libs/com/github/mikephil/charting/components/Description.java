// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/**
 * The chart's description text.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
