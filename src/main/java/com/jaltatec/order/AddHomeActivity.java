/*
 * Form for adding a residential community: the user types a name and address and pans the map, and
 * the map centre supplies the coordinates. On submit it checks the fields, shows a progress dialog
 * and calls AddHomeController. The callback either hands the new community back through
 * ConfirmLocationActivity.backToForm, passing on this screen's tag extra, or shows why the request
 * failed.
 */
package com.jaltatec.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.order.controller.AddHomeController;

/**
 * 新增小区：名称和地址，坐标取地图中心；成功后像确认位置一样交回发起的表单（extra tag）。
 */
public class AddHomeActivity extends BaseActivity implements AddHomeController.AddHomeCallBack {
    private EditText et_home_name, et_home_address;
    private MapView mapView;

    @Override
    public Object getContentResView() {
        return R.layout.activity_add_home;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("新增小区");
        findViewById(R.id.btn_add_home).setOnClickListener(this);
        et_home_name = (EditText) findViewById(R.id.et_home_name);
        et_home_address = (EditText) findViewById(R.id.et_home_address);
        mapView = (MapView) findViewById(R.id.mv_add_home);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The embedded map view is forwarded the activity's resume, pause and destroy calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_add_home:
                // Both fields are trimmed, so input of only spaces counts as empty.
                String name = et_home_name.getText().toString().trim();
                String address = et_home_address.getText().toString().trim();
                if (name.equals("")) {
                    showShortToast("请输入小区名称", true);
                } else if (address.equals("")) {
                    showShortToast("请输入小区地址", true);
                } else if (!checkNetWork(true)) {
                    // A null centre leaves lat and lng as empty strings instead of failing.
                    LatLng center = mapView.getMap().getCenter();
                    String lat = center == null ? "" : String.valueOf(center.latitude);
                    String lng = center == null ? "" : String.valueOf(center.longitude);
                    showProgressDia();
                    // Only name, address and coordinates are filled in; the other parameters are
                    // sent as empty strings.
                    new AddHomeController(this).onAddHome(name, "", "", "", "", address, "", "", lat, lng);
                }
                break;
        }
    }

    @Override
    public void onAddHomeSuccess(String status, String smallHouseId) {
        dismissProgressDia();
        // Only status "1" counts as created; any other status is reported as the community already
        // existing.
        if (status.equals("1")) {
            // Name and address are read again from the fields and trimmed the same way as when
            // they were sent.
            ConfirmLocationActivity.backToForm(this, getIntent().getStringExtra("tag"),
                    et_home_name.getText().toString().trim(), et_home_address.getText().toString().trim(), smallHouseId);
        } else {
            showShortToast("新增小区失败，该小区已存在", true);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        showShortToast(errorMsg, true);
    }
}
