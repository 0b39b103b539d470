/*
 * Fetches SCRM data for a given type over HTTP and passes the parsed SCRMBean, or a failure
 * message, to the SCRMCallBack supplied at construction. A status of 1 counts as success; any
 * other status reports failure with an empty message.
 */
package com.jaltatec.scrm_fragment;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SCRMControl {

    SCRMCallBack callBack;

    public SCRMControl(SCRMCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Leaves callBack null; getDate needs the callback from the other constructor.
     */
    public SCRMControl() {
    }

    /**
     * Sends type as the only request parameter to AppConfig.MOBILE_INDEX, parses the reply with
     * fastjson and logs it after the callback has run.
     */
    public void getDate(String type) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type);
        new MyOkHttpClient().doGet(AppConfig.MOBILE_INDEX, paramMap, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SCRMBean scrmBean = JSON.parseObject(response, SCRMBean.class);
                if (scrmBean.getStatus() == 1) {
                    callBack.getSuccess(scrmBean);
                } else {
                    callBack.getFaild("");
                }
                DebugLog.i("scrm测试"+response);

            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors pass their message straight through.
                callBack.getFaild(errorMsg);
            }

        });

    }

    public interface SCRMCallBack {
        void getSuccess(SCRMBean scrmBean);

        void getFaild(String scrmBean);
    }

}
