/*
 * Builds GET, form POST and multipart upload requests through OkHttpUtils builders and stamps each
 * with three app identification headers via addHeaderInfo. It then executes the built call with
 * the given callback. Parameters are copied one by one from the map, and in doGet and doPost a
 * null map simply sends none. Only uploadFiles keeps its call in the build field, so clearBuild
 * can cancel the most recent upload but never a GET or POST.
 */
package com.jaltatec.http;

import android.util.Pair;

import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.okhttp.builder.GetBuilder;
import com.jaltatec.okhttp.builder.OkHttpRequestBuilder;
import com.jaltatec.okhttp.builder.PostFormBuilder;
import com.jaltatec.okhttp.callback.Callback;
import com.jaltatec.okhttp.request.RequestCall;
import com.jaltatec.utils.ClientUtil;
import com.jaltatec.utils.DebugLog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyOkHttpClient {
    /**
     * Holds the latest upload call. Each uploadFiles replaces it, so an earlier upload can no
     * longer be cancelled through this instance.
     */
    private RequestCall build;
    private static final String KEY_APPNAME = "Ekaidan-AppName";
    private static final String KEY_PLATEFORM = "Ekaidan-AppType";
    private static final String KEY_VERSION = "Ekaidan-AppVersion";

    public void doGet(String url, Callback<String> callback) {
        DebugLog.i("请求的接口" + url);
        GetBuilder builder = OkHttpUtils.get().url(url);
        addHeaderInfo(builder);
        builder.build().execute(callback);
    }

    public void doGet(String url, Map<String, String> params, Callback<String> callback) {
        DebugLog.i("请求的接口" + url);
        GetBuilder builder = OkHttpUtils.get().url(url);
        addHeaderInfo(builder);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.addParams(key, params.get(key));
            }
        }
        builder.build().execute(callback);
    }

    public void doPost(String url, Map<String, String> params, Callback<String> callback) {
        DebugLog.i("请求的接口" + url);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        addHeaderInfo(builder);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.addParams(key, params.get(key));
            }
        }
        builder.build().execute(callback);
    }


    public void doPost(String url, Map<String, String> params, Callback<String> callback, String headvalue) {
        DebugLog.i("请求的接口" + url);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        addHeaderInfo(builder);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.addParams(key, params.get(key));
                builder.addHeader("ekaidan-apptype", "ANDROID");
                builder.addHeader("ekaidan-appversion", headvalue);
            }
        }
        builder.build().execute(callback);
    }

    /**
     * Each pair gives the form field name (first) and the file, whose own name becomes the
     * uploaded filename. params and files must both be non-null here.
     */
    public void uploadFiles(String url, Map<String, String> params, List<Pair<String, File>> files, Callback<String> callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        addHeaderInfo(builder);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.addParams(key, params.get(key));
        }
        for (Pair<String, File> pair : files) {
            builder.addFile(pair.first, pair.second.getName(), pair.second);
        }
        build = builder.build();
        build.execute(callback);
    }

    /**
     * Cancels only the last upload started from this instance, and does nothing if no upload has
     * been started.
     */
    public void clearBuild() {
        if (build != null) {
            build.cancel();
        }
    }

    /**
     * Every request method calls this before executing, so all requests carry the app name, the
     * platform and the current version from ClientUtil.
     */
    private void addHeaderInfo(OkHttpRequestBuilder builder) {
        builder.addHeader(KEY_APPNAME, "RUIJIA");
        builder.addHeader(KEY_PLATEFORM, "ANDROID");
        builder.addHeader(KEY_VERSION, ClientUtil.getAppVersion());
    }
}
