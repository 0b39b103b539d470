/*
 * Requests one page of newly added member statistics for a date range and hands the result to the
 * callback given at construction. getMemberList builds the query and MyOkHttpClient performs the
 * GET. The anonymous EBCallback then turns the response into either onListSuccess or onListFaild
 * with a fixed message.
 */
package com.jaltatec.main.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.MemberDetailListBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AddMemberStatisticController {

    private AddMemberStatisticCallBack addMemberStatisticCallBack;

    public  AddMemberStatisticController(AddMemberStatisticCallBack addMemberStatisticCallBack) {
        this.addMemberStatisticCallBack = addMemberStatisticCallBack;
    }


    public void getMemberList(String start,String end,String currentPage){
        Map<String,String> params=new HashMap<>();
        params.put("start", start);
        params.put("end", end);
        params.put("currentPage", currentPage);
        // Page size is fixed at 10 rows; the caller only chooses which page to load.
        params.put("limit","10");
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.ADD_MEMBER_LIST, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {

                DebugLog.e("新增会员统计列表=="+response);
                MemberDetailListBean bean= JSON.parseObject(response,MemberDetailListBean.class);
                // Only status 1 counts as success. Any other status reports the same generic retry
                // message as a transport error, so the server's own text never reaches the caller.
                if(bean.getStatus()==1){
                    addMemberStatisticCallBack.onListSuccess(bean);
                }
                else {
                    addMemberStatisticCallBack.onListFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                addMemberStatisticCallBack.onListFaild("加载失败，请稍后重试");
            }
        });

    }



    public interface AddMemberStatisticCallBack{
        void onListSuccess(MemberDetailListBean bean);
        void onListFaild(String msg);
    }

}
