/*
 * The in-memory map is the working copy. add and get change it under the instance lock, then call
 * save for the one host they touched, which rewrites that host's preference entry or removes it
 * once empty. Lookups use the exact host of the URL, so a cookie is found only under the host
 * whose response set it, then filtered with Cookie.matches.
 */
package com.jaltatec.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按 host 保存 cookie，同时写入 SharedPreferences（每个 host 一项，值为各 cookie 的 Set-Cookie 文本），
 * 构造时读回。同名、同 domain、同 path 的新 cookie 替换旧的；过期的 cookie 在 get 时丢弃。
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /** host -> (name@domain@path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        // Every entry of this preferences file is read as a host, and values that are not string
        // sets are skipped.
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            // The stored text has no URL of its own, so an https URL for the host is built for
            // Cookie.parse to resolve domain and path against; texts that fail to parse are
            // dropped.
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(host).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(text));
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : newCookies) {
            if (isExpired(cookie)) {
                // 服务器用已过期的 cookie 删除旧值
                hostCookies.remove(cookieKey(cookie));
            } else {
                hostCookies.put(cookieKey(cookie), cookie);
            }
        }
        // Saved even when only removals happened, so a host whose last cookie was deleted loses
        // its preference entry.
        save(host);
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        // Expired cookies are pruned during the scan, and preferences are rewritten only when
        // something was removed, so a plain read causes no write.
        boolean changed = false;
        Iterator<Cookie> it = hostCookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (isExpired(cookie)) {
                it.remove();
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (changed) {
            save(url.host());
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    /** 把一个 host 的 cookie 写回 SharedPreferences */
    private void save(String host) {
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null || hostCookies.isEmpty()) {
            cookies.remove(host);
            prefs.edit().remove(host).apply();
            return;
        }
        // Each cookie's toString text carries its name, value and attributes, which is what the
        // constructor parses back.
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(host, texts).apply();
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
