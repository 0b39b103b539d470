/*
 * Binds Order objects to rows that are either date headers or order cards, chosen by each order's
 * tag. Tag-1 rows show only the time text, are pinned as section headers and cannot be clicked.
 * Other rows show creation time, a status label, customer, phone, deposit, total and three staff
 * names, with "-" in place of empty strings. The adapter keeps the list object its owner passes
 * in, so the owner edits that list and calls notifyDataSetChanged. A ViewHolder stored in each
 * view's tag caches the child lookups for recycled rows.
 */
package com.jaltatec.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.order.model.Order;
import com.jaltatec.publicview.swipelistview.widget.PinnedSectionListView;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context mContext;
    /**
     * The same object the caller passed in, not a copy; owner changes show after
     * notifyDataSetChanged.
     */
    private List<Order> mList;

    public OrderAdapter(Context context, List<Order> list) {
        mContext = context;
        mList = list;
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
        // The id is just the position, so it is not stable across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both row kinds inflate the same item_order layout, and the branch below toggles time
        // against content for each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content=(LinearLayout)convertView.findViewById(R.id.content);
            holder.tv_order_time=(TextView)convertView.findViewById(R.id.tv_order_time);
            holder.order_statue=(TextView)convertView.findViewById(R.id.order_statue);
            holder.tv_customer_name=(TextView)convertView.findViewById(R.id.tv_customer_name);
            holder.tv_order_phone=(TextView)convertView.findViewById(R.id.tv_order_phone);
            holder.tv_order_money=(TextView)convertView.findViewById(R.id.tv_order_money);
            holder.tv_order_total=(TextView)convertView.findViewById(R.id.tv_order_total);
            holder.tv_place_an_order=(TextView)convertView.findViewById(R.id.tv_place_an_order);
            holder.tv_order_design=(TextView)convertView.findViewById(R.id.tv_order_design);
            holder.tv_order_salesman=(TextView)convertView.findViewById(R.id.tv_order_salesman);
            holder.divide=(ImageView)convertView.findViewById(R.id.divide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "##0.00" always prints two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50".
        DecimalFormat df=new DecimalFormat("##0.00");//格式化小数
        Order order = mList.get(position);
        holder.time.setText(order.getTime());
        // Visibility is set in both branches because a recycled view keeps the previous row's
        // state.
        if(!order.isShowDivide()){
            holder.divide.setVisibility(View.GONE);
        }else {
            holder.divide.setVisibility(View.VISIBLE);
        }
        // Tag 1 marks a date header; only its time text is shown.
        if (order.getTag() == 1) {
            holder.time.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            // Only an empty string maps to "-"; any other value is printed after the label.
            if("".equals(order.getCreateTime())){
                holder.tv_order_time.setText("下单时间：-");
            }else {
                holder.tv_order_time.setText("下单时间："+order.getCreateTime());
            }
            // Only the statuses "-1", "1" and "2" have a status text; any other status shows "-".
            if(order.getStatue().equals("-1")){
                holder.order_statue.setText("已作废");
            }else if(order.getStatue().equals("1")){
                holder.order_statue.setText("已收定金");
            }else if(order.getStatue().equals("2")){
                holder.order_statue.setText("已签单");
            }else {
                holder.order_statue.setText("-");
            }
            if("".equals(order.getCustomerName())){
                holder.tv_customer_name.setText("-");
            }else {
                holder.tv_customer_name.setText(order.getCustomerName());
            }
            if("".equals(order.getMobile())){
                holder.tv_order_phone.setText("-");
            }else {
                holder.tv_order_phone.setText(order.getMobile());
            }
            String money=order.getEarnestMoney();
            if("".equals(money)){
                holder.tv_order_money.setText("定金金额:-");
            }else {
                // Amounts are held in hundredths: "12345" becomes 123.45 and is shown as
                // "定金金额:123.45". A non-empty value that is not numeric makes Double.valueOf throw
                // NumberFormatException.
                holder.tv_order_money.setText("定金金额:"+df.format(Double.valueOf(money)/100));
            }
            String total=order.getMoney();
            if("".equals(total)){
                holder.tv_order_total.setText("-");
            }else {
                // Same scaling as the deposit: "5000" is shown as "¥ 50.00".
                holder.tv_order_total.setText("¥ "+df.format(Double.valueOf(total)/100));
            }
            if("".equals(order.getSignUname())){
                holder.tv_place_an_order.setText("-");
            }else {
                holder.tv_place_an_order.setText(order.getSignUname());
            }
            if("".equals(order.getDesignerName())){
                holder.tv_order_design.setText("-");
            }else{
               holder.tv_order_design.setText(order.getDesignerName());
            }
            if("".equals(order.getAppointorName())){
                holder.tv_order_salesman.setText("-");
            }else {
                holder.tv_order_salesman.setText(order.getAppointorName());
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // 日期头行不可点：它没有订单 id
        return mList.get(position).getTag() != 1;
    }

    @Override
    public int getViewTypeCount() {
        // The view type is the order's tag, and BaseAdapter requires it to be below this count, so
        // every tag must be 0 or 1.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Pinned type 1 matches the tag used for date header rows.
        return viewType == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the tag unchanged, so the tag values also serve as view type ids.
        return mList.get(position).getTag();
    }

    /**
     * Caches a row's child views so a recycled view skips repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView time;
        LinearLayout content;
        TextView tv_order_time;
        TextView order_statue;
        TextView tv_customer_name;
        TextView tv_order_phone;
        TextView tv_order_money;
        TextView tv_order_total;
        TextView tv_place_an_order;
        TextView tv_order_design;
        TextView tv_order_salesman;
        ImageView divide;
    }

}
