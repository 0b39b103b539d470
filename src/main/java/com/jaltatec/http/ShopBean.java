package com.jaltatec.http;

/**
 * 登录返回的门店信息（"shop"）。
 */
public class ShopBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
