/*
 * One designer choice: the id sent back as desId and the name shown in the list.
 */
package com.jaltatec.order.model;

/**
 * 设计师（员工选择列表 type 3 的一行，Gson）。
 */
public class Designer {
    private String id;
    private String staffname;

    public String getId() {
        return id;
    }

    public String getStaffname() {
        return staffname;
    }
}
