/*
 * Binds tag records to the shared record row. The type string, fixed at construction, decides
 * whether the operator and the time are shown as well.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.TagDetail;

import java.util.List;

/**
 * 标签记录：标签名和分组；type "2"（客户标签）另显示设置人和时间，"1"（会员标签）没有
 */
public class TagDetailListAdapter extends BaseAdapter {
    private List<TagDetail> mList;
    private LayoutInflater inflater;
    /**
     * The type is compared only with "2". Any other value, null included, takes the member-tag
     * branch.
     */
    private String type;

    public TagDetailListAdapter(List<TagDetail> list, Context context, String type) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customer_record, parent, false);
        }
        TagDetail bean = mList.get(position);
        // The test is made per row, but type never changes, so every row in one adapter takes the
        // same branch.
        boolean customer = "2".equals(type);
        ((TextView) convertView.findViewById(R.id.explain)).setText(bean.tagName);
        ((TextView) convertView.findViewById(R.id.genjinren)).setText(customer ? bean.groupName + "  " + bean.optorName : bean.groupName);
        ((TextView) convertView.findViewById(R.id.time)).setText(customer ? bean.createTime : "");
        return convertView;
    }
}
