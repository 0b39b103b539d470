/*
 * Holds the filter options for a page ranking: a status plus a list whose entries carry only a
 * text. Neither class overrides toString.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import java.util.List;

/**
 * 页面排行的筛选项（pageDetailSelect）：list 中每项的 text 为单选按钮的文字。
 */
public class RankPageBean {

    private int status;
    /**
     * Null until set; no default list is created.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
