/*
 * Holds one response of status fields, two record counts, an sEcho string and a list of per-shop
 * rows. Each row is this file's own AaDataBean, with counts, an amount, a shop name and a date
 * string. Everything is stored and returned as given through the accessors, with no checks or
 * derived values. Unset ints read 0 and unset references read null.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

public class SellShopDetailBean {

    /**
     * iTotalRecords and iTotalDisplayRecords are not kept in step with aaData here. Neither is
     * checked against the list's size.
     */
    private int iTotalRecords;
    private String statusMsg;
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * sEcho is kept as a plain String and returned unchanged. It is the one top-level field this
     * bean has that SellBusinessDetailBean lacks, which in turn has allDetailData instead.
     */
    private String sEcho;
    private int status;
    private String nowTime;

    /**
     * Stays null until setAaData runs. getAaData returns the held list, not a copy.
     */
    private List<AaDataBean> aaData;

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setITotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getSEcho() {
        return sEcho;
    }

    public void setSEcho(String sEcho) {
        this.sEcho = sEcho;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * Prints every field, with Strings in single quotes and ints bare. Each row prints through
     * AaDataBean.toString, so large pages give long output.
     */
    @Override
    public String toString() {
        return "SellShopDetailBean{" +
                "iTotalRecords=" + iTotalRecords +
                ", statusMsg='" + statusMsg + '\'' +
                ", iTotalDisplayRecords=" + iTotalDisplayRecords +
                ", statusDes='" + statusDes + '\'' +
                ", sEcho='" + sEcho + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", aaData=" + aaData +
                '}';
    }

    /**
     * The field types here are the reverse of SellBusinessDetailBean.AaDataBean: talk is a String,
     * and arrive and money are ints. A row from one bean cannot be assigned to the other; code
     * converting between them must parse or format each of these fields.
     */
    public static class AaDataBean {
        /**
         * talk is text while invitation, arrive and order are ints. Summing all four counts
         * therefore needs talk parsed first, which fails on null or non-numeric text.
         */
        private String talk;
        private int invitation;
        private int arrive;
        private int order;
        private String shopName;
        /**
         * money is an int here, so it holds whole numbers only and reads 0 when unset. The other
         * AaDataBean keeps it as a String.
         */
        private int money;
        private String dateStr;

        public String getTalk() {
            return talk;
        }

        public void setTalk(String talk) {
            this.talk = talk;
        }

        public int getInvitation() {
            return invitation;
        }

        public void setInvitation(int invitation) {
            this.invitation = invitation;
        }

        public int getArrive() {
            return arrive;
        }

        public void setArrive(int arrive) {
            this.arrive = arrive;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        /**
         * ints print unquoted and Strings in quotes. For example, talk prints as talk='5' while
         * arrive prints as arrive=5.
         */
        @Override
        public String toString() {
            return "AaDataBean{" +
                    "talk='" + talk + '\'' +
                    ", invitation=" + invitation +
                    ", arrive=" + arrive +
                    ", order=" + order +
                    ", shopName='" + shopName + '\'' +
                    ", money=" + money +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }
}
