/*
 * Loads the ArealDistributionBean with a GET that has no parameters, using the doGet overload that
 * takes no map, and reports through the callback passed at construction. Status 1 delivers the
 * bean. Any other status forwards the bean's statusMsg, and a request error forwards the
 * transport's errorMsg unchanged.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.ArealDistributionBean;
import com.jaltatec.utils.DebugLog;

import org.json.JSONException;

public class ArealDistributionControl {

    private ArealDistributionCallBack arealDistributionCallBack;

    public ArealDistributionControl(ArealDistributionCallBack arealDistributionCallBack) {
        this.arealDistributionCallBack = arealDistributionCallBack;
    }

    public void getAreal() {
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        // With no parameters, every call asks for the same resource, so repeated calls differ only
        // in what the server returns at that moment.
        myOkHttpClient.doGet(AppConfig.AREAL_DISTRIBUTION, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("地域分布==" + response);
                ArealDistributionBean bean = JSON.parseObject(response, ArealDistributionBean.class);
                if (bean.getStatus() == 1) {
                    arealDistributionCallBack.onArealSuccess(bean);
                } else {
                    arealDistributionCallBack.onArealFailed(bean.getStatusMsg());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                arealDistributionCallBack.onArealFailed(errorMsg);
            }
        });
    }

    public interface ArealDistributionCallBack {
        void onArealSuccess(ArealDistributionBean bean);

        void onArealFailed(String msg);
    }
}
