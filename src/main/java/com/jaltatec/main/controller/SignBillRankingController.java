/*
 * Loads two sign-bill rankings for the same dataType and date range: a paged per-branch list and
 * an unpaged team list. Each method builds its query, issues a GET through a new MyOkHttpClient
 * and parses the whole response with fastjson into its own bean type. Both report through one
 * SignBillRankingCallBack and share onFailed. A caller running both requests therefore cannot tell
 * from the failure callback alone which one failed.
 */
package com.jaltatec.main.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.SubBranchRankingBean;
import com.jaltatec.main.modle.TeamSignBillDetailBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SignBillRankingController {

    private SignBillRankingCallBack signBillRankingCallBack;

    public SignBillRankingController(SignBillRankingCallBack signBillRankingCallBack) {
        this.signBillRankingCallBack=signBillRankingCallBack;
    }

    public void getSubbranch(String dataType,String start,String end,String currentPage){
        Map<String,String> params=new HashMap<>();
        params.put("dataType", dataType);
        params.put("start", start);
        params.put("end", end);
        params.put("currentPage", currentPage);
        // Branch ranking pages hold 10 rows each; currentPage selects which page.
        params.put("limit","10");
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.SUBBRANCH_SIGN_BILL, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("分店签单排行="+response);
                SubBranchRankingBean bean= JSON.parseObject(response,SubBranchRankingBean.class);
                // Status 1 hands the bean to getSubbranchSuccess, and any other status forwards
                // the server's statusMsg. A transport error sends a fixed retry message instead.
                if(bean.getStatus()==1){
                    signBillRankingCallBack.getSubbranchSuccess(bean);
                }
                else {
                    signBillRankingCallBack.onFailed(bean.getStatusMsg());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                signBillRankingCallBack.onFailed("加载失败，请稍后重试");

            }
        });
    }

    /**
     * Unlike getSubbranch, the team ranking sends no currentPage or limit, so the whole ranking
     * comes back in one response.
     */
    public void getTeam(String dataType,String start,String end){
        Map<String,String> params=new HashMap<>();
        params.put("dataType", dataType);
        params.put("start", start);
        params.put("end", end);
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.TEAM_SIGN_BILL, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("团队签单排行="+response);
                TeamSignBillDetailBean bean= JSON.parseObject(response,TeamSignBillDetailBean.class);
                if(bean.getStatus()==1){
                    signBillRankingCallBack.getTeamSuccess(bean);
                }
                else {
                    signBillRankingCallBack.onFailed(bean.getStatusMsg());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                signBillRankingCallBack.onFailed("加载失败，请稍后重试");

            }
        });
    }



    /**
     * One callback serves both requests: each success has its own method, while failures from
     * either arrive at onFailed.
     */
    public interface SignBillRankingCallBack{
        void onFailed(String msg);
        void getSubbranchSuccess(SubBranchRankingBean bean);
        void getTeamSuccess(TeamSignBillDetailBean bean);
    }
}
