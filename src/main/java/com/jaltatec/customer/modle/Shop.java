/*
 * Plain two-field holder for a store's id and display name.
 */
package com.jaltatec.customer.modle;

/**
 * 可预约的门店
 */
public class Shop {
    public String id;
    public String name;
}
