/*
 * Holds one user's status message, description, avatar, id, status code and a long time value as
 * plain get and set properties. A static slot keeps one shared instance for the whole process.
 * Callers store an instance with setImUserInfo and read it back with getImUserInfo, which returns
 * null until the setter has run.
 */
package com.jaltatec.service_message.bean;

public class IMUserInfo {
    /**
     * Package-private, so classes in this package can also read or replace the shared instance
     * without the static accessors.
     */
    static IMUserInfo imUserInfos;
    private String statusMsg;
    private String userAvatar;
    private String statusDes;
    private int userId;
    private int status;
    private long nowTime;

 public static IMUserInfo getImUserInfo() {
        return imUserInfos;
    }

    /**
     * Replaces the shared instance for every caller; passing null clears it.
     */
    public static void setImUserInfo(IMUserInfo imUserInfos) {
        IMUserInfo.imUserInfos = imUserInfos;
    }


    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public String toString() {
        // Prints each instance field but not the static shared instance.
        return "IMUserInfo{" +
                "statusMsg='" + statusMsg + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", userId=" + userId +
                ", status=" + status +
                ", nowTime=" + nowTime +
                '}';
    }
}
