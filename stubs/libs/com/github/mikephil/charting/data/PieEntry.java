// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry.
package com.github.mikephil.charting.data;

/**
 * A pie slice: its value and label.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
