/*
 * Plain response holder with a numeric status, a status message and a token string, each exposed
 * through a getter and setter pair.
 */
package com.jaltatec.service_message.bean;

/**
 * scrm/mobile/im/register 的应答：status 为 1 时 token 是连接客服消息（IM）用的凭证。
 */
public class ServiceMessageTokenBean {
    private int status;
    private String statusMsg;
    private String token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
