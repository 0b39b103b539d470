package com.jaltatec.calendar;

/**
 * 营销日历活动详情（scrm/mobile/calendar/detail）。
 */
public class CalendarDetailBean {
    private int status;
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

    public static class ActivityBean {
        /** 1 在前台显示，0 已关闭 */
        private int frontShow;
        private String name;
        private String starton;
        private String endon;
        private int type;
        private int status;
        /** 1 仅新用户 */
        private int newbieExclusive;
        /** 每人参与次数 */
        private int attendOption;
        private String remark;
        private String shareUrl;
        private String iconUrl;

        public int getFrontShow() {
            return frontShow;
        }

        public void setFrontShow(int frontShow) {
            this.frontShow = frontShow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStarton() {
            return starton;
        }

        public void setStarton(String starton) {
            this.starton = starton;
        }

        public String getEndon() {
            return endon;
        }

        public void setEndon(String endon) {
            this.endon = endon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
