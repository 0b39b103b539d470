package com.jaltatec.message;

/**
 * 首页接口 "messageList" 中的一条消息；hasMsg 为是否有未读消息。
 */
public class MessageBean {
    public static boolean hasMsg;
}
