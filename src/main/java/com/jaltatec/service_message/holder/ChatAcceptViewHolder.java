/*
 * Binds a received Msg to the incoming chat row: the avatar is loaded with Glide, from the
 * message's head link or from a bundled image when that is empty, and then the time and text are
 * copied in.
 */
package com.jaltatec.service_message.holder;

import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltatec.R;
import com.jaltatec.publicview.CircleImageView;
import com.jaltatec.service_message.adapter.ChatAdapter;
import com.jaltatec.service_message.bean.Msg;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 收到的消息：对方头像（没有时用默认头像）、时间和内容。
 */
public class ChatAcceptViewHolder extends BaseViewHolder<Msg> {
    private final CircleImageView head;
    private final TextView time;
    private final TextView content;

    public ChatAcceptViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        super(parent, R.layout.item_chat_accept);
        head = $(R.id.chat_head);
        time = $(R.id.chat_time);
        content = $(R.id.chat_content);
    }

    @Override
    public void setData(Msg data) {
        // TextUtils.isEmpty covers both null and "", so either falls back to the bundled image; a
        // load runs on every bind, so a recycled row never keeps an earlier avatar.
        if (TextUtils.isEmpty(data.getHead())) {
            Glide.with(getContext()).load(R.mipmap.eb).into(head);
        } else {
            Glide.with(getContext()).load(data.getHead()).into(head);
        }
        time.setText(data.getTime());
        content.setText(data.getContent());
    }
}
