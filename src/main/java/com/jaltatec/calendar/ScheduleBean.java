/*
 * Holds the response of the calendar list request: a status code and the activity rows in aaData.
 * AaDataBean is the shared row type. CalendarListAdapter and TimaAdapter display it,
 * ScheduleFragment opens details by its id, and CalendarDetailBean.ActivityBean extends it.
 */
package com.jaltatec.calendar;

import java.util.List;

/**
 * 营销日历活动列表（scrm/mobile/calendar/list）。
 */
public class ScheduleBean {
    private int status;
    /**
     * ScheduleFragment's success handler calls isEmpty on this list, so it must be non-null when
     * that callback gets the bean.
     */
    private List<AaDataBean> aaData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    public static class AaDataBean {
        private int id;
        private String name;
        /**
         * starton and endon are displayed cut to their first 16 characters, so they must be at
         * least that long.
         */
        private String starton;
        private String endon;
        /**
         * type and status are 1-based codes into the calendar_type_names and calendar_status_names
         * arrays; any other value shows an empty label.
         */
        private int type;
        private int status;
        /** 活动的每一天（yyyy-MM-dd），日历上据此画圆点 */
        private List<String> date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public List<String> getDate() {
            return date;
        }

        public void setDate(List<String> date) {
            this.date = date;
        }
    }
}
