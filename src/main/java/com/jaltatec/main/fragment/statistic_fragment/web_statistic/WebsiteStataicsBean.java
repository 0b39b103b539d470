/*
 * Holds one website statistics reply as plain mutable data: a status code with two status strings,
 * an overall summary, a single set of figures under todayWsb, a server time string, a list of
 * traffic rows and a list of marketing rows. Nothing here validates, converts or computes, and
 * each getter returns exactly what its setter stored. The outer bean holds its nested beans and
 * lists only by reference. Each toString calls the nested beans' own toString, so printing the
 * outer bean prints the whole tree as one string.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * Every field is private with a public getter and setter, and the class keeps the implicit
 * no-argument constructor. That is the shape a reflective JSON binder needs to fill it, such as
 * the fastjson parseObject the sibling controls use for their own beans.
 */
public class WebsiteStataicsBean {

    /**
     * Has the same traffic fields as TodayWsbBean and SmallDataBean. Its type is AllSmallDataBean,
     * whose allTime is a String rather than an int.
     */
    private AllSmallDataBean allSmallData;
    private String statusMsg;
    private String statusDes;
    private TodayWsbBean todayWsb;
    /**
     * A plain int, so it reads 0 when never set rather than null, and a caller cannot tell a
     * reported zero from a missing value.
     */
    private int allMarketingJoin;
    /**
     * Reads 0 until set. The sibling controls treat a status of 1 as success on their own beans,
     * but nothing in this class checks it.
     */
    private int status;
    /**
     * Kept as the raw string; no parsing or time zone handling happens here.
     */
    private String nowTime;
    /**
     * Holds the list reference as given and is null when never set, so callers must check before
     * iterating.
     */
    private List<SmallDataBean> smallData;
    private List<MarketingDataBean> marketingData;

    public AllSmallDataBean getAllSmallData() {
        return allSmallData;
    }

    public void setAllSmallData(AllSmallDataBean allSmallData) {
        this.allSmallData = allSmallData;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public TodayWsbBean getTodayWsb() {
        return todayWsb;
    }

    public void setTodayWsb(TodayWsbBean todayWsb) {
        this.todayWsb = todayWsb;
    }

    public int getAllMarketingJoin() {
        return allMarketingJoin;
    }

    public void setAllMarketingJoin(int allMarketingJoin) {
        this.allMarketingJoin = allMarketingJoin;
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
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's contents.
     */
    public List<SmallDataBean> getSmallData() {
        return smallData;
    }

    public void setSmallData(List<SmallDataBean> smallData) {
        this.smallData = smallData;
    }

    public List<MarketingDataBean> getMarketingData() {
        return marketingData;
    }

    public void setMarketingData(List<MarketingDataBean> marketingData) {
        this.marketingData = marketingData;
    }

    @Override
    public String toString() {
        // String concatenation turns any null field into the text null and calls toString on the
        // nested beans and lists. An unset todayWsb prints as todayWsb=null instead of throwing.
        return "WebsiteStataicsBean{" +
                "allSmallData=" + allSmallData +
                ", statusMsg='" + statusMsg + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", todayWsb=" + todayWsb +
                ", allMarketingJoin=" + allMarketingJoin +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", smallData=" + smallData +
                ", marketingData=" + marketingData +
                '}';
    }

    /**
     * Declared static, so it can be created without an enclosing WebsiteStataicsBean instance,
     * which a binder needs when it builds the nested objects on its own.
     */
    public static class AllSmallDataBean {

        private String name;
        /**
         * pv, uv and nuv are ints and default to 0 when the reply leaves them unset.
         */
        private int pv;
        private int uv;
        private int nuv;
        /**
         * This is a String here, whereas TodayWsbBean and SmallDataBean declare allTime as int, so
         * code moving values between these types has to convert.
         */
        private String allTime;
        private String averageTime;
        private String dateStr;
        /**
         * The three Monpecent fields stay strings, so whatever number or symbol they contain is
         * passed on unparsed.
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
            // String fields are wrapped in single quotes and ints are left bare, so an unset name
            // prints as name='null' while an unset pv prints as pv=0.
            return "AllSmallDataBean{" +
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
     * Has the same fields in the same order as SmallDataBean, with allTime as int. It is bound as
     * a single record to the outer todayWsb field, whereas SmallDataBean rows arrive as a list.
     */
    public static class TodayWsbBean {

        private String name;
        private int pv;
        private int uv;
        private int nuv;
        /**
         * An int, so it reads 0 when unset and toString shows it unquoted, unlike the quoted
         * allTime of AllSmallDataBean.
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

        @Override
        public String toString() {
            return "TodayWsbBean{" +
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
     * One element of the outer smallData list. It is a separate type from TodayWsbBean with
     * identical fields, so a change made to one does not carry over to the other.
     */
    public static class SmallDataBean {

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

        @Override
        public String toString() {
            return "SmallDataBean{" +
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
     * One element of the outer marketingData list, pairing a name and a date string with two
     * counts, arrive and join.
     */
    public static class MarketingDataBean {

        private String name;
        /**
         * Both counts are ints that default to 0. Nothing here ties join to arrive or to the outer
         * allMarketingJoin.
         */
        private int arrive;
        private int join;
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
            // Only name and dateStr are quoted, so a bean with nothing set prints as
            // MarketingDataBean{name='null', arrive=0, join=0, dateStr='null'}.
            return "MarketingDataBean{" +
                    "name='" + name + '\'' +
                    ", arrive=" + arrive +
                    ", join=" + join +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }
}
