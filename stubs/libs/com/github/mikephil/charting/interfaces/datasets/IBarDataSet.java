// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A data set drawn as bars.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
