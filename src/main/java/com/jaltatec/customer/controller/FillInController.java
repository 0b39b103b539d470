/*
 * Fetches the list of forms for one customer and passes the outcome to a listener.
 * requestFillInList sends customerId as a GET parameter to AppConfig.CUSTOMER_FORMS. The response
 * handler parses the body, and the FillInListCallback given at construction receives either the
 * parsed list or an error text.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.FillIn;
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

public class FillInController {
    /**
     * Set once in the constructor and called with no null check, so every request needs a non-null
     * callback.
     */
    private FillInListCallback mFillInListCallback;

    public FillInController(FillInListCallback callback) {
        mFillInListCallback = callback;
    }

    /**
     * A request that returns a body or a transport error ends in one of these two methods: the
     * parsed list on success, or a message on failure.
     */
    public interface FillInListCallback {
        void onListSuccessed(List<FillIn> fillIns);

        void onListFailed(String errorMsg);
    }

    public void requestFillInList(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        DebugLog.e("customerId==" + customerId);
        String url = AppConfig.CUSTOMER_FORMS;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("填写表单==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    // Success is a string comparison against "1". Any other status value goes to
                    // the failure branch.
                    if ("1".equals(status)) {
                        // The aaData array is turned back into text so that JsonBeans can bind it
                        // to FillIn objects, using the generic list type captured by the anonymous
                        // TypeToken.
                        String json = myJsonObject.getJSONArray("aaData").toString();
                        List<FillIn> fillInList = JsonBeans.getJsonList(json, new TypeToken<List<FillIn>>() {
                        });
                        mFillInListCallback.onListSuccessed(fillInList);
                    } else {
                        // If statusMsg is missing, getString throws, and the catch below reports
                        // the exception message instead.
                        mFillInListCallback.onListFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a missing status or aaData key, ends here, so the
                    // listener still hears about the failure.
                    mFillInListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("填写表单==" + error);
                // Transport errors are passed to the listener unchanged.
                mFillInListCallback.onListFailed(error);
            }
        });
    }
}
