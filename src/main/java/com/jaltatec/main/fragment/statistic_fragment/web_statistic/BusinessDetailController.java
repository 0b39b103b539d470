/*
 * Builds a query from a data type, start and end bounds, a page number and a page size, and sends
 * it as an HTTP GET to the business-detail address.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BusinessDetailController {
    /**
     * All five arguments go into the query as strings, unchanged and unchecked, and a new
     * MyOkHttpClient is created for each call.
     */
    public void getDetailData(String dataType, String start, String end, String currentPage, String limit) {
        String url = AppConfig.BUSINESS_DETAIL;
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(url, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {

            }

            @Override
            public void onEBError(String errorMsg) {

            }
        });

    }


}
