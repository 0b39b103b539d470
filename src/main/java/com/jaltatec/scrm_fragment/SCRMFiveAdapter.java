/*
 * Adapts a list of TopFiveUserBean to ranked ListView rows. Each row is inflated from
 * scrm_list_item_1 only when no recycled view is offered, and its child views are cached in a
 * ViewHolder stored as the view's tag. Rows show a rank badge for positions 0 to 4, the name, shop
 * name and order number, a marker when the name has more than four characters, and a divider on
 * every row but the last.
 */
package com.jaltatec.scrm_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

public class SCRMFiveAdapter extends BaseAdapter {
    Context context;
    List<TopFiveUserBean> list;


    /**
     * The list is kept by reference, not copied.
     */
    public SCRMFiveAdapter(Context context, List<TopFiveUserBean> list) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing can be reused, so a view is inflated and its holder
        // attached; otherwise the holder already stored in the tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scrm_list_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions 0 to 4 get badges no_1 to no_5. From position 5 on no branch runs, so a
        // recycled view keeps whichever badge it last showed.
        if (position == 0) {
            holder.img_2.setBackgroundResource(R.mipmap.no_1);
        } else if (position == 1) {
            holder.img_2.setBackgroundResource(R.mipmap.no_2);
        } else if (position == 2) {
            holder.img_2.setBackgroundResource(R.mipmap.no_3);
        } else if (position == 3) {
            holder.img_2.setBackgroundResource(R.mipmap.no_4);
        } else if (position == 4) {
            holder.img_2.setBackgroundResource(R.mipmap.no_5);
        }

        // Prefixing an empty string turns each value into text, and a null value into "null".
        holder.no_name.setText("" + list.get(position).getName());
        holder.no_shop.setText("" + list.get(position).getShopName());
        holder.no_num.setText("" + list.get(position).getOrderNumber());
        // getName() must be non-null here. A five-character name shows point_1 and a
        // four-character one hides it; both branches set the visibility, so a recycled row never
        // carries the old state.
        if (list.get(position).getName().length() > 4) {
            holder.point_1.setVisibility(View.VISIBLE);
        } else {
            holder.point_1.setVisibility(View.GONE);
        }
        // With 5 items, only position 4 hides its divider.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {

        ImageView img_2;
        TextView no_name;
        TextView no_shop;
        TextView no_num;

        TextView point_1;

        View line;

        public ViewHolder(View view) {
            no_name = (TextView) view.findViewById(R.id.name_1);
            no_shop = (TextView) view.findViewById(R.id.shop_1);
            no_num = (TextView) view.findViewById(R.id.num_1);

            img_2 = (ImageView) view.findViewById(R.id.img_2);
            line = view.findViewById(R.id.five_line);


            point_1 = (TextView) view.findViewById(R.id.point_1);


        }


    }

}
