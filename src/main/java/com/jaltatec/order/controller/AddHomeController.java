/*
 * Sends a new residential compound's name, administrative divisions, address text, adcode and
 * coordinates to the server as a form POST, then reports the outcome to an AddHomeCallBack. The
 * response's status and communityId are read with optString, so a missing key arrives as an empty
 * string. Transport errors are reported separately through onFailed.
 */
package com.jaltatec.order.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增小区controller
 */

public class AddHomeController {

    /**
     * Receives every result; it is set once by the constructor and never replaced.
     */
    private AddHomeCallBack addHomeCallBack;

    public interface AddHomeCallBack{
        //添加小区成功处理
        void onAddHomeSuccess(String status, String smallHouseId);
        //添加小区失败处理
        void onFailed(String errorMsg);
    }

    public AddHomeController(AddHomeCallBack addHomeCallBack) {
        this.addHomeCallBack = addHomeCallBack;
    }

    public void onAddHome(String name, String province, String city, String district, String street,
                          String formattedAddress, String sematicDescription, String adcode, String lat, String lng) {

        // All ten fields are sent as strings under these exact keys; a null argument goes into the
        // map as it is.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("street", street);
        params.put("formattedAddress", formattedAddress);
        params.put("sematicDescription", sematicDescription);
        params.put("adcode", adcode);
        params.put("lat", lat);
        params.put("lng", lng);
        new MyOkHttpClient().doPost(AppConfig.ADD_HOME, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("新增小区：" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                String communityId = object.optString("communityId");
                if (status.equals("1")) {
                    addHomeCallBack.onAddHomeSuccess(status,communityId);
                } else {
                    addHomeCallBack.onAddHomeSuccess(status,communityId);
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // The transport's error text is not passed on; the callback always gets the same
                // fixed message.
                addHomeCallBack.onFailed("加载失败，请稍后重试");
            }
        });
    }


}
