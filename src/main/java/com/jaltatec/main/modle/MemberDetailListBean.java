/*
 * Holds a paged statistics response as plain mutable state: record counts, a numeric status with
 * its message and description, a server time string, one summary entry and a list of row entries.
 * Every field is private and is set and read only through its getter and setter. Nothing checks
 * values or derives one field from another, and unset fields keep Java's zero and null defaults.
 * The two nested classes have the same five fields but are separate types, so one cannot be
 * assigned to the other.
 */
package com.jaltatec.main.modle;

import java.util.List;

public class MemberDetailListBean {

    /**
     * Accessors for this field and iTotalDisplayRecords capitalize the leading i
     * (getITotalRecords), so their names differ in case from the fields.
     */
    private int iTotalRecords;
    private int iTotalDisplayRecords;
    private String statusDes;
    private String statusMsg;
    /**
     * Stays null until set; nothing in this class creates it.
     */
    private AllDetailDataBean allDetailData;
    /**
     * An int starting at 0, kept apart from the statusMsg and statusDes texts; nothing here keeps
     * the three consistent.
     */
    private int status;
    private String nowTime;
    /**
     * The getter returns this same list reference, so a caller that adds or removes items changes
     * the bean's contents; it is null until set.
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
     * Summary entry with the same fields as AaDataBean; the counts are ints starting at 0, while
     * dateStr and monPecent are strings held without parsing.
     */
    public static class AllDetailDataBean{

        private int cumulative;
        private int newly;
        private int newlySpread;
        private String dateStr;
        private String monPecent;

        public int getCumulative() {
            return cumulative;
        }

        public void setCumulative(int cumulative) {
            this.cumulative = cumulative;
        }

        public int getNewly() {
            return newly;
        }

        public void setNewly(int newly) {
            this.newly = newly;
        }

        public int getNewlySpread() {
            return newlySpread;
        }

        public void setNewlySpread(int newlySpread) {
            this.newlySpread = newlySpread;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getMonPecent() {
            return monPecent;
        }

        public void setMonPecent(String monPecent) {
            this.monPecent = monPecent;
        }
    }

    /**
     * Row type for aaData; being static, its instances need no enclosing MemberDetailListBean.
     */
    public static class AaDataBean {

        private int cumulative;
        private int newly;
        private int newlySpread;
        private String dateStr;
        private String monPecent;

        public int getCumulative() {
            return cumulative;
        }

        public void setCumulative(int cumulative) {
            this.cumulative = cumulative;
        }

        public int getNewly() {
            return newly;
        }

        public void setNewly(int newly) {
            this.newly = newly;
        }

        public int getNewlySpread() {
            return newlySpread;
        }

        public void setNewlySpread(int newlySpread) {
            this.newlySpread = newlySpread;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getMonPecent() {
            return monPecent;
        }

        public void setMonPecent(String monPecent) {
            this.monPecent = monPecent;
        }
    }
}
