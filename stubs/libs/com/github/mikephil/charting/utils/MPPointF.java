// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.MPPointF.
package com.github.mikephil.charting.utils;

/**
 * A point (x, y) in pixels: a marker's offset, which nothing here draws, so it is not kept.
 */
public class MPPointF {

    public MPPointF(float x, float y) {
    }
}
