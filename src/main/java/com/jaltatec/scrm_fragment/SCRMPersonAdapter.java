/*
 * Adapts a list of CustomerBean to ListView rows built from scrm_list_item_2, reusing views
 * through a ViewHolder kept in the view tag. Each row shows the customer's name, or 新客户 when the
 * name is null or empty, then the mobile number, a status label chosen from statue, and a divider
 * on every row but the last.
 */
package com.jaltatec.scrm_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

public class SCRMPersonAdapter extends BaseAdapter {
    Context context;
    List<CustomerBean> list;


    public SCRMPersonAdapter(Context context, List<CustomerBean> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scrm_list_item_2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The null test comes first, so equals is never called on a null name.
        if (list.get(position).getName() == null || list.get(position).getName().equals("")) {
            holder.client_1.setText("新客户");
        } else {
            holder.client_1.setText("" + list.get(position).getName());
        }

        // A null mobile is shown as the text "null".
        holder.clientNum_1.setText("" + list.get(position).getMobile());
        // statue is unboxed for each comparison, so it must be non-null. A value other than -1 or
        // 1 to 4 sets no text, and a recycled row keeps its previous label.
        if (list.get(position).getStatue() == -1) {//无效
            holder.type_1.setText("无效");
        } else if (list.get(position).getStatue() == 1) {//分单中
            holder.type_1.setText("分单中");
        } else if (list.get(position).getStatue() == 2) {//沟通中
            holder.type_1.setText("沟通中");
        } else if (list.get(position).getStatue() == 3) {//已邀约
            holder.type_1.setText("已邀约");
        } else if (list.get(position).getStatue() == 4) {//已到店
            holder.type_1.setText("已到店");
        }
        // Both branches set the visibility, so a recycled last row does not keep a divider.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    class ViewHolder {

        TextView client_1;
        TextView clientNum_1;
        TextView type_1;

        View line;

        public ViewHolder(View view) {
            client_1 = (TextView) view.findViewById(R.id.client_1);
            clientNum_1 = (TextView) view.findViewById(R.id.clientNum_1);
            type_1 = (TextView) view.findViewById(R.id.type_1);

            line = view.findViewById(R.id.line_client);


        }


    }

}
