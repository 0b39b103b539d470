/*
 * Runs the statistics screen: a radio group of four tabs that swaps four child fragments inside
 * one container. Tab clicks, selectFragment and refresh all end in showFragment. showFragment
 * hides every child already created and then shows, or lazily adds, the one for positions 1 to 4,
 * so each child is built once and then kept. refresh decides from the current user's model and
 * permission entries which tabs are visible and selects the first visible one. initFragment must
 * have run first, because it binds the views these methods use.
 */
package com.jaltatec.main.fragment;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.fragment.statistic_fragment.CustomerFragment;
import com.jaltatec.main.fragment.statistic_fragment.MemberFragment;
import com.jaltatec.main.fragment.statistic_fragment.SellFragment;
import com.jaltatec.main.fragment.statistic_fragment.WebFragment;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;

/*
 *类描述：数据统计
 */
public class StatisticFragment extends BaseFragment{

    /**
     * Tab buttons whose visibility refresh sets; when refresh picks a default tab it tries them in
     * the order sell, web, member, customer.
     */
    private RadioButton rb_sell;
    private RadioButton rb_member;
    private RadioButton rb_web;
    private RadioButton rb_customer;
    private RadioGroup rg_statistic;
    private Context mContext;
    /**
     * Each child fragment is null until first shown; showFragment creates it once, and after that
     * only hides and shows it, never removes it.
     */
    private WebFragment webFragment;
    private SellFragment sellFragment;
    private CustomerFragment customerFragment;
    private MemberFragment memberFragment;

    /**
     * A public no-argument constructor lets the framework recreate this fragment from saved state.
     */
    public StatisticFragment() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_statistic;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
        mtitle.setText("数据统计");
        mtitle.setVisibility(View.VISIBLE);
        rg_statistic = (RadioGroup) findViewById(R.id.rg_statistic);
        rb_sell = (RadioButton) findViewById(R.id.rb_sell);
        rb_member = (RadioButton) findViewById(R.id.rb_member);
        rb_web = (RadioButton) findViewById(R.id.rb_web);
        rb_customer = (RadioButton) findViewById(R.id.rb_customer);

