/*
 * Shows the not-started tab, reusing ScheduleFragment unchanged except that status() returns "1".
 */
package com.jaltatec.calendar;

import com.jaltatec.base.BaseFragment;

/**
 * 我的日程“未开始”标签。
 */
public class ScheduleNoStartFragment extends ScheduleFragment {

    public static BaseFragment newInstance() {
        return new ScheduleNoStartFragment();
    }

    @Override
    protected String status() {
        return "1";
    }
}
