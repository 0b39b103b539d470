/*
 * Feeds an adapter view from a staff list owned by the caller. Each row reuses the shared record
 * layout, and its three text slots take the name, the role and the customer count.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.Staff;

import java.util.List;

/**
 * 可分配的员工：姓名、角色、负责的客户数
 */
public class ChoiceStaffAdapter extends BaseAdapter {
    private List<Staff> mList;
    private LayoutInflater inflater;

    public ChoiceStaffAdapter(Context context, List<Staff> list) {
        // Only the caller's list reference is stored, so later changes to that list show up once
        // the adapter is told to refresh.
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
        // The row id is the position, so an id moves with its row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled row keeps its old
        // text until the three setText calls overwrite it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer_record, parent, false);
        }
        Staff bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.explain)).setText(bean.getStaffname());
        ((TextView) convertView.findViewById(R.id.genjinren)).setText(bean.getRoleName());
        ((TextView) convertView.findViewById(R.id.time)).setText("客户 " + bean.getCustomerCount());
        return convertView;
    }
}
