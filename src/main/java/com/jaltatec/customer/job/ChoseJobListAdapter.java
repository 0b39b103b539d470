/*
 * Shows each Job.ListBean as one row with its value text. The list is kept by reference: after the
 * caller changes it, notifyDataSetChanged is needed.
 */
package com.jaltatec.customer.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.Job;

import java.util.List;

/**
 * 职业列表，每行显示职业名称
 */
public class ChoseJobListAdapter extends BaseAdapter {
    private List<Job.ListBean> mList;
    private LayoutInflater inflater;

    public ChoseJobListAdapter(Context context, List<Job.ListBean> list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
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
        // The row position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its text is always overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_job, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.job)).setText(mList.get(position).getValue());
        return convertView;
    }
}
