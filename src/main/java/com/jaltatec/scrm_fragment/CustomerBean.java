/*
 * Holds one customer record: contact details, a status code, the names of assigned staff and a
 * mark flag, all reached through getters and setters. Equality and hashing use the same eight
 * fields, so appointorId and assigned never affect whether two beans match. SCRMPersonAdapter
 * reads name, mobile and statue from it to fill its rows.
 */
package com.jaltatec.scrm_fragment;

public class CustomerBean {
    private Integer id;
    private String name;
    private String mobile;//电话
    /**
     * Boxed, so it is null until set.
     */
    private Integer statue;//分单状态 -1无效 1分单中 2沟通中 3已邀约 4 已到店
    private String appointorName;
    private Integer appointorId;
    private String serverName;
    private String designerName;
    private boolean ismark;//是否标记

    private Integer assigned;

    public CustomerBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getStatue() {
        return statue;
    }

    public void setStatue(Integer statue) {
        this.statue = statue;
    }

    public String getAppointorName() {
        return appointorName;
    }

    public void setAppointorName(String appointorName) {
        this.appointorName = appointorName;
    }

    public Integer getAppointorId() {
        return appointorId;
    }

    public void setAppointorId(Integer appointorId) {
        this.appointorId = appointorId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    /**
     * Returns a primitive, so an unset mark reads as false.
     */
    public boolean getIsmark() {
        return ismark;
    }

    public void setIsmark(boolean ismark) {
        this.ismark = ismark;
    }

    public Integer getAssigned() {
        return assigned;
    }

    public void setAssigned(Integer assigned) {
        this.assigned = assigned;
    }

    /**
     * Two beans are equal only when they have the same class and ismark, id, name, mobile, statue,
     * appointorName, serverName and designerName all match, with two nulls counting as a match;
     * appointorId and assigned are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerBean that = (CustomerBean) o;

        if (ismark != that.ismark) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (statue != null ? !statue.equals(that.statue) : that.statue != null) return false;
        if (appointorName != null ? !appointorName.equals(that.appointorName) : that.appointorName != null)
            return false;
        if (serverName != null ? !serverName.equals(that.serverName) : that.serverName != null)
            return false;
        return designerName != null ? designerName.equals(that.designerName) : that.designerName == null;

    }

    /**
     * Folds the same eight fields as equals, counting each null as 0 and ismark as 1 or 0, and
     * multiplies the running value by 31 before each addition, so equal beans always hash alike.
     * For example, all fields null gives 1 with ismark true and 0 with it false; large values wrap
     * on int overflow.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (statue != null ? statue.hashCode() : 0);
        result = 31 * result + (appointorName != null ? appointorName.hashCode() : 0);
        result = 31 * result + (serverName != null ? serverName.hashCode() : 0);
        result = 31 * result + (designerName != null ? designerName.hashCode() : 0);
        result = 31 * result + (ismark ? 1 : 0);
        return result;
    }

    /**
     * Uses String.equals on the stored name, so a null argument gives false, but the stored name
     * must be set before this is called.
     */
    public boolean checkName(String name) {

        return this.getName().equals(name);
    }
}
