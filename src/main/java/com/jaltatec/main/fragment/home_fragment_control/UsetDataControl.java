/*
 * Fetches sales statistics for one dataType from AppConfig.SALE_STATICS and reports the result to
 * the SaleDataCallBack passed to the constructor. The reply is parsed into a UserDataBean. Status
 * 1 goes to saleDataSuccess, while every other status and any transport error go to saleDataFaild.
 */
package com.jaltatec.main.fragment.home_fragment_control;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UsetDataControl {

    SaleDataCallBack callBack;
    public UsetDataControl(SaleDataCallBack callBack )
    {
        this.callBack=callBack;
    }

    public void saleData(String type){

        Map<String,String> parms=new HashMap<>();
        parms.put("dataType",type);
        new MyOkHttpClient().doGet(AppConfig.SALE_STATICS,parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                UserDataBean userDataBean= JSON.parseObject(response,UserDataBean.class);

                // The failure callback gets no message, so a status other than 1 and a network
                // error look the same to the caller.
                if (userDataBean.getStatus()==1){
                    callBack.saleDataSuccess(userDataBean);
                }else {
                    callBack.saleDataFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.saleDataFaild();
            }
        });


    }

    public interface SaleDataCallBack{

        void saleDataSuccess(UserDataBean userDataBean);

        void saleDataFaild();

    }

}
