/*
 * Models one statistics response as plain mutable properties: top-level status fields and record
 * counts, one summary entry in allDetailData and a list of per-row entries in aaData. Both nested
 * types carry the same counters, name and dateStr, so a row and the summary read alike except for
 * allTime. Values are only stored and returned; nothing here validates, converts or computes them.
 * The structure matches WebSmallDetailBean field for field, but the two are distinct types and
 * neither can be passed where the other is expected.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * The only constructor is the implicit no-argument one, so an instance starts empty and gets every
 * value through the setters below. A setter-based JSON binder needs exactly this pair, so renaming
 * a setter changes which key fills the field.
 */
public class WebSmallDataBean {

    private int iTotalRecords;//多少条数据
    private String statusMsg;
    private AllDetailDataBean allDetailData;
    /**
     * Separate from iTotalRecords. Nothing here keeps the two equal or checks either against the
     * size of aaData.
     */
    private int iTotalDisplayRecords;
    private String statusDes;
    /**
     * Primitive, so it reads 0 until set. A caller that accepts only one specific code as success
     * sees an unset status as failure.
     */
    private int status;
    /**
     * Kept as the raw text received and never parsed into a time value.
     */
    private String nowTime;
    /**
     * Stays null until setAaData is called. getAaData returns this same list object, so changes
     * made through the getter show up in the bean.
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
     * Nests allDetailData and aaData through their own toString. AaDataBean defines one, while
     * AllDetailDataBean prints in the default Object form.
     */
    @Override
    public String toString() {
        return "WebSmallDataBean{" +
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
     * Summary entry with the same fields as AaDataBean, except that allTime is a String here
     * rather than an int. Because it is static, it can be created without an enclosing
     * WebSmallDataBean.
     */
    public static class AllDetailDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * A String here but an int in each row, so a summary value and a row value must be
         * converted before they can be compared or summed.
         */
        private String allTime;
        private String averageTime;
        private String dateStr;
        /**
         * This and the next two values are kept as text and never parsed, so any formatting they
         * arrive with stays as is.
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
    }

    /**
     * One entry of aaData. It has the same fields as AllDetailDataBean except allTime, which is an
     * int and so reads 0 when unset.
     */
    public static class AaDataBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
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
         * Lists every field. Text values are wrapped in single quotes and int fields are printed
         * bare, so a null text field prints as 'null'.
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
