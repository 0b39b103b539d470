/*
 * Adapts a CookieStore to okhttp's cookie hooks. The cookies from each response are handed to the
 * store with the response URL, and each outgoing request sends whatever the store returns for its
 * URL.
 */
package com.jaltatec.okhttp.cookie;

import com.jaltatec.okhttp.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * okhttp 的 CookieJar，存取都交给 CookieStore。
 */
public class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
