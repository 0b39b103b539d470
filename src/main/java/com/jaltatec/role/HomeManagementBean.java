/*
 * Holds the cumulative figures shown on the home page for a manager: an order count as an int,
 * plus the received and outstanding amounts and a date as strings. It is stored in a User and
 * cached along with it.
 */
package com.jaltatec.role;

/**
 * 首页 管家积累信息
 */
public class HomeManagementBean {

    private int orderNum;
    private String notReceiveAmout;
    private String dateStr;
    private String receivedAmout;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getNotReceiveAmout() {
        return notReceiveAmout;
    }

    public void setNotReceiveAmout(String notReceiveAmout) {
        this.notReceiveAmout = notReceiveAmout;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getReceivedAmout() {
        return receivedAmout;
    }

    public void setReceivedAmout(String receivedAmout) {
        this.receivedAmout = receivedAmout;
    }
}
