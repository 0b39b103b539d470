/*
 * Shows chat messages in a RecyclerView, choosing between ChatAcceptViewHolder and
 * ChatSendViewHolder by each Msg's getDistinction value. Each holder is built with the adapter's
 * shared Handler and whatever click listener is set at that moment.
 */
package com.jaltatec.service_message.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatec.service_message.bean.Msg;
import com.jaltatec.service_message.holder.ChatAcceptViewHolder;
import com.jaltatec.service_message.holder.ChatSendViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatAdapter extends RecyclerArrayAdapter<Msg> {
    /**
     * One Handler, bound to the thread that creates the adapter, is shared by every holder this
     * adapter builds.
     */
    public Handler handler = new Handler();
    private onItemClickListener onItemClickListener;

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<Msg> baseViewHolder = null;
        switch (viewType) {
            case 1:
                // The listener is read when a holder is built, so holders created before
                // addItemClickListener keep the earlier value.
                baseViewHolder = new ChatAcceptViewHolder(parent, onItemClickListener, handler);
                break;
            case 2:
                baseViewHolder = new ChatSendViewHolder(parent, onItemClickListener, handler);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getViewType(int position) {
        // getDistinction 1 selects ChatAcceptViewHolder and 2 selects ChatSendViewHolder in
        // OnCreateViewHolder.
        return getAllData().get(position).getDistinction();
    }

    public void addItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onImageClick(View view, int i);
    }

}
