/*
 * Reads the member totals by parsing the reply by hand with org.json instead of binding a bean,
 * then hands three strings from its topData object to the callback.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberStatisticControl {

    private MemberStatisticCallBack memberStatisticCallBack;

    public MemberStatisticControl(MemberStatisticCallBack memberStatisticCallBack) {
        this.memberStatisticCallBack = memberStatisticCallBack;
    }

    public void getMemberStatistic() {
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.MEMBER_STATISTIC, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("会员统计==" + response);
                JSONObject object = new JSONObject(response);
                // optString returns an empty string for a missing status and turns a numeric 1
                // into the text 1. So both "status":1 and "status":"1" pass the check below, while
                // a missing status fails it.
                String status = object.optString("status");
                // getJSONObject throws JSONException when topData is missing or not an object, and
                // it runs before status is tested. Such a reply leaves onEBResponse by that
                // exception, and neither callback method runs here.
                JSONObject obj = object.getJSONObject("topData");
                if (status.equals("1")) {
                    // With topData {"cumulative":120,"newly":3,"monPecent":"5%"}, this calls
                    // onMemberSuccess("120", "3", "5%"); a missing key becomes an empty string.
                    memberStatisticCallBack.onMemberSuccess(obj.optString("cumulative"), obj.optString("newly"), obj.optString("monPecent"));
                } else {
                    memberStatisticCallBack.onMemberFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                memberStatisticCallBack.onMemberFaild("加载失败，请稍后重试");
            }
        });
    }

    public interface MemberStatisticCallBack {
        void onMemberSuccess(String allNumber, String todayNumber, String monPecent);

        void onMemberFaild(String msg);
    }
}
