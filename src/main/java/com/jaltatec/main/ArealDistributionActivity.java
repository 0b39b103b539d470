/*
 * Reads the province and city from the launching intent and asks ArealDisDetailControl for that
 * city's district breakdown. When onDetailSuccess answers, it fills a LinearLayout with one
 * inflated text row per district. refreshLoad makes the request, so any later call repeats it, and
 * each success clears the old rows first.
 */
package com.jaltatec.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.OrdinaryBaseActivity;
import com.jaltatec.main.fragment.statistic_fragment_control.ArealDisDetailControl;
import com.jaltatec.main.modle.ArealDisDetailBean;

/**
 * 地域分布详情：客户画像的地图详情进入（extras province、city），列出该城市各区的客户数和占比。
 */
public class ArealDistributionActivity extends OrdinaryBaseActivity implements ArealDisDetailControl.ArealDisDetailCallBack {
    private TextView tv_areal_city;
    private TextView tv_areal_total;
    private LinearLayout ll_areal_detail;
    private String province;
    private String city;
    private ArealDisDetailControl arealDisDetailControl;

    @Override
    public int getChildView() {
        return R.layout.activity_areal_distribution;
    }

    @Override
    public void initViewId() {
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mTitle.setText("地域分布");
        tv_areal_city = (TextView) findId(R.id.tv_areal_city);
        tv_areal_total = (TextView) findId(R.id.tv_areal_total);
        ll_areal_detail = (LinearLayout) findId(R.id.ll_areal_detail);
        province = getIntent().getStringExtra("province");
        // Only the city is sent in the request. The province appears only in the header text.
        city = getIntent().getStringExtra("city");
    }

    @Override
    public void initData() {
        arealDisDetailControl = new ArealDisDetailControl(this);
        refreshLoad();
    }

    @Override
    public void refreshLoad() {
        showProgressDia();
        // The progress dialog is closed by both callbacks.
        arealDisDetailControl.getArealDisDetail(city);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    public void onDetailSuccess(ArealDisDetailBean bean) {
        dismissProgressDia();
        showNormal();
        tv_areal_city.setText(province + " " + bean.getCity());
        tv_areal_total.setText("客户总数 " + bean.getTotal() + "人");
        // Clearing first stops repeated loads from stacking duplicate rows.
        ll_areal_detail.removeAllViews();
        for (ArealDisDetailBean.DistrictStaticsBean district : bean.getDistrictStatics()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_areal_distribution, ll_areal_detail, false);
            // For example, a district "A" with 12 people at 30 shows "A，人数12人，占比30%". The percent
            // sign is appended here, so getPecent must hold the bare number.
            row.setText(district.getName() + "，人数" + district.getAmount() + "人，占比" + district.getPecent() + "%");
            ll_areal_detail.addView(row);
        }
    }

    @Override
    public void onDetailFailed(String msg) {
        // On failure only the dialog closes and the message shows. Rows from an earlier success
        // stay in place.
        dismissProgressDia();
        showShortToast(msg, true);
    }
}
