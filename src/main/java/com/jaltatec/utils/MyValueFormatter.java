/*
 * Formats chart values with the pattern "0", which drops the fraction using half-even rounding:
 * 12.5 shows as "12" and 13.5 as "14".
 */
package com.jaltatec.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * 柱状图数值格式：签单量、金额、浏览量都是整数，显示为不带小数的整数（12.0 显示为 "12"）。
 */
public class MyValueFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value);
    }
}
