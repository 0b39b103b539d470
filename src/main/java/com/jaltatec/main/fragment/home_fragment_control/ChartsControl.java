/*
 * Asks the server for the home page chart data and passes the result to the callback given at
 * construction. getData sends dataType and flag as GET parameters to AppConfig.STAT_BUSINESS and
 * parses the reply into a ChartsBean with fastjson. A reply with status 1 goes to
 * chartsDataSuccess. Any other status, or a transport error, goes to chartsDataFaild.
 */
package com.jaltatec.main.fragment.home_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChartsControl {

    /**
     * Set once by the constructor and used by every request's response, so one listener gets the
     * results of all getData calls.
     */
    ChartsDataCallBack chartsDataCallBack;
    public ChartsControl(ChartsDataCallBack chartsDataCallBack)
    {
        this.chartsDataCallBack=chartsDataCallBack;
    }

    public void getData(String dataType,String  flag){
        Map<String,String> parms=new HashMap<>();
        parms.put("dataType",dataType);
        parms.put("flag",flag);
        DebugLog.i("首页数据"+parms);
        new MyOkHttpClient().doGet(AppConfig.STAT_BUSINESS,parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.i("首页数据"+response);
                ChartsBean chartsBean= JSON.parseObject(response,ChartsBean.class);

                // Only status 1 counts as success. Every other status goes to the same failure
                // callback as a network error, so the caller cannot tell the two apart.
                if (chartsBean.getStatus()==1){
                    chartsDataCallBack.chartsDataSuccess(chartsBean);

                }else {
                    chartsDataCallBack.chartsDataFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                chartsDataCallBack.chartsDataFaild();
            }
        });

    }

    public interface ChartsDataCallBack{

        void chartsDataSuccess(ChartsBean chartsBean);

        void chartsDataFaild();


    }



}
