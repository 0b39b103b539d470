/*
 * Fetches member browsing statistics from the backend and hands them to a listener as lists of
 * MemberStatisticBean. Four kinds of statistic (visits, style, house type, category) each have a
 * paged list-refresh method and a chart method. Every method builds a query map, issues a GET
 * through a fresh MyOkHttpClient and parses the JSON reply in the callback. A status of "1" turns
 * the "accessPage" array, plus "accessTimePage" for charts, into bean lists. The only shared state
 * is the StatisticsCallBack from the constructor: list methods answer through onSuccess, chart
 * methods through onSuccessImg, and any failure through onFailed.
 */
package com.jaltatec.member.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.member.modle.MemberStatisticBean;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the listener, so one instance can serve every statistic screen and issue
 * several requests; no request is tracked or cancelled here.
 */
public class MemberStatisticsController {

    /**
     * Receives every result of every request made through this instance; set once in the
     * constructor and never replaced, so all answers go to the same listener.
     */
    private StatisticsCallBack callBack;

    /**
     * The listener must be non-null before any request is made, since every response path calls a
     * method on it without a null check.
     */
    public MemberStatisticsController(StatisticsCallBack callBack) {
        this.callBack = callBack;
    }

    // 接口访问统计刷新
    public void getVisitStatistics(String viewMode, String memberId,
                                   String orderString, String currentPage) {
        // Query parameters for the visit list; currentPage is passed through as text and not
        // validated, so the caller owns paging.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);
        params.put("currentPage", currentPage);
        // The list methods always send a limit of "20" next to currentPage, while the chart
        // methods send neither, so a chart request covers the whole selection rather than one
        // page.
        params.put("limit", "20");

        // Request arguments and, later, the raw response are written to the debug log for the
        // visit, style and house-type methods; the category methods log nothing.
        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        // A new client object is created per call, so requests share no client-side state with one
        // another or with other controllers.
        new MyOkHttpClient().doGet(AppConfig.VISIT_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                // Malformed response text makes the JSONObject constructor throw JSONException,
                // which leaves onEBResponse and is handled, if at all, by EBCallback; no listener
                // method is called in that case.
                JSONObject object = new JSONObject(response);
                // optString returns an empty string when "status" is missing, so a reply without a
                // status, or with any value other than the text "1", takes the failure branch.
                if (object.optString("status").equals("1")) {
                    JSONArray accessPage = object.optJSONArray("accessPage");
                    String statisticsList = accessPage.toString();
                    // The array is turned back into JSON text because getJsonList takes a string;
                    // the anonymous TypeToken subclass keeps the generic type
                    // List<MemberStatisticBean> available at runtime so Gson can build the element
                    // type.
                    List<MemberStatisticBean> accessPageList = JsonBeans.getJsonList(
                            statisticsList, new TypeToken<List<MemberStatisticBean>>() {
                            });
                    // onSuccess carries no tag naming which statistic produced it, so a caller
                    // running several list requests on one listener must tell the answers apart
                    // itself.
                    callBack.onSuccess(accessPageList);
                } else {
                    // A non-"1" status and a transport error both end in this same user-facing
                    // message, so the listener cannot tell which failure happened.
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // The error text from the HTTP layer is dropped; only the fixed retry message
                // reaches the listener.
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 接口访问统计图表
    public void getVisitStatisticsImg(String viewMode, String memberId,
                                      String orderString) {
        // Chart request: the same three filters as the list request but no paging fields.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);

        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        // The chart request goes to the same VISIT_STATISTIC address as the list request; only the
        // missing paging fields and the arrays read from the reply differ.
        new MyOkHttpClient().doGet(AppConfig.VISIT_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    // The time series is read first, but the order of the two parses does not
                    // matter; what matters is the argument order in the onSuccessImg call below.
                    JSONArray timePage = object.optJSONArray("accessTimePage");
                    String timePageStatisticsStr = timePage.toString();
                    List<MemberStatisticBean> timePageList = JsonBeans.getJsonList(
                            timePageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    // The same "accessPage" array the list method reads, parsed here as the second
                    // series of the chart.
                    JSONArray accessPage = object.optJSONArray("accessPage");
                    String accessPageStatisticsStr = accessPage.toString();
                    List<MemberStatisticBean> accessPageList = JsonBeans.getJsonList(
                            accessPageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    // Argument order follows the interface: accessPage list first, accessTimePage
                    // list second; swapping them would compile but feed the chart the wrong
                    // series.
                    callBack.onSuccessImg(accessPageList, timePageList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 风格浏览数据刷新
    public void getStyleStatistics(String viewMode, String memberId,
                                   String orderString, String currentPage) {
        // Style list refresh: identical parameters to the visit list, sent to STYLE_STATISTIC.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);
        params.put("currentPage", currentPage);
        params.put("limit", "20");

        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        new MyOkHttpClient().doGet(AppConfig.STYLE_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    // Despite the local name, this reads "accessPage", the same key as the visit
                    // list, so the style endpoint is expected to reply in the same shape.
                    JSONArray timePage = object.optJSONArray("accessPage");
                    String statisticsStr = timePage.toString();
                    List<MemberStatisticBean> statisticsList = JsonBeans.getJsonList(
                            statisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    // Reported through the shared onSuccess, the same listener method as the visit
                    // and house-type lists.
                    callBack.onSuccess(statisticsList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 风格浏览图表
    public void getStyleStatisticsImg(String viewMode, String memberId,
                                      String orderString) {
        // Style chart: three filters only, sent to STYLE_STATISTIC as the style list is.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);

        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        // Parsing below follows the visit chart step for step, reading "accessTimePage" and then
        // "accessPage".
        new MyOkHttpClient().doGet(AppConfig.STYLE_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    JSONArray timePage = object.optJSONArray("accessTimePage");
                    String timePageStatisticsStr = timePage.toString();
                    List<MemberStatisticBean> timePageList = JsonBeans.getJsonList(
                            timePageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    JSONArray accessPage = object.optJSONArray("accessPage");
                    String accessPageStatisticsStr = accessPage.toString();
                    List<MemberStatisticBean> accessPageList = JsonBeans.getJsonList(
                            accessPageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    callBack.onSuccessImg(accessPageList, timePageList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 关注户型浏览数据刷新
    public void getHouseTypeStatistics(String viewMode, String memberId,
                                       String orderString, String currentPage) {
        // House-type list refresh: same five parameters, sent to TYPE_STATISTIC.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);
        params.put("currentPage", currentPage);
        params.put("limit", "20");

        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        new MyOkHttpClient().doGet(AppConfig.TYPE_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    // Reads "accessPage" as the other list methods do; the endpoint differs, the
                    // reply shape does not.
                    JSONArray timePage = object.optJSONArray("accessPage");
                    String statisticsStr = timePage.toString();
                    List<MemberStatisticBean> statisticsList = JsonBeans.getJsonList(
                            statisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    callBack.onSuccess(statisticsList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 关注户型浏览图表
    public void getHouseTypeStatisticsImg(String viewMode, String memberId,
                                          String orderString) {
        // House-type chart: three filters, no paging, same TYPE_STATISTIC address as the list.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);

        DebugLog.e("viewMode==" + viewMode);
        DebugLog.e("memberId==" + memberId);
        DebugLog.e("orderString==" + orderString);

        new MyOkHttpClient().doGet(AppConfig.TYPE_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("response==" + response);

                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    // Time series for the house-type chart, passed second to onSuccessImg below.
                    JSONArray timePage = object.optJSONArray("accessTimePage");
                    String timePageStatisticsStr = timePage.toString();
                    List<MemberStatisticBean> timePageList = JsonBeans.getJsonList(
                            timePageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    JSONArray accessPage = object.optJSONArray("accessPage");
                    String accessPageStatisticsStr = accessPage.toString();
                    List<MemberStatisticBean> accessPageList = JsonBeans.getJsonList(
                            accessPageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    callBack.onSuccessImg(accessPageList, timePageList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 风格分类浏览数据刷新
    public void getCategoryStatistics(String viewMode, String memberId,
                                      String orderString, String currentPage) {
        // Category list refresh: same parameters as the other lists, but unlike them it writes
        // nothing to the debug log.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);
        params.put("currentPage", currentPage);
        params.put("limit", "20");

        // Sent to CATEGORY_STATISTIC; the callback below has the same success and failure rules as
        // the other list methods.
        new MyOkHttpClient().doGet(AppConfig.CATEGORY_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                // A reply is a success only when status is the text "1"; otherwise the fixed
                // failure message is sent.
                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    JSONArray timePage = object.optJSONArray("accessPage");
                    String statisticsStr = timePage.toString();
                    List<MemberStatisticBean> statisticsList = JsonBeans.getJsonList(
                            statisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    callBack.onSuccess(statisticsList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    // 风格分类浏览图表
    public void getCategoryStatisticsImg(String viewMode, String memberId,
                                         String orderString) {
        // Category chart: three filters, no paging and no logging.
        Map<String, String> params = new HashMap<>();
        params.put("viewMode", viewMode);
        params.put("memberId", memberId);
        params.put("orderString", orderString);

        new MyOkHttpClient().doGet(AppConfig.CATEGORY_STATISTIC, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                // Same parsing rules as the other chart methods: status "1", then "accessTimePage"
                // and "accessPage".
                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    JSONArray timePage = object.optJSONArray("accessTimePage");
                    String timePageStatisticsStr = timePage.toString();
                    List<MemberStatisticBean> timePageList = JsonBeans.getJsonList(
                            timePageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    JSONArray accessPage = object.optJSONArray("accessPage");
                    String accessPageStatisticsStr = accessPage.toString();
                    List<MemberStatisticBean> accessPageList = JsonBeans.getJsonList(
                            accessPageStatisticsStr, new TypeToken<List<MemberStatisticBean>>() {
                            });

                    // accessPage list first, accessTimePage list second, matching the other chart
                    // methods.
                    callBack.onSuccessImg(accessPageList, timePageList);
                } else {
                    callBack.onFailed("加载失败，请稍候重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍候重试");
            }
        });
    }

    /**
     * Listener contract: each request ends in at most one call, onSuccess from list methods,
     * onSuccessImg from chart methods, or onFailed from any method.
     */
    public interface StatisticsCallBack {
        /**
         * Receives one parsed page of a list request; the method called determines which statistic
         * it belongs to.
         */
        void onSuccess(List<MemberStatisticBean> accessPageList);

        /**
         * Receives both chart series parsed from one reply: the accessPage data and the
         * accessTimePage data.
         */
        void onSuccessImg(List<MemberStatisticBean> accessPageList, List<MemberStatisticBean> timePageList);

        /**
         * Always gets the same fixed retry message, whether the server rejected the request or the
         * network call failed.
         */
        void onFailed(String message);
    }
}
