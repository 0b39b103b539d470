/*
 * Binds a list of key/value groups to rows; each row shows the group key as a title and an inner
 * grid whose adapter, CustomerTagAdapterTwo, lists that group's values. Rows are recycled through
 * a ViewHolder kept in the view tag. A trailing view is shown only under the final row.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.CustomerListBean;
import com.jaltatec.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagAdapterOne extends BaseAdapter {

    List<CustomerListBean.AaDataBean> aaDataBeans = new ArrayList<>();
    Context context;


    public CustomerTagAdapterOne(Context context, List<CustomerListBean.AaDataBean> aaDataBeans) {
        this.context = context;
        this.aaDataBeans = aaDataBeans;
    }


    @Override
    public int getCount() {
        return aaDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return aaDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates only when no recycled row is given, so the holder's three cached lookups spare
        // later binds any findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_syle, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new inner adapter is built on every bind, because a recycled row's grid still holds
        // the previous group's adapter.
        CustomerTagAdapterTwo adapterTwo = new CustomerTagAdapterTwo(context, aaDataBeans.get(position).getValue());
        viewHolder.gridview.setAdapter(adapterTwo);
        viewHolder.textView.setText(aaDataBeans.get(position).getKey());
        // With 4 groups only position 3 shows the trailing view; the else branch must hide it,
        // since a recycled row keeps its last visibility.
        if ((aaDataBeans.size() - 1) == position) {
            viewHolder.view1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view1.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        View view1;
        MyGridView gridview;
        TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            gridview = (MyGridView) view.findViewById(R.id.gridview);
            view1 = view.findViewById(R.id.view);
        }
    }
}
