/*
 * Sends a GET with one flag parameter to the ADD_MEMBER endpoint and parses the reply with
 * fastjson into AddMemberChartsBean. It then reports to the callback given at construction: the
 * bean when status is 1, otherwise a fixed retry message.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.AddMemberChartsBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AddMemberControl {

    /**
     * Set once in the constructor and used for both outcomes; if it is null, the response handler
     * throws a NullPointerException when it tries to report.
     */
    private AddMemberCallBack addMemberCallBack;

    public AddMemberControl(AddMemberCallBack addMemberCallBack) {
        this.addMemberCallBack = addMemberCallBack;
    }

    public void getAddMember(String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", flag);
        // A new client is made on each call, so this class keeps no client between requests.
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.ADD_MEMBER, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("新增会员==" + response);
                AddMemberChartsBean bean = JSON.parseObject(response, AddMemberChartsBean.class);
                if (bean.getStatus() == 1) {
                    addMemberCallBack.onAddMemberSuccess(bean);
                } else {
                    addMemberCallBack.onAddMemberFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // The transport's error text is dropped, so the callback gets the same message for
                // a request failure as for a non-1 status.
                addMemberCallBack.onAddMemberFaild("加载失败，请稍后重试");
            }
        });
    }

    public interface AddMemberCallBack {
        void onAddMemberSuccess(AddMemberChartsBean bean);

        void onAddMemberFaild(String msg);
    }
}
