// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (map SDK, not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps its zoom level, its centre and the heat maps added to it.
 */
public class BaiduMap {
    private float zoom = 12f;
    private LatLng center;
    private final List<HeatMap> heatMaps = new ArrayList<>();

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
    }

    /** No animation here: the status is set at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addHeatMap(HeatMap heatMap) {
        heatMaps.add(heatMap);
    }

    public float getZoom() {
        return zoom;
    }

    public LatLng getCenter() {
        return center;
    }

    public List<HeatMap> getHeatMaps() {
        return heatMaps;
    }
}
