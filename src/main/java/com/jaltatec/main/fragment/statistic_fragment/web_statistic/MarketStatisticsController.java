/*
 * Fetches website and marketing statistics over HTTP GET and hands the parsed results to listener
 * interfaces declared at the bottom of the class. Each request method puts its time range, paging
 * and filter arguments into a query map and sends it through a new MyOkHttpClient. Where a
 * response is handled, fastjson parses the body into a bean and the status field is checked. A
 * status of 1 goes to the matching success method, and any other status or a transport error goes
 * to the matching failure method. The controller keeps one field per listener type, and the
 * constructors set those fields.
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

public class MarketStatisticsController {
    /**
     * There is one listener field per request kind. A request method reads only the field whose
     * name matches its own, so that field must be set before the request is made.
     */
    WebsiteStaticsCallBack websiteStaticsCallBack;
    WebsiteStaticsDayCallBack websiteStaticsDayCallBack;
    SmallDetailStaticsDayCallBack smallDetailStaticsDayCallBack;
    PageDetailStaticsDayCallBack pageDetailStaticsDayCallBack;
    PageDetailSelectCallBack pageDetailSelectCallBack;
    MarketingDetailStaticsDayCallBack marketingDetailStaticsDayCallBack;

    /**
     * Each single-listener constructor sets one field and leaves the other five null, so an
     * instance built this way can only report back for the one matching request.
     */
    public MarketStatisticsController(MarketingDetailStaticsDayCallBack marketingDetailStaticsDayCallBack) {
        this.marketingDetailStaticsDayCallBack = marketingDetailStaticsDayCallBack;
    }

    public MarketStatisticsController(PageDetailSelectCallBack pageDetailSelectCallBack) {
        this.pageDetailSelectCallBack = pageDetailSelectCallBack;
    }

    public MarketStatisticsController(PageDetailStaticsDayCallBack pageDetailStaticsDayCallBack) {
        this.pageDetailStaticsDayCallBack = pageDetailStaticsDayCallBack;
    }

    public MarketStatisticsController(SmallDetailStaticsDayCallBack smallDetailStaticsDayCallBack) {
        this.smallDetailStaticsDayCallBack = smallDetailStaticsDayCallBack;
    }

    public MarketStatisticsController(WebsiteStaticsCallBack websiteStaticsCallBack) {
        this.websiteStaticsCallBack = websiteStaticsCallBack;
    }

    public MarketStatisticsController(WebsiteStaticsDayCallBack websiteStaticsDayCallBack) {
        this.websiteStaticsDayCallBack = websiteStaticsDayCallBack;
    }

    /**
     * Sets all six listeners at once, so one instance can report for every request method that
     * uses a listener.
     */
    public MarketStatisticsController(MarketingDetailStaticsDayCallBack marketingDetailStaticsDayCallBack, PageDetailSelectCallBack pageDetailSelectCallBack, PageDetailStaticsDayCallBack pageDetailStaticsDayCallBack, WebsiteStaticsCallBack websiteStaticsCallBack, WebsiteStaticsDayCallBack websiteStaticsDayCallBack, SmallDetailStaticsDayCallBack smallDetailStaticsDayCallBack) {
        this.marketingDetailStaticsDayCallBack = marketingDetailStaticsDayCallBack;
        this.pageDetailSelectCallBack = pageDetailSelectCallBack;
        this.pageDetailStaticsDayCallBack = pageDetailStaticsDayCallBack;
        this.websiteStaticsCallBack = websiteStaticsCallBack;
        this.websiteStaticsDayCallBack = websiteStaticsDayCallBack;
        this.smallDetailStaticsDayCallBack = smallDetailStaticsDayCallBack;
    }

    /**
     * Leaves all six listeners null. Because the fields are package-private, code in this package
     * must assign any needed listener before making a request that reports to it.
     */
    public MarketStatisticsController() {

    }

    /**
     * 返回网站运营和访客的概述
     */
    public void websiteStatics() {
        // Uses the doGet overload without a parameter map, so the overview request is addressed by
        // AppConfig.WEBSITE_STATICS alone.
        new MyOkHttpClient().doGet(AppConfig.WEBSITE_STATICS,
                new EBCallback() {
                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        WebsiteStataicsBean websiteStataicsBean = JSON.parseObject(response, WebsiteStataicsBean.class);
                        // Only status 1 counts as success. Every other value reaches the failure
                        // method with no detail attached.
                        if (websiteStataicsBean.getStatus() == 1) {
                            DebugLog.i("websiteStataicsBean" + websiteStataicsBean.getStatus());
                            websiteStaticsCallBack.websiteStaticsSuccess(websiteStataicsBean);
                        } else {
                            websiteStaticsCallBack.websiteStataicsFaild();
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        // Transport errors and non-success statuses end in the same argument-free
                        // failure call, and errorMsg is not forwarded, so a listener cannot tell
                        // the two apart.
                        websiteStaticsCallBack.websiteStataicsFaild();
                    }
                }
        );


    }

    /**
     * The start and end strings go out as they are given, in whatever format the caller uses, and
     * nothing here checks or reformats them.
     */
    public void websiteStaticsDay(String startTime, String endTime) {
        Map<String, String> parms = new HashMap<>();
        parms.put("start", startTime);
        parms.put("end", endTime);
        new MyOkHttpClient().doGet(AppConfig.WEBSITE_STATICS_DAY, parms,
                new EBCallback() {
                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        WebsiteStaticsDayBean websiteStaticsDayBean = JSON.parseObject(response, WebsiteStaticsDayBean.class);
                        if (websiteStaticsDayBean.getStatus() == 1) {
                            websiteStaticsDayCallBack.websiteStaticsDaySuccess(websiteStaticsDayBean);
                        } else {
                            websiteStaticsDayCallBack.websiteStaticsDayFaild();
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        websiteStaticsDayCallBack.websiteStaticsDayFaild();
                    }
                });
    }

    /**
     * This is the paged variant. currentPage and limit pass through as strings, so page numbering
     * and page size follow whatever the caller supplies, and nothing here checks that they are
     * numeric.
     */
    public void smallDetailStaticsDay(String startTime, String endTime, String currentPage, String limit) {
        Map<String, String> parms = new HashMap<>();
        parms.put("start", startTime);
        parms.put("end", endTime);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(AppConfig.SMALL_DETAIL_STATICSDAY, parms,
                new EBCallback() {
                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        WebSmallDataBean webSmallDataBean = JSON.parseObject(response, WebSmallDataBean.class);
                        // The raw body is logged after parsing succeeds and before the status
                        // check, so responses with a failure status are logged too.
                        DebugLog.i("webSmallDataBean" + response);
                        if (webSmallDataBean.getStatus() == 1) {
                            smallDetailStaticsDayCallBack.smallDetailStaticsDaySuccess(webSmallDataBean);
                        } else {
                            smallDetailStaticsDayCallBack.smallDetailStaticsDayFaild();
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        smallDetailStaticsDayCallBack.smallDetailStaticsDayFaild();
                    }
                });
    }

    /**
     * Builds the same query as smallDetailStaticsDay plus a plate key, and success delivers a
     * PageDetailStaticsDayBean carrying a summary row and a list of rows.
     */
    public void pageDetailStaticsDay(String startTime, String endTime, String currentPage, String limit, String plate) {
        Map<String, String> parms = new HashMap<>();
        parms.put("start", startTime);
        parms.put("end", endTime);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        parms.put("plate", plate);
        new MyOkHttpClient().doGet(AppConfig.PAGE_DETAIL_STATICS_DAY, parms,
                new EBCallback() {
                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        PageDetailStaticsDayBean pageDetailStaticsDayBean = JSON.parseObject(response, PageDetailStaticsDayBean.class);
                        if (pageDetailStaticsDayBean.getStatus() == 1) {
                            pageDetailStaticsDayCallBack.pageDetailStaticsDaySuccess(pageDetailStaticsDayBean);
                        } else {
                            pageDetailStaticsDayCallBack.pageDetailStaticsDayFaild();
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        pageDetailStaticsDayCallBack.pageDetailStaticsDayFaild();
                    }
                });
    }

    public void pageDetailSelect() {
        String url = AppConfig.PAGE_DETAIL_SELECT;
        Map<String, String> parms = new HashMap<>();
        new MyOkHttpClient().doGet(url, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {

            }

            @Override
            public void onEBError(String errorMsg) {

            }
        });

    }

    /**
     * Uses the same five query keys as pageDetailStaticsDay (start, end, currentPage, limit and
     * plate) but sends them to the marketing-detail address instead.
     */
    public void marketingDetailStaticsDay(String startTime, String endTime, String currentPage, String limit, String plate) {
        String url = AppConfig.MARKETING_DETAIL;
        Map<String, String> parms = new HashMap<>();
        parms.put("start", startTime);
        parms.put("end", endTime);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        parms.put("plate", plate);
        new MyOkHttpClient().doGet(url, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {

            }

            @Override
            public void onEBError(String errorMsg) {

            }
        });

    }

    /**
     * Listener for websiteStatics. Success receives a bean already checked for status 1, and
     * failure takes no argument for either kind of error.
     */
    public interface WebsiteStaticsCallBack {
        void websiteStaticsSuccess(WebsiteStataicsBean websiteStataicsBean);

        void websiteStataicsFaild();
    }

    /**
     * Listener for websiteStaticsDay, which receives the day-range bean only when its status is 1.
     */
    public interface WebsiteStaticsDayCallBack {
        void websiteStaticsDaySuccess(WebsiteStaticsDayBean websiteStaticsDayBean);

        void websiteStaticsDayFaild();
    }

    /**
     * Listener for smallDetailStaticsDay, whose success method delivers the paged
     * WebSmallDataBean.
     */
    public interface SmallDetailStaticsDayCallBack {
        void smallDetailStaticsDaySuccess(WebSmallDataBean webSmallDataBean);

        void smallDetailStaticsDayFaild();
    }

    /**
     * Listener for pageDetailStaticsDay, whose success method delivers the bean holding both the
     * summary row and the detail rows.
     */
    public interface PageDetailStaticsDayCallBack {
        void pageDetailStaticsDaySuccess(PageDetailStaticsDayBean pageDetailStaticsDayBean);

        void pageDetailStaticsDayFaild();
    }

    /**
     * Unlike the four listeners above, this listener and the one below have success methods with
     * no parameters, so no parsed data can travel through them.
     */
    public interface PageDetailSelectCallBack {
        void pageDetailSelectSuccess();

        void pageDetailSelectFaild();
    }

    public interface MarketingDetailStaticsDayCallBack {
        void marketingDetailStaticsDaySuccess();

        void marketingDetailStaticsDayFaild();
    }
}
