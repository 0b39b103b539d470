/*
 * Holds one row of member visit statistics: a title, an access count with its ratio, and an
 * average visit time with its ratio, all as strings. MemberStatisticListAdapter reads these
 * through the getters and shows each row's values.
 */
package com.jaltatec.member.modle;

public class MemberStatisticBean {

    /**
     * statisticsTitle : 聊天工单
     * accessTimes : 0
     * accessTimesRatio : 0
     * averageVisitTime : 3
     * visitTimeRatio : 0
     */

    private String statisticsTitle;
    /**
     * The counts and ratios are Strings, so the adapter joins them as they arrive; a null field
     * shows as the text "null", for example "null(0)".
     */
    private String accessTimes;
    private String accessTimesRatio;
    private String averageVisitTime;
    private String visitTimeRatio;

    /**
     * The title is shown unchanged as the row's first column in the list adapter.
     */
    public String getStatisticsTitle() {
        return statisticsTitle;
    }

    public void setStatisticsTitle(String statisticsTitle) {
        this.statisticsTitle = statisticsTitle;
    }

    public String getAccessTimes() {
        return accessTimes;
    }

    public void setAccessTimes(String accessTimes) {
        this.accessTimes = accessTimes;
    }

    public String getAccessTimesRatio() {
        return accessTimesRatio;
    }

    public void setAccessTimesRatio(String accessTimesRatio) {
        this.accessTimesRatio = accessTimesRatio;
    }

    public String getAverageVisitTime() {
        return averageVisitTime;
    }

    public void setAverageVisitTime(String averageVisitTime) {
        this.averageVisitTime = averageVisitTime;
    }

    public String getVisitTimeRatio() {
        return visitTimeRatio;
    }

    public void setVisitTimeRatio(String visitTimeRatio) {
        this.visitTimeRatio = visitTimeRatio;
    }

    @Override
    public String toString() {
        return "MemberStatisticBean{" +
                "statisticsTitle='" + statisticsTitle + '\'' +
                ", accessTimes='" + accessTimes + '\'' +
                ", accessTimesRatio='" + accessTimesRatio + '\'' +
                ", averageVisitTime='" + averageVisitTime + '\'' +
                ", visitTimeRatio='" + visitTimeRatio + '\'' +
                '}';
    }
}
