// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarEntry.
package com.github.mikephil.charting.data;

/**
 * A bar; a stacked bar keeps its parts, and its y is their sum.
 */
public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    /** The stacked parts, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        for (float v : vals) {
            s += v;
        }
        return s;
    }
}
