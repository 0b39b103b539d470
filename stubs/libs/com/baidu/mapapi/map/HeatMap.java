// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.HeatMap (map SDK, not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A heat map overlay: the points it was built from (nothing is drawn).
 */
public class HeatMap {
    private final List<LatLng> data;

    private HeatMap(List<LatLng> data) {
        this.data = data;
    }

    public List<LatLng> getData() {
        return data;
    }

    public static class Builder {
        private final List<LatLng> data = new ArrayList<>();

        public Builder data(Collection<LatLng> points) {
            data.addAll(points);
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data);
        }
    }
}
