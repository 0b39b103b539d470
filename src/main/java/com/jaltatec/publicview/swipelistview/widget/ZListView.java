/*
 * ListView with a pull-down refresh header and a load-more footer, both added as non-selectable
 * rows. onTouchEvent grows the header while the list sits at its top; on release past the
 * threshold it sets mPullRefreshing and calls onRefresh. A footer click, or a user scroll that
 * reaches the end, calls onLoadMore through startLoadMore. mPullRefreshing and mPullLoading block
 * repeat requests until the owner calls stopRefresh or stopLoadMore. setPullLoadEnable and
 * setPullLoadType decide whether load-more is allowed at all. The view is its own platform scroll
 * listener and forwards events to any listener a caller sets.
 */
package com.jaltatec.publicview.swipelistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatec.R;

/**
 * 带下拉刷新头和加载更多底部的 ListView。头部作为列表的 header 加入，所以行位置比数据下标大 1。
 * 在顶部下拉超过阈值后松手回调 onRefresh；点击底部或滑到底部时回调 onLoadMore。
 */
public class ZListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉距离与头部增高的比例 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 松手刷新的头部高度（dp） */
    private static final int REFRESH_HEIGHT_DP = 60;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;
    /**
     * Latest scroll state, so onScroll can tell a user or fling scroll from a layout pass.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * -1 means there is no baseline; onTouchEvent then takes the current raw Y before measuring
     * any movement.
     */
    private float mLastY = -1;

    private View mHeaderContent;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    /**
     * Release threshold in pixels, derived from REFRESH_HEIGHT_DP at construction.
     */
    private int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private View mFooterContent;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;
    /**
     * Off until the owner calls setPullLoadEnable(true), so neither the footer nor scrolling
     * starts a load before then.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Calls the super method because the override below only stores a caller's listener; this
        // view must stay the real scroll listener.
        super.setOnScrollListener(this);
        // Converts dp to pixels with rounding: at density 3, 60 * 3 + 0.5 = 180.5, truncated to
        // 180.
        mRefreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        View header = LayoutInflater.from(context).inflate(R.layout.zlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.zlistview_header_content);
        mHeaderText = (TextView) header.findViewById(R.id.zlistview_header_text);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.zlistview_header_progress);
        // Added with no data and as not selectable, so the header row does not take list clicks.
        addHeaderView(header, null, false);

        View footer = LayoutInflater.from(context).inflate(R.layout.zlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.zlistview_footer_content);
        mFooterText = (TextView) footer.findViewById(R.id.zlistview_footer_text);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.zlistview_footer_progress);
        // Only the footer's inner content is clickable, and startLoadMore ignores the click when
        // load-more is off or already running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Turning refresh off also ends any refresh in progress and collapses the header.
        if (!enable) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 开启或关闭加载更多；开启时底部显示“查看更多”
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears the in-flight flag, so a later stopLoadMore finds nothing to reset and keeps the
        // text set here.
        mPullLoading = false;
        mFooterProgress.setVisibility(GONE);
        if (enable) {
            mFooterText.setText("查看更多");
            mFooterContent.setVisibility(VISIBLE);
        } else {
            mFooterContent.setVisibility(GONE);
        }
    }

    /**
     * 关闭加载更多并在底部显示结束提示：2 最后一页，3 暂无数据，7/8 统计明细的最后一页（不足一页）
     */
    public void setPullLoadType(int type) {
        // Any type other than 3, 7 and 8, including 2, shows the default last-page text.
        mEnablePullLoad = false;
        mPullLoading = false;
        mFooterProgress.setVisibility(GONE);
        switch (type) {
            case 3:
                mFooterText.setText("暂无数据");
                break;
            case 7:
            case 8:
                mFooterText.setText("已显示全部数据");
                break;
            default:
                mFooterText.setText("没有更多数据了");
                break;
        }
        mFooterContent.setVisibility(VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        // Acts only while a refresh is running; a partly pulled header is collapsed by the release
        // handling instead.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 结束加载更多，底部恢复为“查看更多”（已设为结束提示时保持不变）
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(GONE);
            // setPullLoadEnable and setPullLoadType already clear mPullLoading, so the footer text
            // they set is not overwritten here.
            if (mEnablePullLoad) {
                mFooterText.setText("查看更多");
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        // Guards against a second request while one is running, because the footer click and the
        // scroll callback can both fire.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Clamps at 0, so pushing upward past the collapsed state cannot give a negative height.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        lp.height = height;
        mHeaderContent.setLayoutParams(lp);
        if (mPullRefreshing) {
            mHeaderProgress.setVisibility(VISIBLE);
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderProgress.setVisibility(GONE);
            // The label switches once the pull passes the threshold, matching the check made on
            // release.
            mHeaderText.setText(height > mRefreshHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a baseline when a move arrives before any DOWN has been seen.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event, not since DOWN, so each move adds only its own
                // increment.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 在顶部下拉时增高头部
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Resistance: a 90 px finger move grows the header by 50 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the header row at the top, and returning true consumes the move so the
                    // list does not scroll as well.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手：超过阈值开始刷新，否则收起
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    ev.setAction(MotionEvent.ACTION_CANCEL); // 松手结束下拉：列表收到取消，不当作点击
                }
                // Past the threshold the header snaps to its refresh height. At density 3, a 200
                // px pull exceeds 180, so the header is set to 180 and onRefresh is called.
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mRefreshHeight) {
                    mPullRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    // Below the threshold the header collapses; while a refresh runs, it stays at
                    // refresh height until stopRefresh.
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滑到底部且有数据时加载更多
        if (mScrollState != SCROLL_STATE_IDLE
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
