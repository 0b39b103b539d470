/*
 * Binds each row of a WebSmallDetailBean.AaDataBean list to a four-column list item and reuses
 * recycled views through a ViewHolder kept in the view's tag. getView reformats the date and
 * average-time text before showing it.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.ArrayList;
import java.util.List;

public class WebSmallDetailAdapter extends BaseAdapter {
    Context context;
    List<WebSmallDetailBean.AaDataBean> aaDataBeans = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, and replaces the empty list from the field
     * initializer. A null argument makes getCount throw.
     */
    public WebSmallDetailAdapter(Context context,List<WebSmallDetailBean.AaDataBean> aaDataBeanswwe) {
        this.context = context;
        aaDataBeans=aaDataBeanswwe;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.web_detail_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // dateStr must be non-null and at least five characters long, or substring throws. A value
        // shaped like yyyy-MM-dd loses its first five characters, and its dash becomes a slash, so
        // MM-dd is shown as MM/dd.
        viewHolder.text1.setText(aaDataBeans.get(position).getDateStr().substring(5).replace("-", "/"));
        viewHolder.text2.setText(aaDataBeans.get(position).getPv() + "");
        viewHolder.text3.setText(aaDataBeans.get(position).getUv() + "");
        // averageTime must be non-null. Each colon becomes an apostrophe and a double quote is
        // appended, so 2:35 is shown as 2'35".
        viewHolder.text4.setText(aaDataBeans.get(position).getAverageTime().replace(":", "'")+"\"");
        return convertView;
    }

    class ViewHolder {
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;

        public ViewHolder(View view) {
            text1 = (TextView) view.findViewById(R.id.detail_text_1);
            text2 = (TextView) view.findViewById(R.id.detail_text_2);
            text3 = (TextView) view.findViewById(R.id.detail_text_3);
            text4 = (TextView) view.findViewById(R.id.detail_text_4);
        }
    }
}
