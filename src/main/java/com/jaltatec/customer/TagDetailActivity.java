/*
 * Shows one of two tag fragments under a two-tab header: CustomerTagFragment as index 0 and
 * MemberTagFragment as index 1, both in R.id.frameLayout. The "type" intent extra picks the
 * starting tab, and a tap on a tab restyles both headers and calls showFragment. Each fragment is
 * created the first time it is shown. After that it is only hidden and shown again, so it is kept
 * while the activity lives.
 */
package com.jaltatec.customer;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.fragment.CustomerTagFragment;
import com.jaltatec.customer.fragment.MemberTagFragment;

/**
 * 标签选择
 */
public class TagDetailActivity extends BaseActivity {

    /**
     * Null until first shown; afterwards reused rather than added again.
     */
    private CustomerTagFragment customerTagFragment;
    private FragmentManager fm;
    /**
     * A new transaction is started on every showFragment call, since a committed one cannot be
     * reused.
     */
    private FragmentTransaction ft;
    private MemberTagFragment memberTagFragment;
    private TextView rb_customer_tag;
    private TextView rb_member_tag;
    private String type;


    @Override
    public Object getContentResView() {
        return R.layout.activity_tag_detail;
    }

    @Override
    public void initView() {
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
        mtitle.setText("标签详情");
        mtitle.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        rb_customer_tag = (TextView) findViewById(R.id.rb_customer_tag);
        rb_customer_tag.setOnClickListener(this);
        rb_member_tag = (TextView) findViewById(R.id.rb_member_tag);
        rb_member_tag.setOnClickListener(this);


    }

    @Override
    public void initData() {
        // The extra must be present, because a null type makes equals throw NullPointerException.
        // A value other than "1" or "2" styles no tab and shows no fragment.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            // The active tab gets a gradient background with white text, the other an outline
            // shape with text colour 0xffff1300; onClick repeats the same pairs by hand.
            rb_member_tag.setBackgroundResource(R.drawable.gradient_red_corner_right);
            rb_member_tag.setTextColor(Color.WHITE);

            rb_customer_tag.setBackgroundResource(R.drawable.shape_corners_tag_left);
            rb_customer_tag.setTextColor(0xffff1300);
            showFragment(1);
        } else if (type.equals("2")) {
            rb_customer_tag.setBackgroundResource(R.drawable.gradient_red_corner_left);
            rb_customer_tag.setTextColor(Color.WHITE);

            rb_member_tag.setBackgroundResource(R.drawable.shape_corners_tag_right);
            rb_member_tag.setTextColor(0xffff1300);
            showFragment(0);
        }


    }

    private void showFragment(int index) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Hiding every existing fragment first leaves only the chosen one visible after commit.
        hintFragment(ft);

        // Example: the first tap on the member tab adds a new MemberTagFragment; tapping back
        // hides it and shows the existing CustomerTagFragment.
        switch (index) {
            case 0:
                if (customerTagFragment != null) {
                    ft.show(customerTagFragment);
                } else {
                    customerTagFragment = new CustomerTagFragment();
                    ft.add(R.id.frameLayout, customerTagFragment);
                }
                break;
            case 1:
                if (memberTagFragment != null) {
                    ft.show(memberTagFragment);
                } else {
                    memberTagFragment = new MemberTagFragment();
                    ft.add(R.id.frameLayout, memberTagFragment);
                }
                break;

            // Any other index just commits with both fragments hidden.
            default:
                break;
        }
        ft.commit();
    }

    /**
     * Only fragments already created are hidden.
     */
    private void hintFragment(FragmentTransaction ft) {
        if (customerTagFragment != null) {
            ft.hide(customerTagFragment);
        }
        if (memberTagFragment != null) {
            ft.hide(memberTagFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rb_customer_tag:

                // Must match the styling initData applies for type "2", or the tab looks differ by
                // entry path.
                rb_customer_tag.setBackgroundResource(R.drawable.gradient_red_corner_left);
                rb_customer_tag.setTextColor(Color.WHITE);

                rb_member_tag.setBackgroundResource(R.drawable.shape_corners_tag_right);
                rb_member_tag.setTextColor(0xffff1300);

                showFragment(0);
                break;
            case R.id.rb_member_tag:
                rb_member_tag.setBackgroundResource(R.drawable.gradient_red_corner_right);
                rb_member_tag.setTextColor(Color.WHITE);

                rb_customer_tag.setBackgroundResource(R.drawable.shape_corners_tag_left);
                rb_customer_tag.setTextColor(0xffff1300);

                showFragment(1);
                break;
        }
    }

}
