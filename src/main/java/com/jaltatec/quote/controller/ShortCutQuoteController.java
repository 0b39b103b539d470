/*
 * Talks to the quote server for ShortCutQuoteActivity: getStyleList fetches the style list by GET,
 * and getPrice posts a style code and area to get a price range. Each request uses a new
 * MyOkHttpClient. Its EBCallback turns the reply into a call on the ShortCutQuoteCallBack given to
 * the constructor, either a success method or onQuoteFailed.
 */
package com.jaltatec.quote.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.quote.model.StyleListBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷报价逻辑层
 */
public class ShortCutQuoteController {
    /**
     * This is the only link back to the caller; every response path ends in one of its methods.
     */
    private ShortCutQuoteCallBack shortCutQuoteCallBack;

    /**
     * onQuoteFailed serves both requests, so the screen cannot tell from the call alone which one
     * failed.
     */
    public interface ShortCutQuoteCallBack {
        void onStyleListSuccess(final StyleListBean bean);

        void onGetPriceSuccess(String minPrice, String maxPirce);

        void onQuoteFailed(String errorMsg);
    }

    public ShortCutQuoteController(ShortCutQuoteCallBack shortCutQuoteCallBack) {
        this.shortCutQuoteCallBack = shortCutQuoteCallBack;
    }

    /**
     * 获取风格列表
     */
    public void getStyleList() {
        final String url = AppConfig.GET_STYLE_LIST; //风格列表
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doGet(url,
                new EBCallback() {

                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        DebugLog.e("风格列表==" + response);
                        // fastjson maps the whole reply onto StyleListBean, and status is read as
                        // a number here, while getPrice compares it as the string "1".
                        StyleListBean bean = JSON.parseObject(response, StyleListBean.class);
                        if (bean.getStatus() == 1) {
                            // Resets every item's choice flag, so no style shows as selected when
                            // the grid first draws them.
                            for (int i = 0; i < bean.getCmsStyleList().size(); i++) {
                                bean.getCmsStyleList().get(i).setChoice(false);
                            }
                            shortCutQuoteCallBack.onStyleListSuccess(bean);
                        } else {
                            shortCutQuoteCallBack.onQuoteFailed(bean.getStatusMsg());
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        // The error text from the client is dropped and a fixed retry message is
                        // passed on instead.
                        shortCutQuoteCallBack.onQuoteFailed("加载失败，请稍候重试");
                    }
                });
    }

    /**
     * 获取报价
     */
    public void getPrice(String code, String area) {
        final String url = AppConfig.GET_PRICE; //获取报价
        // Sent as the form fields "code" and "area"; area is the raw text from the input, not a
        // parsed number.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("area", area);
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient();
        myOkHttpClient.doPost(url, params,
                new EBCallback() {

                    @Override
                    public void onEBResponse(String response) throws JSONException {
                        DebugLog.e("报价==" + response);
                        JSONObject object = new JSONObject(response);
                        // optString returns an empty string for a missing key, so a reply without
                        // a status falls into the failure branch, and a missing price arrives as
                        // "".
                        String status = object.optString("status");
                        String statusMsg = object.optString("statusMsg");
                        String minPrice = object.optString("minPrice");
                        String maxPirce = object.optString("maxPirce");
                        if (status.equals("1")) {
                            shortCutQuoteCallBack.onGetPriceSuccess(minPrice, maxPirce);
                        } else {
                            shortCutQuoteCallBack.onQuoteFailed(statusMsg);
                        }
                    }

                    @Override
                    public void onEBError(String errorMsg) {
                        // Uses the same fixed message as the style request.
                        shortCutQuoteCallBack.onQuoteFailed("加载失败，请稍候重试");
                    }
                });
    }


}
