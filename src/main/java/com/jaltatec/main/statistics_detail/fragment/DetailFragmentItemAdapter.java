/*
 * Feeds a list view with one row per statistics record, binding fields of a
 * DetailStaticticsBean.AaDataBean into the item_detail_statictics layout. The adapter holds the
 * caller's list itself, so the caller changes rows by editing that list and calling
 * notifyDataSetChanged. Row views are reused when the list view passes one back.
 */
package com.jaltatec.main.statistics_detail.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

/**
 * 业务统计明细的行：日期和分店、访谈、邀请、到店、成交、金额
 */
public class DetailFragmentItemAdapter extends BaseAdapter {
    private Context context;
    private List<DetailStaticticsBean.AaDataBean> list;

    public DetailFragmentItemAdapter(Context context, List<DetailStaticticsBean.AaDataBean> list) {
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
        // A recycled row is reused as is; every field below is set on each call, so no stale text
        // carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_statictics, parent, false);
        }
        // Int fields are turned into strings with "" + before setText, since setText with an int
        // looks up a string resource instead.
        DetailStaticticsBean.AaDataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.detail_date)).setText(bean.getDateStr() + "\n" + bean.getShopName());
        ((TextView) convertView.findViewById(R.id.detail_talk)).setText("" + bean.getTalk());
        ((TextView) convertView.findViewById(R.id.detail_invitation)).setText("" + bean.getInvitation());
        ((TextView) convertView.findViewById(R.id.detail_arrive)).setText(bean.getArrive());
        ((TextView) convertView.findViewById(R.id.detail_order)).setText("" + bean.getOrder());
        ((TextView) convertView.findViewById(R.id.detail_money)).setText(bean.getMoney());
        return convertView;
    }
}
