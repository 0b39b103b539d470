/*
 * Requests the CustomerPortrayalBean with a GET that has no parameters, binds the reply with
 * fastjson, and passes the bean to the callback when status is 1. A non-1 status and a request
 * error both end in the same fixed retry message. The receiver therefore cannot tell them apart or
 * see the server's reason.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.CustomerPortrayalBean;
import com.jaltatec.utils.DebugLog;

import org.json.JSONException;

public class CustomerPortrayalController {


    private CustomerPortrayalCallBack customerPortrayalCallBack;

    public CustomerPortrayalController(CustomerPortrayalCallBack customerPortrayalCallBack) {
        this.customerPortrayalCallBack = customerPortrayalCallBack;
    }

    public void getPortrayal() {

        // A fresh client is made on each call, and this class caches nothing between calls.
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.CUSTOMER_PORTRAYAL, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("客户画像首页==" + response);
                CustomerPortrayalBean bean = JSON.parseObject(response, CustomerPortrayalBean.class);
                if (bean.getStatus() == 1) {
                    customerPortrayalCallBack.onPortrayalSuccess(bean);
                } else {
                    customerPortrayalCallBack.onPortrayalFailed("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                customerPortrayalCallBack.onPortrayalFailed("加载失败，请稍后重试");
            }
        });
    }

    public interface CustomerPortrayalCallBack {
        void onPortrayalSuccess(CustomerPortrayalBean bean);

        void onPortrayalFailed(String msg);
    }
}
