/*
 * Switches among three customer tabs by keeping one fragment per tab in the activity's fragment
 * manager, under the tags tab0 to tab2. showFragment creates each fragment on its first visit and
 * afterwards only hides and shows it, so each keeps its state. current tracks the visible tab and
 * its highlighted label. The edit button opens EditCustomerActivity only once
 * BaseInfoFragment.mbeans is set.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.fragment.FollowFragment;
import com.jaltatec.customer.fragment.VIPInfoFragment;

/**
 * 客户详情：基本信息、跟进记录、会员信息三个标签页（三个 Fragment 都从本页 intent 的 "id" 读客户 id）；
 * 标题栏右边“编辑”进入编辑客户。
 */
public class CustomerDetailActivity extends BaseActivity {

    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first showFragment call has nothing to hide or
     * un-highlight.
     */
    private int current = -1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("客户详情");
        TextView edit = (TextView) findViewById(R.id.eb_tv_right);
        edit.setText("编辑");
        edit.setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.rb_base_info),
                (TextView) findViewById(R.id.rb_follow), (TextView) findViewById(R.id.rb_vip)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showFragment(0);
    }

    /**
     * 每个标签页只创建一次，之后只切换显示
     */
    private void showFragment(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // Fragments the manager already holds under a tab tag are picked up instead of
                // being created again, which covers an activity rebuilt with its fragments kept.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && fragments[i] != null) {
                // Every fragment other than the target is hidden, so at most one tab is visible
                // after the commit.
                ft.hide(fragments[i]);
            }
        }
        if (current >= 0) {
            ft.hide(fragments[current]);
            tabs[current].setTextColor(0xff333333);
        }
        // Indexes 0, 1 and 2 create BaseInfoFragment, FollowFragment and VIPInfoFragment; the tag
        // lets later calls find the fragment.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new BaseInfoFragment() : index == 1 ? new FollowFragment() : new VIPInfoFragment();
            ft.add(R.id.frameLayout, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        tabs[index].setTextColor(Color.parseColor("#ff1300"));
        ft.commit();
        // An index equal to current returns early on the next call without starting a transaction.
        current = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.eb_tv_right:
                // 编辑的是基本信息页最近载入的客户（BaseInfoFragment.mbeans）
                if (BaseInfoFragment.mbeans != null) {
                    startActivity(new Intent(this, EditCustomerActivity.class));
                }
                break;
            case R.id.rb_base_info:
                showFragment(0);
                break;
            case R.id.rb_follow:
                showFragment(1);
                break;
            case R.id.rb_vip:
                showFragment(2);
                break;
        }
    }
}
