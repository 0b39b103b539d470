/*
 * Searches residential communities by name, one page of 20 at a time, and reports the outcome
 * through the SearchHomeCallBack given to the constructor. onSearchHomeList sends a GET with the
 * name, page, page size and query time. Its response handler then parses the JSON and calls either
 * onHomeListSuccess or onFailed on that callback.
 */
package com.jaltatec.order.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.order.model.SmallHouseBean;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区搜索
 */
public class SearchHomeController {
    /**
     * Receives every result and is set only in the constructor; the response handler dereferences
     * it without a check, so it must not be null.
     */
    private SearchHomeCallBack searchHomeCallBack;

    public interface SearchHomeCallBack {
        void onFailed(String msg);

        /**
         * numEnd receives the server's iTotalRecords count, and time receives the querytime value
         * read back from the response.
         */
        void onHomeListSuccess(List<SmallHouseBean> list, String status,int numEnd, String time);
    }

    public SearchHomeController(SearchHomeCallBack callBack) {
        this.searchHomeCallBack = callBack;
    }

    /**
     * 根据关键字获取小区列表
     *
     * @param name        小区名称
     * @param currentPage 页码
     * @param time        查询时间
     */
    public void onSearchHomeList(String name, String currentPage, final String time) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("currentPage", currentPage);
        // The page size is fixed at 20 here; callers choose only the page number.
        params.put("limit", "20");
        params.put("querytime", time);
        new MyOkHttpClient().doGet(AppConfig.SEARCH_HOME,
                params, new EBCallback() {
                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        DebugLog.e("小区列表：" + response);
                        JSONObject object = new JSONObject(response);
                        String status = object.optString("status");
                        int iTotalRecords = object.optInt("iTotalRecords");
                        String querytime = object.optString("querytime");
                        // Only a status of "1" counts as success; any other status, or none at
                        // all, goes to onFailed.
                        if (status.equals("1")) {
                            String array = object.optJSONArray("aaData").toString();
                            // The aaData array is turned back into text and parsed with a
                            // TypeToken, so the SmallHouseBean element type is kept despite
                            // generic erasure.
                            List<SmallHouseBean> list = JsonBeans.getJsonList(array, new TypeToken<List<SmallHouseBean>>() {
                            });
                            searchHomeCallBack.onHomeListSuccess(list, status,iTotalRecords, querytime);
                        } else {
                            searchHomeCallBack.onFailed("加载失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        // Request errors get the same fixed message as a bad status and errorMsg
                        // is dropped, so the caller cannot tell the two cases apart.
                        searchHomeCallBack.onFailed("加载失败，请稍后重试");
                    }
                });
    }
}
