/*
 * Holds everything cached about the logged-in user: profile and shop beans, permission lists and a
 * Jurisdiction, home page statistics, and new message flags. The class only stores values through
 * getters and setters. AccessManager builds it, fills it and saves it.
 */
package com.jaltatec.role;

import com.jaltatec.http.ShopBean;
import com.jaltatec.message.MessageBean;

import java.util.List;

/**
 * 保持用户身份及权限
 */

public class User {

    /*消息信息*/
    private List<MessageBean> messageBean;

    /**
     * Filled by AccessManager.setMessage.
     */
    public List<MessageBean> getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(List<MessageBean> messageBean) {
        this.messageBean = messageBean;
    }

    /*订单列表点击event传来接收的状态*/
    private List<String> orderView;

    /**
     * No AccessManager method sets it, so it stays null until some other caller does.
     */
    public List<String> getOrderView() {
        return orderView;
    }

    public void setOrderView(List<String> orderView) {
        this.orderView = orderView;
    }
    /*是否展示所有订单*/

    private boolean seeall = false;

    /**
     * Defaults to false, and AccessManager never sets it, so it stays false unless a caller sets
     * it directly.
     */
    public boolean isSeeall() {
        return seeall;
    }

    public void setSeeall(boolean seeall) {
        this.seeall = seeall;
    }

    //登陆用户

    /*权限信息*/
    private List<UserModel> userPermissionInfo;

    /**
     * Filled by AccessManager.setPermissionInfo.
     */
    public List<UserModel> getUserPermissionInfo() {
        return userPermissionInfo;
    }

    public void setUserPermissionInfo(List<UserModel> userPermissionInfo) {
        this.userPermissionInfo = userPermissionInfo;
    }

    /* 用户信息 */
    private UserBean userBean;

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /* 用户权限 */
    private Jurisdiction jurisdiction;

    /**
     * AccessManager.setUser gives it a new Jurisdiction with every flag false.
     */
    public Jurisdiction getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(Jurisdiction jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    private ShopBean shopBean; //销售单

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    /*首页 管家看到的首页  积累信息*/
    private HomeManagementBean homeManagementBean;

    public HomeManagementBean getHomeManagementBean() {
        return homeManagementBean;
    }

    public void setHomeManagementBean(HomeManagementBean homeManagementBean) {
        this.homeManagementBean = homeManagementBean;
    }

    /*管家看到的今日信息*/
    private HomeTodayStaticsBean homeTodayStaticsBean;

    public HomeTodayStaticsBean getHomeTodayStaticsBean() {
        return homeTodayStaticsBean;
    }

    public void setHomeTodayStaticsBean(HomeTodayStaticsBean homeTodayStaticsBean) {
        this.homeTodayStaticsBean = homeTodayStaticsBean;
    }

    //新订单
    private boolean newMsg = false;

    /**
     * Written by both AccessManager home setters, so whichever was called last decides its value.
     */
    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    /*系统消息*/

    private String newSystemMessage;

    /**
     * Like newMsg, both home setters overwrite it.
     */
    public String getNewSystemMessage() {
        return newSystemMessage;
    }

    public void setNewSystemMessage(String newSystemMessage) {

        this.newSystemMessage = newSystemMessage;
    }

    /* 是否有体验功能 */
    private boolean taste;

    /**
     * Has no explicit default, so a new User reports false.
     */
    public boolean isTaste() {
        return taste;
    }

    public void setTaste(boolean taste) {
        this.taste = taste;
    }

    /* 风格模块 */
    private List<UserModel> userModels;

    /**
     * Filled by AccessManager.setUserModel, separately from userPermissionInfo, although both hold
     * UserModel lists.
     */
    public List<UserModel> getUserModels() {
        return userModels;
    }

    public void setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
    }


}
