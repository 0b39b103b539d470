// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客服消息（IM）：scrm/mobile/im/register（每个员工一个 IM token）、scrm/mobile/im/history（与一位对方的全部消息），
 * 以及 WebSocket 端点 ws://127.0.0.1:端口/im?token=（另一个服务器套接字；scrm.im 指向它）。
 * "imUsers" 是能连上的人：预置的客户（id、name、head、token），以及登记过的员工（再加 jPushId、shopid）；
 * online 表示此刻是否连着。
 * 客户端发 {"toid","content"}；服务器存入 "imMessages"，转给对方打开着的连接（没有连接时留到对方下次连上），
 * 对方是登记了 jPushId 的员工时，另在 "imPushes" 记一条推送（极光推送的服务端，由运行/测试送到设备）。
 */
class Im {
    private static final Map<Integer, Conn> OPEN = new ConcurrentHashMap<>();
    private static int port;

    static void register() {
        LocalServer.route("scrm/mobile/im/register", Im::register);
        LocalServer.route("scrm/mobile/im/history", Im::history);
        try {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            port = server.getLocalPort();
            daemon(() -> {
                try {
                    while (true) {
                        Socket s = server.accept();
                        daemon(() -> new Conn(s).run());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("IM 服务启动失败", e);
        }
    }

    /** scrm.im 的值：连接地址加上 token 即可连接。 */
    static String address() {
        return "ws://127.0.0.1:" + port + "/im?token=";
    }

    /** 员工 staffId 的 IM token（已有则沿用），记下推送用的 jPushId。 */
    private static Object register(Req req) {
        JsonObject staff = LocalServer.user(Integer.parseInt(req.param("staffId")));
        if (staff == null) {
            return LocalServer.status("0", "没有这个员工");
        }
        JsonObject im = imUser(staff.get("id").getAsInt());
        if (im == null) {
            im = new JsonObject();
            im.add("id", staff.get("id"));
            im.add("name", staff.get("staffname"));
            im.addProperty("head", "");
            im.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            LocalServer.list("imUsers").add(im);
        }
        im.addProperty("jPushId", req.param("jPushId"));
        im.addProperty("shopid", req.param("shopid"));
        JsonObject o = LocalServer.ok();
        o.add("token", im.get("token"));
        return o;
    }

    /** 当前员工与 toid 之间的消息，按发送先后。 */
    private static Object history(Req req) {
        int me = req.session.userId;
        int other = Integer.parseInt(req.param("toid"));
        JsonArray list = new JsonArray();
        for (JsonElement e : LocalServer.list("imMessages")) {
            JsonObject m = e.getAsJsonObject();
            int from = m.get("fromid").getAsInt();
            int to = m.get("toid").getAsInt();
            if (from == me && to == other || from == other && to == me) {
                list.add(wire(m));
            }
        }
        JsonObject o = LocalServer.ok();
        o.add("list", list);
        return o;
    }

    /** 同一账号在别处登录：结束该员工打开着的连接，关闭帧的原因是 "10032"（应用里"已在其它设备登录"的状态）。 */
    static void end(int userId) {
        Conn conn = OPEN.get(userId);
        if (conn != null) {
            try {
                conn.frame(8, new byte[]{0x03, (byte) 0xf0, '1', '0', '0', '3', '2'}); // 1008 与原因
            } catch (IOException ignored) {
            }
            conn.close();
        }
    }

    private static JsonObject imUser(int id) {
        return LocalServer.byId("imUsers", String.valueOf(id));
    }

    /** 发给客户端的消息：发送者的名字和头像，加上内容与时间。 */
    private static JsonObject wire(JsonObject m) {
        int from = m.get("fromid").getAsInt();
        JsonObject im = imUser(from);
        JsonObject o = new JsonObject();
        o.add("fromid", m.get("fromid"));
        o.add("toid", m.get("toid"));
        o.addProperty("name", im != null ? im.get("name").getAsString() : LocalServer.user(from).get("staffname").getAsString());
        o.addProperty("head", im != null ? im.get("head").getAsString() : "");
        o.add("content", m.get("content"));
        o.add("time", m.get("time"));
        return o;
    }

    /** from 发来的一条消息：存下，送到对方打开着的连接，需要时记推送。对方不存在时丢弃。 */
    private static void receive(int from, JsonObject in) {
        int to = in.get("toid").getAsInt();
        JsonObject target = imUser(to);
        if (target == null && LocalServer.user(to) == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("fromid", from);
        m.addProperty("toid", to);
        m.add("content", in.get("content"));
        m.addProperty("time", LocalServer.now());
        m.addProperty("delivered", false);
        LocalServer.list("imMessages").add(m);
        deliver(OPEN.get(to), m);
        if (target != null && target.has("jPushId") && !target.get("jPushId").getAsString().isEmpty()) {
            JsonObject push = new JsonObject();
            push.add("jPushId", target.get("jPushId"));
            push.addProperty("title", wire(m).get("name").getAsString());
            push.add("alert", m.get("content"));
            push.addProperty("extra", wire(m).toString());
            LocalServer.list("imPushes").add(push);
        }
    }

    private static void deliver(Conn conn, JsonObject m) {
        if (conn != null && conn.send(wire(m).toString())) {
            m.addProperty("delivered", true);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "local-im");
        t.setDaemon(true);
        t.start();
    }

    /** 一个 WebSocket 连接（RFC 6455：握手、文本帧、ping、关闭）。 */
    private static class Conn {
        private final Socket socket;
        private OutputStream out;
        private int userId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                String token = null, key = null;
                for (String line; !(line = line(in)).isEmpty(); ) {
                    if (line.startsWith("GET ") && line.contains("token=")) {
                        token = line.substring(line.indexOf("token=") + 6).split("[ &]")[0];
                    } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = line.substring(18).trim();
                    }
                }
                JsonObject im = null;
                synchronized (LocalServer.data()) {
                    for (JsonElement e : LocalServer.list("imUsers")) {
                        if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                            im = e.getAsJsonObject();
                        }
                    }
                }
                if (im == null || key == null) {
                    out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    socket.close();
                    return;
                }
                byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                userId = im.get("id").getAsInt();
                synchronized (LocalServer.data()) {
                    // 同一人的新连接替换旧连接；离线时收到的消息此时送达
                    im.addProperty("online", true);
                    Conn old = OPEN.put(userId, this);
                    if (old != null) {
                        old.close();
                    }
                    for (JsonElement e : LocalServer.list("imMessages")) {
                        JsonObject m = e.getAsJsonObject();
                        if (m.get("toid").getAsInt() == userId && !m.get("delivered").getAsBoolean()) {
                            deliver(this, m);
                        }
                    }
                }
                while (true) {
                    int b0 = in.read();
                    if (b0 < 0) {
                        break;
                    }
                    int b1 = in.read();
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    } else if (len == 127) {
                        len = in.readLong();
                    }
                    byte[] mask = new byte[(b1 & 0x80) != 0 ? 4 : 0];
                    in.readFully(mask);
                    byte[] payload = new byte[(int) len];
                    in.readFully(payload);
                    for (int i = 0; mask.length > 0 && i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int op = b0 & 0x0f;
                    if (op == 1) {
                        JsonObject msg = new JsonParser().parse(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                        synchronized (LocalServer.data()) {
                            receive(userId, msg);
                        }
                    } else if (op == 9) {
                        frame(10, payload);
                    } else if (op == 8) {
                        frame(8, payload);
                        break;
                    }
                }
            } catch (Exception e) {
                // 对方断开
            } finally {
                synchronized (LocalServer.data()) {
                    // 测试之间数据会还原：登记时加入的用户此时可能已不在
                    if (OPEN.remove(userId, this) && imUser(userId) != null) {
                        imUser(userId).addProperty("online", false);
                    }
                }
                close();
            }
        }

        boolean send(String text) {
            try {
                frame(1, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                OPEN.remove(userId, this);
                return false;
            }
        }

        private synchronized void frame(int op, byte[] p) throws IOException {
            out.write(0x80 | op);
            if (p.length < 126) {
                out.write(p.length);
            } else if (p.length < 65536) {
                out.write(126);
                out.write(p.length >> 8);
                out.write(p.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : p.length >>> (8 * i) & 0xff);
                }
            }
            out.write(p);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private static String line(DataInputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    throw new IOException("连接已断开");
                }
                if (c != '\r') {
                    sb.append((char) c);
                }
            }
            return sb.toString();
        }
    }
}
