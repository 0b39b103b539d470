/*
 * Builds a titleless dialog from dialog_option, with a frame for caller content and two text
 * buttons. setCustomView swaps the content in, and each set…Listener call sets a button's text and
 * shows it. A click passes this dialog to the listener, which can close it through
 * optionDialogDismiss.
 */
package com.jaltatec.publicview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltatec.R;

/**
 * 无标题的选择对话框：上方放调用方的自定义视图，下方为确定/取消按钮。
 * 按钮点击只回调监听，是否关闭由调用方决定；未设置监听的按钮不显示。
 */
public class OptionDialog extends Dialog {

    private FrameLayout mContent;
    private TextView mPositive;
    private TextView mNegative;

    public OptionDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView; the platform throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option);
        mContent = (FrameLayout) findViewById(R.id.option_content);
        mPositive = (TextView) findViewById(R.id.option_positive);
        mNegative = (TextView) findViewById(R.id.option_negative);
    }

    /**
     * 是否使用对话框的弹出/消失动画
     */
    public void setAnimationEnable(boolean enable) {
        // 0 selects no window animation, and Animation_Dialog is the platform's default dialog
        // style.
        getWindow().setWindowAnimations(enable ? android.R.style.Animation_Dialog : 0);
    }

    public void setCustomView(View view) {
        // Removing old children first means repeated calls replace the content instead of stacking
        // views.
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setPositiveListener(String text, final OnPositiveListener listener) {
        mPositive.setText(text);
        mPositive.setVisibility(View.VISIBLE);
        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still shows the button, but clicking it then does nothing.
                if (listener != null) {
                    listener.onClick(OptionDialog.this);
                }
            }
        });
    }

    public void setNegativeListener(String text, final OnNegativeListener listener) {
        mNegative.setText(text);
        mNegative.setVisibility(View.VISIBLE);
        mNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the positive button: the click neither closes the dialog nor acts
                // without a listener.
                if (listener != null) {
                    listener.onClick(OptionDialog.this);
                }
            }
        });
    }

    /**
     * 关闭对话框
     */
    public void optionDialogDismiss() {
        dismiss();
    }

    public interface OnPositiveListener {
        void onClick(OptionDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(OptionDialog dialog);
    }
}
