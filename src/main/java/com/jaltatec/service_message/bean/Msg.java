/*
 * Plain chat message: sender and recipient ids, the sender's name and avatar link, the text, a
 * time string and a locally set distinction code. ServiceMessageActivity builds these from
 * history, push extras, EventBus events and its own sends, and the chat holders read head, time
 * and content.
 */
package com.jaltatec.service_message.bean;

/**
 * 一条客服消息：IM 连接送来的、历史里的（发送者 fromid 的名字和头像，内容，时间），
 * 或自己刚发出的。distinction 由本地定：1 收到的，2 自己发的。
 */
public class Msg {
    private int fromid;
    private int toid;
    private String name;
    private String head;
    private String content;
    private String time;
    /**
     * Assigned by ServiceMessageActivity before every message is added to the chat list.
     */
    private int distinction;

    public int getFromid() {
        return fromid;
    }

    public void setFromid(int fromid) {
        this.fromid = fromid;
    }

    public int getToid() {
        return toid;
    }

    public void setToid(int toid) {
        this.toid = toid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDistinction() {
        return distinction;
    }

    public void setDistinction(int distinction) {
        this.distinction = distinction;
    }
}
