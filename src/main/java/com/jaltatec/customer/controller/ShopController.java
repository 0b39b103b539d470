/*
 * Lists shops and books a customer into a shop. A single constructor takes both callbacks, so one
 * instance can run both requests. requestAppointShop POSTs shopid, customerId, userId and remark
 * to AppConfig.CUSTOMER_APPOINTSHOP and reports through AppointShopCallback. requestShopList GETs
 * AppConfig.SHOP_LIST with a fixed type of "1" and reports parsed Shop objects through
 * ShopListCallback. When JSON handling fails, both handlers pass e.toString(), which carries the
 * exception class name as well as its message.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Shop;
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

public class ShopController {
    private ShopListCallback mShopListCallback;
    private AppointShopCallback mAppointShopCallback;

    /**
     * Each handler calls only its own callback, so an argument may be null if its matching request
     * is never made on this instance.
     */
    public ShopController(ShopListCallback shopListCallback, AppointShopCallback appointShopCallback) {
        mShopListCallback = shopListCallback;
        mAppointShopCallback = appointShopCallback;
    }

    public interface ShopListCallback {
        void onListSuccessed(List<Shop> shops);

        void onListFailed(String errorMsg);
    }

    public interface AppointShopCallback {
        void onAppointSuccessed(String message);

        void onAppointFailed(String errorMsg);
    }

    /**
     * All four values go into one POST. Results reach only mAppointShopCallback.
     */
    public void requestAppointShop(String shopid, String customerId, String userId, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopid);
        params.put("customerId", customerId);
        params.put("userId", userId);
        params.put("remark", remark);
        DebugLog.e("shopid----" + shopid);
        DebugLog.e("customerId----" + customerId);
        DebugLog.e("userId----" + userId);
        DebugLog.e("remark----" + remark);
        String url = AppConfig.CUSTOMER_APPOINTSHOP;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("预约----" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The success text is fixed on the client. Only status is read from a
                        // successful body.
                        mAppointShopCallback.onAppointSuccessed("预约成功");
                    } else {
                        // A rejection forwards statusMsg. A missing key throws and is reported
                        // through the catch.
                        mAppointShopCallback.onAppointFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // toString() is used rather than getMessage(), so the text begins with the
                    // exception class name.
                    mAppointShopCallback.onAppointFailed(e.toString());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("预约==" + error);

                // Transport errors are forwarded unchanged.
                mAppointShopCallback.onAppointFailed(error);
            }
        });
    }

    /**
     * Takes no input. The only parameter sent is type, always "1", so every call asks for the same
     * list.
     */
    public void requestShopList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        DebugLog.e("type==" + params.get("type"));
        String url = AppConfig.SHOP_LIST;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("门店列表==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // aaData is read only on success. If it is missing, JSONException is
                        // thrown and reported through the catch.
                        String json = myJsonObject.getJSONArray("aaData").toString();
                        // The anonymous TypeToken keeps the List<Shop> element type for JsonBeans.
                        List<Shop> shopList = JsonBeans.getJsonList(json, new TypeToken<List<Shop>>() {
                        });
                        mShopListCallback.onListSuccessed(shopList);
                    } else {
                        mShopListCallback.onListFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // As in requestAppointShop, the text includes the exception class name.
                    mShopListCallback.onListFailed(e.toString());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("门店列表==" + error);

                // Transport errors reach the same failure method as server rejections.
                mShopListCallback.onListFailed(error);
            }
        });
    }
}
