/*
 * One entry of the SCRM top-signers list: the staff name, the name of their shop and their signed
 * order count as an int. SCRMFragment hands a list of these to SCRMFiveAdapter.
 */
package com.jaltatec.scrm_fragment;

/**
 * SCRM 汇总里签单前五名的一名员工：姓名、所属分店、签单数
 */
public class TopFiveUserBean {
    private String name;
    private String shopName;
    private int orderNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
