/*
 * Binds a list of ReferenceQuoteBean to rows, one row per bean, showing the style name, the area
 * with a square-metre suffix and the price range with a currency suffix. The list is held by
 * reference, so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.jaltatec.quote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.quote.model.ReferenceQuoteBean;

import java.util.List;

/**
 * 参考报价列表：风格、面积、价格区间。
 */
public class ReferenceQuoteAdapter extends BaseAdapter {
    private Context context;
    private List<ReferenceQuoteBean> list;

    public ReferenceQuoteAdapter(Context context, List<ReferenceQuoteBean> list) {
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row layout only when no recycled row is offered; a recycled row has all
        // three texts overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reference_quote, parent, false);
        }
        // Example: minPrice "5" and maxPirce "8" display as "5~8元", and area "90" as "90㎡".
        ReferenceQuoteBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_quote_style)).setText(bean.getStyleName());
        ((TextView) convertView.findViewById(R.id.tv_quote_area)).setText(bean.getArea() + "㎡");
        ((TextView) convertView.findViewById(R.id.tv_quote_price)).setText(bean.getMinPrice() + "~" + bean.getMaxPirce() + "元");
        return convertView;
    }
}
