/*
 * Groups the orders of one date: time holds the date and list holds the orders from that day.
 */
package com.jaltatec.order.model;

import java.util.List;

/**
 * 同一天的订单（Gson）：time 为日期，list 不为空。
 */
public class OrderByTime {
    private String time;
    private List<Order> list;

    public String getTime() {
        return time;
    }

    public List<Order> getList() {
        return list;
    }
}
