/*
 * Backs the order form with two pick lists and an order submission. requestCustomerStyle starts
 * both list requests on one StyleListController. Its results are copied into Style objects and
 * handed to the style and house-type callbacks. requestAddBilling posts the order fields and
 * reports success or failure to the add callback. Each callback is given once in the constructor
 * and is called without a null check.
 */
package com.jaltatec.customer.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Style;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.order.controller.StyleListController;
import com.jaltatec.order.model.DesignStyle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单：设计风格和房屋户型两个选择列表，以及提交订单（金额为分）。
 */
public class BillingController {
    /**
     * All three are set only by the constructor. A caller that passes null for one will fail when
     * that result arrives.
     */
    private AddBillingCallback mAddCallback;
    private BillingHouseTypCallback mHouseTypCallback;
    private BillingStyleCallback mStyleCallback;

    public interface AddBillingCallback {
        void onAddSuccessed(String msg);

        void onAddFailed(String errorMsg);
    }

    public interface BillingHouseTypCallback {
        void onHouseTypSuccessed(List<Style> beans);

        void onHouseTypFailed(String errorMsg);
    }

    public interface BillingStyleCallback {
        void onStyleSuccessed(List<Style> beans);

        void onStyleFailed(String errorMsg);
    }

    public BillingController(AddBillingCallback addCallback, BillingHouseTypCallback houseTypCallback, BillingStyleCallback styleCallback) {
        mAddCallback = addCallback;
        mHouseTypCallback = houseTypCallback;
        mStyleCallback = styleCallback;
    }

    /**
     * 设计风格和房屋户型两个列表一起请求（订单的 StyleListController），各自回调。
     */
    public void requestCustomerStyle() {
        // Only the two success methods are overridden here, so style and type failures are not
        // passed on by this class.
        StyleListController controller = new StyleListController(new StyleListController.StyleListCallBack() {
            @Override
            public void onStyleListSuccess(List<DesignStyle> list) {
                mStyleCallback.onStyleSuccessed(styles(list));
            }

            @Override
            public void onTypeListSuccess(List<DesignStyle> list) {
                mHouseTypCallback.onHouseTypSuccessed(styles(list));
            }
        });
        // Both requests share one controller instance. Each reply goes to its own callback, so the
        // two lists fill in independently.
        controller.getStyleList();
        controller.getTypeList();
    }

    /**
     * Copies only id and text. An empty list gives an empty list.
     */
    private static List<Style> styles(List<DesignStyle> list) {
        List<Style> styles = new ArrayList<>();
        for (DesignStyle designStyle : list) {
            Style style = new Style();
            style.id = designStyle.getId();
            style.text = designStyle.getText();
            styles.add(style);
        }
        return styles;
    }

    /**
     * 新增订单。
     */
    public void requestAddBilling(String id, String earnestMoney, String customerId, String designerId, String designerName,
                                  String address, String communityId, String livingArea, String houseNumber, String money,
                                  String styleId, String style, String houseTypeId, String houseType, String acreage, String remark) {
        // Every argument goes into the form as given under its own key. Nothing is checked or
        // converted here.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("earnestMoney", earnestMoney);
        params.put("customerId", customerId);
        params.put("designerId", designerId);
        params.put("designerName", designerName);
        params.put("address", address);
        params.put("communityId", communityId);
        params.put("livingArea", livingArea);
        params.put("houseNumber", houseNumber);
        params.put("money", money);
        params.put("styleId", styleId);
        params.put("style", style);
        params.put("houseTypeId", houseTypeId);
        params.put("houseType", houseType);
        params.put("acreage", acreage);
        params.put("remark", remark);
        new MyOkHttpClient().doPost(AppConfig.ORDER_ADD, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                // org.json optString returns an empty string for a missing key. So a reply without
                // status counts as failure, and a missing statusMsg gives an empty message.
                JSONObject object = new JSONObject(response);
                if (object.optString("status").equals("1")) {
                    mAddCallback.onAddSuccessed(object.optString("statusMsg"));
                } else {
                    mAddCallback.onAddFailed(object.optString("statusMsg"));
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // The network error text is dropped, and the user always sees this fixed message.
                mAddCallback.onAddFailed("下单失败，请稍后重试");
            }
        });
    }
}
