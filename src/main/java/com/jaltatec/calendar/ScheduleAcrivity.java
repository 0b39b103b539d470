/*
 * Shows a tabbed "my schedule" screen: a ViewPager holds three list fragments, takes its page
 * titles from the activity_types string array, and is linked to a custom tab strip. All wiring
 * happens in initView, and the back button closes the activity through onClick.
 */
package com.jaltatec.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.view.CTabLayout;

import java.util.ArrayList;

public class ScheduleAcrivity extends BaseActivity {
    private CTabLayout ctlayout;
    private ViewPager vp;
    private ArrayList<BaseFragment> fragments;
    private String [] titles;
    private TextView mTitle;
    private ImageButton mImgLeft;

    @Override
    public Object getContentResView() {
        return R.layout.schedule_acrivity;
    }

    @Override
    public void initView() {
        mTitle= (TextView) findViewById(R.id.eb_tv_title);
        mTitle.setText("我的日程");
        mImgLeft= (ImageButton) findViewById(R.id.img_left);
        mImgLeft.setVisibility(View.VISIBLE);
        // The activity is its own click listener, so the img_left case in onClick handles this
        // button.
        mImgLeft.setOnClickListener(this);
        ctlayout= (CTabLayout) findViewById(R.id.sch_tab);
        vp= (ViewPager) getView(R.id.vp);

         titles = getResources().getStringArray(R.array.activity_types);
        // The adapter below returns these same instances by index, so the order added here is the
        // order of the tabs.
        fragments = new ArrayList<>();
        //将3个tab添加进来
        fragments.add(ScheduleFragment.newInstance());
        fragments.add(ScheduleNoStartFragment.newInstance());
        fragments.add(ScheduleEndFragment.newInstance());
        // A limit of 3 covers every page, so each fragment stays created after its first load
        // instead of being rebuilt when the user swipes away and back.
        vp.setOffscreenPageLimit(3);
        //tabLayout与viewpager联动
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by the same index as fragments, so the string array needs at
                // least three entries or this throws ArrayIndexOutOfBoundsException.
                return titles[position];
            }
        });
        // This runs after the adapter is attached, so the pager already has its pages when it is
        // handed to the tab strip.
        ctlayout.setViewPager(vp);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }
}
