/*
 * Read-only holder: the fields are private with getters, and there are no setters or constructor
 * arguments, so values can only be filled in by reflection. customerCount stays text, and
 * ChoiceStaffAdapter only prefixes it with a label.
 */
package com.jaltatec.customer.modle;

/**
 * 可分配客户的员工（下属）：姓名、角色、负责的有效客户数
 */
public class Staff {
    private String id;
    private String staffname;
    private String roleName;
    private String customerCount;

    public String getId() {
        return id;
    }

    public String getStaffname() {
        return staffname;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getCustomerCount() {
        return customerCount;
    }
}
