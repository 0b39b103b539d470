/*
 * Carries only the reply status; no other field of the reply is kept.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

/**
 * 贡献明细（scrm/saleStatic/getContributionDetail）的状态。
 */
public class SellContributionDetailBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
