/*
 * Sends customer requests to the server endpoints held in AppConfig and reports each result to a
 * listener interface declared in this class. The requests cover disabling, starring and
 * unstarring, detail, groups, add, edit and a paged list. Each request builds a string map of
 * parameters, hands it to a new MyOkHttpClient by GET or POST, and parses the reply with org.json.
 * A status of "1" is success; any other status, a JSONException or a transport error goes to the
 * listener's failure method. The only state is the six listener fields, and each constructor fills
 * just some of them, so a caller must pick the constructor that sets the listener its requests
 * report to: requestCustomerStar, for example, needs the detail-and-star constructor.
 */
package com.jaltatec.customer.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Customer;
import com.jaltatec.customer.modle.CustomerButton;
import com.jaltatec.customer.modle.CustomerDetail;
import com.jaltatec.customer.modle.CustomerGroups;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerController {

    /**
     * 添加或修改回调
     */
    private AddCustomerCallback mAddCustomerCallback;

    /**
     * 客户分组回调
     */
    private CustomerGroupsCallback mCustomerGroupsCallback;

    /**
     * 无效客户回调
     */
    private IneffectiveCustomerCallback mIneffectiveCustomerCallback;

    /**
     * 客户列表回调
     */
    private CustomerListCallback mCustomerListCallback;

    /**
     * 客户详情
     */
    private CustomerDetailCallback mCustomerDetailCallback;

    /**
     * 客户关注
     */
    private CustomerStarCallback mCustomerStarCallback;

    /**
     * 添加客户回调
     *
     * @param addCustomerCallback
     */
    public CustomerController(AddCustomerCallback addCustomerCallback) {
        // Only the add listener is set here, so this controller suits requestAddCustomer and
        // requestEditCustomer; every other listener field stays null.
        this.mAddCustomerCallback = addCustomerCallback;
    }

    /**
     * requestCustomerGroups reports to the second listener and add or edit to the first, so one
     * screen can load the group list and save a customer with the same controller.
     */
    public CustomerController(AddCustomerCallback addCustomerCallback, CustomerGroupsCallback callback) {
        this.mAddCustomerCallback = addCustomerCallback;
        this.mCustomerGroupsCallback = callback;
    }


    /**
     * requestCustomerDisable is the only method that reads this listener.
     */
    public CustomerController(IneffectiveCustomerCallback callback) {
        this.mIneffectiveCustomerCallback = callback;
    }

    /**
     * requestCustomerListMy is the only method that reports to this listener.
     */
    public CustomerController(CustomerListCallback callback) {
        this.mCustomerListCallback = callback;
    }

    /**
     * These two are set together because requestCustomerDetail reports to the first, while
     * requestCustomerStar and requestCustomerCancelStar report to the second.
     */
    public CustomerController(CustomerDetailCallback callback, CustomerStarCallback callback1) {
        this.mCustomerDetailCallback = callback;
        this.mCustomerStarCallback = callback1;
    }

    /**
     * 无效客户回调
     */
    public interface IneffectiveCustomerCallback {

        /**
         * 无效成功
         *
         * @param data
         */
        void onIneffectiveSuccessed(String data);

        /**
         * 无效失败
         *
         * @param errorMsg
         */
        void onIneffectiveFailed(String errorMsg);
    }

    /**
     * 无效客户
     *
     * @param id
     * @param reason
     */
    public void requestCustomerDisable(String id, String reason) {
        // Both values are put into the POST parameters exactly as given, with no check for null or
        // empty text.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("reason", reason);
        DebugLog.e("id==" + id);
        MyOkHttpClient client = new MyOkHttpClient();
        // Replies with a body go to onEBResponse and transport failures go to onEBError; both
        // paths end in a call on the ineffective listener.
        client.doPost(AppConfig.CUSTOMER_DISABLE, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("标记无效==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    // getString throws JSONException when status is absent, which lands in the
                    // catch and reports the exception message as the failure.
                    String status = myJsonObject.getString("status");
                    // Only the exact text "1" counts as success, and the listener then gets a
                    // fixed confirmation string rather than any data from the reply.
                    if ("1".equals(status)) {
                        mIneffectiveCustomerCallback.onIneffectiveSuccessed("操作成功");
                    } else {
                        // statusMsg must also be present, otherwise the JSONException from this
                        // lookup is reported from the catch instead.
                        mIneffectiveCustomerCallback.onIneffectiveFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mIneffectiveCustomerCallback.onIneffectiveFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("标记无效==" + errorMsg);
                // Transport failures pass the client's own error text straight to the listener.
                mIneffectiveCustomerCallback.onIneffectiveFailed(errorMsg);
            }
        });
    }

    /**
     * 客户关注回调
     */
    public interface CustomerStarCallback {

        /**
         * 关注操作成功
         */
        void onStarSuccessed(String data);

        /**
         * 关注操作失败
         *
         * @param errorMsg
         */
        void onStarFailed(String errorMsg);
    }

    /**
     * 客户加关注
     *
     * @param id
     */
    public void requestCustomerStar(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        DebugLog.e("id==" + id);
        MyOkHttpClient client = new MyOkHttpClient();
        // This call shares the star listener with requestCustomerCancelStar, so the success text
        // passed on is the only thing that tells the listener which of the two calls finished.
        client.doPost(AppConfig.CUSTOMER_STAR, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("客户加关注==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        mCustomerStarCallback.onStarSuccessed("关注成功");
                    } else {
                        mCustomerStarCallback.onStarFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerStarCallback.onStarFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("客户加关注==" + errorMsg);
                mCustomerStarCallback.onStarFailed(errorMsg);
            }
        });
    }

    /**
     * 取消客户关注
     *
     * @param id
     */
    public void requestCustomerCancelStar(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        DebugLog.e("id==" + id);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.CUSTOMER_UNSTAR, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("客户取消关注==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Cancelling is reported through onStarSuccessed just as adding a star is,
                        // and only the message text differs.
                        mCustomerStarCallback.onStarSuccessed("取消关注");
                    } else {
                        mCustomerStarCallback.onStarFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerStarCallback.onStarFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("客户取消关注==" + errorMsg);
                mCustomerStarCallback.onStarFailed(errorMsg);
            }
        });
    }

    /**
     * 客户详情回调
     */
    public interface CustomerDetailCallback {

        /**
         * 详情成功
         *
         * @param data
         */
        void onDetailSuccessed(CustomerDetail data, CustomerButton but);

        /**
         * 详情失败
         *
         * @param errorMsg
         */
        void onDetailFailed(String errorMsg);
    }

    /**
     * 客户详情
     *
     * @param id
     */
    public void requestCustomerDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        DebugLog.e("id==" + id);
        MyOkHttpClient client = new MyOkHttpClient();
        // Unlike the disable and star calls this is a GET, with id as the only parameter.
        client.doGet(AppConfig.CUSTOMER_DETAIL, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("客户详情==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Success needs both a customer object and a buttons object; if either is
                        // missing, getJSONObject throws and the catch reports a failure, so the
                        // listener never gets a detail without its buttons.
                        JSONObject customer = myJsonObject.getJSONObject("customer");
                        JSONObject buttons = myJsonObject.getJSONObject("buttons");
                        DebugLog.i("customer==" + customer);
                        // Each org.json object is turned back into text so that fastjson can map
                        // it onto the matching bean class.
                        CustomerDetail beans = JSON.parseObject(customer.toString(), CustomerDetail.class);
                        CustomerButton but = JSON.parseObject(buttons.toString(), CustomerButton.class);
                        // The detail and its buttons are delivered together in a single listener
                        // call.
                        mCustomerDetailCallback.onDetailSuccessed(beans, but);
                    } else {
                        mCustomerDetailCallback.onDetailFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerDetailCallback.onDetailFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("客户详情==" + errorMsg);
                mCustomerDetailCallback.onDetailFailed(errorMsg);
            }
        });
    }

    /**
     * 客户列表回调
     */
    public interface CustomerListCallback {

        /**
         * 列表成功
         *
         * @param data
         */
        void onListSuccessed(List<Customer> data);

        /**
         * 列表失败
         *
         * @param errorMsg
         */
        void onListFailed(String errorMsg);
    }

    /**
     * 调用添加或修改回调
     */
    public interface AddCustomerCallback {


        /**
         * 添加成功
         *
         * @param data
         */
        void onAddSuccessed(String data);

        /**
         * 添加失败
         *
         * @param errorMsg
         */
        void onAddFailed(String errorMsg);
    }

    /**
     * 客户分组回调
     */
    public interface CustomerGroupsCallback {

        /**
         * 获取分组成功
         *
         * @param data
         */
        void onGroupsSuccessed(List<CustomerGroups> data);

        /**
         * 获取分组失败
         *
         * @param errorMsg
         */
        void onGroupsFailed(String errorMsg);
    }

    /**
     * 客户分组
     */
    public void requestCustomerGroups() {
        // The groups endpoint is called with no parameters, so an empty map is passed.
        Map<String, String> params = new HashMap<>();
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(AppConfig.CUSTOMER_GROUPS, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("客户分组==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The groups are read from the aaData array; a reply with status "1" but
                        // no aaData array is reported as a failure through the catch.
                        String arraylist = myJsonObject.getJSONArray("aaData").toString();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<CustomerGroups> available at runtime for JsonBeans.getJsonList.
                        List<CustomerGroups> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<CustomerGroups>>() {
                        });
                        mCustomerGroupsCallback.onGroupsSuccessed(beans);
                    } else {
                        mCustomerGroupsCallback.onGroupsFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerGroupsCallback.onGroupsFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("客户分组==" + errorMsg);
                mCustomerGroupsCallback.onGroupsFailed(errorMsg);
            }
        });
    }

    /**
     * 添加客户
     *
     * @param id
     * @param name
     * @param mobile
     * @param address
     * @param groupId
     * @param groupName
     * @param birthday
     * @param jobId
     * @param job
     * @param statue
     * @param remark
     */
    public void requestAddCustomer(String id, String name, String mobile, String address, String groupId
            , String groupName, String birthday, String jobId, String job, String statue, String remark) {
        Map<String, String> params = new HashMap<>();
        // id is sent only when it is non-empty, so the same map shape serves a new customer and an
        // existing one; for example, an id of "" leaves the key out entirely.
        if (id != null && id.length() > 0) {
            params.put("id", id);
        }
        // The remaining fields are put unconditionally, so a null argument is stored in the
        // HashMap as a null value.
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("birthday", birthday);
        params.put("jobId", jobId);
        params.put("job", job);
        // statue follows the same rule as id: it is left out when null or empty, so the request
        // carries no statue key rather than an empty one.
        if (statue != null && statue.length() > 0) {
            params.put("statue", statue);
        }
        params.put("remark", remark);
        // Every argument is logged before the request is sent, including the mobile number and
        // address.
        DebugLog.e("id==" + id);
        DebugLog.e("name==" + name);
        DebugLog.e("mobile==" + mobile);
        DebugLog.e("address==" + address);
        DebugLog.e("groupId==" + groupId);
        DebugLog.e("groupName==" + groupName);
        DebugLog.e("birthday==" + birthday);
        DebugLog.e("jobId==" + jobId);
        DebugLog.e("job==" + job);
        DebugLog.e("statue==" + statue);
        DebugLog.e("remark==" + remark);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.CUSTOMER_ADD, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("添加客户==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Success passes an empty string, so the add listener gets no id or other
                        // data back from the reply.
                        mAddCustomerCallback.onAddSuccessed("");
                    } else {
                        // The server message is mapped to a user-facing text in a fixed order: an
                        // exact match on the registered-mobile message comes first, then any
                        // message containing "11位", then any containing "name". For example, a
                        // statusMsg that mentions both "11位" and "name" yields the mobile-length
                        // text. Anything else is passed through unchanged.
                        if ("手机号已被注册".equals(myJsonObject.getString("statusMsg"))) {
                            mAddCustomerCallback.onAddFailed("手机号码已存在");
                        } else if (myJsonObject.getString("statusMsg").contains("11位")) {
                            mAddCustomerCallback.onAddFailed("手机号码请输入11位阿拉伯数字");
                        } else if (myJsonObject.getString("statusMsg").contains("name")) {
                            mAddCustomerCallback.onAddFailed("请输入姓名");
                        } else {
                            mAddCustomerCallback.onAddFailed(myJsonObject.getString("statusMsg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAddCustomerCallback.onAddFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("添加客户失败==" + errorMsg);
                mAddCustomerCallback.onAddFailed(errorMsg);
            }
        });
    }

    /**
     * 编辑客户
     *
     * @param id
     * @param name
     * @param mobile
     * @param address
     * @param groupId
     * @param groupName
     * @param birthday
     * @param job
     * @param statue
     * @param remark
     */
    public void requestEditCustomer(String id, String name, String mobile, String address, String groupId
            , String groupName, String birthday, String job, String statue, String remark) {
        // Builds the same map as requestAddCustomer except for jobId, and posts to CUSTOMER_EDIT
        // instead of CUSTOMER_ADD.
        Map<String, String> params = new HashMap<>();
        // id and statue are optional here exactly as in requestAddCustomer: each is left out when
        // null or empty.
        if (id != null && id.length() > 0) {
            params.put("id", id);
        }
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("birthday", birthday);
        params.put("job", job);
        if (statue != null && statue.length() > 0) {
            params.put("statue", statue);
        }
        params.put("remark", remark);
        DebugLog.e("id==" + id);
        DebugLog.e("name==" + name);
        DebugLog.e("mobile==" + mobile);
        DebugLog.e("address==" + address);
        DebugLog.e("groupId==" + groupId);
        DebugLog.e("groupName==" + groupName);
        DebugLog.e("birthday==" + birthday);
        DebugLog.e("job==" + job);
        DebugLog.e("statue==" + statue);
        DebugLog.e("remark==" + remark);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.CUSTOMER_EDIT, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("编辑客户==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Edit results are reported through the add listener, so one pair of
                        // listener methods handles both adding and editing.
                        mAddCustomerCallback.onAddSuccessed("");
                    } else {
                        // Only the registered-mobile message is rewritten here; the mobile-length
                        // and name checks applied after adding are not made, so those server
                        // messages reach the listener as sent.
                        if ("手机号已被注册".equals(myJsonObject.getString("statusMsg"))) {
                            mAddCustomerCallback.onAddFailed("手机号码已存在");
                        } else {
                            mAddCustomerCallback.onAddFailed(myJsonObject.getString("statusMsg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAddCustomerCallback.onAddFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("编辑客户==" + errorMsg);
                mAddCustomerCallback.onAddFailed(errorMsg);
            }
        });
    }

    /**
     * 请求客户列表 限制
     *
     * @param url         链接
     * @param currentPage 页码
     * @param limit       限制
     * @param querytime   创建时间
     * @param statues     客户状态
     * @param isMark      标记状态
     * @param name        客户名称
     * @param uname       柜员名称
     */
    public void requestCustomerListMy(String url, int currentPage, int limit, String querytime
            , String statues, String isMark, String name, String uname) {
        // The caller chooses url, so one method serves any list endpoint that accepts these paging
        // and filter parameters.
        Map<String, String> params = new HashMap<>();
        // currentPage and limit are sent as decimal text; for example, page 2 with limit 20 goes
        // out as "2" and "20".
        params.put("currentPage", currentPage + "");
        params.put("limit", limit + "");
        // Filter values are put as given, null or empty ones included; unlike id and statue in add
        // and edit, no filter key is dropped here.
        params.put("querytime", querytime);
        params.put("statues", statues);
        params.put("isMark", isMark);
        params.put("name", name);
        params.put("uname", uname);
        DebugLog.e("limit==" + limit);
        DebugLog.e("currentPage==" + currentPage);
        DebugLog.e("querytime==" + querytime);
        DebugLog.e("statues==" + statues);
        DebugLog.e("isMark==" + isMark);
        DebugLog.e("name==" + name);
        DebugLog.e("uname==" + uname);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doGet(url, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("团队列表==" + response);
                try {
                    JSONObject myJsonObject = new JSONObject(response);
                    String status = myJsonObject.getString("status");
                    if ("1".equals(status)) {
                        // Only the aaData array is passed on, so no other field of the reply
                        // reaches the listener.
                        String arraylist = myJsonObject.getJSONArray("aaData").toString();
                        // The TypeToken subclass carries the element type List<Customer> for
                        // JsonBeans.getJsonList.
                        List<Customer> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<Customer>>() {
                        });
                        mCustomerListCallback.onListSuccessed(beans);
                    } else {
                        mCustomerListCallback.onListFailed(myJsonObject.getString("statusMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCustomerListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                DebugLog.e("团队列表==" + errorMsg);
                // Transport error text is forwarded unchanged, the same as a server statusMsg or a
                // JSONException message.
                mCustomerListCallback.onListFailed(errorMsg);
            }
        });

    }
}
