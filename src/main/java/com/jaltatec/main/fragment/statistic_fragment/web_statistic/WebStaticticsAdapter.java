/*
 * Fills web_detail_adapter rows from WebStaticticsDetailBean.AaDataBean entries, reusing a
 * recycled view when one is given. Since no holder is stored, each getView call looks up the three
 * text views again.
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

/**
 * 营销统计的行：活动名称、到达客户、参与客户（第一列空白）。列表按引用保存，由调用方清空和追加。
 */
public class WebStaticticsAdapter extends BaseAdapter {
    Context context;
    List<WebStaticticsDetailBean.AaDataBean> list;

    public WebStaticticsAdapter(Context context, List<WebStaticticsDetailBean.AaDataBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.web_detail_adapter, null);
        }
        ((TextView) convertView.findViewById(R.id.detail_text_2)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.detail_text_3)).setText(list.get(position).getArrive() + "");
        ((TextView) convertView.findViewById(R.id.detail_text_4)).setText(list.get(position).getJoin() + "");
        return convertView;
    }
}
