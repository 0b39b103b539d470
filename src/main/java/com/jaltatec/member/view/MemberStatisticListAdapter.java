/*
 * List adapter that shows each MemberStatisticBean as one row of three text fields: the title, the
 * access count with its ratio in brackets, and the average visit time with its ratio in brackets.
 * Row views are recycled through a ViewHolder kept in each view's tag, so the three views are
 * looked up once per inflated row.
 */
package com.jaltatec.member.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.member.modle.MemberStatisticBean;

import java.util.List;

/**
 * @Description 会员统计详情列表适配器
 */

public class MemberStatisticListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept as given, not copied; changes the caller makes show after
     * notifyDataSetChanged. It must not be null, since getCount calls size() on it.
     */
    private List<MemberStatisticBean> mList;

    public MemberStatisticListAdapter(Context context, List<MemberStatisticBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow row order rather than any field of the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a fresh row is inflated and searched for its views; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_visit_list, null);
            holder.tv_page_name = (TextView) convertView.findViewById(R.id.tv_page_name);
            holder.tv_visit_count = (TextView) convertView.findViewById(R.id.tv_visit_count);
            holder.tv_stay_time = (TextView) convertView.findViewById(R.id.tv_stay_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_page_name.setText(mList.get(position).getStatisticsTitle());
        // Count and ratio are joined as "count(ratio)"; with accessTimes "0" and accessTimesRatio
        // "0" the cell reads "0(0)".
        holder.tv_visit_count.setText(mList.get(position).getAccessTimes() + "(" + mList.get(position).getAccessTimesRatio() + ")");
        holder.tv_stay_time.setText(mList.get(position).getAverageVisitTime() + "(" + mList.get(position).getVisitTimeRatio() + ")");

        return convertView;
    }

    /**
     * Caches the three TextViews of one row so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        TextView tv_page_name;
        TextView tv_visit_count;
        TextView tv_stay_time;
    }
}
