/*
 * Sends customer follow-up requests and reports results through one of two listener types.
 * requestChangeFollow and requestAddFollow POST to AppConfig.CUSTOMER_CHANGE and
 * AppConfig.ADD_RECORD and report through AddFollowCallback. requestFollowList GETs
 * AppConfig.RECORD_LIST and returns the records plus a CustomerButton object through
 * FollowListCallback. Each constructor fills only one of the two callback fields, so an instance
 * can serve only the request methods that match the callback it was built with. Each handler
 * treats status "1" as success and otherwise forwards statusMsg.
 */
package com.jaltatec.customer.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.CustomerButton;
import com.jaltatec.customer.modle.Follow;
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

public class FollowController {
    /**
     * Set only by the FollowListCallback constructor. It stays null when the instance is built
     * with an AddFollowCallback.
     */
    private FollowListCallback mFollowListCallback;
    /**
     * Set only by the AddFollowCallback constructor. It stays null when the instance is built with
     * a FollowListCallback.
     */
    private AddFollowCallback mAddFollowCallback;

    public FollowController(AddFollowCallback callback) {
        mAddFollowCallback = callback;
    }

    public FollowController(FollowListCallback callback) {
        mFollowListCallback = callback;
    }

    public interface AddFollowCallback {
        void onAddSuccessed(String message);

        void onAddFailed(String errorMsg);
    }

    public interface FollowListCallback {
        void onListSuccessed(List<Follow> follows, CustomerButton buttons);

        void onListFailed(String errorMsg);
    }

    /**
     * Reports through mAddFollowCallback, so the instance must have been built with an
     * AddFollowCallback. It posts customerId, remark and userId together in one request.
     */
    public void requestChangeFollow(String customerId, String userId, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("remark", remark);
        params.put("userId", userId);
        DebugLog.e("customerId==" + customerId);
        DebugLog.e("remark==" + remark);
        DebugLog.e("userId==" + userId);
        String url = AppConfig.CUSTOMER_CHANGE;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("调整==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The success text is fixed on the client side. Nothing beyond status is
                        // read from a successful body.
                        mAddFollowCallback.onAddSuccessed("操作成功");
                    } else {
                        // A non-"1" status forwards the server's statusMsg. A missing statusMsg
                        // throws and is reported through the catch instead.
                        mAddFollowCallback.onAddFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers a body that is not JSON or that lacks status.
                    mAddFollowCallback.onAddFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("调整==" + error);

                // Transport errors reach the same failure method as server-side rejections, so the
                // listener cannot tell them apart by method.
                mAddFollowCallback.onAddFailed(error);
            }
        });
    }

    /**
     * Follows the same flow as requestChangeFollow, but sends no userId, posts to
     * AppConfig.ADD_RECORD, and uses its own fixed success text. It also needs the
     * AddFollowCallback constructor.
     */
    public void requestAddFollow(String customerId, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("remark", remark);
        DebugLog.e("customerId==" + customerId);
        DebugLog.e("remark==" + remark);
        String url = AppConfig.ADD_RECORD;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("添加==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        mAddFollowCallback.onAddSuccessed("添加成功");
                    } else {
                        mAddFollowCallback.onAddFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAddFollowCallback.onAddFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("添加==" + error);

                mAddFollowCallback.onAddFailed(error);
            }
        });
    }

    /**
     * Reports through mFollowListCallback, so the instance must have been built with a
     * FollowListCallback.
     */
    public void requestFollowList(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        DebugLog.e("customerId==" + customerId);
        String url = AppConfig.RECORD_LIST;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("跟进列表==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // buttons and aaData must both be present. If either is missing,
                        // getJSONObject or getJSONArray throws JSONException, and the catch
                        // reports a failure rather than a partial result.
                        JSONObject buttonsMenu = myJsonObject.getJSONObject("buttons");
                        String json = myJsonObject.getJSONArray("aaData").toString();
                        // The anonymous TypeToken subclass carries the List<Follow> element type,
                        // which a plain class literal cannot express.
                        List<Follow> liveList = JsonBeans.getJsonList(json, new TypeToken<List<Follow>>() {
                        });
                        // The buttons object is re-serialized from the org.json object and bound
                        // with fastjson, not with JsonBeans.
                        CustomerButton buttons = JSON.parseObject(buttonsMenu.toString(), CustomerButton.class);
                        mFollowListCallback.onListSuccessed(liveList, buttons);
                    } else {
                        mFollowListCallback.onListFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mFollowListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("跟进列表==" + error);
                // Transport errors go to the list listener unchanged.
                mFollowListCallback.onListFailed(error);
            }
        });
    }
}
