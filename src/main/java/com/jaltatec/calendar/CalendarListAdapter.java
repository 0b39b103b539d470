/*
 * Binds a list of AaDataBean rows to item_calendar views, one row per bean, and stores each row's
 * ViewHolder in the view tag for reuse. The list is held by reference, so callers change it in
 * place and then call notifyDataSetChanged. TimaAdapter builds on getView and reads the same
 * holder.
 */
package com.jaltatec.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

/**
 * 营销日历的活动列表：名称、起止时间、活动类型和状态。
 */
public class CalendarListAdapter extends BaseAdapter {
    protected Context context;
    protected List<ScheduleBean.AaDataBean> list;

    public CalendarListAdapter(List<ScheduleBean.AaDataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            holder = new ViewHolder(convertView);
            // The holder stored as the tag lets a recycled view skip the four findViewById
            // lookups; subclasses read it back from the returned view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both starton and endon must be at least 16 characters long, or substring throws
        // StringIndexOutOfBoundsException while binding the row.
        ScheduleBean.AaDataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // 去掉秒：2026-12-10 09:00:00 显示为 2026-12-10 09:00
        holder.time.setText(bean.getStarton().substring(0, 16) + " 至 " + bean.getEndon().substring(0, 16));
        holder.type.setText(label(R.array.calendar_type_names, bean.getType()));
        holder.status.setText(label(R.array.calendar_status_names, bean.getStatus()));
        return convertView;
    }

    /** 编号从 1 起的名称，未知编号为空 */
    private String label(int array, int code) {
        String[] names = context.getResources().getStringArray(array);
        // Codes are 1-based: code 2 reads names[1]; 0, negatives or codes past the array end give
        // an empty label instead of throwing.
        return code >= 1 && code <= names.length ? names[code - 1] : "";
    }

    static class ViewHolder {
        TextView name, time, type, status;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_calendar_name);
            time = (TextView) view.findViewById(R.id.tv_calendar_time);
            type = (TextView) view.findViewById(R.id.tv_calendar_type);
            status = (TextView) view.findViewById(R.id.tv_calendar_status);
        }
    }
}
