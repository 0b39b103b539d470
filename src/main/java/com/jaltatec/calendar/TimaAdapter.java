/*
 * Reuses CalendarListAdapter's row binding and then sets the name colour: grey when tabType is 3,
 * dark otherwise.
 */
package com.jaltatec.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatec.R;

import java.util.List;

/**
 * 我的日程各标签的列表，行与营销日历相同；已结束标签（tabType 3）的活动名称为灰色。
 */
public class TimaAdapter extends CalendarListAdapter {
    private final int tabType;

    public TimaAdapter(Context context, List<ScheduleBean.AaDataBean> list, int tabType) {
        super(list, context);
        this.tabType = tabType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the tag that the superclass set on the returned view.
        View view = super.getView(position, convertView, parent);
        ((ViewHolder) view.getTag()).name.setTextColor(context.getResources().getColor(
                tabType == 3 ? R.color.text_gray : R.color.text_dark));
        return view;
    }
}
