/*
 * Reads name, address, lat, lng, id and tag from the starting intent. initData fills the two text
 * views and moves the map, and the confirm button passes the rest to backToForm. backToForm is
 * package-visible and also used by AddHomeActivity, so both screens return a community the same
 * way.
 */
package com.jaltatec.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.BillingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认小区位置：地图停在小区所在处，确认后把 name / address / communityId 交回发起的表单
 * （tag "1" 修改订单，"2" 下单），并关闭搜索小区页。
 */
public class ConfirmLocationActivity extends BaseActivity {
    private MapView mapView;

    @Override
    public Object getContentResView() {
        return R.layout.activity_confirm_location;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("确认小区位置");
        findViewById(R.id.btn_confirm_location).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.mv_location);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_location_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_location_address)).setText(getIntent().getStringExtra("address"));
        try {
            // lat and lng arrive as strings; a missing extra makes parseDouble throw
            // NullPointerException and a non-numeric one NumberFormatException, and both are
            // caught below.
            LatLng point = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng")));
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        } catch (NullPointerException | NumberFormatException e) {
            // 没有坐标的小区：地图保持原处
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_confirm_location:
                backToForm(this, getIntent().getStringExtra("tag"), getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("address"), getIntent().getStringExtra("id"));
                break;
        }
    }

    /** 把小区交回发起的表单（它的 onNewIntent），关闭搜索页和本页。 */
    static void backToForm(BaseActivity from, String tag, String name, String address, String communityId) {
        // The string "close" is posted to every EventBus subscriber before the form is started.
        EventBus.getDefault().post("close");
        // Any tag other than "1", including null, goes to BillingActivity.
        Intent intent = new Intent(from, "1".equals(tag) ? OrderAlterActivity.class : BillingActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing form instance in the task, removing
        // the screens above it, and delivers this intent to its onNewIntent instead of creating a
        // new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("communityId", communityId);
        from.startActivity(intent);
        from.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is forwarded each of the activity's lifecycle calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
