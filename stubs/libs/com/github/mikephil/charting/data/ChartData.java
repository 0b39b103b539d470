// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.ChartData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows.
 */
public abstract class ChartData<T extends IDataSet<?>> {

    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public ChartData() {
        this(new ArrayList<T>());
    }

    /**
     * An index out of range throws IndexOutOfBoundsException here; MPAndroidChart returns null
     * instead.
     */
    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Gives every data set this value formatter. */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    // 以下为绘制选项：本替身不绘制
    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
