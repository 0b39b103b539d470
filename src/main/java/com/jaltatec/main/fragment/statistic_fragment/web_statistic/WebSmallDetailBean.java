/*
 * Holds the response that WebSmallDetailController.getData parses: status fields, record counts,
 * one summary entry in allDetailData and per-row entries in aaData. The controller passes the bean
 * on only when status is 1. WebSmallDetailAdapter then reads each row's dateStr, pv, uv and
 * averageTime to fill list items. Every field is a plain property with a getter and a setter, and
 * nothing here validates or derives values.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * Instances start empty from the implicit no-argument constructor and receive values only through
 * the setters. The controller's JSON binding relies on that pair, so setter names decide which
 * keys are read.
 */
public class WebSmallDetailBean {

    /**
     * Independent of iTotalDisplayRecords and of the size of aaData. Nothing here keeps them
     * consistent.
     */
    private int iTotalRecords;
    private String statusMsg;
    private AllDetailDataBean allDetailData;
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * Primitive, so it reads 0 when the response has no status. getData then calls the failure
     * callback, because only 1 counts as success.
     */
    private int status;
    private String nowTime;
    /**
     * Null until set. These rows are what WebSmallDetailAdapter displays, and getAaData returns
     * this same list, so edits made through it change the bean.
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
     * Prints nested beans through their own toString, which both nested types define, so the whole
     * tree appears in one string.
     */
    @Override
    public String toString() {
        return "WebSmallDetailBean{" +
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
     * Summary entry with the same fields as AaDataBean except allTime, which is held here as a
     * String. Because it is static, it can be created without an enclosing instance.
     */
    public static class AllDetailDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * Text here but an int in each row, so convert before comparing or adding the two.
         */
        private String allTime;
        private String averageTime;
        private String dateStr;
        /**
         * Kept as text and never parsed here, like the two fields after it.
         */
        private String pvMonpecent;
        private String uvMonpecent;
        private String atMonpecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getUv() {
            return uv;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }

        public int getNuv() {
            return nuv;
        }

        public void setNuv(int nuv) {
            this.nuv = nuv;
        }

        public String getAllTime() {
            return allTime;
        }

        public void setAllTime(String allTime) {
            this.allTime = allTime;
        }

        public String getAverageTime() {
            return averageTime;
        }

        public void setAverageTime(String averageTime) {
            this.averageTime = averageTime;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getPvMonpecent() {
            return pvMonpecent;
        }

        public void setPvMonpecent(String pvMonpecent) {
            this.pvMonpecent = pvMonpecent;
        }

        public String getUvMonpecent() {
            return uvMonpecent;
        }

        public void setUvMonpecent(String uvMonpecent) {
            this.uvMonpecent = uvMonpecent;
        }

        public String getAtMonpecent() {
            return atMonpecent;
        }

        public void setAtMonpecent(String atMonpecent) {
            this.atMonpecent = atMonpecent;
        }

        @Override
        public String toString() {
            return "AllDetailDataBean{" +
                    "name='" + name + '\'' +
                    ", pv=" + pv +
                    ", uv=" + uv +
                    ", nuv=" + nuv +
                    ", allTime='" + allTime + '\'' +
                    ", averageTime='" + averageTime + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    ", pvMonpecent='" + pvMonpecent + '\'' +
                    ", uvMonpecent='" + uvMonpecent + '\'' +
                    ", atMonpecent='" + atMonpecent + '\'' +
                    '}';
        }
    }

    /**
     * One row of the list shown by WebSmallDetailAdapter. getView throws unless dateStr is at
     * least five characters long and averageTime is non-null.
     */
    public static class AaDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * Primitive int, so an absent value reads 0.
         */
        private int allTime;
        /**
         * The adapter replaces each colon with an apostrophe and appends a double quote before
         * display.
         */
        private String averageTime;
        /**
         * The adapter drops the first five characters and turns dashes into slashes before
         * display.
         */
        private String dateStr;
        private String pvMonpecent;
        private String uvMonpecent;
        private String atMonpecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getUv() {
            return uv;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }

        public int getNuv() {
            return nuv;
        }

        public void setNuv(int nuv) {
            this.nuv = nuv;
        }

        public int getAllTime() {
            return allTime;
        }

        public void setAllTime(int allTime) {
            this.allTime = allTime;
        }

        public String getAverageTime() {
            return averageTime;
        }

        public void setAverageTime(String averageTime) {
            this.averageTime = averageTime;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getPvMonpecent() {
            return pvMonpecent;
        }

        public void setPvMonpecent(String pvMonpecent) {
            this.pvMonpecent = pvMonpecent;
        }

        public String getUvMonpecent() {
            return uvMonpecent;
        }

        public void setUvMonpecent(String uvMonpecent) {
            this.uvMonpecent = uvMonpecent;
        }

        public String getAtMonpecent() {
            return atMonpecent;
        }

        public void setAtMonpecent(String atMonpecent) {
            this.atMonpecent = atMonpecent;
        }

        /**
         * Wraps text fields in single quotes and prints the int fields bare. A null text field
         * prints as 'null'.
         */
        @Override
        public String toString() {
            return "AaDataBean{" +
                    "name='" + name + '\'' +
                    ", pv=" + pv +
                    ", uv=" + uv +
                    ", nuv=" + nuv +
                    ", allTime=" + allTime +
                    ", averageTime='" + averageTime + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    ", pvMonpecent='" + pvMonpecent + '\'' +
                    ", uvMonpecent='" + uvMonpecent + '\'' +
                    ", atMonpecent='" + atMonpecent + '\'' +
                    '}';
        }
    }
}
