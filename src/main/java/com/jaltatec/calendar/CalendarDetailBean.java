/*
 * Holds the response of the calendar detail request: a status code and one activity. ActivityBean
 * extends the list row bean, so a detail activity carries the id, name, start and end times, type,
 * status and day list of a list row, plus the detail-only fields below.
 */
package com.jaltatec.calendar;

/**
 * 营销日历活动详情（scrm/mobile/calendar/detail）。
 */
public class CalendarDetailBean {
    private int status;
    /**
     * This status belongs to the response; the activity's own status is the one inherited from
     * AaDataBean.
     */
    private ActivityBean activity;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /** 名称、起止时间、类型、状态与列表的行相同 */
    public static class ActivityBean extends ScheduleBean.AaDataBean {
        /** 1 在前台显示，0 已关闭 */
        private int frontShow;
        /** 1 仅新用户 */
        private int newbieExclusive;
        /** 每人参与次数 */
        private int attendOption;
        /**
         * remark, shareUrl and iconUrl are stored as the setters receive them, with no checks.
         */
        private String remark;
        private String shareUrl;
        private String iconUrl;

        public int getFrontShow() {
            return frontShow;
        }

        public void setFrontShow(int frontShow) {
            this.frontShow = frontShow;
        }

        public int getNewbieExclusive() {
            return newbieExclusive;
        }

        public void setNewbieExclusive(int newbieExclusive) {
            this.newbieExclusive = newbieExclusive;
        }

        public int getAttendOption() {
            return attendOption;
        }

        public void setAttendOption(int attendOption) {
            this.attendOption = attendOption;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
