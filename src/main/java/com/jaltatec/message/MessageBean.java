package com.jaltatec.message;

/**
 * 首页接口 "messageList" 中的一条消息；hasMsg 为是否有未读消息。
 */
public class MessageBean {
    public static boolean hasMsg;

    private String id;
    private int type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
