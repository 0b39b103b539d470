/*
 * Reads the whole response body as text, which is then delivered to onResponse as a String.
 */
package com.jaltatec.okhttp.callback;

import okhttp3.Response;

/**
 * 把响应体读成字符串的回调
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
