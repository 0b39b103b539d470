/*
 * Plain id/text pair with no behavior; both values are strings.
 */
package com.jaltatec.customer.modle;

/**
 * 设计风格或房屋户型（下单页的选择项）。
 */
public class Style {
    public String id;
    public String text;
}
