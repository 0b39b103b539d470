/*
 * Fetches a page of staff records for selection. requestPersonList builds GET parameters for
 * paging, query time and type. It adds a branch or shop filter only when type is "1" and sends the
 * request to AppConfig.CHOOSE_LIST. The parsed Person list, or an error text, goes to the
 * PersonListCallback passed to the constructor.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Person;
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

public class PersonController {
    private PersonListCallback mPersonListCallback;

    public PersonController(PersonListCallback callback) {
        mPersonListCallback = callback;
    }

    public interface PersonListCallback {
        void onListSuccessed(List<Person> persons);

        void onListFailed(String errorMsg);
    }

    /**
     * type must not be null, because equals is called on it. Appending an empty string to
     * currentPage and limit leaves non-null values as they are but turns a null into the text
     * "null".
     */
    public void requestPersonList(String currentPage, String belongsBranch, String type, String querytime, String limit,String shopid) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("limit", limit + "");
        params.put("querytime", querytime);
        params.put("type", type);
        // Only type "1" gets a location filter. For example, type "1" with belongsBranch "12"
        // sends belongsBranch=12. Type "1" with belongsBranch null or "" sends shopid instead,
        // even if shopid is null. Any other type sends neither key.
        if (type.equals("1")) {
            if (belongsBranch!=null&&belongsBranch.length()!=0){
                params.put("belongsBranch", belongsBranch);
                DebugLog.e("belongsBranch===" + belongsBranch);
            }else {
                params.put("shopid", shopid);
                DebugLog.e("shopid===" + shopid);
            }
        }
        DebugLog.e("currentPage===" + currentPage);
        DebugLog.e("limit===" + limit);
        DebugLog.e("querytime===" + querytime);
        DebugLog.e("type===" + type);
        String url = AppConfig.CHOOSE_LIST;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("scrm客户中选择员工列表==" + response);
                JSONObject myJsonObject;
                try {
                    myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // aaData is read only after status is "1". If it is missing, getJSONArray
                        // throws and the catch reports a failure.
                        String json = myJsonObject.getJSONArray("aaData").toString();
                        List<Person> personList = JsonBeans.getJsonList(json, new TypeToken<List<Person>>() {
                        });
                        mPersonListCallback.onListSuccessed(personList);
                    } else {
                        // Unlike the other handlers, the failure text here is the raw status
                        // value, not statusMsg, so the listener receives the status string itself.
                        mPersonListCallback.onListFailed(status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPersonListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                DebugLog.e("scrm客户中选择员工列表==" + error);

                // Transport errors are forwarded unchanged.
                mPersonListCallback.onListFailed(error);
            }
        });

    }
}
