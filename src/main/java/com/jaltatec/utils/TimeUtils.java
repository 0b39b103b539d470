/*
 * Formats a date with a new SimpleDateFormat on each call, so concurrent callers share no
 * formatter.
 */
package com.jaltatec.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 按给定格式（如 "yyyy-MM-dd"）把日期转为文字
     */
    public static String formatAsString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
