/*
 * Shows one text tab per page of a ViewPager inside a horizontal scroller and draws a sliding
 * underline beneath the tabs. setViewPager must be called first. It stores the pager and builds a
 * TabView, whose setup reads this class's colour, size and mode fields, measures each page title
 * and registers a page-change listener. While the pager scrolls, that listener recomputes the
 * underline's left edge, blends the text colours of the two tabs involved if gradient is on, and
 * repaints. In TAB_MODE_ALL every tab gets an equal share of the screen width; otherwise each tab
 * is as wide as its own title plus padding.
 */
package com.jaltatec.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.utils.ColorUtils;
import com.jaltatec.utils.ScreenUtil;

public class CTabLayout extends HorizontalScrollView {
    /**
     * Only the values 1 and 2 make computerItemTVWidth fill tabWidths with title widths; any other
     * tabMode read from attributes leaves every width at zero.
     */
    protected static final int TAB_MODE_ALL = 1;
    protected static final int TAB_MODE_SCROLL = 2;
    protected static final int INDICATOR_MODE_FULL = 1;
    protected static final int INDICATOR_MODE_WRAP = 2;
    //Mode
    protected int tabMode = TAB_MODE_ALL;
    //文字大小
    protected int textSize;
    //颜色渐变
    private boolean tabColorGradient = true;
    //指示器==
    //指示器高
    protected int indicatorHeight;
    //指示器颜色
    protected int indicatorColor = Color.BLACK;
    protected int indicatorMode = INDICATOR_MODE_WRAP;
    //tab宽度
    protected int tabMaxWidth;
    //tab默认字体颜色
    protected int defaultTextColor;
    //tab选中字体颜色
    protected int selTextColor;

    /**
     * TabView dereferences this during construction, so a TabView can only be built after
     * setViewPager has stored a pager whose adapter has pages.
     */
    protected ViewPager mViewPager;
    //TabView 挂在 mViewPager 上的监听，换绑时先移除
    private ViewPager.OnPageChangeListener pageListener;
    //文字padding
    protected float indicatorPaddingText;

