// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

/**
 * 一个接口路径的处理者；返回值由 gson 序列化为应答（JsonElement 或 Map 均可）。
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
