/*
 * Extends ZListView to draw a copy of the current section header over the top of the list after
 * normal drawing. setAdapter keeps the adapter only if it implements the pinned interface, which
 * switches the feature on. dispatchDraw walks up from the first visible row to the nearest pinned
 * row and binds it into one reused view. When the next pinned row is closer to the top than that
 * view's height, the copy is pushed up.
 */
package com.jaltatec.publicview.swipelistview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * 带分组标题的下拉刷新列表：适配器把某些行类型标为分组标题（isItemViewTypePinned），
 * 滚动时当前分组的标题停在列表顶部，下一个标题到来时把它顶上去。
 */
public class PinnedSectionListView extends ZListView {

    /** 列表的适配器实现它，说明哪些行类型是分组标题。 */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter mPinnedAdapter;
    private View mPinnedView;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A plain adapter leaves mPinnedAdapter null, which turns pinning off. The cached view is
        // dropped because it came from the previous adapter.
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        mPinnedView = null;
        super.setAdapter(adapter);
    }

    /** position 是列表中的位置（含头部），是分组标题时返回 true。 */
    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // getAdapter returns the header-wrapping adapter here, so its count includes ZListView's
        // refresh header and load footer; both are excluded and never pinned.
        if (mPinnedAdapter == null || adapter == null || position < getHeaderViewsCount()
                || position >= adapter.getCount() - getFooterViewsCount()) {
            return false;
        }
        return mPinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Nothing is pinned while the refresh header row is still the first visible row.
        if (mPinnedAdapter == null || getChildCount() == 0 || first < getHeaderViewsCount()) {
            return;
        }
        // 顶部可见行所在分组的标题
        int section = first;
        while (section >= getHeaderViewsCount() && !isPinned(section)) {
            section--;
        }
        // Nothing is drawn when no section row lies above the top, or when the top row is itself a
        // header fully in view (top >= 0), since the real row already shows.
        if (section < getHeaderViewsCount() || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // Converts to the wrapped adapter's index: with one header row, list position 5 is item 4.
        int listPosition = section - getHeaderViewsCount();
        mPinnedView = mPinnedAdapter.getView(listPosition, mPinnedView, this);
        // Width excludes horizontal padding; the later translate by getPaddingLeft puts the copy
        // inside the padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedView.layout(0, 0, width, mPinnedView.getMeasuredHeight());
        // 下一个分组标题到顶时把当前标题往上推
        int offset = 0;
        // Only the first pinned row below the top one matters; the loop breaks at it whether or
        // not it overlaps.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < mPinnedView.getHeight()) {
                    // With a 40 px pinned view and the next header at top 25, offset is -15, so
                    // the copy is drawn 15 px higher and its bottom meets the next header.
                    offset = top - mPinnedView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        canvas.restore();
    }
}
