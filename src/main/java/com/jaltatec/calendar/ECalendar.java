/*
 * Builds a month grid in code and turns taps into date selections reported through OnButtonPress.
 * A header row (previous, title, next), a weekday row and six rows of seven day cells are created
 * once. redraw then fills each cell's text, tag, colours and dot from month, first, last and
 * CalendarFragment.mlist. press and setAgain post the redraw, so it runs after the caller's
 * onPress has returned.
 */
package com.jaltatec.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.fragment.CalendarFragment;
import com.jaltatec.utils.DpToPx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 营销日历的月历：上月/下月切换，点一天选中这一天，再点另一天选中两天之间的范围，第三次点击重新选择。
 * 每次选择（包括切换月份，此时为整月）都以 yyyy-MM-dd 的起止日期通知 OnButtonPress。
 * CalendarFragment.mlist 中的日期下面画红点。
 */
public class ECalendar extends LinearLayout implements View.OnClickListener {

    public interface OnButtonPress {
        void onPress(String time, String last);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Dates are kept as yyyy-MM-dd strings, so String.compareTo orders them the same way the
     * calendar does; redraw and onClick rely on this for ranges.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 显示的月份（当月 1 日） */
    private Calendar month;
    private final TextView title;
    /**
     * 42 cells cover every month layout: at most six week rows of seven.
     */
    private final TextView[] days = new TextView[42];
    /** 选中的起止日期，没有选中时为 null */
    private String first, last;
    private OnButtonPress onButtonPress;

    public ECalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout header = row(40);
        header.addView(cell(R.id.calendar_prev, "<"));
        title = cell(R.id.calendar_title, "");
        header.addView(title);
        header.addView(cell(R.id.calendar_next, ">"));
        LinearLayout week = row(28);
        for (String w : WEEK) {
            TextView tv = cell(View.NO_ID, w);
            tv.setTextColor(getResources().getColor(R.color.text_gray));
            week.addView(tv);
        }
        for (int i = 0; i < days.length; i++) {
            // A new row starts at every seventh cell; the other cells go into the row just added,
            // which is the last child.
            LinearLayout line = i % 7 == 0 ? row(36) : (LinearLayout) getChildAt(getChildCount() - 1);
            days[i] = cell(View.NO_ID, "");
            line.addView(days[i]);
        }
        setAgain();
    }

    private LinearLayout row(int heightDp) {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DpToPx.dip2px(getContext(), heightDp)));
        return row;
    }

    private TextView cell(int id, String text) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.text_dark));
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, id == R.id.calendar_title ? 5 : 1));
        // Day cells start with empty text, so they and the three header cells with ids get the
        // listener, while the weekday labels do not. The title has no tag, so onClick ignores it.
        if (id != View.NO_ID || text.isEmpty()) {
            tv.setOnClickListener(this);
        }
        return tv;
    }

    public void setOnButtonPress(OnButtonPress onButtonPress) {
        this.onButtonPress = onButtonPress;
    }

    /** 回到本月，清除选择 */
    public void setAgain() {
        month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        first = last = null;
        setNotifyDataSetChanged();
    }

    /** 按 CalendarFragment.mlist 重画日期上的红点，像适配器的 notifyDataSetChanged 一样等调用方的处理跑完再画 */
    public void setNotifyDataSetChanged() {
        post(this::redraw);
    }

    private void redraw() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        Calendar c = (Calendar) month.clone();
        // Number of blank cells before the 1st: a month starting on a Wednesday gives 4 - 1 = 3,
        // so cell 3 shows day 1.
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String today = format.format(new Date());
        for (int i = 0; i < days.length; i++) {
            TextView tv = days[i];
            int day = i - offset + 1;
            String date = null;
            if (day >= 1 && day <= count) {
                c.set(Calendar.DAY_OF_MONTH, day);
                date = format.format(c.getTime());
            }
            tv.setTag(date);
            tv.setText(date == null ? "" : String.valueOf(day));
            boolean end = date != null && (date.equals(first) || date.equals(last));
            // Days strictly between first and last are shaded; last is never null here because it
            // is set together with first.
            boolean inside = date != null && first != null && date.compareTo(first) > 0 && date.compareTo(last) < 0;
            tv.setBackgroundColor(end ? getResources().getColor(R.color.title_bar)
                    : inside ? getResources().getColor(R.color.calendar_range) : 0);
            tv.setTextColor(getResources().getColor(end ? R.color.white
                    : today.equals(date) ? R.color.calendar_today : R.color.text_dark));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    date != null && CalendarFragment.mlist.contains(date) ? R.drawable.red_point : 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendar_prev || v.getId() == R.id.calendar_next) {
            // Changing month clears the selection and reports the whole month, for example the 1st
            // to the 28th of a 28-day February.
            month.add(Calendar.MONTH, v.getId() == R.id.calendar_next ? 1 : -1);
            first = last = null;
            Calendar end = (Calendar) month.clone();
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            press(format.format(month.getTime()), format.format(end.getTime()));
        } else if (v.getTag() != null) {
            String day = (String) v.getTag();
            // Only a single selected day plus a different date makes a range; tapping the same
            // day, or any tap while a range is shown, starts a new single-day selection.
            if (first != null && first.equals(last) && !day.equals(first)) {
                // 第二次点击：与第一次点的日期组成范围
                last = day.compareTo(first) > 0 ? day : first;
                first = day.compareTo(first) > 0 ? first : day;
            } else {
                first = last = day;
            }
            press(first, last);
        }
    }

    private void press(String time, String end) {
        if (onButtonPress != null) {
            onButtonPress.onPress(time, end);
        }
        setNotifyDataSetChanged();
    }
}
