/*
 * Holds the locally saved conversation list, one AaData row per chat partner with the last message
 * text and time, the partner's name and avatar, a read flag and both ids. The ids follow the same
 * convention as ServiceMessageActivity, where toid is the partner and fromid the current user.
 */
package com.jaltatec.service_message.bean;

import java.util.List;

/**
 * 本地保存的客服会话（DatabaseHelper.getAll 填入），一行一个对方。
 */
public class ServiceListBean {
    /**
     * Null until setList is called.
     */
    private List<AaData> list;

    public List<AaData> getList() {
        return list;
    }

    public void setList(List<AaData> list) {
        this.list = list;
    }

    /**
     * One conversation row; red starts at 0, the unread value, until set, since int fields default
     * to 0.
     */
    public static class AaData {
        /** 0 未读，1 已读 */
        private int red;
        private String name;
        private String head;
        private String content;
        private String time;
        /** 对方的 id */
        private int toid;
        /** 自己的 id */
        private int fromid;

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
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

        public int getToid() {
            return toid;
        }

        public void setToid(int toid) {
            this.toid = toid;
        }

        public int getFromid() {
            return fromid;
        }

        public void setFromid(int fromid) {
            this.fromid = fromid;
        }
    }
}
