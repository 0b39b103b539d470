/*
 * Plain data holder for a customer profile made of five lists, one per grouping, plus a status
 * code. All five element types share one shape, since four of them extend the first and add
 * nothing. Each item is only a label with its share as text, so summing or sorting shares needs
 * parsing first.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 客户画像：签单金额、装修风格、面积、户型、年龄五组分布（每组 name 与占比 pecent）。
 */
public class CustomerPortrayalBean {

    /**
     * Only a status code here; unlike the other statistic beans there is no status message field.
     */
    private int status;
    /**
     * Each list is null until set; the getters return the stored lists themselves, not copies.
     */
    private List<ConsumeStaticsListBean> consumeStaticsList;
    private List<HomeStyleStaticsListBean> homeStyleStaticsList;
    private List<AreaStaticsListBean> areaStaticsList;
    private List<HouseTypeStaticsListBean> houseTypeStaticsList;
    private List<AgeStaticsListBean> ageStaticsList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ConsumeStaticsListBean> getConsumeStaticsList() {
        return consumeStaticsList;
    }

    public void setConsumeStaticsList(List<ConsumeStaticsListBean> consumeStaticsList) {
        this.consumeStaticsList = consumeStaticsList;
    }

    public List<HomeStyleStaticsListBean> getHomeStyleStaticsList() {
        return homeStyleStaticsList;
    }

    public void setHomeStyleStaticsList(List<HomeStyleStaticsListBean> homeStyleStaticsList) {
        this.homeStyleStaticsList = homeStyleStaticsList;
    }

    public List<AreaStaticsListBean> getAreaStaticsList() {
        return areaStaticsList;
    }

    public void setAreaStaticsList(List<AreaStaticsListBean> areaStaticsList) {
        this.areaStaticsList = areaStaticsList;
    }

    public List<HouseTypeStaticsListBean> getHouseTypeStaticsList() {
        return houseTypeStaticsList;
    }

    public void setHouseTypeStaticsList(List<HouseTypeStaticsListBean> houseTypeStaticsList) {
        this.houseTypeStaticsList = houseTypeStaticsList;
    }

    public List<AgeStaticsListBean> getAgeStaticsList() {
        return ageStaticsList;
    }

    public void setAgeStaticsList(List<AgeStaticsListBean> ageStaticsList) {
        this.ageStaticsList = ageStaticsList;
    }

    /**
     * 一组中的一项：名称与占比（百分数的文字）。
     */
    public static class ConsumeStaticsListBean {

        private String name;
        /**
         * Text rather than a number, so values are displayed as given; nothing here checks that a
         * list's shares add up to a whole.
         */
        private String pecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPecent() {
            return pecent;
        }

        public void setPecent(String pecent) {
            this.pecent = pecent;
        }
    }

    /**
     * Adds no fields; it exists so the list of styles has its own element type while reading name
     * and pecent from the parent.
     */
    public static class HomeStyleStaticsListBean extends ConsumeStaticsListBean {
    }

    public static class AreaStaticsListBean extends ConsumeStaticsListBean {
    }

    public static class HouseTypeStaticsListBean extends ConsumeStaticsListBean {
    }

    public static class AgeStaticsListBean extends ConsumeStaticsListBean {
    }
}
