/*
 * Binds a caller-owned list of status changes to the shared record row. The status name and the
 * remark share the main slot, and the operator and the time fill the other two.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.CustomerStatus;

import java.util.List;

/**
 * 客户状态流转记录：状态、说明、操作人、时间
 */
public class CustomerStatusAdapter extends BaseAdapter {
    private List<CustomerStatus> mList;
    private LayoutInflater inflater;

    public CustomerStatusAdapter(Context context, List<CustomerStatus> list) {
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

    /**
     * The id is the position and does not identify the record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. A reused row is fully rewritten below.
            convertView = inflater.inflate(R.layout.item_customer_record, parent, false);
        }
        // String concatenation prints a null statueName or remark as the text "null", joined with
        // two spaces, for example "已邀约  null".
        CustomerStatus bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.explain)).setText(bean.statueName + "  " + bean.remark);
        ((TextView) convertView.findViewById(R.id.genjinren)).setText(bean.optorName);
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.createTime);
        return convertView;
    }
}
