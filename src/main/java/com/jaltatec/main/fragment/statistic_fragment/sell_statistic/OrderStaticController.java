/*
 * Requests paged order statistics and the branch list from the server, and passes each result to
 * one of two listeners given at construction. Each request builds a map of string parameters,
 * sends a GET through MyOkHttpClient, and parses the body with fastjson into a bean. A status of 1
 * goes to the success method; any other status, or a transport error, goes to the failure method.
 * Both listeners are called without a null check, so both must be supplied.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic;

import com.alibaba.fastjson.JSONObject;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.BranchListBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.OrderStaticBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/** 销售订单详情页面的Controller */
public class OrderStaticController {
    /**
     * Listener for getData; it is set only by the constructor.
     */
    OrderStaticCallBack callBack;
    BranchListCallBack branchListCallBack;
    public OrderStaticController(OrderStaticCallBack callBack, BranchListCallBack branchListCallBack) {
        this.callBack = callBack;
        this.branchListCallBack = branchListCallBack;
    }
   public interface OrderStaticCallBack{
        void orderStaticSuccess(OrderStaticBean orderStaticBean);
        void orderStaticFaild();
   }
    /**
     * All six arguments are sent as given, under keys of the same names. The endpoint constant is
     * the same one used by SellStatisticController.getContributionDetailData, but the reply here
     * is parsed into OrderStaticBean.
     */
    public void getData(String dataType, String branchShopId, String start, String end, String currentPage, String limit){
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("branchShopId", branchShopId);
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(AppConfig.GET_CONTRIBUTION_DETAIL, parms,new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                OrderStaticBean orderStaticBean = JSONObject.parseObject(response, OrderStaticBean.class);
                // Only status 1 counts as success. For example, a reply with status 0 reaches
                // orderStaticFaild, and the parsed bean is dropped.
                if (orderStaticBean.getStatus() == 1){
                    callBack.orderStaticSuccess(orderStaticBean);
                }else {
                    callBack.orderStaticFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                callBack.orderStaticFaild();
            }
        });
    }

    /**
     * 获取分店数据
     */
    public void getBranch(){
        Map<String,String> map = new HashMap<>();
        // The single query entry is fixed, so the branch list takes no input from the caller.
        map.put("need","2");
        new MyOkHttpClient().doGet(AppConfig.BRANCH_LIST, map, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                BranchListBean  branchListBean = JSONObject.parseObject(response, BranchListBean.class);
                if (branchListBean.getStatus() == 1){
                    branchListCallBack.branchListSuccess(branchListBean);
                }else {
                    branchListCallBack.branchListFaild();
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                branchListCallBack.branchListFaild();
            }
        });
    }

    public interface  BranchListCallBack{
        void  branchListSuccess(BranchListBean branchListBean);
        void branchListFaild();
    }
}
