/*
 * Holds a team-ranking reply: a status and a list of TeamDataListBean entries, each a team name
 * and a deal count. The list keeps the order received, with no sorting or length check here, and
 * toString prints every entry.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

/**
 * 团队签单排行（scrm/saleStatic/getTeamData），至多 5 个团队。
 */
public class SellTeamListBean {
    private int status;
    /**
     * Null until set; no default list is created.
     */
    private List<TeamDataListBean> teamDataList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TeamDataListBean> getTeamDataList() {
        return teamDataList;
    }

    public void setTeamDataList(List<TeamDataListBean> teamDataList) {
        this.teamDataList = teamDataList;
    }

    @Override
    public String toString() {
        return "SellTeamListBean{status=" + status + ", teamDataList=" + teamDataList + "}";
    }

    /**
     * 一个团队：名称和签单数。
     */
    public static class TeamDataListBean {
        private String name;
        private int amount;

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

        @Override
        public String toString() {
            return "TeamDataListBean{name=" + name + ", amount=" + amount + "}";
        }
    }
}
