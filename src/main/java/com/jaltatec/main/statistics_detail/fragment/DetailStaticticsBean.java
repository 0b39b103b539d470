package com.jaltatec.main.statistics_detail.fragment;

import java.util.List;

/**
 * Response body of the business-detail request. DetailStaticticsController fills it with fastjson
 * through these setters, so each setter's name decides which JSON key it binds. Renaming a setter
 * leaves that field at its default.
 */
public class DetailStaticticsBean {

    private int iTotalRecords;
    private String statusMsg;
    /**
     * Totals for the whole date range. DetailTeamFragment shows their talk, invitation and order
     * figures in its footer and skips them when this is null.
     */
    private AllDetailDataBean allDetailData;
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * Only 1 means success; DetailStaticticsController sends every other value to the failure
     * callback.
     */
    private int status;
    private String nowTime;
    /**
     * One page of rows, at most the requested limit. DetailTeamFragment replaces or extends its
     * list with these and treats fewer than 10 as the last page.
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

    public AllDetailDataBean getAllDetailData() {
        return allDetailData;
    }

    public void setAllDetailData(AllDetailDataBean allDetailData) {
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

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * Printed to the debug log on each successful load; allDetailData and the aaData rows print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "DetailStaticticsBean{" +
                "iTotalRecords=" + iTotalRecords +
                ", statusMsg='" + statusMsg + '\'' +
                ", allDetailData=" + allDetailData +
                ", iTotalDisplayRecords=" + iTotalDisplayRecords +
                ", statusDes='" + statusDes + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", aaData=" + aaData +
                '}';
    }

    /**
     * Has exactly the same fields as AaDataBean, but the two types are separate, so a field added
     * to one is not bound for the other.
     */
    public static class AllDetailDataBean {

        private int talk;
        private int invitation;
        /**
         * arrive and money stay Strings, unlike the int counters, so the server's text is kept as
         * sent and never parsed here.
         */
        private String arrive;
        private int order;
        private String shopName;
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

        @Override
        public String toString() {
            return "AllDetailDataBean{" +
                    "talk=" + talk +
                    ", invitation=" + invitation +
                    ", arrive='" + arrive + '\'' +
                    ", order=" + order +
                    ", shopName='" + shopName + '\'' +
                    ", money='" + money + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }

    /**
     * One row of aaData; this is the element type held in DetailTeamFragment's list and handed to
     * DetailFragmentItemAdapter.
     */
    public static class AaDataBean {

        private int talk;
        private int invitation;
        private String arrive;
        private int order;
        private String shopName;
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
    }
}
