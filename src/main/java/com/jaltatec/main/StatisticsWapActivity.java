/*
 * Shows a statistics web page in a WebView, using the URL and title passed in the launching
 * Intent. Before each load, refreshWapData copies the first cookie of the shared OkHttp cookie
 * store into the WebView's CookieManager, so the page request carries the app's session. Links
 * clicked inside the page are not followed. Instead, URLs containing AppConfig.STATISTIC have
 * their errorStatus query parameter read, which either logs in again or shows a notice on the
 * current activity. Relogin posts the saved account and the RSA-decrypted password, stores the
 * returned role data in AccessManager and then calls refreshWapData again, as autoLoginDone also
 * does.
 */
package com.jaltatec.main;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.base.AppConfig;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.MyApplication;
import com.jaltatec.http.Base64Utils;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.http.RSAUtils;
import com.jaltatec.http.SPUtil;
import com.jaltatec.http.ShopBean;
import com.jaltatec.login.model.UserAccount;
import com.jaltatec.main.controller.PersonCenterController;
import com.jaltatec.main.modle.PersonCenter;
import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.okhttp.callback.StringCallback;
import com.jaltatec.okhttp.cookie.store.CookieStore;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.UserBean;
import com.jaltatec.role.UserModel;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.SystemUtil;
import com.google.gson.Gson;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *线索统计界面
 */
