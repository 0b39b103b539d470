/*
 * Shows OrderStaticBean.AaDataBean entries as rows, inflating item_order_static once per new row
 * and recycling rows through a ViewHolder kept in the view's tag. The list is held by reference,
 * so changes the caller makes to it appear once the adapter is refreshed.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.OrderStaticBean;

import java.util.List;

/**
 * 订单统计详情的列表：每行一个已签单的订单（签单人、团队、门店、金额、签单日期）。
 */
public class OrderStaticAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrderStaticBean.AaDataBean> mList;

    public OrderStaticAdapter(Context context, List<OrderStaticBean.AaDataBean> list) {
        this.mList = list;
        inflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching it, so the item's layout params apply when
            // the list attaches the row.
            convertView = inflater.inflate(R.layout.item_order_static, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_staff);
            holder.shop = (TextView) convertView.findViewById(R.id.tv_order_shop);
            holder.money = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
            // The holder lives in the tag so that recycled rows skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderStaticBean.AaDataBean bean = mList.get(position);
        holder.name.setText(bean.getStaffName());
        // Shop and team share one text view joined by a space; for example, shop A and team B
        // display as "A B".
        holder.shop.setText(bean.getShopName() + " " + bean.getTeamName());
        // The money text is shown as received with 万 appended, so 12.5 becomes 12.5万; no number
        // formatting is done.
        holder.money.setText(bean.getMoney() + "万");
        holder.time.setText(bean.getSignTime());
        return convertView;
    }

    class ViewHolder {
        TextView name, shop, money, time;
    }
}
