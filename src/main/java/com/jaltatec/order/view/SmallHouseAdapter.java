/*
 * Lists SmallHouseBean entries in which the last two positions are special rows. The
 * second-to-last is a tip row whose text depends on that bean's isSearch, the last is an add row,
 * and every earlier position shows a name and formatted address. Row type comes from position
 * alone, so the caller's list must include beans in those two trailing slots. The first position
 * gets a top-rounded white background and the others a plain white one. Three holder classes, one
 * per row type, are stored in the view tags for reuse.
 */
package com.jaltatec.order.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.order.model.SmallHouseBean;

import java.util.List;

public class SmallHouseAdapter extends BaseAdapter{
    private List<SmallHouseBean> mList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * View type ids; they must stay within 0 to getViewTypeCount() - 1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3=2;

    public SmallHouseAdapter(Context mContext,List<SmallHouseBean> mList) {
        this.context=mContext;
        this.mList=mList;
        inflater=LayoutInflater.from(mContext);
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
    public int getItemViewType(int position) {
        int p = position;
        // For size 5, positions 0–2 are TYPE_1, 3 is TYPE_2 and 4 is TYPE_3. For size 2, position
        // 0 is the tip and position 1 the add row. For size 1, the only row is TYPE_3.
        return p==mList.size()-2? TYPE_2 : p==mList.size()-1 ? TYPE_3 :TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * View.setBackground requires API level 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        // A new view is inflated for the row's type. Because three view types are declared, a
        // recycled convertView always comes from the same type, so the tag casts below match.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_small_house,null);
                    holder1 = new ViewHolder1();
                    holder1.ll=(LinearLayout)convertView.findViewById(R.id.ll);
                    holder1.tv_house_name=(TextView)convertView.findViewById(R.id.tv_house_name);
                    holder1.tv_house_address=(TextView)convertView.findViewById(R.id.tv_house_address);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_small_house_nodata,null);
                    holder2 = new ViewHolder2();
                    holder2.tv1=(TextView)convertView.findViewById(R.id.tv1);
                    holder2.tv_search_home_tip =(TextView)convertView.findViewById(R.id.tv_search_home_tip);
                    holder2.ll1=(LinearLayout)convertView.findViewById(R.id.ll1);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.item_small_house_add,null);
                    holder3 = new ViewHolder3();
                    holder3.ll_add_house=(LinearLayout)convertView.findViewById(R.id.ll_add_home);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // Only position 0 gets rounded top corners, so the rows read as a single card.
                if(position==0){
                    holder1.ll.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_top_white));
                }else {
                    holder1.ll.setBackground(context.getResources().getDrawable(R.drawable.shape_null_white));
                }
                holder1.tv_house_name.setText(mList.get(position).getName());
                holder1.tv_house_address.setText(mList.get(position).getFormattedAddress());
                break;
            case TYPE_2:
                // A tip row sits at position 0 when the list holds just two entries.
                if(position==0){
                    holder2.ll1.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_top_white));
                }else {
                    holder2.ll1.setBackground(context.getResources().getDrawable(R.drawable.shape_null_white));
                }
                // The tip text comes from the placeholder bean at this slot, so the caller sets
                // isSearch on that bean.
                if(mList.get(position).isSearch()){
                    holder2.tv_search_home_tip.setText("没有找到相关小区，您可以在地图上新增");
                }else {
                    holder2.tv_search_home_tip.setText("您可以直接新增小区");
                }

                break;
            case TYPE_3:
                // The add row has nothing to bind; its holder only keeps ll_add_house.
                break;
        }
        return convertView;
    }
    /**
     * Holder for ordinary house rows: background container, name and address.
     */
    public class ViewHolder1{
        private LinearLayout ll;
        private TextView tv_house_name;
        private TextView  tv_house_address;
    }
    /**
     * Holder for the tip row.
     */
    public  class ViewHolder2{
        private TextView tv1;
        private TextView tv_search_home_tip;
        private LinearLayout ll1;
    }
    /**
     * Holder for the trailing add row.
     */
    public class ViewHolder3{
        private LinearLayout ll_add_house;
    }
}
