// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (map SDK, not served by any registry).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The map view (inflated from XML): a plain surface at child 0 that keeps what is set on it, and
 * the BaiduMap it shows. No tiles are drawn.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    // 以下为控件与生命周期：本替身没有比例尺、缩放控件和地图引擎
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
