/*
 * Wraps two server calls used when assigning a customer: a page of junior staff (limit 20) and the
 * assignment itself. Each call parses its JSON reply and reports to the one ChoiceStaffCallBack
 * given to the constructor. A JSON error and a transport error both end in onFailed, with the
 * exception message or the error text.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Staff;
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
 * 客户分配：下属员工列表（每页 20 条）和把客户分配给员工
 */
public class ChoiceStaffController {
    private ChoiceStaffCallBack mCallBack;

    public ChoiceStaffController(ChoiceStaffCallBack callBack) {
        mCallBack = callBack;
    }

    public interface ChoiceStaffCallBack {
        /** 任何状态都回调；状态不是 "1" 时 list 为 null */
        void onStaffListSuccess(String status, List<Staff> list);

        void onAllotSuccess();

        void onFailed(String errorMsg);
    }

    /**
     * The page number is passed as a string, and the page size is fixed at "20".
     */
    public void onStaffList(String currentPage, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("limit", "20");
        params.put("id", id);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(AppConfig.JUNIORS, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("员工列表==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    // getString throws when status is missing. That goes to the catch block and
                    // ends in onFailed.
                    String status = myJsonObject.getString("status");
                    List<Staff> list = null;
                    // Any status is passed on. The list is parsed only for "1", so the caller must
                    // check status before using the list. For example, status "0" arrives as ("0",
                    // null).
                    if ("1".equals(status)) {
                        // aaData is turned into Staff objects with Gson through JsonBeans. If
                        // aaData is missing, a JSONException is thrown and onFailed is called
                        // instead.
                        list = JsonBeans.getJsonList(myJsonObject.getJSONArray("aaData").toString(), new TypeToken<List<Staff>>() {
                        });
                    }
                    mCallBack.onStaffListSuccess(status, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                mCallBack.onFailed(error);
            }
        });
    }

    public void onAllotStaff(String customerId, String staffId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The chosen staff id is sent under the key userId.
        params.put("userId", staffId);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.ALLOT_STAFF, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("分配员工==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    // Status "1" means success. Any other value reports statusMsg. If statusMsg is
                    // missing too, getString throws, and the exception message is reported
                    // instead.
                    if ("1".equals(myJsonObject.getString("status"))) {
                        mCallBack.onAllotSuccess();
                    } else {
                        mCallBack.onFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                mCallBack.onFailed(error);
            }
        });
    }
}
