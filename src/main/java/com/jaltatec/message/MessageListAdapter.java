/*
 * Shows one message per row in a list view, binding title, content and time from
 * MessageListBean.AaDataBean into item_message. The caller's list is held by reference, so marking
 * an item read and refreshing updates its dot. Recycled rows are reused with every field set
 * again.
 */
package com.jaltatec.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;

import java.util.List;

/**
 * 消息列表：标题、内容、时间，未读的带红点。
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private List<MessageListBean.AaDataBean> list;

    public MessageListAdapter(Context context, List<MessageListBean.AaDataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        MessageListBean.AaDataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.msg_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.msg_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.msg_time)).setText(bean.getCreatetime());
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up; read
        // false shows the dot.
        convertView.findViewById(R.id.msg_point).setVisibility(bean.isRead() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
