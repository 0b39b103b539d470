/*
 * Fetches the ArealDisDetailBean for one city with a GET that carries a city parameter, and hands
 * the bean to the callback when status is 1. Unlike AddMemberControl, failures pass on real text:
 * the server's statusMsg for a non-1 status, and the transport's errorMsg for a request error.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.ArealDisDetailBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ArealDisDetailControl {

    private ArealDisDetailCallBack arealDisDetailCallBack;

    public ArealDisDetailControl(ArealDisDetailCallBack arealDisDetailCallBack) {
        this.arealDisDetailCallBack = arealDisDetailCallBack;
    }

    /**
     * city goes into the query map as given, with no check. HashMap accepts a null value, so how a
     * null city is sent depends on MyOkHttpClient.doGet.
     */
    public void getArealDisDetail(String city) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.AREAL_DIS_DETAIL, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("地域分布详情==" + response);
                ArealDisDetailBean bean = JSON.parseObject(response, ArealDisDetailBean.class);
                if (bean.getStatus() == 1) {
                    arealDisDetailCallBack.onDetailSuccess(bean);
                } else {
                    // Forwards the bean's statusMsg unchanged, so whatever text the server put
                    // there, even none, is what the caller shows.
                    arealDisDetailCallBack.onDetailFailed(bean.getStatusMsg());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                arealDisDetailCallBack.onDetailFailed(errorMsg);
            }
        });
    }

    public interface ArealDisDetailCallBack {
        void onDetailSuccess(ArealDisDetailBean bean);

        void onDetailFailed(String msg);
    }
}
