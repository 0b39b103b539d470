/*
 * Collects the server addresses the mobile client calls as string constants, each made by
 * appending a relative path to one base address. The base comes from the system property scrm.url
 * with a built-in fallback, and every other field is derived from it, so all endpoints move
 * together when that property is set before the class is first used. Because these fields depend
 * on a runtime call, they are not compile-time constants. Other classes therefore read them from
 * this class at run time instead of having the text copied in when they are built. Several names
 * resolve to identical strings, noted below.
 */
package com.jaltatec.base;

/**
 * 常量池
 */

public class AppConfig
{
    /**
     * 接口地址
     */
    public final static String URL              = System.getProperty("scrm.url", "https://console.decor-scrm.example/");//域名
    /**
     * Every endpoint below is URL followed by a relative path. URL already ends in a slash, so
     * paths are written without a leading one: "scrm/login" becomes URL + "scrm/login". URL is read
     * from the system property "scrm.url" when this class loads, so callers use these constants
     * rather than holding the joined text themselves.
     */
    public final static String MOBILE_INDEX     = URL + "scrm/mobile/index";//移动端首页
    public final static String LOGIN            = URL + "scrm/login";//登陆
    public final static String ADD_RECORD       = URL + "scrm/mobile/customer/record/add";//新增会员记录
    public final static String RECORD_LIST      = URL + "scrm/mobile/customer/record/list";//会员记录列表
    public final static String CUSTOMER_MY      = URL + "scrm/mobile/customer/list/my";//我的会员
    public final static String CUSTOMER_DISABLE_LIST = URL + "scrm/mobile/customer/list/disable";//失效会员列表
    public final static String CUSTOMER_DISABLE = URL + "scrm/mobile/customer/disable";//失效会员

