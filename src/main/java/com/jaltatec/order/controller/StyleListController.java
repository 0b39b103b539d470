/*
 * Fetches two lookup lists, design styles and house layouts, from separate endpoints and delivers
 * each to its own method on one shared StyleListCallBack. Neither request takes parameters, and
 * both parse the aaData array into DesignStyle objects, so the two calls can run independently and
 * in any order.
 */
package com.jaltatec.order.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.order.model.DesignStyle;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:设计风格列表
 */
public class StyleListController {
    /**
     * Shared by both requests, which report on different methods, so one listener can receive both
     * lists.
     */
    private StyleListCallBack styleListCallBack;

    public interface StyleListCallBack {
        void onStyleListSuccess(List<DesignStyle> list);

        void onTypeListSuccess(List<DesignStyle> list);
    }

    public StyleListController(StyleListCallBack callBack) {
        this.styleListCallBack = callBack;
    }

    /**
     * 设计风格列表
     */
    public void getStyleList() {
        new MyOkHttpClient().doGet(AppConfig.STYLELIST, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("设计风格：" + response);
                JSONObject object = new JSONObject(response);
                // Only a status of "1" produces a callback; any other status leaves the listener
                // with no call at all.
                if (object.optString("status").equals("1")) {
                    String array = object.optJSONArray("aaData").toString();
                    List<DesignStyle> designeStyles = JsonBeans.getJsonList(array, new TypeToken<List<DesignStyle>>() {
                    });
                    styleListCallBack.onStyleListSuccess(designeStyles);
                }
            }

            // Request errors are ignored too, so a caller waiting for a list gets no signal when
            // this fails.
            @Override
            public void onEBError(String errorMsg) {
            }
        });
    }

    /**
     * 房屋户型接口
     */
    public void getTypeList() {
        new MyOkHttpClient().doGet(AppConfig.HOUSETYPLIST, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("房屋户型：" + response);
                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    String array = object.optJSONArray("aaData").toString();
                    // House layouts are parsed into the same DesignStyle type as styles, so both
                    // lists share one model.
                    List<DesignStyle> designeStyles = JsonBeans.getJsonList(array, new TypeToken<List<DesignStyle>>() {
                    });
                    styleListCallBack.onTypeListSuccess(designeStyles);
                }
            }

            @Override
            public void onEBError(String errorMsg) {
            }
        });
    }

}