        // Maps each radio id to the position number showFragment understands; an id not listed
        // leaves the shown child unchanged.
        rg_statistic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_sell:
                        showFragment(1);
                        break;
                    case R.id.rb_web:
                        showFragment(2);
                        break;
                    case R.id.rb_member:
                        showFragment(3);
                        break;
                    case R.id.rb_customer:
                        showFragment(4);
                        break;
                }
            }
        });

    }

    /**
     * Tab changes arrive through the checked-change listener, so nothing is routed to this click
     * handler.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Both fields are reassigned on every showFragment call, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;

    private void showFragment(int position) {
        // The child fragment manager ties these tabs to this fragment's own lifecycle rather than
        // the activity's.
        fm = getChildFragmentManager();
        ft = fm.beginTransaction();
        // Hiding every existing child first leaves at most one child visible after the commit.
        hintFragment(ft);
        // A position outside 1 to 4 still commits the transaction, leaving every child hidden.
        switch (position) {
            case 1:
                if (sellFragment != null) {
                    ft.show(sellFragment);
                } else {
                    // On the first visit the child is created and added into the container; later
                    // visits take the show branch instead.
                    sellFragment = new SellFragment();
                    ft.add(R.id.fl_statistic, sellFragment);
                }
                break;
            case 2:
                if (webFragment != null) {
                    ft.show(webFragment);
                } else {
                    webFragment = new WebFragment();
                    ft.add(R.id.fl_statistic, webFragment);
                }
                break;
            case 3:
                if (memberFragment != null) {
                    ft.show(memberFragment);
                } else {
                    memberFragment = new MemberFragment();
                    ft.add(R.id.fl_statistic, memberFragment);
                }
                break;
            case 4:
                if (customerFragment != null) {
                    ft.show(customerFragment);
                } else {
                    customerFragment = new CustomerFragment();
                    ft.add(R.id.fl_statistic, customerFragment);
                }
                break;

        }
        // commit() schedules the transaction to run on the main thread rather than applying it
        // immediately.
        ft.commit();

    }

    private void hintFragment(FragmentTransaction ft) {

        if (sellFragment != null) {
            ft.hide(sellFragment);
        }
        if (webFragment != null) {
            ft.hide(webFragment);
        }
        if (memberFragment != null) {
            ft.hide(memberFragment);
        }

        if (customerFragment != null) {
            ft.hide(customerFragment);
        }
    }

    /**
     * Values other than 1 to 4 do nothing. RadioGroup.check also notifies the listener when the
     * checked id changes, so showFragment can run twice. The second run finds the child already
     * created and only shows it again.
     */
    public void selectFragment(int postion) {
       if(postion==1){
           rg_statistic.check(R.id.rb_sell);
           showFragment(1);
       }else if(postion==2){
           rg_statistic.check(R.id.rb_web);
           showFragment(2);
       }else if(postion==3){
           rg_statistic.check(R.id.rb_member);
           showFragment(3);
       }else if(postion==4){
           rg_statistic.check(R.id.rb_customer);
           showFragment(4);
       }
    }

    /**
     * A tab is shown only when every required model entry and at least one entry from each
     * alternative group report isHaveModel. For example, the sell tab needs models 82 and 78,
     * permission 76 or 77, and one of permissions 73, 74, 75 or 96. The other three tabs follow
     * the same pattern with their own indices.
     */
    public void refresh() {
        User user = AccessManager.getInstance().getmUser();
        if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(78).isHaveModel() &&
                (user.getUserPermissionInfo().get(76).isHaveModel()||user.getUserPermissionInfo().get(77).isHaveModel()) &&
                (user.getUserPermissionInfo().get(73).isHaveModel()||user.getUserPermissionInfo().get(74).isHaveModel()||
                        user.getUserPermissionInfo().get(75).isHaveModel()||user.getUserPermissionInfo().get(96).isHaveModel())) {
            //销售统计
            rb_sell.setVisibility(View.VISIBLE);
        } else {
            rb_sell.setVisibility(View.GONE);
        }

        if ((user.getUserModels().get(39).isHaveModel() || user.getUserModels().get(29).isHaveModel()
                || user.getUserModels().get(22).isHaveModel() || user.getUserModels().get(30).isHaveModel())
                && user.getUserModels().get(79).isHaveModel() && user.getUserPermissionInfo().get(78).isHaveModel()) {
            //企小美/官网统计
            rb_web.setVisibility(View.VISIBLE);
        } else {
            rb_web.setVisibility(View.GONE);
        }

        if (user.getUserModels().get(36).isHaveModel() && user.getUserModels().get(80).isHaveModel()
                && user.getUserPermissionInfo().get(79).isHaveModel()) {
            //会员统计
            rb_member.setVisibility(View.VISIBLE);
        } else {
            rb_member.setVisibility(View.GONE);
        }

        if (user.getUserModels().get(82).isHaveModel() && user.getUserModels().get(81).isHaveModel()
                && user.getUserPermissionInfo().get(80).isHaveModel()) {
            //客服统计
            rb_customer.setVisibility(View.VISIBLE);
        } else {
            rb_customer.setVisibility(View.GONE);
        }

        // The default tab is chosen in the order sell, web, member, customer; the customer branch
        // is reached only when the first three are all hidden. When all four tabs are hidden, no
        // tab is checked and showFragment is not called, so the children stay as they were.
        if (rb_sell.getVisibility() == View.VISIBLE) {
            rg_statistic.check(R.id.rb_sell);
            showFragment(1);
        } else if (rb_sell.getVisibility() == View.GONE && rb_web.getVisibility() == View.VISIBLE) {
            rg_statistic.check(R.id.rb_web);
            showFragment(2);
        } else if (rb_sell.getVisibility() == View.GONE && rb_web.getVisibility() == View.GONE
                && rb_member.getVisibility() == View.VISIBLE) {
            rg_statistic.check(R.id.rb_member);
            showFragment(3);
        } else if (rb_customer.getVisibility() == View.VISIBLE) {
            rg_statistic.check(R.id.rb_customer);
            showFragment(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
