/*
 * Models a website-traffic reply: a status, the total view count allSourceAmount, and four lists
 * for page ranking, traffic sources, platforms and device types. WapTypeDataBean extends
 * PlatStaticsDataBean without adding fields, so devices and platforms share one name-and-share
 * shape. Only PageStaticsDataBean overrides toString.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * 网站流量（websiteStaticsDay）的应答：页面浏览排行、流量来源、设备平台、访问设备的占比和总浏览量。
 */
public class WebsiteStaticsDayBean {

    private int status;
    /**
     * The total views arrive as their own field; nothing here sums them from the source rows.
     */
    private int allSourceAmount;
    /**
     * Each of the four lists is null until set; none has a default.
     */
    private List<PageStaticsDataBean> pageStaticsData;
    private List<SourceStaticsDataBean> sourceStaticsData;
    private List<PlatStaticsDataBean> platStaticsData;
    private List<WapTypeDataBean> wapTypeData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllSourceAmount() {
        return allSourceAmount;
    }

    public void setAllSourceAmount(int allSourceAmount) {
        this.allSourceAmount = allSourceAmount;
    }

    public List<PageStaticsDataBean> getPageStaticsData() {
        return pageStaticsData;
    }

    public void setPageStaticsData(List<PageStaticsDataBean> pageStaticsData) {
        this.pageStaticsData = pageStaticsData;
    }

    public List<SourceStaticsDataBean> getSourceStaticsData() {
        return sourceStaticsData;
    }

    public void setSourceStaticsData(List<SourceStaticsDataBean> sourceStaticsData) {
        this.sourceStaticsData = sourceStaticsData;
    }

    public List<PlatStaticsDataBean> getPlatStaticsData() {
        return platStaticsData;
    }

    public void setPlatStaticsData(List<PlatStaticsDataBean> platStaticsData) {
        this.platStaticsData = platStaticsData;
    }

    public List<WapTypeDataBean> getWapTypeData() {
        return wapTypeData;
    }

    public void setWapTypeData(List<WapTypeDataBean> wapTypeData) {
        this.wapTypeData = wapTypeData;
    }

    /**
     * 一个页面：名称和浏览量。
     */
    public static class PageStaticsDataBean {
        private String name;
        private int amount;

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

        @Override
        public String toString() {
            // Compact form; for example, a page named home with 120 views prints as home:120.
            return name + ":" + amount;
        }
    }

    /**
     * 一个流量来源：名称、浏览量、占比（百分数）。
     */
    public static class SourceStaticsDataBean {
        private String name;
        private int amount;
        /**
         * A percentage as a double; for example, 37.5 means 37.5%.
         */
        private double pecent;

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

        public double getPecent() {
            return pecent;
        }

        public void setPecent(double pecent) {
            this.pecent = pecent;
        }
    }

    /**
     * 一个设备平台：名称和占比。
     */
    public static class PlatStaticsDataBean {
        private String name;
        /**
         * WapTypeDataBean inherits this same field, so device shares use it too.
         */
        private double pecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPecent() {
            return pecent;
        }

        public void setPecent(double pecent) {
            this.pecent = pecent;
        }
    }

    /**
     * 一种访问设备：名称和占比。
     */
    public static class WapTypeDataBean extends PlatStaticsDataBean {
    }
}
