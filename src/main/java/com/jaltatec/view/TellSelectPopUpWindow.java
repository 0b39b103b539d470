/*
 * Inflates pop_tell_select into a full-screen, focusable popup and shows the given number in it.
 * Clicks on four views go to the caller's single listener, which must tell them apart by id.
 * Showing always anchors to this activity's decor view.
 */
package com.jaltatec.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatec.R;

/**
 * 联系电话的选择弹窗：拨打电话、发送短信、取消；点击交给调用者的监听处理
 */
public class TellSelectPopUpWindow extends PopupWindow {
    private Activity mActivity;

    public TellSelectPopUpWindow(Activity context, View.OnClickListener itemsOnClick, String tel) {
        // The final true makes the popup focusable, so it receives key input.
        super(LayoutInflater.from(context).inflate(R.layout.pop_tell_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = context;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.customer_pop_tel)).setText(tel);
        // customer_rl is wired along with the three buttons, so a tap on that view also reaches
        // the caller's listener.
        for (int id : new int[]{R.id.customer_rl, R.id.customer_pop_ringUp, R.id.customer_pop_sendMessage, R.id.customer_pop_cancel}) {
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        // A ColorDrawable of colour 0 is fully transparent, so around the inflated layout the
        // full-screen popup shows what lies beneath.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 调用者传入的可能是未挂到窗口上的视图，弹窗总是挂在本页面的窗口上
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only the caller's gravity and offsets are kept; the anchor is always the decor view.
        super.showAtLocation(mActivity.getWindow().getDecorView(), gravity, x, y);
    }
}
