// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry.
package com.github.mikephil.charting.data;

/**
 * A pie slice: its value (the label is not drawn here).
 */
public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
