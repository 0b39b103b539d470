/*
 * A single process-wide static flag, false until some code sets it.
 */
package com.jaltatec.message;

/**
 * 是否有未读消息：登录应答的 hasMessage，首页据此显示消息红点。
 */
public class MessageBean {
    public static boolean hasMsg;
}
