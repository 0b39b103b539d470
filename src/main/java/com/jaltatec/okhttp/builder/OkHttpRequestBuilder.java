/*
 * Keeps shared request state for the GET and POST builders, and its setters return the subclass
 * type so calls can be chained.
 */
package com.jaltatec.okhttp.builder;

import com.jaltatec.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求构建器基类：保存 url、请求头和参数，build() 生成 RequestCall。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    /**
     * Insertion-ordered maps, so headers and params go out in the order added, one value per key.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        // Unchecked cast to the subclass type lets chains like url(...).addParams(...) compile
        // without casts.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * 带上所有请求头的 Request.Builder（url 由子类设置）
     */
    protected Request.Builder headersBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
