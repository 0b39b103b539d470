/*
 * Base activity that gives subclasses a common screen: a title bar with image buttons and texts, a
 * search box with history list and masks, a drop-down menu list, and no-network, no-data and
 * load-failure views next to a frame that receives the subclass layout. initView looks up every
 * shared view and shows the no-network view when offline. It then inflates getChildView(), calls
 * initViewId() and adds the child to the frame, so findId works from initViewId onward. Taps on
 * the status views retry through refreshLoad, and the clear icon empties the search box while
 * isClear is true. Other clicks that reach onClick are passed to widgetClick.
 */
package com.jaltatec.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.utils.DpToPx;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.view.MaxListView;

public abstract class OrdinaryBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 标题栏
     **/
    protected RelativeLayout mTitleBar;
    /**
     * 标题栏上的标题
     **/
    protected TextView mTitle, mClearHistoryTv;
    /**
     * 标题栏右边的按钮
     **/
    protected TextView mTvRight;
    protected TextView mTvLeft;
    /**
     * 编辑删除按钮
     **/
    protected ImageView mClean;
    /**
     * 取消
     **/
    protected TextView mCancal;
    /**
     * 搜索框
     **/
    public EditText mSearch;
    protected ImageButton mImgLeft;
    protected ImageButton mImgRight;
    protected ImageButton mImgCenter;
    protected RelativeLayout mSearchLayout;
    protected RelativeLayout mLable, layout_menu_list;
    //菜单列表
    protected MaxListView menulistview;
    protected TextView right_lable, left_lable;

    protected ZListView mSearchHistoryLv;

    private LinearLayout loadFail;


    private LinearLayout unNetwork;
    protected TextView noData;

    protected FrameLayout maskFrameLayout;



    protected FrameLayout frameLayout;
    private View childView;
    /**
     * 是否清除内容
     **/
    private boolean isClear = true;

    protected LinearLayout mDropLinear;
    protected LinearLayout mSearchRecord, mSearchMask;
    protected View mengban_bar;


    @Override
    public Object getContentResView() {
        // Returned as Object; here the value is the layout resource id of the shared screen.
        return R.layout.activity_ordinarybase;
    }

    @Override
    public void initView() {
        mLable = (RelativeLayout) findViewById(R.id.lable);
        left_lable = (TextView) findViewById(R.id.left_lable);
        right_lable = (TextView) findViewById(R.id.right_lable);


        mSearchMask = (LinearLayout) findViewById(R.id.product_search_mask);
        mSearchRecord = (LinearLayout) findViewById(R.id.product_search_lin);

        //查询历史入口
        mSearchHistoryLv = (ZListView) findViewById(R.id.lv_product_searchhistory);
        mSearchHistoryLv.setPullLoadEnable(false);
        mSearchHistoryLv.setPullRefreshEnable(false);

        mClearHistoryTv = (TextView) findViewById(R.id.tv_product_clearhistory);

        //标题栏
        mTitleBar = (RelativeLayout) findViewById(R.id.titlebar_id);
        //分类导航
        mDropLinear = (LinearLayout) findViewById(R.id.product_tab_id);
        maskFrameLayout = (FrameLayout) findViewById(R.id.mask_frame_id);

        mImgLeft = (ImageButton) findViewById(R.id.img_left);
        mImgRight = (ImageButton) findViewById(R.id.img_right);
        mImgCenter = (ImageButton) findViewById(R.id.img_center);
        mTitle = (TextView) findViewById(R.id.eb_tv_title);
        mTvRight = (TextView) findViewById(R.id.eb_tv_right);
        mTvLeft = (TextView) findViewById(R.id.eb_tv_left);


        mClean = (ImageView) findViewById(R.id.imgClean);
        mCancal = (TextView) findViewById(R.id.cancal);
        mSearch = (EditText) findViewById(R.id.edtSearch);
        mSearchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);

        mengban_bar = findViewById(R.id.mengban_bar);

        // Only the clear icon, the no-network view and the load-failure view get this activity as
        // listener here; title-bar views reach onClick only if a subclass registers them.
        mClean.setOnClickListener(this);
        unNetwork = (LinearLayout) findViewById(R.id.unNetwork);
        noData = (TextView) findViewById(R.id.noData);
        loadFail = (LinearLayout) findViewById(R.id.loadFail);
        layout_menu_list = (RelativeLayout) findViewById(R.id.layout_menu_list);
        menulistview = (MaxListView) findViewById(R.id.menulistview);
        unNetwork.setOnClickListener(this);
        loadFail.setOnClickListener(this);
        //默认显示暂无相关信息
        noData.setText("暂无相关信息");
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        // Checked before the child is inflated, so the no-network view may already be showing when
        // initViewId runs.
        if (!isNetWorkConnected()) {
            showUnNetWork();
        }
        // mActivity comes from BaseActivity; with a null root the child's layout_* attributes are
        // dropped, and addView gives it the FrameLayout's default params.
        childView = LayoutInflater.from(mActivity).inflate(getChildView(), null);
        initViewId();
        frameLayout.addView(childView);
    }


    protected void menuMoveRight() {
        // The cast needs the list's parent to supply MarginLayoutParams; setMargins also resets
        // the left, top and bottom margins to 0.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) menulistview.getLayoutParams();
        p.setMargins(0, 0, DpToPx.dip2px(this,15), 0);
        // Changing the params object does not trigger a layout pass by itself; requestLayout
        // applies the new 15 dp right margin.
        menulistview.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClean:
                //清除
                if (isClear)
                    mSearch.setText("");
                break;
            case R.id.unNetwork:
                // When back online, the status views are cleared, data reloads, and the click
                // reaches widgetClick; while offline the tap is dropped by the return.
                if (isNetWorkConnected()) {
                    showNormal();
                    refreshLoad();
                    break;
                }
                return;
            case R.id.loadFail:
                // refreshLoad is called even offline, after the no-network view has replaced the
                // failure view.
                if (!isNetWorkConnected()) {
                    showUnNetWork();
                }
                refreshLoad();
                break;
        }
        widgetClick(v);
    }

    public void isClearText(boolean isClear) {
        // Only stores the flag; it clears nothing itself and takes effect on the next clear-icon
        // tap.
        this.isClear = isClear;
    }

    protected void showUnNetWork() {
        if (unNetwork.getVisibility() == View.GONE) {
            unNetwork.setVisibility(View.VISIBLE);
        }
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        if (loadFail.getVisibility() == View.VISIBLE) {
            loadFail.setVisibility(View.GONE);
        }
    }


    /**
     * Like the other show methods, this toggles only views that are VISIBLE or GONE, so a view
     * left INVISIBLE stays hidden.
     */
    protected void showNoData() {
        if (unNetwork.getVisibility() == View.VISIBLE) {
            unNetwork.setVisibility(View.GONE);
        }
        if (noData.getVisibility() == View.GONE) {
            noData.setVisibility(View.VISIBLE);
        }
        if (loadFail.getVisibility() == View.VISIBLE) {
            loadFail.setVisibility(View.GONE);
        }
    }

    public void showLoadFail() {
        if (unNetwork.getVisibility() == View.VISIBLE) {
            unNetwork.setVisibility(View.GONE);
        }
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        if (loadFail.getVisibility() == View.GONE) {
            loadFail.setVisibility(View.VISIBLE);
        }
    }

    public void showNormal() {
        if (unNetwork.getVisibility() == View.VISIBLE) {
            unNetwork.setVisibility(View.GONE);
        }
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        if (loadFail.getVisibility() == View.VISIBLE) {
            loadFail.setVisibility(View.GONE);
        }
    }

    /**
     * 这个方法在加载失败和没有网络的时候调用
     */
    public abstract void refreshLoad();

    public abstract void widgetClick(View v);

    protected View findId(int id) {
        // Valid only after initView has inflated childView; an earlier call throws
        // NullPointerException.
        return childView.findViewById(id);
    }

    public abstract int getChildView();

    public abstract void initViewId();


    /**
     * 点击收起键盘
     */
    public void onClearEdit() {
        // Focus is dropped first, and then KeyBoardUtils hides the keyboard for the search box.
        mSearch.clearFocus();
        KeyBoardUtils.closeKeybord(mSearch, mActivity);
    }

}
