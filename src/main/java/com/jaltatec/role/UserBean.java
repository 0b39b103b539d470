/*
 * Plain data holder for the login user: a numeric id, a login name, a staff name for display and
 * the id of the branch the user belongs to, each with a getter and setter pair.
 */
package com.jaltatec.role;

/**
 * 登录返回的用户信息（"user"），字段名与 JSON 一致。
 */
public class UserBean {
    private int id;
    private String username;
    private String staffname;
    private int belongsBranch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public int getBelongsBranch() {
        return belongsBranch;
    }

    public void setBelongsBranch(int belongsBranch) {
        this.belongsBranch = belongsBranch;
    }
}
