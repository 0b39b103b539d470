/*
 * Plain serializable holder with two public string fields and no behavior.
 */
package com.jaltatec.customer.modle;

import java.io.Serializable;

/**
 * 员工选择列表的一行（Gson），作为结果 "person" 交回调用方。
 */
public class Person implements Serializable {
    public String id;
    public String staffname;
}
