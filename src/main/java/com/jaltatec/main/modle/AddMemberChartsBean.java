/*
 * Holds the new-member trend: a status, the total allNewlyMember and one NewlyMemberListBean per
 * day, week or month. The total is its own field and is not computed from the list, and each row's
 * change figure stays a string.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 新增会员走势：按日、周或月的新增人数及环比，和其合计。
 */
public class AddMemberChartsBean {

    private int status;
    private int allNewlyMember;
    /**
     * Null until set; no default list is created.
     */
    private List<NewlyMemberListBean> newlyMemberList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllNewlyMember() {
        return allNewlyMember;
    }

    public void setAllNewlyMember(int allNewlyMember) {
        this.allNewlyMember = allNewlyMember;
    }

    public List<NewlyMemberListBean> getNewlyMemberList() {
        return newlyMemberList;
    }

    public void setNewlyMemberList(List<NewlyMemberListBean> newlyMemberList) {
        this.newlyMemberList = newlyMemberList;
    }

    /**
     * 一个时段：起始日期（按月时为 yyyy-MM）、新增人数、环比（百分数的文字，可为空）。
     */
    public static class NewlyMemberListBean {

        private String dateStr;
        /**
         * New members in this period only.
         */
        private int amount;
        /**
         * Stored exactly as received; nothing here parses it or supplies a default.
         */
        private String momPecent;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMomPecent() {
            return momPecent;
        }

        public void setMomPecent(String momPecent) {
            this.momPecent = momPecent;
        }
    }
}
