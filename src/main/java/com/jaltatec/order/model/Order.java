/*
 * When the JSON omits them, display fields default to "" rather than null, while id and time have
 * no default. The only fields with setters are time, tag and showDivide, so these are the values
 * code can change after parsing.
 */
package com.jaltatec.order.model;

/**
 * 订单列表的一行（Gson）。tag 1 为日期分组头（只有 time），0 为订单；金额为分。
 */
public class Order {
    private String id;
    private String createTime = "";
    private String statue = "";
    private String customerName = "";
    private String mobile = "";
    private String earnestMoney = "";
    private String money = "";
    private String signUname = "";
    private String designerName = "";
    private String appointorName = "";
    private String time;
    /**
     * Stays 0 unless the JSON or setTag sets it, so rows count as orders by default.
     */
    private int tag;
    /**
     * Starts true and changes after parsing only through setShowDivide.
     */
    private boolean showDivide = true;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatue() {
        return statue;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public String getMoney() {
        return money;
    }

    public String getSignUname() {
        return signUname;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getAppointorName() {
        return appointorName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isShowDivide() {
        return showDivide;
    }

    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }
}
