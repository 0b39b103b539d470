// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeOption (map SDK, not served by any registry).
package com.baidu.mapapi.search.geocode;

/**
 * What to geocode: an address within a city.
 */
public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
