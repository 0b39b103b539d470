// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 本地服务器：在 127.0.0.1 的空闲端口上回答应用的请求。数据在内存中，由 /data.json 初始化；
 * 每个带会话的请求先按存储的事实检查账号状态（700/10031/10032/10033/24444/24445/24450），再交给接口。
 */
public class LocalServer {
    static final String COOKIE = "SCRMSESSION";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static JsonObject data;
    private static String url;

    /** 会话：用户 id，以及登录时的权限、角色和模块快照。 */
    static class Session {
        String token;
        int userId;
        boolean replaced;
        JsonObject perm;
        JsonObject soft;
        String role;
    }

    /** 启动服务器（每个 JVM 一次），设置 scrm.url / scrm.im，返回基础地址。 */
    public static synchronized String start() {
        if (url != null) {
            return url;
        }
        try (Reader in = new InputStreamReader(LocalServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
            Account.register();
            Promote.register();
            MemberVisits.register();
            CustomerCare.register();
            Calendars.register();
            Business.register();
            Customers.register();
            Team.register();
            SaleStatic.register();
            Website.register();
            MemberStatistics.register();
            Orders.register();
            Im.register();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", LocalServer::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            }));
            // 在守护线程里启动，服务器的分发线程也就是守护线程，不会挡住 JVM 退出
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int port = server.getAddress().getPort();
            url = "http://127.0.0.1:" + port + "/";
            System.setProperty("scrm.url", url);
            System.setProperty("scrm.im", Im.address());
            return url;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("本地服务器启动失败", e);
        }
    }

    /** 内存中的实时数据；修改时请在它上面同步。 */
    public static JsonObject data() {
        start();
        return data;
    }

    /** 登记一个接口（路径不带开头的斜杠，如 "scrm/login"）。 */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** 数据中的一个数组，没有时为空数组。 */
    public static JsonArray list(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** 成功的应答 {"status":"1"}。 */
    public static JsonObject ok() {
        return status("1", "");
    }

    /** 应答 {"status":status,"statusMsg":msg}；状态一律为数字字符串。 */
    public static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusMsg", msg);
        return o;
    }

    /** 按 id 找用户，没有时为 null。 */
    public static JsonObject user(int id) {
        return byId("users", String.valueOf(id));
    }

    /** 按用户名找用户，没有时为 null。 */
    public static JsonObject byUsername(String username) {
        for (JsonElement u : list("users")) {
            if (u.getAsJsonObject().get("username").getAsString().equals(username)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** 用户的姓名（staffname），没有该用户时为空串。 */
    public static String staffname(JsonElement userId) {
        JsonObject u = userId == null || userId.isJsonNull() || userId.getAsString().isEmpty() ? null : user(userId.getAsInt());
        return u == null ? "" : u.get("staffname").getAsString();
    }

    /** 数据中 key 数组里 id 相同的记录，没有时为 null。 */
    public static JsonObject byId(String key, String id) {
        for (JsonElement e : list(key)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 数据中 key 数组里新记录的 id：最大的 id 加一。 */
    public static int nextId(String key) {
        int id = 0;
        for (JsonElement e : list(key)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** 数据中 key 数组里 id 为 id 的记录的名称（name），没有时为空串。 */
    public static String name(String key, int id) {
        JsonObject o = byId(key, String.valueOf(id));
        return o == null ? "" : o.get("name").getAsString();
    }

    /** 记录里的值作字符串，没有或为 null 时为空串。 */
    public static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** 当前时间，如 "2026-08-01 09:30:00"。 */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 一页：第 currentPage 页（从 1 起），每页 limit 条。 */
    public static <T> List<T> page(Req req, List<T> all) {
        int limit = Integer.parseInt(req.param("limit"));
        int from = (Integer.parseInt(req.param("currentPage")) - 1) * limit;
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }

    /** 成功的列表应答 {"status":"1","statusMsg":"","aaData":rows}。 */
    public static JsonObject aaData(Iterable<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject o = ok();
        o.add("aaData", a);
        return o;
    }

    /** 把用户的 softType/permissionInfo（键的列表或 "all"）展开为 {"1":bool … "n":bool}。 */
    public static JsonObject flags(JsonObject user, String key, int n) {
        JsonElement on = user.get(key);
        boolean all = on.isJsonPrimitive() && "all".equals(on.getAsString());
        JsonObject o = new JsonObject();
        for (int i = 1; i <= n; i++) {
            o.addProperty(String.valueOf(i), all || on.isJsonArray() && on.getAsJsonArray().contains(new JsonPrimitive(i)));
        }
        return o;
    }

    /** 账号的服务期限（expiredTime）是否已过。 */
    public static boolean expired(JsonObject user) {
        return LocalDateTime.parse(user.get("expiredTime").getAsString(), TIME).isBefore(LocalDateTime.now());
    }

    static Session session(String token) {
        return SESSIONS.get(token);
    }

    /** 新会话；同一用户较早的会话记下已被顶替（之后回答 10032），其 IM 连接随之结束。 */
    static Session newSession(JsonObject user) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = user.get("id").getAsInt();
        s.perm = flags(user, "permissionInfo", 119);
        s.soft = flags(user, "softType", 97);
        s.role = user.get("roleName").getAsString();
        for (Session old : SESSIONS.values()) {
            if (old.userId == s.userId && !old.replaced) {
                old.replaced = true;
                Im.end(s.userId);
            }
        }
        SESSIONS.put(s.token, s);
        return s;
    }

    static void endSession(Session s) {
        SESSIONS.remove(s.token);
    }

    /** 会话超时：结束该用户仍有效的会话（之后回答 700），被顶替的会话仍回答 10032；返回结束的个数。 */
    public static int expire(int userId) {
        int n = 0;
        for (Session s : SESSIONS.values()) {
            if (s.userId == userId && !s.replaced) {
                endSession(s);
                n++;
            }
        }
        return n;
    }

    /** 按存储的事实检查会话，正常时返回 null。 */
    static JsonObject check(Req req) {
        Session s = req.session;
        if (s == null) {
            return status("700", "登录已失效");
        }
        if (s.replaced) {
            return status("10032", "账号已在其它设备登录");
        }
        JsonObject u = req.user();
        if (u == null || u.has("deleted") && u.get("deleted").getAsBoolean()) {
            return status("10033", "账号已被删除");
        }
        if (expired(u)) {
            return status("10031", "账号已超出服务期限");
        }
        JsonObject perm = flags(u, "permissionInfo", 119);
        if (!perm.equals(s.perm)) {
            s.perm = perm;
            return status("24444", "权限已变更");
        }
        String role = u.get("roleName").getAsString();
        if (!role.equals(s.role)) {
            s.role = role;
            return status("24445", "角色已变更");
        }
        JsonObject soft = flags(u, "softType", 97);
        if (!soft.equals(s.soft)) {
            s.soft = soft;
            return status("24450", "功能模块已变更");
        }
        return null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                code = 404;
                answer = status("404", "没有这个接口：" + path);
            } else {
                Req req = new Req(exchange);
                synchronized (data) {
                    answer = "scrm/login".equals(path) || "mscrm".equals(path) ? null : check(req);
                    if (answer == null) {
                        answer = handler.handle(req);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = status("500", String.valueOf(e));
        }
        // 网页（字符串）原样回答，其余为 JSON
        byte[] body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
