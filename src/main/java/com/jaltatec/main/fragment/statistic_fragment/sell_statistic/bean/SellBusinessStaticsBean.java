/*
 * Holds the signed-deal trend reply: a status, the total businessAll and one BusinessListBean per
 * chart point. ChartsBean extends this class without adding fields, so both charts read the same
 * shape, and toString prints every field including each point.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

/**
 * 签单趋势（scrm/saleStatic/businessStatics）：期间内签单总数 businessAll，每个日/周/月一个点。
 */
public class SellBusinessStaticsBean {
    private int status;
    /**
     * The period total arrives as its own field; nothing here sums it from the points.
     */
    private int businessAll;
    private List<BusinessListBean> businessList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBusinessAll() {
        return businessAll;
    }

    public void setBusinessAll(int businessAll) {
        this.businessAll = businessAll;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    @Override
    public String toString() {
        return "SellBusinessStaticsBean{status=" + status + ", businessAll=" + businessAll + ", businessList=" + businessList + "}";
    }

    /**
     * 一个点：签单数、日期（日和周为 yyyy-MM-dd，月为 yyyy-MM）、与前一期相比的百分比。
     */
    public static class BusinessListBean {
        /**
         * Number of signed deals for this single point.
         */
        private int amount;
        private String dateStr;
        /**
         * The period-on-period change stays a string as received and is not parsed into a number
         * here.
         */
        private String momPecent;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getMomPecent() {
            return momPecent;
        }

        public void setMomPecent(String momPecent) {
            this.momPecent = momPecent;
        }

        @Override
        public String toString() {
            return "BusinessListBean{amount=" + amount + ", dateStr=" + dateStr + ", momPecent=" + momPecent + "}";
        }
    }
}
