/*
 * Wraps the order endpoints: customer and global order lists, filtered search, voiding,
 * confirming, details and editing. Each method sends one request through MyOkHttpClient and
 * answers on the single shared OrderCallBack. The three list methods flatten date-grouped
 * OrderByTime data into one list in which each group starts with a header Order tagged 1 that
 * carries the group's time. Voiding, confirming and editing all report success through
 * onOrderObsoleteSuccess, so a caller that runs more than one of them must keep track of which
 * request it sent.
 */
package com.jaltatec.order.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.order.model.Order;
import com.jaltatec.order.model.OrderByTime;
import com.jaltatec.order.model.OrderDetail;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderController {
    /**
     * Shared by every request from this instance, so results from overlapping calls all arrive on
     * the same object.
     */
    private OrderCallBack callBack;

    public interface OrderCallBack {
        /**
         * 获取订单列表接口回调
         **/
        void onOrderListSuccess(List<Order> list, String status);

        /**
         * 获取订单详情接口回调
         **/
        void onOrderDetailSuccess(OrderDetail detail, boolean cancel, boolean modify, boolean sign);

        /**
         * 作废订单接口回调
         **/
        void onOrderObsoleteSuccess();

        /**
         * 请求失败回调
         **/
        void onFailed(String errorMsg);
    }

    public OrderController(OrderCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取某个客户的订单列表
     *
     * @param customerId 客户id
     */
    public void requestCustomerOrderList(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        new MyOkHttpClient().doGet(AppConfig.ORDER_CUSTOMER_LIST, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                // Stays empty unless the status is "1", so any other status reaches
                // onOrderListSuccess with an empty list and the status string instead of going to
                // onFailed.
                List<Order> list = new ArrayList<>();
                if ( status.equals("1")) {
                    String arraylist = object.optJSONArray("aaData").toString();
                    List<OrderByTime> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<OrderByTime>>() {
                    });
                    // For each group, a header Order with the group's time, tag 1 and no divider
                    // is inserted at the front of its list, and the first real order also loses
                    // its divider. Example: group A with 2 orders and group B with 1 give 5 items:
                    // header A, a1, a2, header B, b1. Each group needs at least one order, because
                    // get(0) runs before the header is inserted.
                    for(int i = 0; i < beans.size(); i++){
                        Order order = new Order();
                        order.setTime(beans.get(i).getTime());
                        order.setTag(1);
                        order.setShowDivide(false);
                        beans.get(i).getList().get(0).setShowDivide(false);
                        beans.get(i).getList().add(0, order);
                        list.addAll(beans.get(i).getList());
                    }
                }
                callBack.onOrderListSuccess(list, status);
            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors report a fixed message instead of errorMsg.
                callBack.onFailed("请求失败");
            }
        });
    }

    /**
     * 订单--所有订单列表
     */
    public void requestAllOrderList(String statue, String currentPage, String limit, String querytime) {
        Map<String, String> params = new HashMap<>();
        params.put("statue", statue);
        params.put("currentPage", currentPage);
        params.put("limit", limit);
        params.put("querytime", querytime);
        new MyOkHttpClient().doGet(AppConfig.ORDER_LIST, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("订单列表：" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                List<Order> list = new ArrayList<>();
                // Same fallback as the customer list: any status other than "1" still calls
                // onOrderListSuccess, with an empty list.
                if ( status.equals("1") ) {
                    String arraylist = object.optJSONArray("aaData").toString();
                    List<OrderByTime> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<OrderByTime>>() {
                    });
                    // Builds the same header-plus-orders layout as requestCustomerOrderList.
                    for(int i = 0; i < beans.size(); i++){
                        Order order = new Order();
                        order.setTime(beans.get(i).getTime());
                        order.setTag(1);
                        order.setShowDivide(false);
                        beans.get(i).getList().get(0).setShowDivide(false);
                        beans.get(i).getList().add(0, order);
                        list.addAll(beans.get(i).getList());
                    }

                }
                callBack.onOrderListSuccess(list, status);
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("请求失败");
            }
        });
    }

    /**
     * 订单--所有订单列表筛选
     */
    public void searchOrderList(String startOn, String endOn, String statue, String customerName, String mobile,
                                String signName, String designerName, String appointorName,
                                String currentPage, String limit, String querytime) {
        // Every filter goes into the map, even empty ones, and the request uses the same
        // ORDER_LIST endpoint as requestAllOrderList.
        Map<String, String> params = new HashMap<>();
        params.put("startOn", startOn);
        params.put("endOn", endOn);
        params.put("statue", statue);
        params.put("customerName", customerName);
        params.put("mobile", mobile);
        params.put("signName", signName);
        params.put("designerName", designerName);
        params.put("appointorName", appointorName);
        params.put("currentPage", currentPage);
        params.put("limit", limit);
        params.put("querytime", querytime);
        new MyOkHttpClient().doGet(AppConfig.ORDER_LIST, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("订单筛选=" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                // Unlike the other two list methods, a status other than "1" here goes to onFailed
                // instead of producing an empty list.
                if (status.equals("1")) {
                    List<Order> list = new ArrayList<>();
                    String arraylist = object.optJSONArray("aaData").toString();
                    List<OrderByTime> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<OrderByTime>>() {
                    });
                    for(int i = 0; i < beans.size(); i++){
                        Order order = new Order();
                        order.setTime(beans.get(i).getTime());
                        order.setTag(1);
                        order.setShowDivide(false);
                        beans.get(i).getList().get(0).setShowDivide(false);
                        beans.get(i).getList().add(0, order);
                        list.addAll(beans.get(i).getList());
                    }
                    callBack.onOrderListSuccess(list, status);
                } else {
                    callBack.onFailed("请求失败");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("请求失败");
            }
        });
    }

    /**
     * 订单--作废
     *
     * @param id     订单id
     * @param remark 原因
     */
    public void onOrderObsolete(String id, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("remark", remark);
        // Voiding is sent as a GET, with the id and reason as query parameters.
        new MyOkHttpClient().doGet(AppConfig.ORDER_OBSOLETE, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("订单作废==" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                if (status.equals("1")) {
                    callBack.onOrderObsoleteSuccess();
                } else {
                    callBack.onFailed("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍后重试");
            }
        });
    }

    /**
     * 订单确认接口
     *
     * @param orderId 订单的id
     */
    public void onOrderConfirm(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        new MyOkHttpClient().doGet(AppConfig.ORDER_CONFIRM, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                if (status.equals("1")) {
                    // Confirmation reuses onOrderObsoleteSuccess, so the callback cannot tell it
                    // apart from a void or an edit.
                    callBack.onOrderObsoleteSuccess();
                } else {
                    callBack.onFailed("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍后重试");
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param id 订单id
     */
    public void requestOrderDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new MyOkHttpClient().doGet(AppConfig.ORDER_DEATIL, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("订单详情:" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                if (status.equals("1")) {
                    //订单作废按钮
                    boolean cancel = false;
                    boolean modify = false;
                    boolean sign = false;
                    JSONObject obj = object.optJSONObject("buttons");
                    cancel = obj.optBoolean("cancel", false);
                    modify = obj.optBoolean("modify", false);
                    sign = obj.optBoolean("sign", false);
                    Gson gson = new Gson();
                    OrderDetail orderDetail = gson.fromJson(object.optJSONObject("order").toString(), OrderDetail.class);
                    callBack.onOrderDetailSuccess(orderDetail, cancel, modify, sign);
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
     * 修改订单
     */
    public void onEditOrder(Map<String, String> map) {
        // The caller's map is posted as the form body exactly as given; no keys are added here.
        new MyOkHttpClient().doPost(AppConfig.ORDER_EDIT, map, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.e("修改订单:" + response);
                JSONObject object = new JSONObject(response);
                String status = object.optString("status");
                if (status.equals("1")) {
                    // A successful edit is also reported through onOrderObsoleteSuccess.
                    callBack.onOrderObsoleteSuccess();
                } else {
                    callBack.onFailed("加载失败，请稍后重试");
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.onFailed("加载失败，请稍后重试");
            }
        });
    }


}
