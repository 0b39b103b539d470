// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

/**
 * 一个接口路径的处理者；返回 JsonElement 时由 gson 序列化为 JSON 应答，返回字符串时作为网页原样回答。
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
