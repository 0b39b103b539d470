// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/**
 * The chart's description text (not drawn here).
 */
public class Description extends ComponentBase {

    public void setText(String text) {
    }
}
