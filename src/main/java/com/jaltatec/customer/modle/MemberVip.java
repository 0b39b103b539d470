/*
 * Member data for an imported customer, kept as getter and setter pairs. Deserializers fill it
 * through the accessor names. hasGrade and hasPoint are filled from the top level of the reply,
 * not from member, so they need setting separately. Renaming an accessor can change which key
 * fills its field.
 */
package com.jaltatec.customer.modle;

import java.util.List;

/**
 * 客户导入后的会员信息（fastjson 读取 member；hasGrade/hasPoint 取自应答顶层）
 */
public class MemberVip {
    private String id;
    private String nickname;
    private String mobile;
    private String address;
    private String birthday;
    private String job;
    private String uName;
    private String sourceStr;
    private String gradeName;
    /**
     * The points value is stored as a string, so any arithmetic needs parsing first.
     */
    private String point;
    private String remark;
    /**
     * Plain tag strings here, unlike the tag objects in CustomerDetail.
     */
    private List<String> tags;
    /**
     * Tells whether a grade and points apply. When false, gradeName and point may carry nothing
     * useful.
     */
    private boolean hasGrade;
    private boolean hasPoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * The accessors are getuName and setuName, with a lowercase u after get and set. That gives
     * the property name uName, and changing the case may stop this field being filled.
     */
    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isHasGrade() {
        return hasGrade;
    }

    public void setHasGrade(boolean hasGrade) {
        this.hasGrade = hasGrade;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }
}
