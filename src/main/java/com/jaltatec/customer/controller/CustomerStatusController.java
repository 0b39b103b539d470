/*
 * Fetches the status records of one customer from CUSTOMER_STATUE_RECORDS by GET and hands the
 * parsed CustomerStatus list, or a failure text, to the listener passed to the constructor. That
 * listener field is the only state, and the request follows the same status "1" check and aaData
 * parsing as the other customer controllers.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.CustomerStatus;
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

/**
 * 客户状态管理
 */

public class CustomerStatusController {

    /**
     * 客户列表回调
     */
    private CustomerListCallback mCustomerListCallback;

    public CustomerStatusController(CustomerListCallback callback) {
        this.mCustomerListCallback = callback;
    }

    /**
     * SCRM客户状态列表回调
     */
    public interface CustomerListCallback {

        /**
         * 列表成功
         *
         * @param data
         */
        void onListSuccessed(List<CustomerStatus> data);

        /**
         * 列表失败
         *
         * @param errorMsg
         */
        void onListFailed(String errorMsg);
    }

    /**
     * SCRM客户状态列表
     * @param id
     */
    public void requestCustomerStatusList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        DebugLog.e("id==" + id);
        MyOkHttpClient client = new MyOkHttpClient();
        // A new MyOkHttpClient is created for each call, so the controller keeps no client between
        // requests.
        client.doGet(AppConfig.CUSTOMER_STATUE_RECORDS, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("SCRM客户状态列表==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // A missing aaData array throws JSONException, which the catch reports
                        // through onListFailed with the exception message.
                        String arraylist = myJsonObject.getJSONArray("aaData").toString();
                        // The TypeToken subclass keeps the element type List<CustomerStatus>
                        // available for JsonBeans.getJsonList.
                        List<CustomerStatus> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<CustomerStatus>>() {
                        });
                        mCustomerListCallback.onListSuccessed(beans);
                    } else {
                        mCustomerListCallback.onListFailed(status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerListCallback.onListFailed(e.getMessage());
                }

            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("SCRM客户状态列表==" + errorMsg);
                // Transport errors forward the client's error text unchanged.
                mCustomerListCallback.onListFailed(errorMsg);
            }
        });

    }
}
