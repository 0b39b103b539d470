/*
 * Hosts four tab fragments in main_content. Each is created on first selection and afterwards only
 * hidden and shown, and current tracks the visible tab. The RadioGroup listener is the only path
 * to showTab, so initData and changeFragment switch tabs by checking a button. LoginController
 * does two jobs here: onHasNewCalendar drives the red dot through onCalendarSuccess, and onHome,
 * called on each new intent, leads to onLoginSuccess refreshing the home fragment.
 */
package com.jaltatec.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.login.controller.LoginController;
import com.jaltatec.main.fragment.CalendarFragment;
import com.jaltatec.main.fragment.HomeFragment;
import com.jaltatec.main.modle.CalendarEvent;
import com.jaltatec.main.fragment.StatisticFragment;
import com.jaltatec.scrm_fragment.SCRMFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：底部四个标签（首页、SCRM、营销日历、统计）切换对应的 Fragment。
 * 权限变更后 backToMainView 会回到这里（singleTask，走 onNewIntent），重新拉取首页数据。
 */
public class MainActivity extends BaseActivity implements LoginController.LoginCallBack {
    /**
     * These indexes match positions in both TAB_IDS and fragments.
     */
    private static final int TAB_HOME = 0, TAB_SCRM = 1, TAB_CALENDAR = 2, TAB_STATISTIC = 3;
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_scrm, R.id.rb_calendar, R.id.rb_statistic};
    /**
     * Sub-tab buttons inside StatisticFragment, indexed by picked minus one.
     */
    private static final int[] STATISTIC_IDS = {R.id.rb_sell, R.id.rb_web, R.id.rb_member, R.id.rb_customer};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    private View mCalendarPoint;
    private LoginController controller;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;
    /** 首页宫格选中的统计子标签（1..4），其余时候为 0 */
    private int picked;

    @Override
    public Object getContentResView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mTabs = getView(R.id.rg_tab);
        mCalendarPoint = findViewById(R.id.calendar_point);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the matching index is shown. A checked id outside TAB_IDS, such as -1 after
                // clearing, does nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        controller = new LoginController(this);
        // Checking the home button fires the listener above, which creates and adds the home
        // fragment.
        mTabs.check(R.id.rb_home);
        isChangeRedPoint();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        controller.onHome();
    }

    /**
     * 各标签页的 Fragment，由对应模块加入
     */
    private Fragment newFragment(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_SCRM:
                return new SCRMFragment();
            case TAB_CALENDAR:
                return new CalendarFragment();
            default:
                return new StatisticFragment();
        }
    }

    private void showTab(int tab) {
        // Selecting the visible tab again is a no-op, so the calendar event is not posted twice.
        if (tab == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This is recorded before creation so the statistic branch below knows whether this is the
        // first open.
        boolean created = fragments[tab] == null;
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = newFragment(tab);
            transaction.add(R.id.main_content, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
            if (tab == TAB_CALENDAR) {
                // 回到日历标签时刷新本月活动
                EventBus.getDefault().post(new CalendarEvent());
            }
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();
        current = tab;
        if (tab == TAB_STATISTIC) {
            // 初次打开统计标签时按权限显示子标签，并选中第一个可见的；再打开时保留用户上次的子标签（每次重选会让销售统计
            // 在页面请求未返回时重建而崩溃）。从首页宫格进来时像点一下所选子标签那样只显示它一次（selectFragment 会显示多次）
            getSupportFragmentManager().executePendingTransactions();
            // The pending add was executed just above, so on first open the fragment is attached
            // and its view exists before refresh and findViewById use it.
            if (created) {
                ((StatisticFragment) fragments[tab]).refresh();
            }
            // picked is non-zero only during a changeFragment call. For example, changeFragment(3)
            // checks STATISTIC_IDS[2], the member sub-tab.
            if (picked > 0) {
                ((RadioButton) fragments[tab].getView().findViewById(STATISTIC_IDS[picked - 1])).setChecked(true);
            }
        }
    }

    /**
     * 首页宫格进入统计：1 销售统计，2 网站运营，3 会员统计，4 客户画像
     */
    public void changeFragment(int n) {
        // check calls the listener synchronously, so picked is set before it and reset after it.
        // If the statistic tab is already current, showTab returns early and the sub-tab stays as
        // it was.
        picked = n;
        mTabs.check(R.id.rb_statistic);
        picked = 0;
    }

    /**
     * 重新查询是否有新的营销日历，刷新日历标签上的红点
     */
    public void isChangeRedPoint() {
        // The answer comes back through onCalendarSuccess.
        controller.onHasNewCalendar();
    }

    @Override
    public void onCalendarSuccess(boolean calendarDatas) {
        mCalendarPoint.setVisibility(calendarDatas ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页数据（模块、权限、新消息）重新取回后，首页按新的权限重排
     */
    @Override
    public void onLoginSuccess(String status) {
        // instanceof also rules out null, so a reply that arrives before the home fragment exists
        // is ignored.
        if ("1".equals(status) && fragments[TAB_HOME] instanceof HomeFragment) {
            ((HomeFragment) fragments[TAB_HOME]).refresh();
        }
    }

    @Override
    public void onFailed(String error) {
    }

    @Override
    public void onClick(View v) {
    }
}