    /**
     * Attributes are read by their position in the CTabLayout styleable array, and the defaults
     * are given in dp and converted with dip2px.
     */
    public CTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CTabLayout);
        textSize = ta.getDimensionPixelSize(5, dip2px(15f));
        indicatorColor = ta.getColor(3, Color.parseColor("#EA2929"));
        defaultTextColor = ta.getColor(1, Color.parseColor("#333333"));
        selTextColor = ta.getColor(0, Color.parseColor("#ff1300"));

        this.tabMode = ta.getInt(7, TAB_MODE_ALL);
        this.indicatorMode = ta.getInt(8, INDICATOR_MODE_WRAP);
        this.tabColorGradient=ta.getBoolean(4,true);
        this.indicatorHeight = ta.getDimensionPixelSize(2, dip2px(1));
        this.indicatorPaddingText = ta.getDimensionPixelSize(6, dip2px(5));
        // Keeps the underline at least one pixel thick when the attribute is zero or negative.
        if (indicatorHeight < 1) {
            indicatorHeight = 1;
        }
        // Every read comes before recycle, because the TypedArray must not be used once it is
        // recycled.
        ta.recycle();
        init();
    }


    public CTabLayout(Context context) {
        this(context, null);
        init();
    }

    protected void init() {
        setHorizontalScrollBarEnabled(false);
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's measure runs first. If the height spec is EXACTLY, nothing changes.
        // Otherwise a WRAP_CONTENT height is replaced in the layout params with 36dp, e.g. 108px
        // at density 3.0, and setLayoutParams then asks for a new layout pass at that height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY)
            return;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = dip2px(36);
            setLayoutParams(params);
        }
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    /**
     * A null pager, a missing adapter or an empty adapter is ignored, so TabView may rely on a
     * page count of at least 1 when it divides the screen width. The old listener is detached so a
     * replaced pager no longer moves this view.
     */
    public void setViewPager(ViewPager mViewPager) {
        if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0)
            return;
        if (this.mViewPager != null)
            this.mViewPager.removeOnPageChangeListener(pageListener);
        // Must be assigned before initTabView, because the TabView constructor reads mViewPager
        // straight away.
        this.mViewPager = mViewPager;
        initTabView();
    }

    private void initTabView() {
        // HorizontalScrollView holds one child, so the previous TabView goes first.
        removeAllViews();
        addView(new TabView(getContext()));
    }

    /*****
     * 功能：计算给定字符串的宽度，每个字符的宽度向上取整后相加
     */
    public static int getTextWidth(Paint paint, String str) {
        // Adds each glyph width after rounding it up, e.g. widths 7.2 and 8.0 give 8 + 8 = 16; a
        // null or empty string yields 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Uses a fresh TextPaint at textSize pixels. The measured width is rounded up by adding one
     * only when it has a fraction, so 92.3 becomes 93.3 and truncates to 93, while 92.0 stays 92.
     */
    public int getTextWidth(String s) {
        TextPaint pNew = new TextPaint();
        pNew.setTextSize(textSize);
        Float tW = pNew.measureText(s);
        // 对此数值做向上取整
        if (tW > tW.intValue()) {
            tW = tW + 1;
        }
        return tW.intValue();
    }

    private float scale;

    /**
     * The density is fetched once and cached in scale. Adding 0.5 before truncating rounds to the
     * nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public int dip2px(float dpValue) {
        if (scale == 0)
            scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * As a non-static inner class it reads and writes the outer layout's fields, tabMaxWidth
     * included. Its only children are the tab TextViews in page order, so getChildAt(i) is the tab
     * for page i.
     */
    public class TabView extends LinearLayout {
        protected int indicatorOffset;
        protected Paint paint;

        public TabView(Context context) {
            super(context);
            init();
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        /**
         * The transparent ColorDrawable is a non-null background, which lets the framework call
         * onDraw on this ViewGroup. tabMaxWidth is set before addTabTextView because the tab
         * layout params use it, and addTabTextView fills tabWidths before computerInvidatorOffset
         * reads it.
         */
        protected void init() {
            ColorDrawable colorDrawable = new ColorDrawable(0);
            setDividerDrawable(colorDrawable);
            setBackground(colorDrawable);
            setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);
            setGravity(Gravity.CENTER_VERTICAL);
            //TODO tablayout页面过多，tab最大宽度
            int count = mViewPager.getAdapter().getCount();
            // E.g. a 1080px screen and 4 pages give 270px per tab.
            tabMaxWidth = ScreenUtil.getScreenWidth(getContext()) / count;
            addTabTextView();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(indicatorHeight);
            paint.setColor(indicatorColor);
            computerInvidatorOffset();
            setViewpagerSroolListener();

        }

        /**
         * Sets the starting left edge for the tab of page 0. In TAB_MODE_ALL the underline is
         * centred in the first equal slot, e.g. (270 - 100) / 2 = 85; otherwise it starts at 0,
         * where the first tab begins.
         */
        private void computerInvidatorOffset() {
            if (tabMode == TAB_MODE_ALL) {
                indicatorOffset = (tabMaxWidth - tabWidths[0]) / 2;
            } else {
                indicatorOffset = 0;
            }

        }
        /**
         * position is the left page of the visible pair, and positionOffset is the fraction from 0
         * to 1 scrolled toward position + 1, so the underline moves linearly between the two tabs.
         * When position is the last page there is no tab to its right, and nothing is recomputed
         * or redrawn.
         */
        private void computerInvidatorOffsetByScroll(int position,float positionOffset, int positionOffsetPixels){
            if (position != mViewPager.getAdapter().getCount() - 1) {

                if (tabMode == TAB_MODE_ALL) {
                    // Example: position 1, offset 0.5, tabMaxWidth 270, tabWidths[1] 100 gives 270
                    // + 85 + 135 = 490.
                    int tabWidthPre = tabMaxWidth * position + (tabMaxWidth - tabWidths[position]) / 2;
                    int offsetPx = (int)(tabMaxWidth * positionOffset);
                    indicatorOffset = tabWidthPre  + offsetPx;
                } else {
                    // Adds the widths of all earlier tabs plus the scrolled fraction of this tab's
                    // width, e.g. widths 106 and 80 at position 1 with offset 0.5 give 106 + 40 =
                    // 146.
                    int tabWidthPre = 0;
                    for (int i = 0; i < position; i++) {
                        tabWidthPre += tabWidths[i];
                    }
                    indicatorOffset = tabWidthPre + (int)(tabWidths[position] * positionOffset);
                }
                // The current item decides the direction. If it lies right of position, the
                // current tab and the tab to its left are blended; otherwise the current tab and
                // the tab to its right are. Both get the same fraction with the two colours in
                // opposite order. First, the tab at position, or at position + 1 when position
                // differs from the current item, is reset to the default colour.
                int curPostion = mViewPager.getCurrentItem();
                if(tabColorGradient){
                    TextView temp;
                    if(curPostion>position){
                        if (Math.abs(curPostion - position) >= 1 ) {
                            temp=(TextView)getChildAt(position);
                            temp.setTextColor(defaultTextColor);
                        }
                        TextView childAtCur=(TextView)getChildAt(curPostion);
                        TextView childAtP=(TextView)getChildAt(curPostion - 1);
                        childAtCur.setTextColor(ColorUtils.getGradient(positionOffset,defaultTextColor,selTextColor));
                        childAtP.setTextColor(ColorUtils.getGradient(positionOffset,selTextColor,defaultTextColor));
                    }else {
                        if (Math.abs(curPostion - position) >= 1) {
                            temp=(TextView)getChildAt(position + 1);
                            temp.setTextColor(defaultTextColor);
                        }
                        TextView childAtCur=(TextView)getChildAt(curPostion);
                        TextView childAtP=(TextView)getChildAt(curPostion + 1);
                        childAtCur.setTextColor(ColorUtils.getGradient(positionOffset,selTextColor,defaultTextColor));
                        childAtP.setTextColor(ColorUtils.getGradient(positionOffset,defaultTextColor,selTextColor));
                    }
                }

                // Schedules onDraw so the underline is painted at the new indicatorOffset.
                postInvalidate();
            }
        }
        private void setViewpagerSroolListener() {
            // The listener is kept in pageListener as it is added, so setViewPager can remove it
            // when another pager replaces this one; only onPageScrolled does any work.
            mViewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    computerInvidatorOffsetByScroll(position,positionOffset,positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        /**
         * Page 0 starts in the selected colour. Both the child index and the plain tag equal the
         * page index. The click handler reads the plain tag, while the keyed tag under
         * ctlayout_textview holds the same number, and moves the pager to that page.
         */
        private void addTabTextView() {
            computerItemTVWidth();
            for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setTextColor(i == 0 ? selTextColor : defaultTextColor);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                ViewGroup.LayoutParams layoutParams;
                if (tabMode == TAB_MODE_ALL)
                    layoutParams = new ViewGroup.LayoutParams(tabMaxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                else
                    layoutParams = new ViewGroup.LayoutParams(tabWidths[i], ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(layoutParams);
                tv.setTag(R.id.ctlayout_textview, i);
                tv.setText(mViewPager.getAdapter().getPageTitle(i));
                addView(tv);
                tv.setTag(i);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pTag = (Integer) v.getTag();
                        mViewPager.setCurrentItem(pTag);
                    }
                });

            }

        }

        /**
         * One entry per page, filled before any tab is added and read by the offset code and by
         * onDraw.
         */
        int[] tabWidths;

        private void computerItemTVWidth() {
            tabWidths = new int[mViewPager.getAdapter().getCount()];
            Paint p = new Paint();
            p.setTextSize(textSize);
            p.setAntiAlias(true);
            switch (tabMode) {
                case TAB_MODE_ALL:
                case TAB_MODE_SCROLL:
                    for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
                        // Title width plus padding, e.g. a 90px title with 15px padding gives 105.
                        tabWidths[i] = getTextWidth(mViewPager.getAdapter().getPageTitle(i).toString()) + (int) indicatorPaddingText;


                        // An odd width is raised by one, so 105 becomes 106.
                        if (tabWidths[i] % 2 != 0)
                            tabWidths[i] += 1;

                    }

                    break;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws a line from indicatorOffset that is as long as the current page's tab width.
            // Its centre line sits indicatorHeight above the bottom, and the stroke of that same
            // thickness covers from 1.5 to 0.5 heights above the bottom edge. The line is drawn
            // before super.onDraw.
            canvas.drawLine(indicatorOffset, getHeight() - indicatorHeight,
                    indicatorOffset + tabWidths[mViewPager.getCurrentItem()],
                    getHeight() - indicatorHeight, paint);
            super.onDraw(canvas);

        }
    }

    public @interface ModeType {
    }


}
