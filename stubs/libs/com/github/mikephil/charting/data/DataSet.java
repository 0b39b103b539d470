// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.DataSet (with BaseDataSet).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A list of entries (label, colours and value formatter are not drawn here).
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private List<T> values;

    /**
     * Drops the label, unlike MPAndroidChart, which keeps it for getLabel.
     */
    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    // 以下为绘制选项：本替身不绘制
    @Override
    public void setValueFormatter(IValueFormatter valueFormatter) {
    }

    /**
     * Colours are discarded here; MPAndroidChart keeps them for drawing.
     */
    public void setColor(int color) {
    }

    public void setColors(int... colors) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setVisible(boolean visible) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
