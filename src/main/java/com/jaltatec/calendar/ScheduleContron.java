/*
 * Sends the two schedule GET requests: one for a single activity's detail and one for a filtered
 * activity list. Each response is parsed with fastjson and sent to a callback interface. Only a
 * status of 1 counts as success. Each instance holds just the callback given to its constructor,
 * so getDetail must be used with an instance built from a detail callback, and getScheduleList
 * with one built from a list callback. The no-argument constructor leaves both callbacks null.
 */
package com.jaltatec.calendar;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleContron {

    /**
     * Only one of these two fields is set per instance, depending on the constructor used; the
     * other stays null.
     */
    GetScheduleDetailCallBack getScheduleDetailCallBack;
    GetScheduleListCallBack getScheduleListCallBack;

    public ScheduleContron(GetScheduleDetailCallBack getScheduleDetailCallBack) {
        this.getScheduleDetailCallBack = getScheduleDetailCallBack;
    }

    public ScheduleContron() {

    }

    public void getDetail(String id) {

        // The id is sent as the activityId query parameter. A null id is stored as is, because
        // HashMap accepts null values.
        final Map<String, String> parms = new HashMap<>();
        parms.put("activityId", id);

        new MyOkHttpClient().doGet(AppConfig.CALENDAR_DETAIL, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                CalendarDetailBean activity = JSON.parseObject(response, CalendarDetailBean.class);
                // Any status other than 1 takes the failure path, and the detail failure callback
                // carries no message.
                if (activity.getStatus()==1){
                    getScheduleDetailCallBack.getScheduleDetailSuccess(activity);
                }else{
                    getScheduleDetailCallBack.getDcheduleDetailFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                getScheduleDetailCallBack.getDcheduleDetailFaild();
            }
        });
    }

    public interface GetScheduleDetailCallBack {
        public void getScheduleDetailSuccess(CalendarDetailBean activity);

        public void getDcheduleDetailFaild();
    }


    public ScheduleContron(GetScheduleListCallBack getScheduleListCallBack) {
        this.getScheduleListCallBack = getScheduleListCallBack;
    }

    /**
     * Values go into the query map unchanged. The end fragment, for example, passes status "3"
     * together with its yyyy-MM-dd start and end dates.
     */
    public void getScheduleList(String status, String id, String Stime, String Etime) {

        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("belongsBranch", id);
        map.put("start", Stime);
        map.put("end", Etime);

        new MyOkHttpClient().doGet(AppConfig.CALENDAR_LIST, map, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                ScheduleBean bean = JSON.parseObject(response, ScheduleBean.class);
                if (bean.getStatus() == 1) {
                    getScheduleListCallBack.getScheduleListSuccess(bean);
                } else {
                    // The body is parsed a second time with org.json only to pull statusMsg;
                    // optString yields an empty string when that key is missing. A body that is
                    // not a JSON object throws a JSONException out of onEBResponse.
                    getScheduleListCallBack.getDcheduleListFaild(new JSONObject(response).optString("statusMsg"));
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // A transport error forwards the client's own error text, so the screen shows
                // either a server or a network message through the same method.
                getScheduleListCallBack.getDcheduleListFaild(errorMsg);
            }
        });
    }

    public interface GetScheduleListCallBack {
        public void getScheduleListSuccess(ScheduleBean bean);

        public void getDcheduleListFaild(String msg);
    }
}
