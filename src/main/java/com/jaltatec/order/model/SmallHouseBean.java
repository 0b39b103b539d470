/*
 * Holds one residential community's name, address, coordinates and administrative area as strings
 * that Gson fills. Callers read them through getters. search is the only field with a setter, so
 * it is the only one the code changes after parsing.
 */
package com.jaltatec.order.model;

/**
 * 小区（Gson）。search 只用于列表末尾的两个占位行：是否已搜索过。
 */
public class SmallHouseBean {
    private String id;
    private String name;
    private String formattedAddress;
    /**
     * Coordinates are kept as strings, so callers must parse lat and lng before doing any
     * arithmetic with them.
     */
    private String lat;
    private String lng;
    private String province;
    private String city;
    private String district;
    private String street;
    private String sematicDescription;
    private String adcode;
    /**
     * Stays false unless the parsed data or setSearch assigns it.
     */
    private boolean search;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public String getAdcode() {
        return adcode;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }
}
