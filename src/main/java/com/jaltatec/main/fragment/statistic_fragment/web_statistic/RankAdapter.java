/*
 * Supplies an AdapterView with one row per RankDetailBean.AaDataBean, inflating web_detail_adapter
 * only when no recycled view is offered. Each row's four text views are cached in a ViewHolder
 * stored as the view's tag, and each row shows the name, pv, uv and a reformatted average time.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held by reference and not copied, and the adapter never calls
     * notifyDataSetChanged itself, so callers must do so after changing the list.
     */
    List<RankDetailBean.AaDataBean> pageDetaiList;

    public RankAdapter(Context context, List<RankDetailBean.AaDataBean> pageDetaiList) {
        this.context = context;
        this.pageDetaiList = pageDetaiList;
    }

    public int getCount() {
        return pageDetaiList.size();
    }

    @Override
    public Object getItem(int position) {
        return pageDetaiList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout parameters on the layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.web_detail_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // String concatenation turns the int counts into text, and a null name shows as the text
        // null.
        viewHolder.text1.setText("" + pageDetaiList.get(position).getName());
        viewHolder.text2.setText("" + pageDetaiList.get(position).getPv());
        viewHolder.text3.setText("" + pageDetaiList.get(position).getUv());
        // Each colon becomes an apostrophe and a double quote is appended, so 03:25 becomes
        // 03'25".
        viewHolder.text4.setText(pageDetaiList.get(position).getAverageTime().replace(":", "'") + "\"");

        return convertView;
    }

    class ViewHolder {
        private TextView text1, text2, text3, text4;

        public ViewHolder(View view) {
            text1 = (TextView) view.findViewById(R.id.detail_text_1);
            text2 = (TextView) view.findViewById(R.id.detail_text_2);
            text3 = (TextView) view.findViewById(R.id.detail_text_3);
            text4 = (TextView) view.findViewById(R.id.detail_text_4);
        }
    }
}
