/*
 * Response holder for the SCRM summary: a numeric status plus two lists, the top signers as
 * TopFiveUserBean and the customers as CustomerBean. SCRMFragment copies both lists into the data
 * behind its adapters.
 */
package com.jaltatec.scrm_fragment;

import java.util.List;

/**
 * SCRM 汇总（scrm/mobile/index）：签单前五名的员工和这段时间的分单客户
 */
public class SCRMBean {
    private int status;
    private List<TopFiveUserBean> topFiveList;
    private List<CustomerBean> customerList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TopFiveUserBean> getTopFiveList() {
        return topFiveList;
    }

    public void setTopFiveList(List<TopFiveUserBean> topFiveList) {
        this.topFiveList = topFiveList;
    }

    public List<CustomerBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerBean> customerList) {
        this.customerList = customerList;
    }
}
