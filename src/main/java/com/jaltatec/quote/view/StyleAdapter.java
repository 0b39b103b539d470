/*
 * Feeds a grid of decoration style names from a caller-owned list of CmsStyleListBean, one cell
 * per style. A cell's name view is put into the activated state when that style's choice flag is
 * set, so the layout's state styling can highlight it. Changing choice and then calling
 * notifyDataSetChanged refreshes the highlight.
 */
package com.jaltatec.quote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.quote.model.StyleListBean;

import java.util.List;

/**
 * 装修风格宫格：选中的风格高亮。
 */
public class StyleAdapter extends BaseAdapter {
    private Context context;
    private List<StyleListBean.CmsStyleListBean> list;

    public StyleAdapter(Context context, List<StyleListBean.CmsStyleListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_style, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_style_name);
        name.setText(list.get(position).getName());
        // Set on every bind, not only when true, so a recycled cell does not keep an earlier
        // highlight.
        name.setActivated(list.get(position).isChoice());
        return convertView;
    }
}
