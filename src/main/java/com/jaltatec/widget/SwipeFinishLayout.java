/*
 * Wraps an activity's content and watches the touches passing through it for a rightward swipe
 * that starts near the left edge. onInterceptTouchEvent records the down point and asks canStart
 * whether a swipe may begin. It takes the gesture over once the movement is clearly horizontal,
 * after which onTouchEvent calls onCloseAction when the finger has travelled far enough. A
 * SwipeToCloseLayoutAction decides whether closing is allowed, which touches belong to scrolling
 * children, and what closing does; without one, no swipe is tracked.
 */
package com.jaltatec.widget;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑关闭页面的容器：把 Activity 的内容移到自身中，从屏幕左侧向右滑过约三分之一宽度时回调 onCloseAction。
 */
public class SwipeFinishLayout extends FrameLayout {

    private SwipeToCloseLayoutAction mAction;
    private boolean mEnableGesture = true;
    private boolean mFullScreen = false;
    /**
     * The platform's minimum travel, in pixels, before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * The down point in this layout's coordinates; both touch handlers measure movement from it.
     */
    private float mDownX;
    private float mDownY;
    /** 按下位置可以开始右滑 */
    private boolean mTracking;
    /** 已判定为右滑 */
    private boolean mDragging;

    public SwipeFinishLayout(Activity activity) {
        super(activity);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * 把 DecorView 的内容子视图移到本布局中，再把本布局放回 DecorView
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's child at index 0 is moved, together with its whole view tree.
        View content = decor.getChildAt(0);
        // A view can have only one parent, so it must leave the decor before addView, which would
        // otherwise throw.
        decor.removeView(content);
        addView(content);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSwipeToCloseLayoutAction(SwipeToCloseLayoutAction action) {
        mAction = action;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    /**
     * 全屏时传给 inChild 的是屏幕坐标，否则是相对本布局（状态栏以下）的坐标
     */
    public void setActivityFullScreen(boolean isTop) {
        mFullScreen = isTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Whether a swipe may start is decided once per gesture, at the down event.
                mTracking = canStart(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = Math.abs(ev.getY() - mDownY);
                // A drag starts once horizontal travel exceeds the slop and is more than twice the
                // vertical travel. With a slop of 24, dx 30 with dy 10 starts one, but dx 30 with
                // dy 20 does not. Leftward moves give a negative dx and never start one.
                if (mTracking && dx > mTouchSlop && dx > dy * 2) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                mDragging = false;
                break;
        }
        // Returning true steals the gesture: children get ACTION_CANCEL and the later events go to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child consumed it; claiming it while tracking
                // keeps the rest of the gesture coming to this layout.
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                // On a layout 1080 px wide, the finger must move more than 360 px right of the
                // down point.
                if (mTracking && ev.getX() - mDownX > getWidth() / 3f) {
                    // Clearing the flags makes the close fire only once per gesture.
                    mTracking = false;
                    mDragging = false;
                    if (mAction != null) {
                        mAction.onCloseAction();
                    }
                }
                return true;
            default:
                // UP, CANCEL and any other action end the gesture and are consumed here.
                mTracking = false;
                mDragging = false;
                return true;
        }
    }

    /**
     * 手势开启、在左侧三分之一按下、页面允许关闭且按下点不在需要自己处理滑动的子视图内
     */
    private boolean canStart(MotionEvent ev) {
        // A down beyond the left third never starts a swipe; on a layout 1080 px wide, x 400 is
        // past the limit of 360.
        if (!mEnableGesture || mAction == null || ev.getX() > getWidth() / 3f) {
            return false;
        }
        // The callback is asked at every down, so it can allow or block closing as the page
        // changes.
        if (!mAction.onScrollToClose()) {
            return false;
        }
        Rect rect = new Rect();
        Point point;
        // The rect and the point always share one coordinate system: screen coordinates in full
        // screen, and this layout's own coordinates otherwise.
        if (mFullScreen) {
            getGlobalVisibleRect(rect);
            point = new Point((int) ev.getRawX(), (int) ev.getRawY());
        } else {
            rect.set(0, 0, getWidth(), getHeight());
            point = new Point((int) ev.getX(), (int) ev.getY());
        }
        // A down inside a child the callback claims leaves the swipe off, so that child keeps its
        // own scrolling.
        return !mAction.inChild(rect, point);
    }

    /**
     * 右滑关闭的判断与动作
     */
    public interface SwipeToCloseLayoutAction {
        /** 当前是否允许右滑关闭 */
        boolean onScrollToClose();

        /** 按下点是否落在自己处理滑动的子视图内 */
        boolean inChild(Rect rect, Point point);

        /** 右滑到位后的关闭动作 */
        void onCloseAction();
    }
}
