/*
 * Cookie storage looked up by request URL, plus a flat view of every stored cookie.
 */
package com.jaltatec.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 存储
 */
public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookies);

    List<Cookie> get(HttpUrl url);

    List<Cookie> getCookies();
}
