/*
 * Holds one request and the Call of its latest send. execute registers itself on the callback,
 * builds a Call from the shared client and hands both to OkHttpUtils; cancel acts on that latest
 * Call only.
 */
package com.jaltatec.okhttp.request;

import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次可执行的请求。保存 okhttp 的 Request，所以同一个请求可以再次发送（Callback.callSelf）。
 */
public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * 异步执行。先把自己交给 callback，callSelf() 才能用同一个回调重发本请求；每次执行新建一个 okhttp Call。
     */
    public void execute(Callback<?> callback) {
        callback.setRequestCall(this);
        OkHttpUtils utils = OkHttpUtils.getInstance();
        // okhttp Calls are single-use, so every send, including a resend from callSelf, needs a
        // new one.
        call = utils.getOkHttpClient().newCall(request);
        utils.execute(call, callback);
    }

    /**
     * 取消最近一次执行；已取消的请求不再回调。
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
