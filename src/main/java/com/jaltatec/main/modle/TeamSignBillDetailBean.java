/*
 * Plain data holder for a team ranking: status code and message plus one list of teams, each with
 * a name, an order count and an amount, with only getters and setters.
 */
package com.jaltatec.main.modle;

import java.util.List;

/**
 * 团队签单排行（scrm/saleStatic/getTeamDataDetail），不分页。
 */
public class TeamSignBillDetailBean {
    private int status;
    private String statusMsg;
    /**
     * Null until set; SignBillRankingAdapter numbers rows by list position, so this order is the
     * shown rank.
     */
    private List<TeamDataDetailListBean> teamDataDetailList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public List<TeamDataDetailListBean> getTeamDataDetailList() {
        return teamDataDetailList;
    }

    public void setTeamDataDetailList(List<TeamDataDetailListBean> teamDataDetailList) {
        this.teamDataDetailList = teamDataDetailList;
    }

    /**
     * 一个团队：名称、签单数、签单金额（万元）。
     */
    public static class TeamDataDetailListBean {
        private String name;
        private int amount;
        /**
         * Kept as text already in 万, unlike the store bean's long in 元; the adapter appends 万
         * without converting.
         */
        private String money;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
