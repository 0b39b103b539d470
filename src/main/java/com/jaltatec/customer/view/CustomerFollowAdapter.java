/*
 * Binds a caller-owned list of follow-up records to the shared record row. The remark goes in the
 * main text, the operator name goes in the second slot and the time goes in the third.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.Follow;

import java.util.List;

/**
 * 跟进记录：内容、跟进人、时间
 */
public class CustomerFollowAdapter extends BaseAdapter {
    private List<Follow> mList;
    private LayoutInflater inflater;

    public CustomerFollowAdapter(Context context, List<Follow> list) {
        // The list is held by reference, not copied, so edits made by the caller appear after a
        // refresh.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row exists. All three slots are set on every call, so a
        // reused row shows no stale text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer_record, parent, false);
        }
        // The fields are assigned directly with no formatting, so a null time leaves that slot
        // empty.
        Follow bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.explain)).setText(bean.remark);
        ((TextView) convertView.findViewById(R.id.genjinren)).setText(bean.optorName);
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.createTime);
        return convertView;
    }
}
