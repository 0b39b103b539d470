/*
 * Adds and lists revisit records for customers. requestAddRevisit POSTs remark, score and
 * customerId to AppConfig.CUSTOMER_REVISIT and reports through AddRevisitCallback.
 * requestRevisitList GETs AppConfig.CUSTOMER_REVISIT_LIST and returns parsed Revisit objects
 * through RevisitListCallback. Each constructor stores only one callback and leaves the other
 * field null, so an instance built for adding cannot list, and an instance built for listing
 * cannot add. A reply counts as success only when status reads "1".
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Revisit;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RevisitController {
    /**
     * Non-null only when the instance was built with a RevisitListCallback.
     */
    private RevisitListCallback mRevisitListCallback;
    /**
     * Non-null only when the instance was built with an AddRevisitCallback.
     */
    private AddRevisitCallback mAddRevisitCallback;

    public RevisitController(AddRevisitCallback callback) {
        mAddRevisitCallback = callback;
    }

    public RevisitController(RevisitListCallback callback) {
        mRevisitListCallback = callback;
    }

    public interface AddRevisitCallback {
        void onAddSuccessed(String message);

        void onAddFailed(String errorMsg);
    }

    public interface RevisitListCallback {
        void onListSuccessed(List<Revisit> revisits);

        void onListFailed(String errorMsg);
    }

    /**
     * Parameter order is remark, score, customerId, which differs from the other controllers,
     * where customerId comes first. Reports through mAddRevisitCallback.
     */
    public void requestAddRevisit(String remark, int score, String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("remark", remark);
        // The int score is sent as decimal text, so 5 becomes "5". The client applies no range
        // check.
        params.put("score", String.valueOf(score));
        DebugLog.e("customerId==" + customerId);
        DebugLog.e("remark==" + remark);
        DebugLog.e("score==" + score);
        String url = AppConfig.CUSTOMER_REVISIT;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("添加回访==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The success message is fixed on the client, and the rest of the body is
                        // ignored.
                        mAddRevisitCallback.onAddSuccessed("添加成功");
                    } else {
                        // A rejection forwards statusMsg. If that key is absent, getString throws
                        // and the catch below reports the exception message.
                        mAddRevisitCallback.onAddFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers a body that is not JSON or that lacks status.
                    mAddRevisitCallback.onAddFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("添加回访==" + error);

                mAddRevisitCallback.onAddFailed(error);
            }
        });
    }

    /**
     * Needs an instance built with a RevisitListCallback, because only mRevisitListCallback is
     * called.
     */
    public void requestRevisitList(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        DebugLog.e("customerId==" + customerId);
        String url = AppConfig.CUSTOMER_REVISIT_LIST;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("回访列表==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The array is re-serialized so JsonBeans can bind it to the element type
                        // that the anonymous TypeToken captures.
                        String json = myJsonObject.getJSONArray("aaData").toString();
                        List<Revisit> revisitList = JsonBeans.getJsonList(json, new TypeToken<List<Revisit>>() {
                        });
                        mRevisitListCallback.onListSuccessed(revisitList);
                    } else {
                        // The server's statusMsg is passed through unchanged.
                        mRevisitListCallback.onListFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRevisitListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("回访列表==" + error);

                // Transport errors reach the same failure method as server rejections.
                mRevisitListCallback.onListFailed(error);
            }
        });
    }
}
