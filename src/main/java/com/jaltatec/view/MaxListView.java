/*
 * Reads a height cap once in the constructor and rewrites the height measure spec on every measure
 * pass. The list then wraps shorter content and stops at the cap when there is more.
 */
package com.jaltatec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 限制最大高度的 ListView：内容不足时按内容高度，超出时不超过 android:maxHeight（未设置时取屏幕高度的一半）。
 */
public class MaxListView extends ListView {

    private int mMaxHeight;

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // The fallback is half the display height in pixels at construction time, for example 960
        // on a screen 1920 pixels high.
        mMaxHeight = a.getDimensionPixelSize(0, context.getResources().getDisplayMetrics().heightPixels / 2);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mMaxHeight;
        // Under EXACTLY or AT_MOST the parent's size also bounds the cap, so a cap of 960 with a
        // parent size of 600 gives 600. Under UNSPECIFIED, as inside a ScrollView, only the cap
        // applies.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }
}
