/*
 * Sends the GET requests behind the sales statistics screens: the home summary, the business panel
 * and detail, the funnel, contribution list and detail, team data and detail, and branch detail.
 * Each request method builds a string parameter map and calls MyOkHttpClient.doGet on a new
 * client. It then parses the reply with fastjson into its own bean type and reports to its own
 * listener interface. A status of 1 goes to that listener's success method; any other status, or a
 * transport error, goes to its failure method. The listeners are the only shared state.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessStaticsBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellContributionDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellContributionListBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellFunnelstaticsBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellPageBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellShopDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellTeamDetailBean;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellTeamListBean;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SellStatisticController {
   /**
    * There is one listener per request method, and each is called only by its own method's
    * response handler.
    */
   SellHomeDataCallBack sellHomeDataCallBack;
    BusinessStaticsCallBack businessStaticsCallBack;
    BusinessDetailCallBack businessDetailCallBack;
    FunnelStaticsCallBack funnelStaticsCallBack;
    ContributionListCallBack contributionListCallBack;
    ContributionDetailCallBack contributionDetailCallBack;
    TeamDataCallBack teamDataCallBack;
    TeamDataDetailCallBack teamDataDetailCallBack;
    BranchDetailCallBack branchDetailCallBack;

    /**
     * The arguments are stored in the order they are declared. A caller that uses only some of the
     * requests may pass null for the others, as long as it never calls the matching request
     * methods.
     */
    public  SellStatisticController(SellHomeDataCallBack ssellHomeDataCallBack,
                                    BusinessStaticsCallBack sbusinessStaticsCallBack,
                                    BusinessDetailCallBack sbusinessDetailCallBack,
                                    FunnelStaticsCallBack sfunnelStaticsCallBack,
                                    ContributionListCallBack scontributionListCallBack,
                                    ContributionDetailCallBack scontributionDetailCallBack,
                                    TeamDataCallBack steamDataCallBack,
                                    TeamDataDetailCallBack steamDataDetailCallBack,
                                    BranchDetailCallBack sbranchDetailCallBack
                                    ){
        this.sellHomeDataCallBack = ssellHomeDataCallBack;
        this.businessStaticsCallBack = sbusinessStaticsCallBack;
        this.businessDetailCallBack = sbusinessDetailCallBack;
        this.funnelStaticsCallBack = sfunnelStaticsCallBack;
        this.contributionListCallBack = scontributionListCallBack;
        this.contributionDetailCallBack = scontributionDetailCallBack;
        this.teamDataCallBack = steamDataCallBack;
        this.teamDataDetailCallBack = steamDataDetailCallBack;
        this.branchDetailCallBack = sbranchDetailCallBack;



    }

    /**
     * Leaves every listener null. Each request method calls its listener without a null check, so
     * a request on this instance has nowhere to deliver its result.
     */
    public SellStatisticController() {
    }

    /**
     * 首页面数据
     */
    public interface SellHomeDataCallBack{
        /**
         * This receives the parsed SellPageBean only when its status is 1. Failure carries neither
         * the bean nor the error message.
         */
        void sellHomeDataSuccess(SellPageBean sellPageBean);
        void sellHomeDataFaild();
    }

    /**
     *
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     */
    public void getSellHomeData(String dataType){
        // The only parameter is dataType. For example, getSellHomeData("2") sends dataType=2.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        new MyOkHttpClient().doGet(AppConfig.SALE_STATICS, parms,new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellPageBean sellPageBean = JSON.parseObject(response, SellPageBean.class);
                // Any status other than 1, including 0, is reported as a failure.
                if (sellPageBean.getStatus() == 1){
                    sellHomeDataCallBack.sellHomeDataSuccess(sellPageBean);
                }else {
                    sellHomeDataCallBack.sellHomeDataFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                // The transport error text is dropped; the listener only learns that the call
                // failed.
                sellHomeDataCallBack.sellHomeDataFaild();
            }
        });
    }

    /** 业务和业绩面板数据*/
 public interface  BusinessStaticsCallBack{
        /**
         * Called from getBusinessStatics; the bean passed in is what SellLineMarkerView reads for
         * its marker text.
         */
        void businessStaticsSuccess(SellBusinessStaticsBean sellBusinessStaticsBean);
        void businessStaticsFaild();
    }

    /**
     * 业务和业绩面板数据
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     * @param flag (String) 业务、业绩和时间纬度选择选项————————
     */
    public void getBusinessStatics(String dataType,String flag){
        // Both values are sent exactly as given. No check is made that flag matches dataType.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("flag", flag);
        new MyOkHttpClient().doGet(AppConfig.STAT_BUSINESS, parms,new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellBusinessStaticsBean sellBusinessStaticsBean = JSON.parseObject(response, SellBusinessStaticsBean.class);
                // The raw reply is logged before the status check, so replies that end in failure
                // are logged too.
                DebugLog.i("首页数据"+response);

                if (sellBusinessStaticsBean.getStatus() == 1){
                    businessStaticsCallBack.businessStaticsSuccess(sellBusinessStaticsBean);
                }else {
                    businessStaticsCallBack.businessStaticsFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                businessStaticsCallBack.businessStaticsFaild();
            }
        });

    }

    /** 业务和业绩详情数据*/
 public interface BusinessDetailCallBack{
        /**
         * There is no request id, so if two detail requests overlap the listener cannot tell which
         * page a result belongs to.
         */
        void businessDetailSuccess(SellBusinessDetailBean sellBusinessDetailBean);
        void businessDetailFaild();
    }

    /**
     * 业务、业绩详情页面的接口
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     * @param currentPage （String）　查询页
     * @param limit （String）　每页个数
     */
    public void getbusinessDetailData(String dataType, String start, String end, String currentPage, String limit){
        // For example, dataType "1", dates "2020/01/01" to "2020/01/31", page "1" and limit "20"
        // produce five entries. Paging is left to the server, and no count or range is checked
        // here.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(AppConfig.BUSINESS_DETAIL, parms,new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellBusinessDetailBean sellBusinessDetailBean = JSON.parseObject(response, SellBusinessDetailBean.class);
                // Only status 1 reaches businessDetailSuccess; anything else, or an error, reaches
                // businessDetailFaild.
                if (sellBusinessDetailBean.getStatus() == 1){
                    businessDetailCallBack.businessDetailSuccess(sellBusinessDetailBean);
                }else {
                    businessDetailCallBack.businessDetailFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                businessDetailCallBack.businessDetailFaild();
            }
        });
    }

    /** 销售漏斗*/
   public interface FunnelStaticsCallBack{
        /**
         * This receives the funnel bean for the time range given to getFunnelStaticsData.
         */
        void funnelStaticsSuccess(SellFunnelstaticsBean sellFunnelstaticsBean);
        void funnelStaticsFaild();
    }


    /**
     * 销售漏斗
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     */
    public void getFunnelStaticsData(String dataType, String start, String end){
        // Only the scope and the date range are sent; the funnel is not paged.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        new MyOkHttpClient().doGet(AppConfig.FUNNEL_STATICS, parms,new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellFunnelstaticsBean sellFunnelstaticsBean = JSON.parseObject(response, SellFunnelstaticsBean.class);
                // The parsed bean is dropped when the status is not 1.
                if (sellFunnelstaticsBean.getStatus() == 1){
                    funnelStaticsCallBack.funnelStaticsSuccess(sellFunnelstaticsBean);
                }else {
                    funnelStaticsCallBack.funnelStaticsFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                funnelStaticsCallBack.funnelStaticsFaild();
            }
        });
    }
   public interface ContributionListCallBack{
        /**
         * This receives the contribution list requested by getContributionData.
         */
        void contributionListSuccess( SellContributionListBean sellContributionListBean);
        void contributionListFaild();
   }

    /**
     * 贡献度分公司部门贡献
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     */
    public void getContributionData(String dataType, String type,String start, String end){
        // The type argument is not described in the doc comment above; it is sent unchanged under
        // the key "type".
        Map<String, String> map = new HashMap<>();
        map.put("dataType", dataType);
        map.put("type", type);
        map.put("start", start);
        map.put("end", end);
        // Logs the full parameter map before the request is sent.
        DebugLog.i("请求测试"+map);
        new MyOkHttpClient().doGet(AppConfig.GET_CONTRIBUTION, map,new EBCallback() {

            @Override
            public void onEBResponse(String response) throws JSONException {
                SellContributionListBean sellContributionListBean = JSON.parseObject(response, SellContributionListBean.class);
                // Status 1 means success. Any other status, or an error in onEBError, reports
                // contributionListFaild.
                if (sellContributionListBean.getStatus() == 1){
                    contributionListCallBack.contributionListSuccess(sellContributionListBean);
                }else {
                    contributionListCallBack.contributionListFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {

                contributionListCallBack.contributionListFaild();
            }
        });

    }

    /** 贡献度部门贡献*/
  public interface  ContributionDetailCallBack{
        /**
         * This receives one page of contribution detail for the branch id passed to
         * getContributionDetailData.
         */
        void  contributionDetailSuccess(SellContributionDetailBean sellContributionDetailBean);
        void  contributionDetailFaild();
    }

    /**
     *
     * @param dataType（String）　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队、‘4’：业务员
     * @param branchShopId　  全球UUID
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     * @param currentPage （String）　查询页
     * @param limit （String）　每页个数
     */
    public void getContributionDetailData(String dataType, String branchShopId, String start, String end, String currentPage, String limit){
        // The keys and the endpoint constant match OrderStaticController.getData; only the bean
        // type and the listener differ.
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
                SellContributionDetailBean sellContributionDetailBean = JSON.parseObject(response, SellContributionDetailBean.class);
                // Only status 1 reaches contributionDetailSuccess.
                if (sellContributionDetailBean.getStatus() == 1){
                    contributionDetailCallBack.contributionDetailSuccess(sellContributionDetailBean);
                }else {
                    contributionDetailCallBack.contributionDetailFaild();
                }
            }
            @Override
            public void onEBError(String errorMsg) {
                contributionDetailCallBack.contributionDetailFaild();
            }
        });
    }

    /** 数据观察，团队数据*/
  public interface  TeamDataCallBack{
       /**
        * This receives the team list from getTeamData. Failure carries no reason.
        */
       void teamDataSuccess(SellTeamListBean sellTeamListBean);
       void teamDataFaild();
    }
    /**
     * 数据观察，团队数据
     * @param dataType　　　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     */
    public void getTeamData(String dataType,String start, String end){
         // The parameters are the same as in getTeamDataDetail; only the endpoint and the bean
         // type differ.
         Map<String, String> parms = new HashMap<>();
         parms.put("dataType", dataType);
         parms.put("start", start);
         parms.put("end", end);
         new MyOkHttpClient().doGet(AppConfig.GET_TEAM_DATA, parms, new EBCallback() {
             @Override
             public void onEBResponse(String response) throws JSONException {
                 SellTeamListBean sellTeamListBean = JSON.parseObject(response, SellTeamListBean.class);
                 // A status other than 1 sends teamDataFaild, even though a body was parsed.
                 if (sellTeamListBean.getStatus() == 1){
                     teamDataCallBack.teamDataSuccess(sellTeamListBean);
                 }else {
                     teamDataCallBack.teamDataFaild();
                 }

             }
             @Override
             public void onEBError(String errorMsg) {
                 teamDataCallBack.teamDataFaild();
             }
         });

    }

    /** 数据观察，团队数据详情*/
  public interface TeamDataDetailCallBack{
        /**
         * This receives the team detail bean from getTeamDataDetail.
         */
        void teamDataDetailSuccess(SellTeamDetailBean sellTeamDetailBean);
        void teamDataDetailFaild();
    }

    /**
     * 数据观察，团队数据详情数据详情
     * @param dataType　　　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     */
    public void getTeamDataDetail(String dataType,String start, String end){
        // The date strings are sent unchecked, so the caller must format them as the doc comment
        // above describes.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        new MyOkHttpClient().doGet(AppConfig.GET_TEAM_DATA_DETAIL, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellTeamDetailBean sellTeamDetailBean = JSON.parseObject(response, SellTeamDetailBean.class);
                // Only status 1 reaches teamDataDetailSuccess; every other outcome reaches
                // teamDataDetailFaild.
                if (sellTeamDetailBean.getStatus() == 1){
                    teamDataDetailCallBack.teamDataDetailSuccess(sellTeamDetailBean);
                }else {
                    teamDataDetailCallBack.teamDataDetailFaild();
                }

            }
            @Override
            public void onEBError(String errorMsg) {
                teamDataDetailCallBack.teamDataDetailFaild();
            }
        });
    }

    /** 分店详情*/
   public interface BranchDetailCallBack{
        /**
         * This receives one page of branch detail from getSubBranchDetail.
         */
        void  branchDetailSuccess(SellShopDetailBean sellShopDetailBean);
        void  branchDetailFaild();
    }
    /**
     *  分店详情
     * @param dataType　　　数据观察范围：‘1’：公司、‘2’：分公司、‘3’：团队
     * @param start （String）　开始时间 "yyyy/MM/dd"
     * @param end （String）   结束时间 "yyyy/MM/dd"
     * @param  currentPage　（String） 加载页
     * @param  limit　（String） 每页个数
     */
    public void getSubBranchDetail(String dataType,String start, String end,String currentPage,String limit){
        // No branch id is sent; the rows are chosen by dataType and the date range, then split
        // into pages by currentPage and limit.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataType", dataType);
        parms.put("start", start);
        parms.put("end", end);
        parms.put("currentPage", currentPage);
        parms.put("limit", limit);
        new MyOkHttpClient().doGet(AppConfig.SUB_BRANCH_DETAIL, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                SellShopDetailBean sellShopDetailBean = JSON.parseObject(response, SellShopDetailBean.class);
                // Status 1 means success; any other status is handled like a transport error.
                if (sellShopDetailBean.getStatus() == 1){
                    branchDetailCallBack.branchDetailSuccess(sellShopDetailBean);
                }else {
                    branchDetailCallBack.branchDetailFaild();
                }

            }
            @Override
            public void onEBError(String errorMsg) {
                // This is the same failure path as a non-1 status, so the listener cannot tell a
                // network error from a rejected request.
                branchDetailCallBack.branchDetailFaild();
            }
        });
    }
}
