/*
 * Requests upload parameters by HTTP GET, parses the JSON reply into an UpLoadParms, stores it as
 * the shared instance and logs it.
 */
package com.jaltatec.service_message.control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.service_message.bean.UpLoadParms;
import com.jaltatec.utils.DebugLog;

import org.json.JSONException;

/**
 * <br> 类描述:获取上传图片、资源所需的参数
 */

public class UpLoadParmsController {

    public static void getParms() {
        new MyOkHttpClient().doGet(AppConfig.UPLOAD_PARAAMS, new EBCallback() {

            @Override
            public void onEBResponse(String response) throws JSONException {
                UpLoadParms upLoadParms = JSON.parseObject(response, UpLoadParms.class);
                // Replaces the shared copy on every successful response.
                UpLoadParms.setUpLoadParms(upLoadParms);
                DebugLog.i("请求测试" + upLoadParms);
            }

            @Override
            public void onEBError(String errorMsg) {

            }
        });
    }
}
