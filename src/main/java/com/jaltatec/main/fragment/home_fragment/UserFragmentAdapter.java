/*
 * Serves pages straight from the two lists passed in, which are held by reference: position n
 * shows mFragments at n with the title mTitles at n. Both lists must be the same length, because
 * getCount reads only mFragments and getPageTitle indexes mTitles at the same position.
 */
package com.jaltatec.main.fragment.home_fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaltatec.base.BaseFragment;

import java.util.List;

/**
 * 统计页的分页适配器：每页一个 fragment，标题依次取 titles。
 * 调用方每次显示都用新的 fragment 重建适配器，所以按状态分页，不按标签复用旧的 fragment。
 */
public class UserFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragment> mFragments;
    private final List<String> mTitles;

    public UserFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance instead of creating one, so each fragment in the list
        // backs exactly one page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
