/*
 * Single int id with getter and setter; an id never set reads as 0, the int default.
 */
package com.jaltatec.http;

/**
 * 登录返回的门店信息（"shop"）。
 */
public class ShopBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
