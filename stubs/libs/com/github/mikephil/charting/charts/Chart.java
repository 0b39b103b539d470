// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.Chart (the library is not
// served by any registry here). It keeps what it is given and draws nothing more than a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of all charts: holds the data, description, legend and marker.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /** Older API: sets the description text. */
    public void setDescription(String text) {
        description.setText(text);
    }

    /** Older API: text shown under "no data"; nothing is drawn here. */
    public void setNoDataTextDescription(String text) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** No touches reach this stand-in, so the listener is never called. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    /** Nothing is drawn highlighted here. */
    public void highlightValues(Highlight[] highs) {
    }

    // 以下为绘制/手势选项：本替身不绘制，不处理手势
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }
}
