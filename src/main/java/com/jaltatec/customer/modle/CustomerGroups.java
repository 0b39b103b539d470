/*
 * A customer group: its id and name.
 */
package com.jaltatec.customer.modle;

/**
 * 客户分组
 */
public class CustomerGroups {
    public String id;
    public String name;
}
