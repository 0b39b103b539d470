/*
 * Builds a bottom dialog holding either three NumberPickers for year, month and day or a single
 * picker over a string list, and reports the choice through OnPickerCallBack. Each constructor
 * inflates timepicker_dialog and reveals only the pickers it uses. Whether mList is set is what
 * later tells onClick which mode it is in. Tapping either button dismisses the dialog, but only OK
 * can report.
 */
package com.jaltatec.utils.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.jaltatec.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的选择框，确定后回调 pickerDone。
 * type 1：从 items 中选一项，回调所选文字和它的序号；
 * type 3：选一个日期，回调 "yyyy-MM-dd" 和它的毫秒数（调用方都传 withTime false），
 * untilToday 为 true 时只能选到今天（如生日），超出的取今天。默认停在今天 / 第一项。
 */
public class TimePicker implements View.OnClickListener {

    public interface OnPickerCallBack {
        void pickerDone(String timeString, long timeInMillis);
    }

    private final Dialog mDialog;
    private final OnPickerCallBack mCallBack;
    private final boolean mUntilToday;
    /**
     * Set only by the list constructor; onClick reads it only when mList is non-null.
     */
    private List<String> mItems;
    private NumberPicker mYear, mMonth, mDay, mList;

    public TimePicker(Context context, int type, boolean withTime, OnPickerCallBack callBack) {
        this(context, type, withTime, false, callBack);
    }

    public TimePicker(Context context, int type, boolean withTime, boolean untilToday, OnPickerCallBack callBack) {
        mUntilToday = untilToday;
        mCallBack = callBack;
        mDialog = createDialog(context);
        Calendar now = Calendar.getInstance();
        // Years run from 1900 to 2100, or to the current year when untilToday is set. All three
        // pickers start on today. The month is shown 1-based, so Calendar's 0-based month gets +1.
        mYear = picker(R.id.timepicker_year, 1900, untilToday ? now.get(Calendar.YEAR) : 2100, now.get(Calendar.YEAR));
        mMonth = picker(R.id.timepicker_month, 1, 12, now.get(Calendar.MONTH) + 1);
        // The day always spans 1 to 31 whatever the month; onClick clamps it to the real length of
        // the month.
        mDay = picker(R.id.timepicker_day, 1, 31, now.get(Calendar.DAY_OF_MONTH));
    }

    public TimePicker(Context context, int type, List<String> items, OnPickerCallBack callBack) {
        mUntilToday = false;
        mCallBack = callBack;
        mItems = items;
        mDialog = createDialog(context);
        mList = (NumberPicker) mDialog.findViewById(R.id.timepicker_list);
        mList.setVisibility(View.VISIBLE);
        // An empty list leaves the picker without values, and onClick then reports nothing.
        if (!items.isEmpty()) {
            // Value i shows items[i], so the picker value doubles as the list index that is passed
            // back.
            mList.setDisplayedValues(items.toArray(new String[0]));
            mList.setMinValue(0);
            mList.setMaxValue(items.size() - 1);
        }
        // Without wrapping, scrolling stops at the first and the last item.
        mList.setWrapSelectorWheel(false);
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be removed before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timepicker_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // This object handles both buttons in onClick and tells them apart by view id.
        dialog.findViewById(R.id.timepicker_ok).setOnClickListener(this);
        dialog.findViewById(R.id.timepicker_cancel).setOnClickListener(this);
        return dialog;
    }

    /**
     * Sets the range before the value, because NumberPicker clamps any value into its current
     * range.
     */
    private NumberPicker picker(int id, int min, int max, int value) {
        NumberPicker p = (NumberPicker) mDialog.findViewById(id);
        p.setVisibility(View.VISIBLE);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }

    public void show(View parent) {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog on cancel, on OK, and also when no callback is set.
        mDialog.dismiss();
        if (v.getId() != R.id.timepicker_ok || mCallBack == null) {
            return;
        }
        if (mList != null) {
            // List mode reports the chosen text, with its index as the long value.
            if (!mItems.isEmpty()) {
                mCallBack.pickerDone(mItems.get(mList.getValue()), mList.getValue());
            }
            return;
        }
        // 日子超过当月天数时取当月最后一天；只能选到今天时，今天以后取今天
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the reported millis mark midnight of the chosen day
        // in the default time zone.
        c.clear();
        // Setting the day to 1 first makes getActualMaximum see the chosen month; setting the
        // picked day directly could roll over into the next month.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // Clamps the day to the month's length: 2023-02-31 becomes 2023-02-28, and 2024-02-31
        // becomes 2024-02-29.
        c.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The date is compared with the current moment, so today itself passes at midnight. A
        // later date is replaced by now, and its millis then carry the current time of day.
        if (mUntilToday && c.after(Calendar.getInstance())) {
            c = Calendar.getInstance();
        }
        // The %< flags reuse the same Calendar for each field, giving zero-padded text such as
        // 2024-03-05.
        mCallBack.pickerDone(String.format(Locale.CHINA, "%tY-%<tm-%<td", c), c.getTimeInMillis());
    }
}
