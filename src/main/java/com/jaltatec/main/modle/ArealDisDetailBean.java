/*
 * Plain data holder for one city's customer spread: a status code and message, the city, the
 * customer total and a per-district list, with no logic beyond getters and setters.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 一个城市的客户地域分布：客户总数和各区的人数、占比。
 */
public class ArealDisDetailBean {

    /**
     * Nothing in this class checks status or statusMsg; callers decide what a given code means.
     */
    private int status;
    private String statusMsg;
    private String city;
    private int total;
    /**
     * Null until set; the getter returns the stored list itself, so edits through it change this
     * bean.
     */
    private List<DistrictStaticsBean> districtStatics;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DistrictStaticsBean> getDistrictStatics() {
        return districtStatics;
    }

    public void setDistrictStatics(List<DistrictStaticsBean> districtStatics) {
        this.districtStatics = districtStatics;
    }

    public static class DistrictStaticsBean {

        private String name;
        private int amount;
        /**
         * The share is text, not a number, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String pecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getPecent() {
            return pecent;
        }

        public void setPecent(String pecent) {
            this.pecent = pecent;
        }
    }
}
