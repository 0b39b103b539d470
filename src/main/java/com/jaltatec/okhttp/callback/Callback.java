/*
 * Base callback that splits a response into parsing, then either onError or onResponse, and that
 * can resend its own request. RequestCall.execute stores itself here before sending, so callSelf()
 * later replays that same request through this same callback.
 */
package com.jaltatec.okhttp.callback;

import com.jaltatec.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调基类。parseNetworkResponse 在工作线程执行，onError/onResponse 在主线程回调。
 */
public abstract class Callback<T> {
    // 默认 true：没有调用方传值，而 EBCallback 只把 isRequestAgain() 为真的请求排队、重新登录后经 callSelf() 重发
    private final boolean requestAgain;
    private RequestCall requestCall;

    public Callback() {
        this(true);
    }

    public Callback(boolean requestAgain) {
        this.requestAgain = requestAgain;
    }

    public boolean isRequestAgain() {
        return requestAgain;
    }

    /**
     * 由 RequestCall.execute 在发送前调用
     */
    public void setRequestCall(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    /**
     * 用本回调把同一个请求再发一次（重新登录后重发排队的请求）
     */
    public void callSelf() {
        // Before any execute has run there is no request to resend, so callSelf() then does
        // nothing.
        if (requestCall != null) {
            requestCall.execute(this);
        }
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
