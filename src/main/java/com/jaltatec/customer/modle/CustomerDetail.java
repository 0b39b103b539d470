/*
 * Customer detail bean with a plain getter and setter for every field. Deserializers such as
 * fastjson fill it through these accessors. The JSON key matched for each field follows from the
 * accessor names, so renaming a getter or setter may leave that field unset.
 */
package com.jaltatec.customer.modle;

import java.util.List;

/**
 * 客户详情（fastjson 读取 customer）。statue：-1 无效 1 分单中 2 沟通中 3 已邀约 4 已到店
 */
public class CustomerDetail {
    private String id;
    private String name;
    private String mobile;
    private String address;
    private String birthday;
    private String job;
    private String remark;
    private String appointorName;
    /**
     * Kept as a string. Checks must compare text, for example "-1", not numbers.
     */
    private String statue;
    private String groupId;
    private String groupName;
    private String memberId;
    private String preappointShopName;
    private String serverName;
    /**
     * The accessors are isIsMark and setIsMark, which give the bean property name isMark. Renaming
     * them may change which key fills this field.
     */
    private boolean isMark;
    /**
     * Each tag holds only a name. The list is null when the reply has no tags.
     */
    private List<TagsBean> tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppointorName() {
        return appointorName;
    }

    public void setAppointorName(String appointorName) {
        this.appointorName = appointorName;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPreappointShopName() {
        return preappointShopName;
    }

    public void setPreappointShopName(String preappointShopName) {
        this.preappointShopName = preappointShopName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public boolean isIsMark() {
        return isMark;
    }

    public void setIsMark(boolean isMark) {
        this.isMark = isMark;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Static, so a deserializer can create it without a CustomerDetail instance.
     */
    public static class TagsBean {
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
