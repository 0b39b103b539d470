/*
 * Binds a caller-owned customer list to the customer row layout. The name, the mobile number and
 * the appointor name are shown as they are. The status code is turned into a label by statueName,
 * and an unknown code gives an empty label.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.Customer;

import java.util.List;

/**
 * 客户列表：姓名、电话、状态、业务员
 */
public class CustomerListAdapter extends BaseAdapter {
    private List<Customer> mCustomer;
    private LayoutInflater inflater;

    public CustomerListAdapter(Context context, List<Customer> list) {
        this.mCustomer = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCustomer.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomer.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position and is not a customer id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only without a recycled row. All four slots are reset on every bind, so reused
        // rows carry no old values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer_list, parent, false);
        }
        Customer bean = mCustomer.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.phone)).setText(bean.mobile);
        ((TextView) convertView.findViewById(R.id.customer_status)).setText(statueName(bean.statue));
        ((TextView) convertView.findViewById(R.id.business)).setText(bean.appointorName);
        return convertView;
    }

    /**
     * 分单状态 -1 无效 1 分单中 2 沟通中 3 已邀约 4 已到店
     */
    private static String statueName(String statue) {
        // String.valueOf turns a null status into the text "null". That falls to the default case
        // and returns an empty label, where switching on a null String would throw a
        // NullPointerException.
        switch (String.valueOf(statue)) {
            case "-1":
                return "无效";
            case "1":
                return "分单中";
            case "2":
                return "沟通中";
            case "3":
                return "已邀约";
            case "4":
                return "已到店";
            // Any code outside -1 to 4, such as "0" or "5", gives an empty label rather than an
            // error.
            default:
                return "";
        }
    }
}
