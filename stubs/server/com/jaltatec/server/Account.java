// 本地替身：代替应用的服务器（stand-in for the app's server）。
package com.jaltatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * 登录、首页数据和退出：scrm/login、scrm/index、scrm/logout。
 */
class Account {

    static void register() {
        LocalServer.route("scrm/login", Account::login);
        LocalServer.route("scrm/index", Account::index);
        LocalServer.route("scrm/logout", req -> {
            req.endSession();
            return LocalServer.ok();
        });
    }

    /** 核对用户名和密码，再看账号是否已删除、是否过了服务期限；通过则开启会话。 */
    private static Object login(Req req) {
        JsonObject user = LocalServer.byUsername(req.param("username"));
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            return LocalServer.status("10001", "用户名或密码错误");
        }
        if (user.has("deleted") && user.get("deleted").getAsBoolean()) {
            return LocalServer.status("10033", "账号已被删除");
        }
        if (LocalServer.expired(user)) {
            return LocalServer.status("10031", "账号已超出服务期限");
        }
        req.setSession(user);
        return home(user);
    }

    /** 登录的内容，加上用户的消息和是否有新的营销日历活动。 */
    private static Object index(Req req) {
        JsonObject user = req.user();
        JsonObject o = home(user);
        o.add("messageList", messages(user));
        // 新活动：本门店（belongsBranch）尚未结束（endon 不早于今天）的日历活动
        boolean newCalendar = false;
        for (JsonElement e : LocalServer.list("calendar")) {
            JsonObject a = e.getAsJsonObject();
            newCalendar |= a.get("belongsBranch").getAsInt() == user.get("belongsBranch").getAsInt()
                    && a.get("endon").getAsString().substring(0, 10).compareTo(LocalDate.now().toString()) >= 0;
        }
        o.addProperty("hasNewCalendar", newCalendar);
        return o;
    }

    /** status、hasMessage、shop、user、softType、permissionInfo。 */
    private static JsonObject home(JsonObject user) {
        JsonObject o = LocalServer.ok();
        boolean unread = false;
        for (JsonElement m : messages(user)) {
            unread |= !m.getAsJsonObject().get("read").getAsBoolean();
        }
        o.addProperty("hasMessage", unread);
        JsonObject shop = LocalServer.byId("shops", LocalServer.text(user, "shopId"));
        if (shop != null) {
            o.add("shop", shop);
        }
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "username", "staffname", "belongsBranch"}) {
            u.add(key, user.get(key));
        }
        o.add("user", u);
        o.add("softType", LocalServer.flags(user, "softType", 97));
        o.add("permissionInfo", LocalServer.flags(user, "permissionInfo", 119));
        return o;
    }

    /** 发给该用户（userId）的消息。 */
    private static JsonArray messages(JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement m : LocalServer.list("messages")) {
            if (m.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                mine.add(m);
            }
        }
        return mine;
    }
}
