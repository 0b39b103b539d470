/*
 * Fetches one person's profile by id and reports it through PersonDetailCallback. The response is
 * read with org.json to pull out status, nickname and the nested user object. Only that user
 * object is bound to PersonCenter with fastjson, and nickname travels beside it as a separate
 * argument. Failures reach onDetailFailed as the server's statusMsg, the client's transport error
 * text, or the JSONException message when parsing fails.
 */
package com.jaltatec.main.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.PersonCenter;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterController {

    private PersonDetailCallback myCallback;

    public PersonCenterController(PersonDetailCallback personDetailCallback){
        myCallback = personDetailCallback;
    }

    public void requestPersonDetail(String id) {
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        DebugLog.e("id=="+id);
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.PERSON_INFO, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("个人信息=="+response);
                try {
                    // nickname and user are read before status is checked. A response missing
                    // either throws JSONException, which is reported through onDetailFailed.
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    String nickname = myJsonObject.getString("nickname");
                    JSONObject user = myJsonObject.getJSONObject("user");
                    // Success means status "1". On success the user object is serialised back to
                    // text and bound to PersonCenter, so only fields inside user reach the bean.
                    if("1".equals(status)){
                        PersonCenter beans = JSON.parseObject(user.toString(),PersonCenter.class);
                        myCallback.onDetailSuccessed(beans,nickname);
                    }
                    else {
                        // statusMsg is also required here; if it is absent, the catch block
                        // reports the exception message instead.
                        myCallback.onDetailFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myCallback.onDetailFailed(e.getMessage());
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("个人信息=="+errorMsg);
                myCallback.onDetailFailed(errorMsg);
            }
        });
    }

    public interface PersonDetailCallback {

        void onDetailSuccessed(PersonCenter person, String nickname);
        void onDetailFailed(String msg);
    }


}
