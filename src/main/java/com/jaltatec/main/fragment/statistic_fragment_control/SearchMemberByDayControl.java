/*
 * Queries member statistics between two day strings. start and end go as query parameters, the
 * reply is bound to SearchMemberBean, and the callback gets the bean on status 1. A non-1 status
 * yields a fixed retry message, while a request error forwards the transport's errorMsg.
 */
package com.jaltatec.main.fragment.statistic_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.modle.SearchMemberBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SearchMemberByDayControl {

    private SearchMemberByDayCallBack searchMemberByDayCallBack;

    public SearchMemberByDayControl(SearchMemberByDayCallBack searchMemberByDayCallBack) {
        this.searchMemberByDayCallBack = searchMemberByDayCallBack;
    }

    /**
     * start and end are passed on as given, with no format or order check, so a start later than
     * end reaches the server unchanged.
     */
    public void searchMember(String start, String end) {
        Map<String, String> params = new HashMap<>();
        params.put("start", start);
        params.put("end", end);
        // The two values are joined with no separator, so the logged text does not show where
        // start ends and end begins.
        DebugLog.e("日期==" + start + end);
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(AppConfig.MEMBER_BYDAY, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("动态查询会员统计数据==" + response);
                SearchMemberBean bean = JSON.parseObject(response, SearchMemberBean.class);
                if (bean.getStatus() == 1) {
                    searchMemberByDayCallBack.onSearchSuccess(bean);
                } else {
                    searchMemberByDayCallBack.onSearchFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Unlike the non-1 branch, this passes the transport's own message through, so the
                // two failure paths show different kinds of text.
                searchMemberByDayCallBack.onSearchFaild(errorMsg);
            }
        });
    }

    public interface SearchMemberByDayCallBack {
        void onSearchSuccess(SearchMemberBean bean);

        void onSearchFaild(String msg);
    }
}
