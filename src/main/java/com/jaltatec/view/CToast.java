/*
 * Shows a styled TextView on top of an activity's decor view for a given number of milliseconds. A
 * static field tracks the toast on screen. show() hides that one, adds its own view near the
 * bottom and posts a delayed hide on the main looper. hide() cancels that post, detaches the view
 * and clears the static field only if the field still points at this toast.
 */
package com.jaltatec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 可指定显示毫秒数的提示：把一段文字浮在 Activity 页面底部，到时自动移除；新的提示会替换正在显示的提示。
 */
public class CToast {

    /**
     * Shared by every instance; it holds the last shown toast, and with it that toast's activity,
     * until the toast hides.
     */
    private static CToast sShowing;

    private final Activity mActivity;
    private final TextView mView;
    private final int mDuration;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread that owns the view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private CToast(Activity activity, CharSequence text, int duration) {
        mActivity = activity;
        mDuration = duration;
        float density = activity.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque behind the white text.
        bg.setColor(0xCC000000);
        // Sizes are in dp scaled by density: at density 3 the radius is 18 px and the padding is
        // 60 px sideways by 30 px vertically.
        bg.setCornerRadius(6 * density);
        mView = new TextView(activity);
        mView.setBackground(bg);
        mView.setTextColor(Color.WHITE);
        // The plain setTextSize overload uses sp units.
        mView.setTextSize(14);
        int pad = (int) (10 * density);
        mView.setPadding(pad * 2, pad, pad * 2, pad);
        mView.setText(text);
    }

    /**
     * @param context  所在的 Activity
     * @param duration 显示时长（毫秒）
     */
    public static CToast makeText(Context context, CharSequence text, int duration) {
        // The cast throws ClassCastException unless the context is an Activity.
        return new CToast((Activity) context, text, duration);
    }

    public static CToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        // Hiding the tracked toast first keeps at most one of these on screen.
        if (sShowing != null) {
            sShowing.hide();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Places the toast 64 dp above the bottom edge of the decor view, centred horizontally.
        lp.bottomMargin = (int) (64 * mActivity.getResources().getDisplayMetrics().density);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mView, lp);
        sShowing = this;
        // The delay is the duration given to makeText, in milliseconds.
        mHandler.postDelayed(mHideRunnable, mDuration);
    }

    private void hide() {
        // Cancelling the pending hide keeps an early hide, caused by a newer toast, from being
        // followed by a second one.
        mHandler.removeCallbacks(mHideRunnable);
        // The parent check lets hide run when the view was never added or has already been
        // removed.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // The static slot is cleared only when it still belongs to this toast, so a newer toast
        // stays tracked.
        if (sShowing == this) {
            sShowing = null;
        }
    }
}
