/*
 * Requests a customer-service message token for a shop and staff member and hands the result to
 * the callback given at construction. getUserToken posts the three ids as form parameters through
 * MyOkHttpClient. It parses the JSON reply into ServiceMessageTokenBean and reports success or
 * failure through UserTokeCallBack.
 */
package com.jaltatec.service_message;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.service_message.bean.ServiceMessageTokenBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ServiceMessageController {
    UserTokeCallBack userTokeCallBack;
    public ServiceMessageController(UserTokeCallBack userTokeCallBack) {
        this.userTokeCallBack = userTokeCallBack;
    }

    public void getUserToken(String shapid, String staffid, String jPushId) {
        final Map<String, String> parms = new HashMap<String, String>();
        parms.put("shopid", shapid);
        parms.put("staffId", staffid);
        parms.put("jPushId", jPushId);

        // The reply arrives asynchronously in EBCallback, so getUserToken returns before either
        // callback method runs.
        new MyOkHttpClient().doPost(AppConfig.SERVICE_MESSAGE_TOKEN, parms, new EBCallback() {

            @Override
            public void onEBResponse(String response) throws JSONException {
                ServiceMessageTokenBean serviceMessageTokenBean = JSON.parseObject(response, ServiceMessageTokenBean.class);
                DebugLog.i("客服消息"+response);
                // Only status 1 counts as success; any other value, such as 0, goes to
                // getUserTokenFaild.
                if (serviceMessageTokenBean.getStatus()==1){
                    userTokeCallBack.getUserTokenSuccess(serviceMessageTokenBean);
                }else {
                    userTokeCallBack.getUserTokenFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Request errors go to the same failure method, so callers cannot tell them apart
                // from a non-1 status.
                userTokeCallBack.getUserTokenFaild();
            }
        });
    }

    public interface UserTokeCallBack {
        void getUserTokenSuccess(ServiceMessageTokenBean serviceMessageTokenBean);
        void getUserTokenFaild();
    }
}
