// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.formatter.IValueFormatter
// (without the view-port parameter, which nothing here uses).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns an entry's value into the text drawn at it.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
