/*
 * Adds tags to a customer, loads tag details and loads the tag list, each through a single request
 * to an AppConfig endpoint and one of the three listener interfaces declared here. The
 * three-argument constructor sets all three listeners, while the one-argument constructor sets
 * only the detail listener, so a controller built that way suits detailTag alone. Success means a
 * status of 1. addTag and detailTag report every failure with a fixed retry message, while listTag
 * passes transport error text through.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.alibaba.fastjson.JSON;
import com.jaltatec.customer.modle.CustomerListBean;
import com.jaltatec.customer.modle.TagDetail;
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
 * 客户标签管理
 */

public class CustomerTagController {

    /**
     * These fields are package-private and are assigned only in the constructors; any listener not
     * passed to the chosen constructor stays null.
     */
    CustomerDatailCallBack customerDatailCallBack;
    CustomerAddCallBack customerAddCallBack;
    CustomerListCallBack customerListCallBack;

    /**
     * 添加回调
     *
     * @param customerDatailCallBack
     * @param customerAddCallBack
     * @param customerListCallBack
     */
    public CustomerTagController(CustomerDatailCallBack customerDatailCallBack, CustomerAddCallBack customerAddCallBack, CustomerListCallBack customerListCallBack) {
        this.customerDatailCallBack = customerDatailCallBack;
        this.customerAddCallBack = customerAddCallBack;
        this.customerListCallBack = customerListCallBack;
    }

    /**
     * 通用回调
     *
     * @param customerDatailCallBack
     */
    public CustomerTagController(CustomerDatailCallBack customerDatailCallBack) {
        this.customerDatailCallBack = customerDatailCallBack;
    }

    /**
     * 标签列表回调
     */
    public interface CustomerListCallBack {
        /**
         * Receives the whole parsed reply bean, not just a list taken from it.
         */
        void CustomerListSuccess(CustomerListBean bean);

        void CustomerListFaild(String string);
    }


    /**
     * 标签添加回调
     */
    public interface CustomerAddCallBack {
        /**
         * Success carries no data from the reply.
         */
        void CustomerAddSuccess();

        void CustomerAddFaild(String string);
    }

    /**
     * 标签详情回调
     * tagdetail
     */

    public interface CustomerDatailCallBack {
        void CustomerDetailSuccess(List<TagDetail> beans);

        void CustomerDetailFaild(String string);

    }

    /**
     * 添加标签
     */
    public void addTag(String id, String aa) {
        // aa is sent unchanged as the single tagIds value, so any set of tag ids must already be
        // encoded in that one string.
        Map<String, String> parms = new HashMap<>();
        parms.put("id", id);
        parms.put("tagIds", aa);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.ADD_TAG, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("添加便签==" + response);
                JSONObject object = new JSONObject(response);
                // optString returns an empty string when status is missing, so such a reply counts
                // as a failure instead of throwing.
                if (object.optString("status").equals("1")) {
                    customerAddCallBack.CustomerAddSuccess();
                } else {
                    customerAddCallBack.CustomerAddFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors are hidden behind the same fixed retry message used for a
                // failed status.
                customerAddCallBack.CustomerAddFaild("加载失败，请稍后重试");

            }
        });
    }

    /**
     * 标签详情
     */
    public void detailTag(String id, String type) {
        Map<String, String> parms = new HashMap<>();
        parms.put("id", id);
        // type is forwarded as given alongside id; this controller does not interpret it.
        parms.put("type", type);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(AppConfig.DATAIL_TAG, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("标签详情==" + response);
                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    // The aaData array is turned back into text and mapped by
                    // JsonBeans.getJsonList, using a TypeToken for List<TagDetail>.
                    String array = object.optJSONArray("aaData").toString();
                    List<TagDetail> list = JsonBeans.getJsonList(array, new TypeToken<List<TagDetail>>() {
                    });
                    customerDatailCallBack.CustomerDetailSuccess(list);
                } else {
                    customerDatailCallBack.CustomerDetailFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                customerDatailCallBack.CustomerDetailFaild("加载失败，请稍后重试");
            }
        });
    }

    /**
     * 标签列表
     */
    public void listTag(String id) {
        Map<String, String> parms = new HashMap<>();
        parms.put("id", id);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(AppConfig.LIST_TAG, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("标签列表==" + response);
                // Unlike the other requests, the whole reply is mapped by fastjson straight into
                // CustomerListBean, and success is read from its numeric status; a reply with
                // status 1 passes the bean on as it is.
                CustomerListBean bean = JSON.parseObject(response, CustomerListBean.class);
                if (bean.getStatus() == 1) {
                    customerListCallBack.CustomerListSuccess(bean);
                } else {
                    customerListCallBack.CustomerListFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors pass their own text through here, whereas a status other than 1
                // gets the fixed retry message.
                customerListCallBack.CustomerListFaild(errorMsg);
            }
        });
    }

}
