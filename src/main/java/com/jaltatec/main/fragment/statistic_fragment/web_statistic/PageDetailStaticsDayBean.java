/*
 * Holds one parsed response of the daily page-detail request: two record counts, status and
 * message fields, a server time, one summary row in allPageDetail and the detail rows in aaData.
 * fastjson fills it from the response body, and MarketStatisticsController passes it to its
 * listener only when status is 1. The two nested row classes declare the same ten fields with the
 * same names and types.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

public class PageDetailStaticsDayBean {

    /**
     * Single summary row with the same shape as one aaData entry. It stays null if the body has no
     * such key.
     */
    private AllPageDetailBean allPageDetail;
    /**
     * Being an int, this count stays 0 when the key is absent, which cannot be told apart from a
     * real zero.
     */
    private int iTotalRecords;
    private String statusMsg;
    /**
     * A second record count, kept separately from iTotalRecords. Nothing in this class relates the
     * two values or keeps one at or below the other.
     */
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * Kept as a String and handed back unchanged, with no arithmetic done on it here.
     */
    private String sEcho;
    /**
     * The controller treats 1 as success, and any other value sends the response to the failure
     * listener instead.
     */
    private int status;
    /**
     * Server time kept as text and never parsed here.
     */
    private String nowTime;
    /**
     * Detail rows, one entry per row. The list stays null when the key is missing, so callers must
     * check it before iterating.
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

    /**
     * Prints every top-level field, quoting string values. allPageDetail and aaData print through
     * their own toString methods, so the nested rows appear in full.
     */
    @Override
    public String toString() {
        return "PageDetailStaticsDayBean{" +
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
     * Type of the single summary row, with a field-for-field match to AaDataBean.
     */
    public static class AllPageDetailBean {

        private String name;
        /**
         * Whole-number counters, where an absent key leaves 0.
         */
        private int pv;
        private int uv;
        private int nuv;
        /**
         * allTime is an int but averageTime is a String, so the average arrives already formatted
         * from the server and is never derived from allTime here.
         */
        private int allTime;
        private String averageTime;
        private String dateStr;
        /**
         * The three percentage fields are kept as text exactly as received, and any sign or %
         * formatting is left to the view that shows them.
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

        /**
         * Uses the same layout as the outer toString, with string fields quoted and int fields
         * bare.
         */
        @Override
        public String toString() {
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
     * Type of each aaData row. Its fields mirror AllPageDetailBean one for one, so a field added
     * to or renamed in one class needs the same change in the other to keep the two shapes
     * aligned.
     */
    public static class AaDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * As in the summary row, allTime is numeric while averageTime is preformatted text.
         */
        private int allTime;
        private String averageTime;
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
         * The output matches AllPageDetailBean's toString except for the class-name prefix.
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
