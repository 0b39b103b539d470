/*
 * Plain data holder for where customers are: a status pair, the leading province and city, and a
 * list of coordinate points, with only getters and setters.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 客户地域分布：客户最多的省、市，和各客户位置（热力图的点）。
 */
public class ArealDistributionBean {

    private int status;
    private String statusMsg;
    /**
     * Single names, not lists: only one province and one city are carried alongside the point
     * list.
     */
    private String province;
    private String city;
    /**
     * Null until set; each element is one point, and the getter returns this same list object.
     */
    private List<RegionDistributionBean> regionDistribution;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<RegionDistributionBean> getRegionDistribution() {
        return regionDistribution;
    }

    public void setRegionDistribution(List<RegionDistributionBean> regionDistribution) {
        this.regionDistribution = regionDistribution;
    }

    public static class RegionDistributionBean {

        /**
         * Latitude and longitude as doubles; a point whose values were never set reads as 0.0, 0.0
         * rather than as missing.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
