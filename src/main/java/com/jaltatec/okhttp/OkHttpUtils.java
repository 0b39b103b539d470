/*
 * Holds one shared OkHttpClient in a lazily created singleton and runs calls on it. get() and
 * post() hand out fresh request builders, while execute takes an okhttp Call, enqueues it and
 * posts the outcome to the main thread. The timeout and certificate setters rebuild the client
 * with newBuilder, so earlier settings carry over and only calls made later see the change.
 */
package com.jaltatec.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jaltatec.okhttp.builder.GetBuilder;
import com.jaltatec.okhttp.builder.PostFormBuilder;
import com.jaltatec.okhttp.callback.Callback;
import com.jaltatec.okhttp.cookie.CookieJarImpl;
import com.jaltatec.okhttp.cookie.store.CookieStore;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：持有全局 OkHttpClient，异步执行请求，并把回调切回主线程。
 */
public class OkHttpUtils {
    /**
     * Shared across the process; created on the first getInstance call and never reset.
     */
    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * 用给定的 client 初始化（MyApplication 传入带 CookieJarImpl 的 client）；再次调用会换掉 client。
     */
    public static synchronized OkHttpUtils getInstance(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            mInstance = new OkHttpUtils(okHttpClient);
        } else {
            mInstance.mOkHttpClient = okHttpClient;
        }
        return mInstance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            // Without a prior client a default OkHttpClient is made, which has no CookieJarImpl,
            // so getCookieStore needs the other getInstance to have run first.
            mInstance = new OkHttpUtils(new OkHttpClient());
        }
        return mInstance;
    }

    /**
     * Each call returns a fresh builder, so params and headers never leak between requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 设置连接超时（重新构建 client，cookieJar 等设置保留）
     */
    public void setConnectTimeout(int timeout, TimeUnit unit) {
        // Builds a new client from the current one; e.g. setConnectTimeout(15, SECONDS) changes
        // only the connect timeout.
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, unit).build();
    }

    /**
     * 无参调用时保留系统默认的证书和主机名校验；传入证书时只信任这些证书。
     */
    public void setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty key store, so only the given certificates end up trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                keyStore.setCertificateEntry(Integer.toString(index++),
                        certificateFactory.generateCertificate(certificate));
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The first trust manager is cast to X509TrustManager because okhttp's
            // sslSocketFactory takes it alongside the socket factory.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            mOkHttpClient = mOkHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .build();
        } catch (GeneralSecurityException | IOException e) {
            // Any failure reading or parsing a certificate is rethrown unchecked, and the client
            // stays unchanged, since it is only replaced on success.
            throw new IllegalStateException(e);
        }
    }

    /**
     * client 的 CookieJarImpl 所用的 CookieStore
     */
    public CookieStore getCookieStore() {
        // Requires the client's cookie jar to be a CookieJarImpl; otherwise the cast throws
        // ClassCastException.
        return ((CookieJarImpl) mOkHttpClient.cookieJar()).getCookieStore();
    }

    /**
     * 异步执行 call。parseNetworkResponse 在 okhttp 的工作线程里执行；onError/onResponse 在主线程回调。
     * 非 2xx、IOException、解析异常都走 onError；已取消的 call 不回调。
     */
    public <T> void execute(Call call, final Callback<T> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply skips parsing and is reported as an IOException carrying the
                    // code, e.g. 404.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("请求失败，响应码：" + response.code()), callback);
                        return;
                    }
                    // Any exception from parsing, checked or not, lands in the catch below and
                    // becomes onError.
                    T result = callback.parseNetworkResponse(response);
                    sendSuccessResult(call, result, callback);
                } catch (Exception e) {
                    sendFailResult(call, e, callback);
                } finally {
                    // Closing in finally releases the body on every path, including a failed
                    // parse, so callers must read all they need inside parseNetworkResponse.
                    response.close();
                }
            }
        });
    }

    private <T> void sendFailResult(final Call call, final Exception e, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the post runs, not when the reply came, so a call
                // cancelled in between gets no callback.
                if (!call.isCanceled()) {
                    callback.onError(call, e);
                }
            }
        });
    }

    private <T> void sendSuccessResult(final Call call, final T result, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onResponse(result);
                }
            }
        });
    }
}
