/*
 * Binds a message the current user sent to the outgoing row, copying only its time and text; no
 * avatar is shown on this side.
 */
package com.jaltatec.service_message.holder;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.service_message.adapter.ChatAdapter;
import com.jaltatec.service_message.bean.Msg;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 自己发出的消息：时间和内容，靠右。
 */
public class ChatSendViewHolder extends BaseViewHolder<Msg> {
    private final TextView time;
    private final TextView content;

    public ChatSendViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        super(parent, R.layout.item_chat_send);
        time = $(R.id.chat_time);
        content = $(R.id.chat_content);
    }

    /**
     * Both texts are set on every bind, so a reused row shows only the new message.
     */
    @Override
    public void setData(Msg data) {
        time.setText(data.getTime());
        content.setText(data.getContent());
    }
}
