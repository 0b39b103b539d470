// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.highlight.Highlight.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value (the app uses it as a type only).
 */
public class Highlight {
}
