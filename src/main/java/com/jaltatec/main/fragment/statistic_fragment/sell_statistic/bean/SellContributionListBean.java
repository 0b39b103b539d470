/*
 * Holds a contribution reply: a status, the current user's contribution as text, and one
 * OrderStaticsListBean row per person or team. The fields are filled through the setters, and
 * neither class defines toString.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

/**
 * 贡献（scrm/saleStatic/getContribution）：按人员或团队的签单占比，contribution 为本人的贡献值。
 */
public class SellContributionListBean {
    private int status;
    /**
     * Kept as a string, unlike the numeric row fields below.
     */
    private String contribution;
    private List<OrderStaticsListBean> orderStaticsList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public List<OrderStaticsListBean> getOrderStaticsList() {
        return orderStaticsList;
    }

    public void setOrderStaticsList(List<OrderStaticsListBean> orderStaticsList) {
        this.orderStaticsList = orderStaticsList;
    }

    /**
     * 一行：名称、签单数、金额（元）、金额占比（%）。
     */
    public static class OrderStaticsListBean {
        private String name;
        private int amount;
        /**
         * An int, so the amount has no fractional part, unlike OrderStaticBean, which keeps money
         * as text.
         */
        private int money;
        /**
         * A percentage as a double; for example, 25.5 means 25.5%.
         */
        private double pecent;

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

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public double getPecent() {
            return pecent;
        }

        public void setPecent(double pecent) {
            this.pecent = pecent;
        }
    }
}
