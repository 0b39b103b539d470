/*
 * Shows a member's browsing statistics in two modes, charts and lists, each with four fragments
 * picked by its own radio group. initView binds the views, builds one shared StatisticListParams
 * from the intent's member id and the current sort key, then has initFragment open the visit chart
 * before setListener wires both groups. showFragment is the one place fragments change: it hides
 * every fragment created so far and then shows or lazily adds the one for an index. List fragments
 * hear about tab or sort changes through the shared params object posted on the default EventBus.
 */
package com.jaltatec.member;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.member.fragment.CategoryImgFragment;
import com.jaltatec.member.fragment.CategoryListFragment;
import com.jaltatec.member.fragment.HouseTypeImgFragment;
import com.jaltatec.member.fragment.HouseTypeListFragment;
import com.jaltatec.member.fragment.StyleImgFragment;
import com.jaltatec.member.fragment.StyleListFragment;
import com.jaltatec.member.fragment.VisitImgFragment;
import com.jaltatec.member.fragment.VisitListFragment;
import com.jaltatec.member.modle.StatisticListParams;

import org.greenrobot.eventbus.EventBus;

public class MemberStatisticsActivity extends BaseActivity {
    private TextView eb_tv_right;
    private RadioGroup rg_list;
    private RadioGroup rg_img;
    private RadioButton rb_visit_page_img;
    private RadioButton rb_style_img;
    private RadioButton rb_house_type_img;
    private RadioButton rb_visit_page;
    private RadioButton rb_style;
    private RadioButton rb_house_type;
    private RadioButton rb_category;
    private RadioButton rb_category_img;
    private FrameLayout fl_list;
    private FrameLayout fl_img;
    /**
     * Both are replaced on every showFragment call, because a FragmentTransaction can be committed
     * only once and so a fresh one is begun each time.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * The eight fragment fields start null. They are filled either by the tag lookup in
     * initFragment or lazily in showFragment, and a null field means that tab has never been
     * shown, so hintFragment skips it.
     */
    private VisitListFragment visitListFragment;
    private StyleListFragment styleListFragment;
    private HouseTypeListFragment houseTypeListFragment;
    private CategoryListFragment categoryListFragment;

    private VisitImgFragment visitImgFragment;
    private StyleImgFragment styleImgFragment;
    private HouseTypeImgFragment houseTypeImgFragment;
    private CategoryImgFragment categoryImgFragment;
    private LinearLayout ll_statistic_sort;
    private LinearLayout ll_visit_count;
    private LinearLayout ll_stay_time;
    private ImageView iv_visit_count;
    private ImageView iv_stay_time;
    /**
     * Holds either "times" or "average_time". The default matches the visit-count button being
     * disabled at startup, and the value is copied into params and into each new list fragment's
     * arguments.
     */
    private String orderString = "times";//排序标记
    private String memberId;
    /**
     * A single instance that the sort handlers change in place and that every post sends, so
     * subscribers always see the latest member id and sort key.
     */
    private StatisticListParams params;

