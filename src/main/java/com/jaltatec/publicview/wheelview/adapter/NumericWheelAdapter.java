/*
 * Supplies a wheel picker with one text row per integer from minValue to maxValue inclusive. Each
 * row shows the number, passed through a String.format pattern when one is given, followed by the
 * label suffix. Rows are TextViews that textView either reuses or builds with fixed styling. The
 * range and format are fixed at construction; only setLabel can change what rows show, and it
 * tells every registered DataSetObserver so the wheel redraws.
 */
package com.jaltatec.publicview.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮的适配器：第 index 项是 minValue + index，按 format 格式化，后接单位 label（如"年"）。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";
    /**
     * Filled by registerDataSetObserver and emptied by unregisterDataSetObserver; setLabel calls
     * onChanged on each entry.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        // A null format makes getItem fall back to Integer.toString.
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: minValue 1990 and maxValue 2030 give 41 rows. If maxValue is below
        // minValue the count is zero or negative, and getItem then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..count-1 get no row at all.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        TextView view = textView(convertView);
        // Example: minValue 1, index 4, format "%02d" and label "月" give "05月"; with no format the
        // same index gives "5月".
        view.setText((format != null ? String.format(format, value) : Integer.toString(value)) + label);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // Same styling as a numbered row, only with no text.
        view.setText("");
        return view;
    }

    private TextView textView(View convertView) {
        // A recycled TextView keeps its earlier styling; only its text is replaced by the caller.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(0xFF333333);
        // 8dp of vertical padding turned into pixels by screen density, e.g. 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
