/*
 * Fetches one page of designers and hands it to a DesignerCallBack. The GET asks for 20 rows of
 * type 3 at the given page. When the status is "1", the aaData array is turned into a
 * List<Designer> through JsonBeans; any other status, or a transport error, reports a fixed
 * message through onFailed.
 */
package com.jaltatec.order.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.order.model.Designer;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignerController {

    /**
     * Receives both outcomes; it is supplied once in the constructor.
     */
    private DesignerCallBack designerCallBack;

    public interface DesignerCallBack {
        /**
         * 获取设计师列表成功回调
         */
        void onDesignerSuccess(String status, List<Designer> designerList);

        /**
         * 获取设计师列表失败回调
         */
        void onFailed(String errorMsg);
    }

    public DesignerController(DesignerCallBack designerCallBack) {
        this.designerCallBack = designerCallBack;
    }

    /**
     * 获取设计师列表
     */
    public void onDesignerList(String currentPage) {
        Map<String, String> params = new HashMap<>();
        // The limit and type are the same for every call; only currentPage comes from the caller
        // and is sent as given.
        params.put("limit", "20");
        params.put("type", "3");
        params.put("currentPage", currentPage);
        new MyOkHttpClient().doGet(AppConfig.CHOOSE_LIST, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("设计师列表=" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                if (status.equals("1")) {
                    // The array is turned back into a string because JsonBeans parses text into
                    // the list type named by the TypeToken.
                    String arrayList = object.optJSONArray("aaData").toString();
                    List<Designer> bean = JsonBeans.getJsonList(arrayList, new TypeToken<List<Designer>>() {
                    });
                    designerCallBack.onDesignerSuccess(status, bean);
                } else {
                    designerCallBack.onFailed("加载失败，请稍后重试");
                }

            }

            @Override
            public void onEBError(String errorMsg) {
                designerCallBack.onFailed("加载失败，请稍后重试");
            }
        });
    }

}