    @Override
    public Object getContentResView() {
        return R.layout.activity_member_statistics;
    }

    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.eb_tv_title);
        title.setText("会员统计");
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        // The back button and the right-hand label both route to onClick, where the back button
        // finishes the activity.
        img_left.setOnClickListener(this);
        eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
        // This label doubles as the mode flag read in onClick. The starting text goes with chart
        // mode being visible, so the first tap switches to lists.
        eb_tv_right.setText("查看列表");
        eb_tv_right.setOnClickListener(this);

        //列表单选按钮
        rg_list = (RadioGroup) findViewById(R.id.rg_list);
        rg_img = (RadioGroup) findViewById(R.id.rg_img);
        //统计图radiobutton
        rb_visit_page_img = (RadioButton) findViewById(R.id.rb_visit_page_img);
        rb_style_img = (RadioButton) findViewById(R.id.rb_style_img);
        rb_house_type_img = (RadioButton) findViewById(R.id.rb_house_type_img);
        //列表radiobutton
        rb_visit_page = (RadioButton) findViewById(R.id.rb_visit_page);
        rb_style = (RadioButton) findViewById(R.id.rb_style);
        rb_house_type = (RadioButton) findViewById(R.id.rb_house_type);
        rb_category = (RadioButton) findViewById(R.id.rb_category);
        rb_category_img = (RadioButton)findViewById(R.id.rb_category_img);

        fl_list = (FrameLayout) findViewById(R.id.fl_list);
        fl_img = (FrameLayout) findViewById(R.id.fl_img);

        //排序
        ll_statistic_sort = (LinearLayout) findViewById(R.id.ll_statistic_sort);
        ll_visit_count = (LinearLayout) findViewById(R.id.ll_visit_count);
        ll_stay_time = (LinearLayout) findViewById(R.id.ll_stay_time);
        iv_visit_count = (ImageView) findViewById(R.id.iv_visit_count);
        iv_stay_time = (ImageView) findViewById(R.id.iv_stay_time);
        // Each sort option is disabled while it is active, so tapping the current sort again does
        // nothing. Visit count starts disabled because orderString starts as "times".
        ll_visit_count.setOnClickListener(this);
        ll_stay_time.setOnClickListener(this);
        //默认是进入浏览页面的时候，默认排序是浏览次数排序
        ll_visit_count.setEnabled(false);

        // This is null if the intent lacks the extra, and it is passed on unchanged to params and
        // to every fragment bundle.
        memberId = getIntent().getStringExtra("memberId");

        params = new StatisticListParams();
        params.setMemberId(memberId);
        params.setSort(orderString);

        // memberId and params must be set first because showFragment copies memberId into bundles.
        // setListener runs afterwards, so the check made inside initFragment triggers no listener.
        initFragment();

        setListener();
    }

    private void setListener() {
        rg_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each list tab shows its fragment and then posts params so subscribers can reload
                // with the current sort. Category uses index 7 because 4 to 6 are taken by the
                // charts.
                switch (checkedId){
                    case R.id.rb_visit_page:
                        showFragment(1);
                        EventBus.getDefault().post(params);
                        break;
                    case R.id.rb_style:
                        showFragment(2);
                        EventBus.getDefault().post(params);
                        break;
                    case R.id.rb_house_type:
                        showFragment(3);
                        EventBus.getDefault().post(params);
                        break;
                    case R.id.rb_category:
                        showFragment(7);
                        EventBus.getDefault().post(params);
                        break;
                }
            }
        });

        rg_img.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Chart tabs only swap fragments and post nothing, since chart fragments receive
                // just the member id in their arguments.
                switch (checkedId){
                    case R.id.rb_visit_page_img:
                        showFragment(4);
                        break;
                    case R.id.rb_style_img:
                        showFragment(5);
                        break;
                    case R.id.rb_house_type_img:
                        showFragment(6);
                        break;
                    case R.id.rb_category_img:
                        showFragment(8);
                        break;
                }
            }
        });
    }

    /**
     * After the activity is recreated, the FragmentManager may already hold fragments under these
     * tags. Reusing them stops showFragment from adding a second copy and lets hintFragment hide
     * them.
     */
    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        visitListFragment = (VisitListFragment) manager.findFragmentByTag("visitList");
        styleListFragment = (StyleListFragment) manager.findFragmentByTag("styleList");
        houseTypeListFragment = (HouseTypeListFragment) manager.findFragmentByTag("houseTypeList");
        categoryListFragment = (CategoryListFragment) manager.findFragmentByTag("categoryList");
        visitImgFragment = (VisitImgFragment) manager.findFragmentByTag("visitImg");
        styleImgFragment = (StyleImgFragment) manager.findFragmentByTag("styleImg");
        houseTypeImgFragment = (HouseTypeImgFragment) manager.findFragmentByTag("houseTypeImg");
        categoryImgFragment = (CategoryImgFragment) manager.findFragmentByTag("categoryImg");
        // The listener is not attached yet, so checking the button does not swap fragments, and
        // showFragment(4) is called explicitly to show the visit chart.
        rg_img.check(R.id.rb_visit_page_img);
        showFragment(4);
    }

    /**
     * Indexes 1, 2, 3 and 7 put list fragments into fl_list with memberId and orderString, while
     * 4, 5, 6 and 8 put chart fragments into fl_img with memberId only. Any other index hides
     * everything and commits with nothing shown. For example, the first showFragment(2) hides
     * whatever was created, adds StyleListFragment tagged "styleList" and gives it the current
     * sort key, and later calls just show it again.
     */
    private void showFragment(int index) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        hintFragment(ft);
        switch (index) {
            case 1:
                //浏览页面
                if (visitListFragment != null) {
                    ft.show(visitListFragment);
                } else {
                    visitListFragment = new VisitListFragment();
                    ft.add(R.id.fl_list, visitListFragment, "visitList");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    // The sort key is read only when the fragment is created. Later sort changes
                    // reach it only through the params posted on EventBus.
                    bundle.putString("orderString", orderString);
                    // Setting arguments after add is fine here because the transaction has not run
                    // yet and the new fragment is not attached until commit executes.
                    visitListFragment.setArguments(bundle);
                }
                break;
            case 2:
                //风格
                if (styleListFragment != null) {
                    ft.show(styleListFragment);
                } else {
                    styleListFragment = new StyleListFragment();
                    ft.add(R.id.fl_list, styleListFragment, "styleList");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    bundle.putString("orderString", orderString);
                    styleListFragment.setArguments(bundle);
                }
                break;
            case 3:
                //户型
                if (houseTypeListFragment != null) {
                    ft.show(houseTypeListFragment);
                } else {
                    houseTypeListFragment = new HouseTypeListFragment();
                    ft.add(R.id.fl_list, houseTypeListFragment, "houseTypeList");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    bundle.putString("orderString", orderString);
                    houseTypeListFragment.setArguments(bundle);
                }
                break;
            case 4:
                //点击图片的浏览页面
                if (visitImgFragment != null) {
                    ft.show(visitImgFragment);
                } else {
                    visitImgFragment = new VisitImgFragment();
                    // Chart fragments go into fl_img, so they stay out of sight while onClick
                    // keeps that container gone in list mode.
                    ft.add(R.id.fl_img, visitImgFragment, "visitImg");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    visitImgFragment.setArguments(bundle);
                }
                break;
            case 5:
                //风格
                if (styleImgFragment != null) {
                    ft.show(styleImgFragment);
                } else {
                    styleImgFragment = new StyleImgFragment();
                    ft.add(R.id.fl_img, styleImgFragment, "styleImg");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    styleImgFragment.setArguments(bundle);
                }
                break;
            case 6:
                //户型
                if (houseTypeImgFragment != null) {
                    ft.show(houseTypeImgFragment);
                } else {
                    houseTypeImgFragment= new HouseTypeImgFragment();
                    ft.add(R.id.fl_img, houseTypeImgFragment, "houseTypeImg");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    houseTypeImgFragment.setArguments(bundle);
                }
                break;
            case 7:
                //品类列表
                if (categoryListFragment != null) {
                    ft.show(categoryListFragment);
                } else {
                    categoryListFragment = new CategoryListFragment();
                    ft.add(R.id.fl_list, categoryListFragment, "categoryList");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    bundle.putString("orderString", orderString);
                    categoryListFragment.setArguments(bundle);
                }
                break;
            case 8:
                //品类
                if (categoryImgFragment != null) {
                    ft.show(categoryImgFragment);
                } else {
                    categoryImgFragment = new CategoryImgFragment();
                    ft.add(R.id.fl_img, categoryImgFragment, "categoryImg");

                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", memberId);
                    categoryImgFragment.setArguments(bundle);
                }
                break;
        }
        // commit schedules the hide, show and add steps to run later on the main thread rather
        // than at once.
        ft.commit();
    }

    /**
     * Hides every created fragment in both containers, whatever mode is visible. Which container
     * shows is handled separately by the visibility changes in onClick.
     */
    private void hintFragment(FragmentTransaction ft) {
        if (visitListFragment != null) {
            ft.hide(visitListFragment);
        }
        if (styleListFragment != null) {
            ft.hide(styleListFragment);
        }
        if (houseTypeListFragment != null) {
            ft.hide(houseTypeListFragment);
        }
        if (categoryListFragment != null) {
            ft.hide(categoryListFragment);
        }
        if (visitImgFragment != null) {
            ft.hide(visitImgFragment);
        }
        if (styleImgFragment != null) {
            ft.hide(styleImgFragment);
        }
        if (houseTypeImgFragment != null) {
            ft.hide(houseTypeImgFragment);
        }
        if (categoryImgFragment != null) {
            ft.hide(categoryImgFragment);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_visit_count:
                //点击浏览次数
                orderString = "times";
                params.setSort(orderString);
                iv_visit_count.setBackgroundResource(R.mipmap.statistic_red_down);
                iv_stay_time.setBackgroundResource(R.mipmap.statistic_gray_down);
                // The post comes after setSort so subscribers read the new key from the shared
                // params.
                EventBus.getDefault().post(params);
                ll_visit_count.setEnabled(false);
                ll_stay_time.setEnabled(true);
                break;
            case R.id.ll_stay_time:
                //点击平均停留时长
                orderString = "average_time";
                params.setSort(orderString);
                iv_visit_count.setBackgroundResource(R.mipmap.statistic_gray_down);
                iv_stay_time.setBackgroundResource(R.mipmap.statistic_red_down);
                EventBus.getDefault().post(params);
                ll_visit_count.setEnabled(true);
                ll_stay_time.setEnabled(false);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.eb_tv_right:
                // The label text decides the direction: one text means lists are showing and a tap
                // switches to charts, and the other means the reverse. The tab selection is
                // mirrored across modes, so for example a checked rb_style leads to rb_style_img
                // and showFragment(5).
                if (eb_tv_right.getText().equals("查看统计图")) {
                    eb_tv_right.setText("查看列表");
                    //显示img 布局，隐藏list布局
                    //判断list按钮的点击状态，来显示相应的img布局
                    if (rb_visit_page.isChecked()){
                        // RadioGroup.check notifies the listener only when the selection actually
                        // changes. The explicit showFragment also covers the case where the
                        // matching chart tab was already checked.
                        rg_img.check(R.id.rb_visit_page_img);
                        showFragment(4);
                    }else if (rb_style.isChecked()){
                        rg_img.check(R.id.rb_style_img);
                        showFragment(5);
                    }else if (rb_house_type.isChecked()){
                        rg_img.check(R.id.rb_house_type_img);
                        showFragment(6);
                    }else if (rb_category.isChecked()){
                        rg_img.check(R.id.rb_category_img);
                        showFragment(8);
                    }
                    // The sort bar is hidden with the list views because chart fragments are never
                    // given a sort key.
                    rg_list.setVisibility(View.GONE);
                    fl_list.setVisibility(View.GONE);
                    ll_statistic_sort.setVisibility(View.GONE);
                    rg_img.setVisibility(View.VISIBLE);
                    fl_img.setVisibility(View.VISIBLE);
                } else if (eb_tv_right.getText().equals("查看列表")) {
                    // Switching to lists mirrors the chart tab onto the list group, then posts
                    // params so the shown list fragment can load with the current sort.
                    eb_tv_right.setText("查看统计图");
                    //显示list布局，隐藏img布局
                    if (rb_visit_page_img.isChecked()){
                        rg_list.check(R.id.rb_visit_page);
                        showFragment(1);
                        EventBus.getDefault().post(params);
                    }else if (rb_style_img.isChecked()){
                        rg_list.check(R.id.rb_style);
                        showFragment(2);
                        EventBus.getDefault().post(params);
                    }else if (rb_house_type_img.isChecked()){
                        rg_list.check(R.id.rb_house_type);
                        showFragment(3);
                        EventBus.getDefault().post(params);
                    }else if (rb_category_img.isChecked()){
                        rg_list.check(R.id.rb_category);
                        showFragment(7);
                        EventBus.getDefault().post(params);
                    }
                    // Hidden fragments stay in the FragmentManager, so switching modes again
                    // reuses them instead of creating new ones.
                    rg_list.setVisibility(View.VISIBLE);
                    fl_list.setVisibility(View.VISIBLE);
                    ll_statistic_sort.setVisibility(View.VISIBLE);
                    rg_img.setVisibility(View.GONE);
                    fl_img.setVisibility(View.GONE);
                }
                break;
        }
    }
}
