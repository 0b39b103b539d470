package com.jaltatec.main.statistics_detail.fragment;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Fetches one page of business-detail statistics and reports the result through
 * DetailStaticticsCallBack. Every call builds a new HTTP client.
 */
public class DetailStaticticsController {

    DetailStaticticsCallBack detailStaticticsCallBack;
    public interface DetailStaticticsCallBack{
        void detailDataSuccess(DetailStaticticsBean bean);
        void detailDataFaild();
    }
    public DetailStaticticsController(DetailStaticticsCallBack detailStaticticsCallBack) {
        this.detailStaticticsCallBack = detailStaticticsCallBack;
    }

    /**
     * All arguments go out unchanged as string query parameters. currentPage is 1-based as
     * DetailTeamFragment uses it, and limit is the page size.
     */
    public void getData(String dataType, String start, String end, String currentPage, String limit) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        MyOkHttpClient okHttpClient = new MyOkHttpClient();
        okHttpClient.doGet(AppConfig.BUSINESS_DETAIL, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DetailStaticticsBean detailStaticticsBean = JSON.parseObject(response, DetailStaticticsBean.class);
                // Only status 1 counts as success. A non-1 status and a transport error both end
                // in detailDataFaild, so the caller cannot tell them apart.
                if (detailStaticticsBean.getStatus() == 1) {
                    detailStaticticsCallBack.detailDataSuccess(detailStaticticsBean);
                }else{
                    detailStaticticsCallBack.detailDataFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                detailStaticticsCallBack.detailDataFaild();
            }
        });
    }
}
