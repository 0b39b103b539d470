/*
 * Plain data holder for member statistics over a date range: a status code, a list broken down by
 * grade, a list broken down by points, and three integer totals, with getters and setters only.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 按日期段的会员统计：等级分布、积分分布和三项合计。
 */
public class SearchMemberBean {

    /**
     * No status message is carried, only the code.
     */
    private int status;
    private List<MemberGradeStaticsBean> memberGradeStatics;
    private List<MemberPointStaticsBean> memberPointStatics;
    /**
     * The three totals are plain ints set independently of the lists; nothing here recomputes them
     * from the list items.
     */
    private int allnewLyMember;
    private int allMemberPoint;
    private int memberPointTotal;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MemberGradeStaticsBean> getMemberGradeStatics() {
        return memberGradeStatics;
    }

    public void setMemberGradeStatics(List<MemberGradeStaticsBean> memberGradeStatics) {
        this.memberGradeStatics = memberGradeStatics;
    }

    public List<MemberPointStaticsBean> getMemberPointStatics() {
        return memberPointStatics;
    }

    public void setMemberPointStatics(List<MemberPointStaticsBean> memberPointStatics) {
        this.memberPointStatics = memberPointStatics;
    }

    public int getAllnewLyMember() {
        return allnewLyMember;
    }

    public void setAllnewLyMember(int allnewLyMember) {
        this.allnewLyMember = allnewLyMember;
    }

    public int getAllMemberPoint() {
        return allMemberPoint;
    }

    public void setAllMemberPoint(int allMemberPoint) {
        this.allMemberPoint = allMemberPoint;
    }

    public int getMemberPointTotal() {
        return memberPointTotal;
    }

    public void setMemberPointTotal(int memberPointTotal) {
        this.memberPointTotal = memberPointTotal;
    }

    /**
     * 一项：名称、人数或积分、占比（百分数的文字）。
     */
    public static class MemberGradeStaticsBean {

        private String name;
        /**
         * An int, so it reads as 0 when never set and cannot hold values above Integer.MAX_VALUE.
         */
        private int amount;
        private String pecent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getPecent() {
            return pecent;
        }

        public void setPecent(String pecent) {
            this.pecent = pecent;
        }
    }

    /**
     * Adds no fields; point items reuse name, amount and pecent so one shape of data serves both
     * lists.
     */
    public static class MemberPointStaticsBean extends MemberGradeStaticsBean {
    }
}
