/*
 * Lists one group's tag values as toggle cells, each colored and backed according to its value's
 * select flag. A click flips that flag on the shared bean, restyles the cell at once, then asks
 * the hosting SetCustomerTagActivity to refresh. Selection state therefore lives in the beans, not
 * in the views.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.SetCustomerTagActivity;
import com.jaltatec.customer.modle.CustomerListBean;

import java.util.List;

public class CustomerTagAdapterTwo extends BaseAdapter {

    private Context mContext;

    /**
     * The same list object the caller passed in, so setSelect writes land directly in those beans.
     */
    private List<CustomerListBean.AaDataBean.ValueBean> mList;

    public CustomerTagAdapterTwo(Context mContext, List<CustomerListBean.AaDataBean.ValueBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_tag_two, null);
            holder = new ViewHolder();
            holder.checkPart = (TextView) convertView.findViewById(R.id.checkPart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkPart.setText(mList.get(position).getName());
        // Captured as final for the click listener, so a click acts on the flag as it was at the
        // last bind, not as it is at click time.
        final boolean isSelect = mList.get(position).isSelect();
        // Both branches set color and background because a recycled cell may still carry the other
        // state's styling.
        if (isSelect) {
            holder.checkPart.setTextColor(Color.parseColor("#ec1300"));
            holder.checkPart.setBackgroundResource(R.mipmap.checkpart_checked);
        } else {
            holder.checkPart.setTextColor(Color.parseColor("#333333"));
            holder.checkPart.setBackgroundResource(R.mipmap.checkpart_unchecked);
        }
        holder.checkPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the opposite of the bound flag and restyles right away. It then casts the
                // context to SetCustomerTagActivity to refresh, so the adapter only works when
                // built with that activity as its context; any other context throws
                // ClassCastException.
                if (isSelect) {
                    mList.get(position).setSelect(false);
                    holder.checkPart.setTextColor(Color.parseColor("#333333"));
                    holder.checkPart.setBackgroundResource(R.mipmap.checkpart_unchecked);
                } else {
                    mList.get(position).setSelect(true);
                    holder.checkPart.setTextColor(Color.parseColor("#ec1300"));
                    holder.checkPart.setBackgroundResource(R.mipmap.checkpart_checked);
                }
                ((SetCustomerTagActivity) mContext).refrashAdapter();
            }
        });
        return convertView;
    }

    /**
     * Holds the single TextView that is both the label and the clickable toggle.
     */
    public static class ViewHolder {
        TextView checkPart;
    }
}
