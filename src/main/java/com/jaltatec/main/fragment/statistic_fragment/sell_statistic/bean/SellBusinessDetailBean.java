/*
 * Holds one response made of status fields, two record counts, a free-text allDetailData value and
 * a list of per-row figures. Each row is an AaDataBean with counts and text values for a shop and
 * a date string. Values go in through the setters and come out of the getters unchanged, with no
 * checks and nothing derived. Any int left unset reads 0 and any reference left unset reads null.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

public class SellBusinessDetailBean {

    /**
     * iTotalRecords and iTotalDisplayRecords are separate counts. Nothing here ties either of them
     * to aaData.size(), so callers must not assume they match the list length.
     */
    private int iTotalRecords;
    /**
     * allDetailData is kept as a plain String and never parsed here. toString appends it as it is,
     * in quotes.
     */
    private String allDetailData;
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * status is a primitive int, so a status that was never set cannot be told apart from a status
     * of 0.
     */
    private int status;
    private String nowTime;
    /**
     * aaData stays null until setAaData is called, so code that loops over getAaData() needs a
     * null check first.
     */
    private List<AaDataBean> aaData;

    private String statusMsg;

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

    public String getAllDetailData() {
        return allDetailData;
    }

    public void setAllDetailData(String allDetailData) {
        this.allDetailData = allDetailData;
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

    /**
     * Returns the held list itself, not a copy. Adding or removing rows through the returned list
     * changes this bean and what toString prints.
     */
    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * Prints statusMsg second, not in declaration order. String fields appear in single quotes,
     * and a null shows as the bare word null. aaData goes through List.toString, which calls each
     * row's AaDataBean.toString.
     */
    @Override
    public String toString() {
        return "SellBusinessDetailBean{" +
                "iTotalRecords=" + iTotalRecords +
                ", statusMsg='" + statusMsg + '\'' +
                ", allDetailData='" + allDetailData + '\'' +
                ", iTotalDisplayRecords=" + iTotalDisplayRecords +
                ", statusDes='" + statusDes + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", aaData=" + aaData +
                '}';
    }

    /**
     * talk, invitation and order are int counts here, while arrive and money are Strings.
     * SellShopDetailBean has its own nested AaDataBean with the types swapped (talk a String,
     * arrive and money ints). The two nested types cannot be used in place of each other, and code
     * that uses both must name each by its outer class.
     */
    public static class AaDataBean {
        @Override
        public String toString() {
            return "AaDataBean{" +
                    "talk=" + talk +
                    ", invitation=" + invitation +
                    ", arrive='" + arrive + '\'' +
                    ", order=" + order +
                    ", shopName='" + shopName + '\'' +
                    ", money='" + money + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }

        /**
         * These fields are declared after toString, which is legal in Java because member order
         * inside a class body does not affect access.
         */
        private int talk;
        private int invitation;
        /**
         * arrive is a String while its neighbours are ints, so it must be parsed before it can be
         * added to or compared with them.
         */
        private String arrive;
        private int order;
        private String shopName;
        /**
         * money is a String here, so sums or sorts over rows need to parse it first. Otherwise
         * comparisons are by text, where "9" sorts after "10".
         */
        private String money;
        private String dateStr;

        public int getTalk() {
            return talk;
        }

        public void setTalk(int talk) {
            this.talk = talk;
        }

        public int getInvitation() {
            return invitation;
        }

        public void setInvitation(int invitation) {
            this.invitation = invitation;
        }

        public String getArrive() {
            return arrive;
        }

        public void setArrive(String arrive) {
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }
    }
}
