/*
 * Holds a person's account record as public string fields covering ids, names, role, shop links,
 * superiors and timestamps. Fields are read and written directly, with no accessors or checks.
 * toString renders all of them on one line.
 */
package com.jaltatec.main.modle;

public class PersonCenter {


    /**
     * Every field is a String, even the times and the trial-account flag, so callers parse them
     * themselves; each starts null.
     */
    public String allSuperiors;
    public String belongs;
    public String belongsBranch;
    public String createtime;
    public String directlyUnderShopId;
    public String directlyUnderShopName;
    public String expiredTime;
    public String id;
    public String isTrialAccount;
    public String jointime;
    public String logo;
    public String mainShopId;
    public String roleId;
    public String roleName;
    public String softId;
    public String staffname;
    public String status;
    public String superiorId;
    public String superiorName;
    public String updatetime;
    public String username;
    public String mobile;

    @Override
    public String toString() {
        // Joins every field in declaration order as name='value'; a null field prints as 'null'
        // inside the quotes, so it cannot be told apart from the literal text null.
        return "PersonCenter{" +
                "allSuperiors='" + allSuperiors + '\'' +
                ", belongs='" + belongs + '\'' +
                ", belongsBranch='" + belongsBranch + '\'' +
                ", createtime='" + createtime + '\'' +
                ", directlyUnderShopId='" + directlyUnderShopId + '\'' +
                ", directlyUnderShopName='" + directlyUnderShopName + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                ", id='" + id + '\'' +
                ", isTrialAccount='" + isTrialAccount + '\'' +
                ", jointime='" + jointime + '\'' +
                ", logo='" + logo + '\'' +
                ", mainShopId='" + mainShopId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", softId='" + softId + '\'' +
                ", staffname='" + staffname + '\'' +
                ", status='" + status + '\'' +
                ", superiorId='" + superiorId + '\'' +
                ", superiorName='" + superiorName + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", username='" + username + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
