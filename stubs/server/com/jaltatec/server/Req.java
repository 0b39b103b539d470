// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求：参数（查询串与表单合并）和会话。
 */
public class Req {
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();
    LocalServer.Session session;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        form(exchange.getRequestURI().getRawQuery());
        form(new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith(LocalServer.COOKIE + "=")) {
                    session = LocalServer.session(c.substring(LocalServer.COOKIE.length() + 1));
                }
            }
        }
    }

    /** 参数值，没有时为 null。 */
    public String param(String name) {
        return params.get(name);
    }

    /** 参数值，没有时为空串。 */
    public String text(String name) {
        return params.getOrDefault(name, "");
    }

    /** 会话所属的用户（数据中的实时对象），没有会话时为 null。 */
    public JsonObject user() {
        return session == null ? null : LocalServer.user(session.userId);
    }

    /** 为该用户开启新会话，并在应答中设置会话 cookie。 */
    public void setSession(JsonObject user) {
        session = LocalServer.newSession(user);
        exchange.getResponseHeaders().add("Set-Cookie", LocalServer.COOKIE + "=" + session.token + "; Path=/");
    }

    /** 结束当前会话（退出登录）。 */
    public void endSession() {
        if (session != null) {
            LocalServer.endSession(session);
            session = null;
        }
    }

    private void form(String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
