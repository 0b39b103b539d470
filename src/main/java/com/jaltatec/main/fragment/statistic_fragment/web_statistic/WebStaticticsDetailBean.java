/*
 * Holds the response that WebSmallDetailController.getStaticticsData parses: status fields, record
 * counts, sEcho, one summary entry in allMarketingDetail and a list of rows in aaData. The summary
 * and the rows share the same four fields, name, arrive, join and dateStr, but are distinct types.
 * The controller passes the bean on only when status is 1. Everything here is plain storage, with
 * no checks or derived values.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * Values arrive through the setters on an instance made with the implicit no-argument constructor,
 * so setter names decide which JSON keys fill which fields.
 */
public class WebStaticticsDetailBean {

    private int iTotalRecords;//多少条数据
    private String statusMsg;
    private AllMarketingDetailBean allMarketingDetail;
    /**
     * Independent of iTotalRecords and of the size of aaData. Nothing here relates them.
     */
    private int iTotalDisplayRecords;
    private String statusDes;
    private String sEcho;
    /**
     * Reads 0 when absent, which the controller reports as failure because only 1 counts as
     * success.
     */
    private int status;
    private String nowTime;
    /**
     * Null until set. The getter returns this same list object, not a copy.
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

    public AllMarketingDetailBean getAllMarketingDetail() {
        return allMarketingDetail;
    }

    public void setAllMarketingDetail(AllMarketingDetailBean allMarketingDetail) {
        this.allMarketingDetail = allMarketingDetail;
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
     * Includes the nested beans through their own toString, which both nested types define.
     */
    @Override
    public String toString() {
        return "WebStaticticsDetailBean{" +
                "iTotalRecords=" + iTotalRecords +
                ", statusMsg='" + statusMsg + '\'' +
                ", allMarketingDetail=" + allMarketingDetail +
                ", iTotalDisplayRecords=" + iTotalDisplayRecords +
                ", statusDes='" + statusDes + '\'' +
                ", sEcho='" + sEcho + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", aaData=" + aaData +
                '}';
    }

    /**
     * Its fields match AaDataBean one for one, yet the two types are unrelated, so a summary
     * cannot be stored in aaData.
     */
    public static class AllMarketingDetailBean {

        private String name;
        /**
         * Primitive, so it reads 0 when absent, as does join.
         */
        private int arrive;
        private int join;//集客数
        private String dateStr;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getArrive() {
            return arrive;
        }

        public void setArrive(int arrive) {
            this.arrive = arrive;
        }

        public int getJoin() {
            return join;
        }

        public void setJoin(int join) {
            this.join = join;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        @Override
        public String toString() {
            return "AllMarketingDetailBean{" +
                    "name='" + name + '\'' +
                    ", arrive=" + arrive +
                    ", join=" + join +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }

    /**
     * One row of aaData, with the same fields as the summary. Its int counters read 0 when unset.
     */
    public static class AaDataBean {

        private String name;
        private int arrive;
        private int join;//集客数
        private String dateStr;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getArrive() {
            return arrive;
        }

        public void setArrive(int arrive) {
            this.arrive = arrive;
        }

        public int getJoin() {
            return join;
        }

        public void setJoin(int join) {
            this.join = join;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        /**
         * Wraps the text fields in single quotes and prints the counts bare.
         */
        @Override
        public String toString() {
            return "AaDataBean{" +
                    "name='" + name + '\'' +
                    ", arrive=" + arrive +
                    ", join=" + join +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }
}
