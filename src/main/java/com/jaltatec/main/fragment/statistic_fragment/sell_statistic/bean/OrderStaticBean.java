/*
 * Models a page of signed orders: a status and the aaData list, where each AaDataBean carries
 * staff, team, shop, money and sign time as strings. OrderStaticAdapter reads these getters for
 * each row, and toString prints every field, including each entry's own toString.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

/**
 * 订单统计详情（scrm/saleStatic/getContributionDetail）：一页已签单的订单。
 */
public class OrderStaticBean {
    private int status;
    /**
     * Null until set; no default list is created.
     */
    private List<AaDataBean> aaData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    @Override
    public String toString() {
        return "OrderStaticBean{status=" + status + ", aaData=" + aaData + "}";
    }

    /**
     * 一个订单：签单人、团队、门店、金额（万元）、签单日期。
     */
    public static class AaDataBean {
        private String staffName;
        private String teamName;
        private String shopName;
        /**
         * Kept as text rather than a number; OrderStaticAdapter shows it exactly as received with
         * 万 appended.
         */
        private String money;
        /**
         * Shown as received; nothing here parses it as a date.
         */
        private String signTime;

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        @Override
        public String toString() {
            return "AaDataBean{staffName=" + staffName + ", teamName=" + teamName + ", shopName=" + shopName + ", money=" + money + ", signTime=" + signTime + "}";
        }
    }
}