    public final static String CUSTOMER_CHANGE  = URL + "scrm/mobile/customer/server/change";//改客户所属人
    public final static String ALLOT_DETAIL     = URL + "scrm/mobile/customer/appointor/records";//分配详情
    public final static String ALLOT_STAFF      = URL + "scrm/mobile/customer/appointor/change";//更改分配员工
    /**
     * SCRM_INDEX joins the same path as MOBILE_INDEX, so both fields hold equal strings, but they
     * are separate declarations: editing one path does not change the other.
     */
    public final static String SCRM_INDEX       = URL + "scrm/mobile/index";//会员首页
    /**
     * HOME uses scrm/index without the mobile segment, so it is a different address from
     * MOBILE_INDEX and SCRM_INDEX.
     */
    public final static String HOME             = URL + "scrm/index";//首页
    public final static String STYLELIST        = URL + "scrm/mobile/order/getStyleList";//获取户型结构
    public final static String HOUSETYPLIST     = URL + "scrm/mobile/order/getHouseTypList";//获取户型版型
    public final static String GET_PRICE        = URL + "scrm/mobile/offer/getPrice";//获取报价
    public final static String GET_STYLE_LIST   = URL + "scrm/mobile/offer/getStyleList";//获取户型
    public final static String CUSTOMER_DETAIL  = URL + "scrm/mobile/customer/detail";//会员详情
    public final static String CUSTOMER_ADD     = URL + "scrm/mobile/customer/add";//新增会员
    public final static String CUSTOMER_EDIT    = URL + "scrm/mobile/customer/edit";//编辑会员
    public final static String CUSTOMER_REVISIT = URL + "scrm/mobile/customer/revisit/add";//新增客户到访
    public final static String CUSTOMER_ALLOT   = URL + "scrm/mobile/customer/allocation/list";//分配员工
    public final static String CUSTOMER_STAR    = URL + "scrm/mobile/customer/star";//添加会员关注
    public final static String CUSTOMER_UNSTAR  = URL + "scrm/mobile/customer/unstar";//取消会员关注
    public final static String CUSTOMER_TEAM    = URL + "scrm/mobile/customer/list/team";//团队公海会员
    public final static String CUSTOMER_GROUPS  = URL + "scrm/mobile/customer/groups";//查询会员所在的团队
    public final static String CUSTOMER_MARKED  = URL + "scrm/mobile/customer/list/marked";//我标记的会员
    public final static String CUSTOMER_APPOINTSHOP   = URL + "scrm/mobile/customer/appointShop";//指定门店
    /**
     * STATISTIC and SHOYE both resolve to the base address plus mscrm; the STST_ fields at the end
     * add fragment routes onto this same address.
     */
    public final static String STATISTIC        = URL + "mscrm";//统计界面
    public final static String SHOYE            = URL + "mscrm";//首页
    public final static String ADD_HOME         = URL + "scrm/mobile/community/add";//新增小区
    public final static String TEAM_LIST        = URL + "scrm/mobile/team/list";//团队列表
    public final static String SEARCH_HOME      = URL + "scrm/mobile/community/search";//搜索小区
    public final static String CUSTOMER_FORMS   = URL + "scrm/mobile/customer/forms";//查询会员可流转至当前团队的表单
    public final static String CUSTOMER_MEMBER  = URL + "scrm/mobile/customer/member";//查询已经导入会的客户信息
    public final static String GET_TEAM_DATA    = URL + "scrm/saleStatic/getTeamData";//团队销售概况
    public final static String GET_CONTRIBUTION = URL + "scrm/saleStatic/getContribution";//团队成单统计
    /**
     * STAT_BUSINESS and BUSINESS_STATICS build identical text, as do SALE_STATICS and SALE_STATICE
     * further down; either name in each pair reaches the same endpoint.
     */
    public final static String STAT_BUSINESS    = URL + "scrm/saleStatic/businessStatics";//商机统计
    public final static String SUB_BRANCH_DETAIL = URL + "scrm/saleStatic/subBranchDetail";//子公司成单
    /**
     * GET_CONTRIBUTION_DETAIL differs from GET_CONTRIBUTION only by the Detail suffix, so the two
     * are separate endpoints despite sharing a label.
     */
    public final static String GET_CONTRIBUTION_DETAIL = URL + "scrm/saleStatic/getContributionDetail";//团队成单统计
    public final static String GET_TEAM_DATA_DETAIL = URL + "scrm/saleStatic/getTeamDataDetail";//团队销售详情
    public final static String BUSINESS_STATICS = URL + "scrm/saleStatic/businessStatics";//营销统计（商机统计）
    public final static String SALE_STATICS     = URL + "scrm/saleStatic/saleStatics";//销售统计（商机统计）
    public final static String SALE_STATICE     = URL + "scrm/saleStatic/saleStatics";//销售统计（商机统计）
    public final static String FUNNEL_STATICS     = URL + "scrm/saleStatic/funnelStatics";//漏斗统计（商机统计）
    public final static String BUSINESS_DETAIL     = URL + "scrm/saleStatic/businessDetail";//商机详情（商机统计）
    /**
     * The two upload fields sit directly under the base address rather than under scrm, so with
     * any base they join to base + upload/params and base + upload/content_sign.
     */
    public final static String UPLOAD_PARAAMS     = URL + "upload/params";//头像上传准备
    public final static String UPLOAD_CONTENT_SIGN     = URL + "upload/content_sign";//文件上传准备
    public final static String TEAM_INFO     = URL + "scrm/mobile/team/info";//团队详情
    public final static String UPDATEPASSWORD     = URL + "scrm/user/updatePassword";//修改密码
    public final static String USER_UPDATE     = URL + "scrm/user/update";//修改手机
    public final static String MARKETING_DETAIL = URL + "scrm/websiteStatic/marketingDetailStaticsDay";//获取营销活动详细数据
    /**
     * TEAM_SIGN_BILL repeats the path of GET_TEAM_DATA_DETAIL, and SUBBRANCH_SIGN_BILL repeats
     * that of SUB_BRANCH_DETAIL, so each pair compares equal.
     */
    public final static String TEAM_SIGN_BILL     = URL + "scrm/saleStatic/getTeamDataDetail";//团队成单统计
    public final static String SUBBRANCH_SIGN_BILL     = URL + "scrm/saleStatic/subBranchDetail";//分公司成单统计
    public final static String CALENDAR_LIST = URL + "scrm/mobile/calendar/list";//日程列表
    public final static String WEBSITE_STATICS = URL + "scrm/websiteStatic/websiteStatics";//网站流量概况
    public final static String ADD_MEMBER = URL + "scrm/memberStatic/newlyMemberStatics";//新增会员统计
    public final static String MEMBER_BYDAY = URL + "scrm/memberStatic/memberStaticsByDay";//按天会员统计
    public final static String CALENDAR_DETAIL = URL + "scrm/mobile/calendar/detail";//日程详情
    public final static String MESSAGE_LIST = URL + "scrm/mobile/message/list";//信息列表
    public final static String MESSAGE_READ = URL + "scrm/mobile/message/read";//已读
    /**
     * SHOP_LIST (scrm/shop/choose/list) and BRANCH_LIST (scrm/shop/branch/list) are different
     * paths even though both are labelled as shop lists.
     */
    public final static String SHOP_LIST = URL + "scrm/shop/choose/list";//门店列表
    public final static String CUSTOMER_PORTRAYAL     = URL + "scrm/CustomerPortrait/customerPortraitIndex";//客户画像
    public final static String AREAL_DISTRIBUTION     = URL + "scrm/CustomerPortrait/getRegionDistribution";//地区分布
    public final static String AREAL_DIS_DETAIL     = URL + "scrm/CustomerPortrait/getRegionDistributionDetail";//地区分布详情
    /**
     * DICTIONARY_TYPE lives under common; with the upload fields and the mscrm ones, these are the
     * only paths not under scrm.
     */
    public final static String DICTIONARY_TYPE     = URL + "common/getDictionaryByType";//数据字典查询
    public final static String CUSTOMER_STATUE_RECORDS     = URL + "scrm/mobile/customer/statue/records";//状态流转记录
    public final static String PAGE_DETAIL_SELECT     = URL + "scrm/websiteStatic/pageDetailSelect";//获取页面下拉
    public final static String WEBSITE_STATICS_DAY     = URL + "scrm/websiteStatic/websiteStaticsDay";//网站流量详情
    public final static String PAGE_DETAIL_STATICS_DAY     = URL + "scrm/websiteStatic/pageDetailStaticsDay";//获取页面详细数据
    public final static String SMALL_DETAIL_STATICSDAY     = URL + "scrm/websiteStatic/smallDetailStaticsDay";//获取小程序流量
    public final static String BRANCH_LIST     = URL + "scrm/shop/branch/list";//门店列表
    /**
     * SERVICE_MESSAGE_TOKEN goes through the same base address as every field here, whereas
     * Constants.IMurl is read from a separate system property, scrm.im, so the two hosts are
     * configured independently.
     */
    public final static String SERVICE_MESSAGE_TOKEN     = URL + "scrm/mobile/im/register";//获取token
    public final static String SERVICE_MESSAGE_HISTORY     = URL + "scrm/mobile/im/history";//客服消息历史
    public final static String DATAIL_TAG     = URL + "scrm/mobile/customer/tag/record";//标签详情
    public final static String ORDER_CONFIRM     = URL + "scrm/mobile/order/sigin";//报价单签单
    public final static String ADD_TAG     = URL + "scrm/mobile/customer/tag/add";//新增标记
    public final static String POINT_APPLY     = URL + "scrm/promotionManage/apply";//积分申请
    public final static String JUNIORS     = URL + "scrm/user/juniors";//员工列表
    public final static String CATEGORY_STATISTIC     = URL + "scrm/member/statics/type";//类目统计
    public final static String ADD_MEMBER_LIST     = URL + "scrm/memberStatic/newlyMemberDetail";//会员列表统计
    public final static String CHOOSE_LIST     = URL + "scrm/user/choose/list";//员工选择列表
    public final static String MEMBER_STATISTIC     = URL + "scrm/memberStatic/memberStaticsIndex";//会员统计
    public final static String TYPE_STATISTIC     = URL + "scrm/member/statics/houseStyle";//产品类型统计
    public final static String VISIT_STATISTIC     = URL + "scrm/member/statics/page";//到访统计
    public final static String MYASSISTANTS     = URL + "scrm/promotionManage/myAssistants";//我的员工
    public final static String STYLE_STATISTIC     = URL + "scrm/member/statics/style";//户型统计
    public final static String LIST_TAG     = URL + "scrm/mobile/customer/tag/list";//标签列表
    public final static String CUSTOMER_REVISIT_LIST     = URL + "scrm/mobile/customer/revisit/list";//客户到访列表
    public final static String POINT_CHECK     = URL + "scrm/promotionManage/pointChecks";//积分审核
    public final static String LOGOUT     = URL + "scrm/logout";//退出登录
    public final static String ORDER_LIST     = URL + "scrm/mobile/order/list";//获取报价单列表
    public final static String ORDER_OBSOLETE     = URL + "scrm/mobile/order/disable";//报价单作废
    public final static String ORDER_EDIT     = URL + "scrm/mobile/order/edit";//报价单编辑
    public final static String ORDER_ADD     = URL + "scrm/mobile/order/add";//报价单新增
    public final static String ORDER_CUSTOMER_LIST     = URL + "scrm/mobile/order/customer";//历史客户
    public final static String ORDER_DEATIL     = URL + "scrm/mobile/order/detail";//报价单详情
    /**
     * The STST_ fields put a route after '#'. Under the URL standard that part is a fragment that
     * is not sent to the server, so all four request the same mscrm page as STATISTIC, and only
     * the loaded page sees /stst/site, /stst/sales and the rest.
     */
    public final static String STST_SITE     = URL + "mscrm#/stst/site";
    public final static String STST_SALES     = URL + "mscrm#/stst/sales";
    public final static String STST_PORTRAIT     = URL + "mscrm#/stst/portrait";
    public final static String STST_USER     = URL + "mscrm#/stst/user";
    /**
     * Like every field here, PERSON_INFO is fixed once the class is initialised, so setting
     * scrm.url afterwards leaves it pointing at the old base.
     */
    public final static String PERSON_INFO     = URL + "scrm/user/person/info";
}
