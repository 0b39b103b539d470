/*
 * Turns the base builder's url, headers and params into a GET RequestCall.
 */
package com.jaltatec.okhttp.builder;

import com.jaltatec.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET 请求构建器：参数经 URL 编码后拼到 url 的查询串上（url 可以已经带 '?'）。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder addParams(String key, String val) {
        // Setting the same key twice keeps the later value at the first key's position.
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException if url is not a valid http or https address.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(headersBuilder().url(urlBuilder.build()).get().build());
    }
}
