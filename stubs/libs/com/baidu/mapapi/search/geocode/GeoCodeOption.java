// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeOption (map SDK, not served by any registry).
package com.baidu.mapapi.search.geocode;

/**
 * What to geocode: an address within a city (GeoCoder here finds no place, so neither is kept).
 */
public class GeoCodeOption {

    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
