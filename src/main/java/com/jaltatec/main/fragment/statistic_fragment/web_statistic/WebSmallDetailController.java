/*
 * Issues four kinds of HTTP GET request for statistics and reports each outcome to a callback the
 * caller supplies. Each method builds a query map and hands it, with an AppConfig address, to a
 * new MyOkHttpClient. The response text is parsed with fastjson into a bean, and the success
 * method is called when status is 1, the failure method otherwise. A transport error reported
 * through onEBError also goes to the failure method, so the caller gets the same signal for a
 * rejected request and a failed one.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The four callbacks are fixed at construction, and each request method uses only its own. A null
 * callback is dereferenced only when its own request completes.
 */
public class WebSmallDetailController {
    WebSmallDetailCallBack webSmallDetailCallBack;
    RankPageCallBack rankPageCallBack;
    StaticticsCallBack staticticsCallBack;
    RankDetailCallBack rankDetailCallBack;

    public WebSmallDetailController(WebSmallDetailCallBack webSmallDetailCallBack, RankPageCallBack rankPageCallBack, StaticticsCallBack staticticsCallBack, RankDetailCallBack rankDetailCallBack) {
        this.webSmallDetailCallBack = webSmallDetailCallBack;
        this.rankPageCallBack = rankPageCallBack;
        this.staticticsCallBack = staticticsCallBack;
        this.rankDetailCallBack = rankDetailCallBack;
    }

    /**
     * 市场统计界面多天统计
     */
    public void getStaticticsData(String start, String end, String currentPage, String limit, String status) {
        // Keys are fixed here. The values are the caller's raw strings, including currentPage and
        // limit for paging.
        Map<String, String> parms = new HashMap<>();
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        parms.put("status", status);
        new MyOkHttpClient().doGet(AppConfig.MARKETING_DETAIL, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                WebStaticticsDetailBean webStaticticsDetailBean = JSON.parseObject(response, WebStaticticsDetailBean.class);
                // Only status 1 counts as success. A missing status parses to 0 and is reported as
                // failure, with no detail passed on.
                if (webStaticticsDetailBean.getStatus() == 1) {
                    staticticsCallBack.staticticsSuccess(webStaticticsDetailBean);
                } else {
                    staticticsCallBack.stativticsFaild();
                }

            }

            @Override
            public void onEBError(String errorMsg) {
                staticticsCallBack.stativticsFaild();
            }
        });

    }

    /**
     * 页面流量列表统计详情
     */
    public void getRankDetailData(String start, String end, String currentPage, String limit, String plate) {
        // Same paging keys as getStaticticsData, plus plate, which is passed through unchanged.
        Map<String, String> parms = new HashMap<>();
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        parms.put("plate", plate);
        DebugLog.i("请求的数据" + parms);
        new MyOkHttpClient().doGet(AppConfig.PAGE_DETAIL_STATICS_DAY, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                RankDetailBean rankDetailBean = JSON.parseObject(response, RankDetailBean.class);
                // The raw response is logged only after parsing, so it is not logged if
                // parseObject throws.
                DebugLog.i("请求的数据" + response);
                if (rankDetailBean.getStatus() == 1) {
                    rankDetailCallBack.rankDetailSuccess(rankDetailBean);
                } else {
                    rankDetailCallBack.rankDetailFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // The error message is dropped, because the failure methods take no arguments.
                rankDetailCallBack.rankDetailFaild();
            }
        });
    }


    /**
     * 微官网流量统计详情
     */
    public void getData(String start, String end, String currentPage, String limit) {
        Map<String, String> parms = new HashMap<>();
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(AppConfig.SMALL_DETAIL_STATICSDAY, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {

                WebSmallDetailBean webSmallDetailBean = JSON.parseObject(response, WebSmallDetailBean.class);
                DebugLog.i("weitongji" + response);
                // On success the whole bean is handed over, including the aaData rows that
                // WebSmallDetailAdapter later reads.
                if (webSmallDetailBean.getStatus() == 1) {
                    webSmallDetailCallBack.webSmallDetailSuccess(webSmallDetailBean);
                } else {
                    webSmallDetailCallBack.websmallDetailFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                webSmallDetailCallBack.websmallDetailFaild();
            }
        });
    }

    /**
     * 获取页面流量列表
     */
    public void getRankData() {
        // This request sends no query parameters, so it uses the doGet overload that takes no map.
        new MyOkHttpClient().doGet(AppConfig.PAGE_DETAIL_SELECT, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                RankPageBean rankPageBean = JSON.parseObject(response, RankPageBean.class);
                if (rankPageBean.getStatus() == 1) {
                    rankPageCallBack.rankPageSuccess(rankPageBean);
                } else {
                    rankPageCallBack.rankPageFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                rankPageCallBack.rankPageFaild();
            }
        });
    }


    /**
     * Each interface pairs a success method, which receives the parsed bean, with a failure method
     * that receives nothing. The failure method serves both a status other than 1 and a transport
     * error.
     */
    public interface WebSmallDetailCallBack {
        public void webSmallDetailSuccess(WebSmallDetailBean webSmallDetailBean);

        public void websmallDetailFaild();
    }

    public interface RankPageCallBack {
        public void rankPageSuccess(RankPageBean rankPageBean);

        public void rankPageFaild();
    }

    public interface StaticticsCallBack {
        public void staticticsSuccess(WebStaticticsDetailBean webStaticticsDetailBean);

        public void stativticsFaild();
    }

    public interface RankDetailCallBack {
        public void rankDetailSuccess(RankDetailBean rankDetailBean);

        public void rankDetailFaild();
    }
}
