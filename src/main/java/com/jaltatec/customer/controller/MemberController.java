/*
 * Loads one customer's membership details. requestMemberDetail GETs AppConfig.CUSTOMER_MEMBER,
 * sending the id as customerId, and binds the reply's member object to a MemberVip with fastjson.
 * It copies the top-level hasGrade and hasPoint flags onto that object and reports through the
 * MemberDetailCallback given at construction. A reply without the text member, or with a status
 * other than 1, is reported as the literal failure text "noData".
 */
package com.jaltatec.customer.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.MemberVip;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberController {
    private MemberDetailCallback mMemberDetailCallback;

    public interface MemberDetailCallback {
        void onDetailSuccessed(MemberVip member);

        void onDetailFailed(String errorMsg);
    }

    public MemberController(MemberDetailCallback callback) {
        mMemberDetailCallback = callback;
    }

    public void requestMemberDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", id);
        DebugLog.e("customerId==" + id);
        String url = AppConfig.CUSTOMER_MEMBER;
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.i("会员请求" + response);
                // A substring test that runs before parsing. A body such as {"status":1} contains
                // no "member" text anywhere, so it fails as "noData" without being parsed. A body
                // with the word anywhere, even outside a key, goes on to parsing.
                if (!response.contains("member")) {
                    mMemberDetailCallback.onDetailFailed("noData");
                    DebugLog.i("空的");
                    return;
                }

                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // status is read as an int here, unlike the string comparisons in the other
                    // controllers. A status that cannot be read as an int throws JSONException.
                    if (json.getInt("status") == 1) {
                        JSONObject jsonObject = json.getJSONObject("member");
                        MemberVip member = JSON.parseObject(jsonObject.toString(), MemberVip.class);
                        if (jsonObject == null) {
                            mMemberDetailCallback.onDetailSuccessed(member);
                        } else {
                            // Both flags are read from the outer object next to status, not from
                            // inside member. If either is missing, getBoolean throws, and the
                            // listener receives the exception message instead of the member.
                            member.setHasGrade(json.getBoolean("hasGrade"));
                            member.setHasPoint(json.getBoolean("hasPoint"));
                            mMemberDetailCallback.onDetailSuccessed(member);
                        }
                    } else {
                        // Any status other than 1 gets the same "noData" text as a reply with no
                        // member.
                        mMemberDetailCallback.onDetailFailed("noData");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMemberDetailCallback.onDetailFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String error) {
                // Transport errors are forwarded unchanged, with no logging here.
                mMemberDetailCallback.onDetailFailed(error);
            }
        });
    }
}
