/*
 * Order management screen: a pager of four order fragments (all, deposit received, signed and
 * voided) joined to a sliding tab strip. The back button finishes the screen.
 */
package com.jaltatec.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.order.fragment.AllOrderFragment;
import com.jaltatec.order.fragment.EarnestMoneyFragment;
import com.jaltatec.order.fragment.ObsoleteFragment;
import com.jaltatec.order.fragment.SignedBillFragment;
import com.jaltatec.main.fragment.home_fragment.UserFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单管理：全部 / 已收定金 / 已签单 / 已作废 四个标签页。
 */
public class OrderManagementActivity extends BaseActivity {

    @Override
    public Object getContentResView() {
        return R.layout.activity_order_management;
    }

    @Override
    public void initView() {
        ImageButton imgLeft = (ImageButton) findViewById(R.id.img_left);
        imgLeft.setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("订单管理");
        // The four fragments and the four titles below are listed in the same order; for example,
        // index 2 is SignedBillFragment with "已签单".
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AllOrderFragment());
        fragments.add(new EarnestMoneyFragment());
        fragments.add(new SignedBillFragment());
        fragments.add(new ObsoleteFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.vp_order);
        // An offscreen limit of 3 with four pages keeps every tab's fragment alive, so switching
        // tabs recreates none of them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new UserFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("全部", "已收定金", "已签单", "已作废")));
        ((SlidingTabLayout) findViewById(R.id.tab_order)).setViewPager(pager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }
}
