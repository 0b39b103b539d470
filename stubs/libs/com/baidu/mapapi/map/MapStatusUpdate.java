// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (map SDK, not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map's status: a zoom level or a new centre (the other stays as it was).
 */
public class MapStatusUpdate {
    final Float zoom;
    final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
