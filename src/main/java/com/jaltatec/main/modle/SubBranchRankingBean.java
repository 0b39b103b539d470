/*
 * Plain data holder for a store ranking page: status code and message plus a list of stores, each
 * with a name, an order count and an amount, with only getters and setters.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 分店签单排行（scrm/saleStatic/subBranchDetail），分页。
 */
public class SubBranchRankingBean {
    private int status;
    private String statusMsg;
    /**
     * Null until set; list order is the rank order that SubBranchRankingAdapter shows.
     */
    private List<AaDataBean> aaData;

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

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * 一个门店：名称、签单数、签单金额（元）。
     */
    public static class AaDataBean {
        private String shopName;
        private int order;
        /**
         * A long, so large totals fit; the adapter divides by 10000.0 to show it in 万, e.g. 125000
         * becomes 12.5.
         */
        private long money;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }
    }
}
