/*
 * A full order record used both to display an order and to pre-fill the modify form. A field
 * absent from the JSON keeps its "" initializer, which OrderDetailActivity relies on when it
 * compares values with equals("") before formatting them. Each field has a plain getter and setter
 * pair, the accessors fastjson uses to serialize the object and rebuild it.
 */
package com.jaltatec.order.model;

/**
 * 订单详情：Gson 读入，fastjson 经 getter/setter 转成修改订单的表单参数，所以全是字符串，缺省为 ""；
 * 金额为分。
 */
public class OrderDetail {
    private String id = "";
    /**
     * Status code: "-1" voided, "1" deposit received, "2" signed, as OrderDetailActivity decodes
     * it.
     */
    private String statue = "";
    /**
     * Deposit in cents as an integer string; the detail screen divides by 100, so "50000" shows as
     * 500.00.
     */
    private String earnestMoney = "";
    /**
     * Order total in cents, shown with a ¥ prefix and two decimals; "" shows as a dash.
     */
    private String money = "";
    /**
     * Community id paired with livingArea, the community name; the location screens pass a new one
     * back as the communityId extra.
     */
    private String communityId = "";
    private String livingArea = "";
    private String houseNumber = "";
    private String address = "";
    /**
     * Display text of the style, with styleId as its id; houseType and houseTypeId form the same
     * kind of pair.
     */
    private String style = "";
    private String styleId = "";
    private String houseType = "";
    private String houseTypeId = "";
    /**
     * Floor area as plain text; the detail screen appends ㎡ when it is not empty.
     */
    private String acreage = "";
    /**
     * Id of the designer, with designerName as the name shown; ChoiceDesignerActivity returns this
     * kind of pair as desId and desName.
     */
    private String designerId = "";
    private String designerName = "";
    private String remark = "";
    private String customerId = "";
    private String customerName = "";
    private String mobile = "";
    private String createTime = "";
    private String signUname = "";
    private String appointorName = "";
    /**
     * The reason given when the order was voided, limited to 300 characters by the detail screen
     * and shown only for status -1.
     */
    private String voidRemark = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getLivingArea() {
        return livingArea;
    }

    public void setLivingArea(String livingArea) {
        this.livingArea = livingArea;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSignUname() {
        return signUname;
    }

    public void setSignUname(String signUname) {
        this.signUname = signUname;
    }

    public String getAppointorName() {
        return appointorName;
    }

    public void setAppointorName(String appointorName) {
        this.appointorName = appointorName;
    }

    public String getVoidRemark() {
        return voidRemark;
    }

    public void setVoidRemark(String voidRemark) {
        this.voidRemark = voidRemark;
    }
}
