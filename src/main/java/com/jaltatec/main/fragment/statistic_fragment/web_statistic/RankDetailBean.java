/*
 * Holds one ranking-detail result: a status block (status, statusMsg, statusDes, nowTime), two
 * record counts, one aggregate row in allPageDetail and a list of rows in aaData. Every member is
 * a plain field with a getter and a setter, and the object is filled and read only through those
 * accessors, with no checks or derived values. The two nested classes carry the same ten fields
 * but are separate types, so a row cannot be stored in allPageDetail or added to aaData without
 * copying each field.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

public class RankDetailBean {

    /**
     * Starts as null, so toString prints "allPageDetail=null" until setAllPageDetail is called.
     */
    private AllPageDetailBean allPageDetail;
    /**
     * The two record counts are independent ints that default to 0; nothing here ties
     * iTotalDisplayRecords to iTotalRecords or to the size of aaData.
     */
    private int iTotalRecords;
    private String statusMsg;
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * Kept as text and returned exactly as it was set.
     */
    private String sEcho;
    /**
     * An int defaulting to 0, so a bean whose status was never set reads the same as one set to 0.
     */
    private int status;
    /**
     * Stored as text and never parsed here.
     */
    private String nowTime;
    /**
     * Null until set; getAaData hands back the same list object that was passed to setAaData, so a
     * caller that adds or removes rows changes this bean's contents too.
     */
    private List<AaDataBean> aaData;

    public AllPageDetailBean getAllPageDetail() {
        return allPageDetail;
    }

    public void setAllPageDetail(AllPageDetailBean allPageDetail) {
        this.allPageDetail = allPageDetail;
    }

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

    @Override
    public String toString() {
        // String concatenation turns null fields into "null" and prints the nested bean and the
        // list through their own toString, so the result is one long line that includes every row
        // of aaData.
        return "RankDetailBean{" +
                "allPageDetail=" + allPageDetail +
                ", iTotalRecords=" + iTotalRecords +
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
     * The aggregate row; it has exactly the same fields as AaDataBean.
     */
    public static class AllPageDetailBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * allTime is an int while averageTime is text, so the average is stored in whatever format
         * it arrives in and is never recomputed from allTime and pv.
         */
        private int allTime;
        private String averageTime;
        private String dateStr;
        /**
         * The three ...Monpecent values are strings, not numbers; they may be null or empty and
         * are stored as given, with no sign or percent symbol added here.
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

        @Override
        public String toString() {
            // Prints every field on one line, with the string fields wrapped in single quotes.
            return "AllPageDetailBean{" +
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

    /**
     * One entry of aaData, with the same field set as AllPageDetailBean but kept as a separate
     * type.
     */
    public static class AaDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * As in the aggregate row, allTime is numeric while averageTime stays a string, and
         * nothing here keeps the two consistent.
         */
        private int allTime;
        private String averageTime;
        private String dateStr;
        /**
         * Stored exactly as received; any sign or percent formatting is left to the code that
         * displays it.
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

        @Override
        public String toString() {
            // Same layout as AllPageDetailBean.toString, so a printed list of rows reads as
            // repeated blocks of this shape.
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
