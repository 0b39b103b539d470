/*
 * Shows sales statistics as swipeable tabs, with one page for each data scope the current user's
 * permissions allow. shuaxin reads the user from AccessManager and sets the tab strip and pager to
 * visible or gone from a combined permission test. It then rebuilds the page list and the title
 * list in step and installs a new UserFragmentAdapter. It runs after initFragment binds the views
 * and again each time the fragment is unhidden, so a permission change shows on the next unhide.
 */
package com.jaltatec.main.fragment.statistic_fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.login.controller.LoginController;
import com.jaltatec.main.fragment.home_fragment.UserFragmentAdapter;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellAllDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellPersonDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellShopDataFragment;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.view.SellTeamDataFragment;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SellFragment extends BaseFragment {

    SlidingTabLayout tabLayout;
    ViewPager ebViewPager;

    private LoginController mLoginController;
    /**
     * Titles for the tabs, kept index-aligned with list so that title i labels page i.
     */
    List<String> strList = new ArrayList<>();
    UserFragmentAdapter adapter;
    List<BaseFragment> list = new ArrayList();
    public SellFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_sell;
    }

    @Override
    protected void initFragment() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.sell_tab);
        ebViewPager = (ViewPager) findViewById(R.id.sell_pager);
        // The first show is an add, which fires no onHiddenChanged, so the tabs are built here too.
        shuaxin();
    }

    public void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            shuaxin();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Needs tabLayout and ebViewPager already bound, so it must not run before initFragment.
     */
    public void shuaxin(){
        User user=AccessManager.getInstance().getmUser();

        /**判断查看权限**/
        if (user.getUserModels().get(82).isHaveModel()
                && user.getUserModels().get(78).isHaveModel() && (user.getUserPermissionInfo().get(76).isHaveModel()
                || user.getUserPermissionInfo().get(77).isHaveModel())
                && (user.getUserPermissionInfo().get(73).isHaveModel() || user.getUserPermissionInfo().get(74).isHaveModel()
                || user.getUserPermissionInfo().get(75).isHaveModel()
                || user.getUserPermissionInfo().get(96).isHaveModel())) {
            // Visibility only hides or shows the views. The tab pages below are rebuilt either
            // way.
            tabLayout.setVisibility(View.VISIBLE);
            ebViewPager.setVisibility(View.VISIBLE);
        } else {
            list.clear();
           strList.clear();
            tabLayout.setVisibility(View.GONE);
            ebViewPager.setVisibility(View.GONE);
        }
        // Both lists are emptied on every call, so repeated shows rebuild the tabs instead of
        // adding duplicates.
        list.clear();
        strList.clear();
            // Each permission adds its page and its title together, in the fixed order personal,
            // team, branch, all. That order is the left-to-right tab order.
            if (user.getUserPermissionInfo().get(75).isHaveModel()) {
                //如果有个人数据的权限
                list.add(SellPersonDataFragment.newInstance());
                strList.add("个人数据");
            } else {
                list.remove(SellPersonDataFragment.newInstance());
                strList.remove("个人数据");
            }
            if (user.getUserPermissionInfo().get(96).isHaveModel()) {
                //如果有团队数据的权限
                list.add(SellTeamDataFragment.newInstance());
                strList.add("团队数据");
            } else {
                strList.remove("团队数据");
                list.remove(SellTeamDataFragment.newInstance());

            }
            if (user.getUserPermissionInfo().get(74).isHaveModel()) {
                //如果有分店数据的权限
                list.add(SellShopDataFragment.newInstance());
                strList.add("分店数据");
            } else {
                list.remove(SellShopDataFragment.newInstance());
                strList.remove("分店数据");
            }
            if (user.getUserPermissionInfo().get(73).isHaveModel()) {
                //如果有全部数据的权限
                list.add(SellAllDataFragment.newInstance());
                strList.add("全部数据");
            } else {
                list.remove(SellAllDataFragment.newInstance());
                strList.remove("全部数据");
            }
        // A new adapter is built on each call. The child fragment manager is used because the
        // pages live inside this fragment.
        adapter = new UserFragmentAdapter(getChildFragmentManager(), list, strList);
        // Clears the previous pages' views before the new adapter is attached.
        ebViewPager.removeAllViews();//清除所有子视图
        ebViewPager.removeAllViewsInLayout();
        ebViewPager.setAdapter(adapter);
        // Bound after setAdapter, so the strip reads the titles of the new adapter.
        tabLayout.setViewPager(ebViewPager);
        tabLayout.setTextSelectColor(0xFFFF1300);
    }
}
