/*
 * Draws visibleItems rows centred on currentItem and asks the adapter for a view per row on each
 * frame, reusing one cached view per row slot. It then draws two lines around the middle row. A
 * vertical drag turns its distance into whole items counted from the item selected at ACTION_DOWN,
 * and a tap on an outer row selects that row's item. Both paths change the selection only through
 * setCurrentItem, which enforces the range or wrap-around, and they tell scroll listeners when a
 * move starts and finishes. A new adapter, row count or data set triggers a fresh layout and
 * redraw.
 */
package com.jaltatec.publicview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.jaltatec.publicview.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示适配器的若干项，中间一行是当前项。
 * 上下拖动按行换当前项（开始/结束时通知滚动监听），点到非中间行时滚到那一行。
 * 循环时越过两端从另一端接着走。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * With 5 rows, half is 2, so the middle row is the third; an even count such as 4 also puts
     * the current item third.
     */
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** 交给适配器做 parent 的容器（不显示），以及每行复用的视图。 */
    private final LinearLayout itemsLayout;
    /**
     * One cached view per visible row, handed back to the adapter for reuse. It starts empty, so
     * itemHeight returns 0 before an adapter is set.
     */
    private View[] rowViews = new View[0];
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float downY;
    /**
     * Drag offsets are measured from this item, not accumulated, so small rounding errors never
     * add up.
     */
    private int downItem;
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change may alter row height, so layout is requested as well as a redraw.
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFDDDDDD);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The observer is removed from the old adapter so its changes stop reaching this view.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views from the previous adapter are dropped and the slots resized to the row
        // count.
        rowViews = new View[visibleItems];
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // count must not be negative, as it sizes the slot array; 0 makes drawing and touch do
        // nothing.
        rowViews = new View[count];
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围时：循环则绕回，否则不变。 */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with count 10, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Only redraws; listeners are told about scrolling by the touch code, not here.
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** 第 index 项的视图；不循环时越界的位置显示空项。 */
    private View itemView(int row, int index) {
        int count = viewAdapter.getItemsCount();
        View view = null;
        // Cyclic wheels wrap any index. Non-cyclic ones show the adapter's empty item at
        // out-of-range positions, as they also do when getItem returns null.
        if (count > 0 && (isCyclic || (index >= 0 && index < count))) {
            view = viewAdapter.getItem(((index % count) + count) % count, rowViews[row], itemsLayout);
        }
        if (view == null) {
            view = viewAdapter.getEmptyItem(rowViews[row], itemsLayout);
        }
        rowViews[row] = view;
        return view;
    }

    private int itemHeight() {
        if (viewAdapter == null || rowViews.length == 0) {
            return 0;
        }
        // Row height comes from measuring the current item unconstrained in slot 0, so every row
        // is assumed as tall as that item.
        View view = itemView(0, currentItem);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = itemHeight();
        // Width is read from the view itemHeight just measured in slot 0; with no adapter it is 0.
        int width = rowViews.length > 0 && rowViews[0] != null ? rowViews[0].getMeasuredWidth() : 0;
        // A 40 px item with 5 rows asks for 200 px; resolveSize lets the parent's constraints
        // limit both sizes.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || visibleItems == 0) {
            return;
        }
        // Integer division: a 203 px view with 5 rows gives 40 px rows and leaves 3 px unused at
        // the bottom.
        int rowHeight = getHeight() / visibleItems;
        int half = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            // Row 0 shows currentItem - half, so with 5 rows and current item 7 the rows show 5 to
            // 9.
            View view = itemView(row, currentItem + row - half);
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), rowHeight);
            canvas.save();
            canvas.translate(0, row * rowHeight);
            view.draw(canvas);
            canvas.restore();
        }
        // With 40 px rows and half 2, the lines sit at 80 and 120 px, bracketing the middle row.
        canvas.drawLine(0, half * rowHeight, getWidth(), half * rowHeight, linePaint);
        canvas.drawLine(0, (half + 1) * rowHeight, getWidth(), (half + 1) * rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || visibleItems == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int rowHeight = getHeight() / visibleItems;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                scrolling = false;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // The drag counts only after the finger passes the platform touch slop, so small
                // jitter is still treated as a tap.
                if (!scrolling && Math.abs(dy) > touchSlop) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    // With 40 px rows, dragging up 90 px gives dy -90; Math.round(-2.25) is -2, so
                    // the selection moves two items forward. Past either end of a non-cyclic
                    // wheel, setCurrentItem ignores the value.
                    setCurrentItem(downItem - Math.round(dy / rowHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    scrolling = false;
                    notifyScrollingFinished();
                    return true;
                }
                // Row offset from the middle: with 40 px rows and 5 rows, a tap at y 10 is row 0,
                // giving -2, the item two above.
                int rows = (int) (event.getY() / rowHeight) - visibleItems / 2;
                int count = viewAdapter.getItemsCount();
                int tapped = currentItem + rows;
                if (isCyclic && count > 0) {
                    // Cyclic wheels wrap the tapped index: current 0 with offset -2 and count 10
                    // gives 8.
                    tapped = ((tapped % count) + count) % count;
                }
                // A tap on the middle row, or on an empty non-cyclic row, changes nothing and
                // notifies no listener.
                if (rows != 0 && tapped >= 0 && tapped < count) {
                    notifyScrollingStarted();
                    setCurrentItem(tapped);
                    notifyScrollingFinished();
                }
                // performClick still runs for every tap, so click listeners and accessibility see
                // it.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still sends the finish notice, so listeners always get one
                // after a start.
                if (scrolling) {
                    scrolling = false;
                    notifyScrollingFinished();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
