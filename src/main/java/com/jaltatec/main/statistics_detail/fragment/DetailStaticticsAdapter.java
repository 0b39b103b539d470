/*
 * Pairs pre-built fragments with tab titles by index for a view pager.
 */
package com.jaltatec.main.statistics_detail.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaltatec.base.BaseFragment;

import java.util.List;

/**
 * 业务统计详情的标签页：第 i 页为 fragments[i]，标题为 titles[i]
 */
public class DetailStaticticsAdapter extends FragmentPagerAdapter {
    /**
     * The two lists are read in parallel, so titles needs at least as many entries as fragments.
     */
    private List<BaseFragment> fragments;
    private List<String> titles;

    public DetailStaticticsAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from fragments alone; a shorter titles list throws when a missing title
        // is asked for.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