public class StatisticsWapActivity extends BaseActivity implements
        PersonCenterController.PersonDetailCallback {


    /**
     * Looked up in initView; initData, refreshWapData and the posted Runnable all dereference it,
     * so initView has to run before them.
     */
    private WebView mWebView;//线索统计控件
    //延时刷新页面
    private Handler handler = new Handler();

    @Override
    public Object getContentResView() {
        return (R.layout.activity_statistic_wap);
    }

    @Override
    public void initView() {
        initTitle();
        mWebView = ((WebView) this.findViewById(R.id.view_web));
    }

    private void initTitle() {
        ImageButton img_left = findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        TextView eb_tv_title = findViewById(R.id.eb_tv_title);
        eb_tv_title.setText( getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // All WebView setup and loading happen only when checkNetWork(false) returns false;
        // otherwise the WebView keeps its defaults and nothing is loaded.
        if (!checkNetWork(false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
            } else {
                mWebView.getSettings().setLoadsImagesAutomatically(false);
            }
            mWebView.setVerticalScrollBarEnabled(false);

            webViewSetting();
            // Called after webViewSetting, so the no-cache and JavaScript settings already apply
            // to the first request.
            refreshWapData();

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    DebugLog.e("newProgress==" + newProgress);
                    // Progress drives the base class loading dialog: it is shown for every value
                    // below 100 and dismissed at 100. On the device model matched here it is also
                    // dismissed at exactly 10, e.g. progress 10, 40, 100 gives dismiss, show,
                    // dismiss.
                    if ("Redmi Note 3".equals(SystemUtil.getSystemModel())){
                        if (newProgress == 100) {
                            dismissProgressDia();
                        } else if (newProgress == 10) {
                            dismissProgressDia();
                        } else {
                            showProgressDia();
                        }
                    }else {
                        if (newProgress == 100) {
                            dismissProgressDia();
                        }  else {
                            showProgressDia();
                        }
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the request, so a page with a rejected
                    // certificate does not load.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DebugLog.e("url===" + url);
                    DebugLog.e("errorStatus===" + Uri.parse(url).getQueryParameter("errorStatus"));
                    // Returning true below means the WebView never navigates by itself to a
                    // clicked URL. Only URLs containing AppConfig.STATISTIC are inspected: e.g. a
                    // URL ending in ?errorStatus=700 runs onLogin, while a missing or unlisted
                    // value does nothing.
                    if (url.trim().contains(AppConfig.STATISTIC)){
                        String errorStatus = Uri.parse(url).getQueryParameter("errorStatus");
                        // 700 logs in again in the background; the 1003x codes and 244xx codes
                        // show account or permission notices through MyApplication's current
                        // activity, which need not be this one.
                        if ("700".equals(errorStatus)){
                            onLogin();//重新登陆
                        }else if ("10031".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showOutdateDialog("您所登录的账号已超出服务期限\n" + "请联系客服续费后使用");
                        }else if ("10032".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showOutToase("您所登录的账号已在其它设备登录\n" + "请重新输入信息登录");
                        }else if ("10033".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showOutToase("您所登录的账号已被删除\n" + "请重新输入信息登录");
                        }else if ("24444".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showMainToase("您的权限被超级管理员变更");
                        }else if ("24445".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showMainToase("您的权限被超级管理员变更");
                        }else if ("24450".equals(errorStatus)){
                            MyApplication.getInstance().getmCurrentActivity().showMainToase("当前版本功能发生变更");
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 线索统计控件设置
     */
    private void webViewSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE makes each load fetch from the network, so a reload after relogin shows
        // current data; text zoom is pinned at 100 percent.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);
    }


    /**
     * 注入cookie，刷新线索统计
     */
    private void refreshWapData() {
        // Only cookies.get(0) is forwarded, as the string from okhttp3 Cookie.toString, which is a
        // Set-Cookie style header value; any further cookies in the store are not passed to the
        // WebView.
        CookieStore mCookieJar = OkHttpUtils.getInstance().getCookieStore();
        List<Cookie> cookies = mCookieJar.getCookies();

        DebugLog.e("cookies--" + cookies.size());
        if (cookies != null && cookies.size() > 0) {
            synCookies(getIntent().getStringExtra("url"), cookies.get(0).toString());

            // From Lollipop the load starts at once; older versions wait 300 ms after the cookie
            // sync, posted on handler so onDestroy can cancel it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DebugLog.e("进入==" + getIntent().getStringExtra("url"));
                mWebView.loadUrl(getIntent().getStringExtra("url"));
            }else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.e("进入==" + getIntent().getStringExtra("url"));
                        mWebView.loadUrl(getIntent().getStringExtra("url"));
                    }
                }, 300);
            }
        }
        // This load runs in every case, including when the store held no cookie, in which case the
        // page is requested with no injected session cookie.
        DebugLog.e("进入==" + getIntent().getStringExtra("url"));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * createInstance must come before CookieSyncManager.getInstance, which otherwise throws
     * IllegalStateException. Session cookies are removed, then the given cookie string is stored
     * for url, and sync writes it out for the WebView's next request.
     */
    public void synCookies(String url, String cookies) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed loadUrl posted by refreshWapData so it cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回按键
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void autoLoginDone() {
        super.autoLoginDone();
        DebugLog.e("自动登录====");
        // Reloads once the base class has finished its own login, so the current first cookie in
        // the store is injected again.
        refreshWapData();
    }

    //网络请求获取个人信息成功
    @Override
    public void onDetailSuccessed(PersonCenter beans, String nickname) {
        if (!checkNetWork(false)) {
        } else {

        }
    }

    @Override
    public void onDetailFailed(String errorMsg) {

    }

    /**
     * cookie失效时重新登录，并刷新线索统计
     */
    private void onLogin(){
        // Credentials come from SPUtil and the request goes through MyOkHttpClient with
        // getEdition() as its last argument. On onError nothing reloads. onResponse always ends
        // with refreshWapData, whether status was "1", another value, or JSON parsing threw.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", getUserAccount());
        params.put("password", getUserPWD());
        new MyOkHttpClient().doPost(AppConfig.LOGIN, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                DebugLog.e("自动登录请求异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        ShopBean shopBean = gson.fromJson(jsonObject.getString("shop"), ShopBean.class);
                        UserBean userBean = gson.fromJson(jsonObject.getString("user"), UserBean.class);
                        JSONObject jsonupdata = new JSONObject(jsonObject.getString("softType"));
                        List<UserModel> userModels = new ArrayList<>();
                        UserModel userModel = null;
                        // softType keys "1" to "97" become UserModel flags in order; optBoolean
                        // gives false for a missing or non-boolean key, e.g. {"3":true} yields id
                        // 3 true and the other 96 false.
                        for (int i = 1; i <= 97; i++) {
                            userModel = new UserModel();
                            String id = String.valueOf(i);
                            userModel.setId(id);
                            userModel.setHaveModel(jsonupdata.optBoolean(id));
                            userModels.add(userModel);
                        }

                        JSONObject jsonPermission = new JSONObject(jsonObject.getString("permissionInfo"));
                        List<UserModel> userPermission = new ArrayList<>();
                        // Same mapping for permissionInfo, with ids 1 to 119.
                        for (int i = 1; i <= 119; i++) {
                            userModel = new UserModel();
                            String id = String.valueOf(i);
                            userModel.setId(id);
                            userModel.setHaveModel(jsonPermission.optBoolean(id));
                            userPermission.add(userModel);
                        }
                        // AccessManager is updated only after shop, user, softType and
                        // permissionInfo all parsed; a JSONException from getString or a
                        // JSONObject constructor skips this and keeps the earlier role data.
                        AccessManager accessManager = AccessManager.getInstance();
                        accessManager.setUser(userBean, shopBean);
                        accessManager.setUserModel(userModels);
                        accessManager.setPermissionInfo(userPermission);
                    } else {
                        DebugLog.e("自动登录请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshWapData();
            }
        }, getEdition());
    }

    /**获取账号
     * @return   用户帐号
     */
    private String getUserAccount(){
        SPUtil spUtil = new SPUtil(this);
        UserAccount userAccount = spUtil.getUserAccount();
        return userAccount.getUserAccount();
    }

    /**
     * 登录密码
     */
    @Override
    protected String getUserPWD() {
        // The stored password is Base64 text of RSA ciphertext. It is decoded, decrypted with the
        // private key from SPUtil's key pair, and turned into a String with the platform default
        // charset. If loading the key pair throws, an empty string is returned and the login
        // request is sent with it.
        SPUtil spUtil = new SPUtil(this);
        UserAccount userAccount = spUtil.getUserAccount();
        KeyPair keyPair = null;
        try {
            keyPair = spUtil.getKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e("PublicKey&PrivateKey is error");
            return "";
        }
        PrivateKey privateKey = keyPair.getPrivate();
        byte[] password_byte = RSAUtils.decryptData(Base64Utils.decode(userAccount.getPassword()), privateKey);
        String password = new String(password_byte);
        return password;
    }
}
