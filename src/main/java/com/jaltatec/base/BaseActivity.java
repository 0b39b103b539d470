/*
 * Base activity that the app's screens extend: onCreate registers a home-key broadcast receiver,
 * sets the layout that getContentResView returns, then calls initView and then initData. It
 * overrides navigation so that starting and finishing screens play fixed transitions. It supplies
 * toasts and several progress dialogs, each held in its own field and reused across calls. When a
 * session expires, reLogin shows the login dialog and waits one second. It then decrypts the
 * stored password and posts a login request. On success it fills AccessManager with the user, shop
 * and two permission lists, and autoLoginDone replays any EBCallback requests that were queued.
 * Failures go through backToLoginView, which clears the stored account and opens LoginActivity.
 */
package com.jaltatec.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jaltatec.R;
import com.jaltatec.http.Base64Utils;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.http.RSAUtils;
import com.jaltatec.http.SPUtil;
import com.jaltatec.http.ShopBean;
import com.jaltatec.image.ImageCacheUtil;
import com.jaltatec.login.LoginActivity;
import com.jaltatec.login.model.UserAccount;
import com.jaltatec.main.MainActivity;
import com.jaltatec.okhttp.callback.Callback;
import com.jaltatec.okhttp.callback.StringCallback;
import com.jaltatec.publicview.OptionDialog;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.UserBean;
import com.jaltatec.role.UserModel;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.utils.SimpleDelayMap;
import com.jaltatec.widget.SwipeFinishLayout;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements SwipeFinishLayout.SwipeToCloseLayoutAction, View.OnClickListener {


    /**
     * Must return either an Integer layout resource id or a View; onCreate throws
     * IllegalStateException for anything else, including null.
     */
    public abstract Object getContentResView();

    /**
     * Called from onCreate only after setContentView, so views can be looked up here; initData
     * runs right after it in the same pass.
     */
    public abstract void initView();

    public abstract void initData();


    private SwipeFinishLayout mSwipeToCloseLayout;
    /**
     * A single toast reused by the private showToast helpers; toastDismis cancels only this one,
     * not the fresh toasts that showCToast creates.
     */
    protected Toast mToast;
    protected Toast mCustomerToast;

    protected Activity mActivity;
    /**
     * Each field holds at most one dialog. loginBar is shared by showLoginDia and
     * showBackToLoginDia, and textBar by showTextDia and showTextRotateDia. bar is used by
     * showLoading and showProgressDia, and btTextBar by showBtTextDia.
     */
    protected ProgressDialog loginBar, textBar, bar, btTextBar;

    /**
     * Defaults to true, so finish plays the push_up_out exit animation unless a subclass turns it
     * off with setAnimFinish(false).
     */
    private boolean isAnimFinish = true;
    protected ShareLinkDialog shareLinkDialog;
    private static String LASTEXC = "LAST_EXC";

    /**
     * Static, so the LASTEXC entry is shared by every BaseActivity instance; backToMainView reads
     * it to decide whether to open MainActivity.
     */
    private static SimpleDelayMap<String, Integer> map = new SimpleDelayMap<>(3500);

    public void setBackFinish(boolean isNeedFinish) {
        this.isNeedFinish = isNeedFinish;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key press finishes the activity on ACTION_DOWN and consumes the event, so
        // onBackPressed is never reached for the back key. The System.gc call only asks the VM for
        // a collection.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                System.gc();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the flag check below, so even an activity that
        // finishes at once has one; onDestroy unregisters it.
        registerReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes without
        // setting content, registering with MyApplication or calling initView/initData.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            MyApplication.registActivity(this);
            mActivity = this;
            // The layout is chosen by runtime type: an Integer goes to setContentView(int), a View
            // to setContentView(View).
            Object contentRes = getContentResView();
            if (contentRes instanceof Integer) {
                setContentView((Integer) contentRes);
            } else if (contentRes instanceof View) {
                setContentView((View) contentRes);
            } else {
                throw new IllegalStateException("getContentResView返回不是integer或者view类型");
            }
            initView();
            initData();
        }
    }

    public void shareLink(String title, String url, String imgUrl, String describe) {
        // The share dialog is created once per activity and reused; each call only replaces its
        // data before showing it.
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkDialog(this);
        }
        shareLinkDialog.setData(title, url, imgUrl, describe);
        shareLinkDialog.show();
    }

    public void toastUnKnown() {
        toastUnKnown(false);
    }

    /**
     * Picks the toast text by context: true uses the "save" wording for submit actions, false the
     * generic network-abnormal text.
     */
    public void toastUnKnown(boolean isSubmmit) {
        if (isSubmmit) {
            customShortToast(R.string.network_unkown_save_toast);
        } else {
            customShortToast(R.string.network_abnormal_toast);
        }
    }

    /**
     * Must be called before setEnableGesture or setActivityFullScreen have any effect, since both
     * do nothing while mSwipeToCloseLayout is null.
     */
    public void addSwipeFinishLayout() {
        mSwipeToCloseLayout = new SwipeFinishLayout(this);
        mSwipeToCloseLayout.attachToActivity(this);
        mSwipeToCloseLayout.setSwipeToCloseLayoutAction(this);
    }

    public void setEnableGesture(boolean enableGesture) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setEnableGesture(enableGesture);
        }
    }

    public void setActivityFullScreen(boolean isTop) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setActivityFullScreen(isTop);
        }
    }

    public void setAnimFinish(boolean isAnimFinish) {
        this.isAnimFinish = isAnimFinish;
    }


    @Override
    public boolean onScrollToClose() {
        return true;
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }

    @Override
    public void onCloseAction() {

        // A swipe-to-close sets the result code 998899 before finishing, so a caller's
        // onActivityResult receives that value instead of the default result.
        setResult(998899);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears this class's image cache entry and unregisters from MyApplication before
        // super.onDestroy; cleanup of the receiver and swipe layout follows.
        ImageCacheUtil.removeCache(getClass().getName());
        MyApplication.removeActivity(this);
        super.onDestroy();
        // Exceptions from unregisterReceiver are printed and swallowed, so a receiver that is no
        // longer registered does not crash onDestroy.
        if (mHomeWatcherReceiver != null) {
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Detaching the callback and dropping the reference keeps the swipe layout from holding
        // this activity after it is destroyed.
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.removeAllViews();
            mSwipeToCloseLayout.setSwipeToCloseLayoutAction(null);
            mSwipeToCloseLayout = null;
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, then the keyboard is hidden. The exit transition is applied
        // only when isAnimFinish is true.
        super.finish();
        KeyBoardUtils.hideSoftInput(this);
        if (this.isAnimFinish) {
            overridePendingTransition(R.anim.push_none, R.anim.push_up_out);
        }
    }

    /**
     * isPush true routes through the overridden startActivity and its push_up_in animation; false
     * calls the framework directly and plays the alpha fade pair instead.
     */
    public void startActivity(Intent intent, boolean isPush) {
        if (isPush) {
            startActivity(intent);
        } else {
            super.startActivity(intent);
            overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
        }
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every plain startActivity from a subclass gets the push-up entry animation; the new
        // screen slides in while this one stays still.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_none);
    }


    @Override
    public void startActivityForResult(Intent intent,
                                       int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_none);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as current each time it comes to the foreground, so the most
        // recently resumed screen is the one stored.
        MyApplication.setCurrentActivity(this);
    }

    /**
     * @param resId dimen 资源 id
     * @return 对应的像素值
     */
    protected int getDemonIntegerMethod(int resId) {
        // getDimension returns a float in pixels and the cast truncates: a dimension of 10.5 px
        // yields 10.
        return (int) (getResources().getDimension(resId));
    }

    public void toastDismis() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void showCToast(String msg) {
        // Builds a new short toast on every call with the application context, so toasts from this
        // method are never reused or cancelled by toastDismis.
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Looks up the framework's toast message TextView by its resource name so its text can be
        // centred inside the toast.
        int messageTextId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView mTextView = (TextView) toast.getView().findViewById(messageTextId);
        mTextView.setGravity(Gravity.CENTER);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showCToast(int msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        int messageTextId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView mTextView = (TextView) toast.getView().findViewById(messageTextId);
        mTextView.setGravity(Gravity.CENTER);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The long and short variants, and their isCenter flag, all end in showCToast, so the toast is
     * always short and centred.
     */
    public void showLongToast(String msg, boolean isCenter) {
        showCToast(msg);
    }

    public void showLongToast(int msg, boolean isCenter) {
        showCToast(msg);
    }

    public void showShortToast(String msg, boolean isCenter) {
        showCToast(msg);
    }

    //展示时间可自定义
    public void showShortToast(String msg, boolean isCenter, int time) {
        // Only this variant passes a caller duration, through the reusing showToast helper.
        showToast(msg, time, isCenter);
    }

    public void showShortToast(int msg, boolean isCenter) {
        showCToast(msg);
    }

    private void showToast(String msg, int duration, boolean isCenter) {
        // The first call fixes the duration. Later calls only replace the text on the same toast,
        // so a new duration argument is ignored once mToast exists.
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, msg, duration);
        } else {
            mToast.setText(msg);
        }
        // Gravity is set only when isCenter is true and is never reset, so a toast once centred
        // stays centred on later reuse.
        if (isCenter) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    private void showToast(int msg, int duration, boolean isCenter) {
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, msg, duration);
        } else {
            mToast.setText(msg);
        }
        if (isCenter) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    public void customLongToast(int msg) {
        showCToast(msg);
    }

    public void customShortToast(String msg) {
        showCToast(msg);
    }

    public void customShortToast(int msg) {
        showCToast(msg);
    }

    private void customToast(String msg, int duration) {
        // A new toast_bg layout is inflated on each call while the Toast object itself is reused
        // and given the new view.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layout = inflater.inflate(R.layout.toast_bg, null);
        TextView text = (TextView) layout
                .findViewById(R.id.txt_toast);
        text.setText(msg);
        if (mCustomerToast == null) {
            mCustomerToast = new Toast(mActivity);
        }
        mCustomerToast.setGravity(Gravity.CENTER, 0, 0);
        mCustomerToast.setDuration(duration);
        mCustomerToast.setView(layout);
        mCustomerToast.show();
    }

    private void customToast(int msg, int duration) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layout = inflater.inflate(R.layout.toast_bg, null);
        TextView text = (TextView) layout
                .findViewById(R.id.txt_toast);
        text.setText(msg);
        if (mCustomerToast == null) {
            mCustomerToast = new Toast(mActivity);
        }
        mCustomerToast.setGravity(Gravity.CENTER, 0, 0);
        mCustomerToast.setDuration(duration);
        mCustomerToast.setView(layout);
        mCustomerToast.show();
    }

    public void showLoading() {
        if (bar == null) {
            // Only creates and shows a dialog when bar is null; a call while one exists does
            // nothing.
            bar = ProgressDialog.show(this, null, null);
            bar.setProgressStyle(R.style.ProgressDialog);
            bar.setContentView(R.layout.taste_loading);
        }
    }

    public void showProgressDia() {
        if (bar == null) {
            try {
                // Shares bar with showLoading, so whichever runs first decides the dialog's
                // content. Failures while showing are logged and leave bar as it was.
                bar = ProgressDialog.show(this, null, null);
                bar.setContentView(new ProgressBar(this));
            } catch (Exception e) {
                DebugLog.e("------wss-----");
            }
        }
    }

    public void dismissProgressDia() {
        // Clears bar only when it is showing. An exception from dismiss, for example when the
        // window is already gone, is swallowed and the field is still nulled.
        if (bar != null && bar.isShowing()) {
            try {
                bar.dismiss();
            } catch (Exception e) {
            }
            bar = null;
        }
    }

    public void showTextDia(String text) {
        // Closes any plain progress dialog first so two loading dialogs are not stacked.
        dismissProgressDia();
        // An existing textBar is left untouched, so the new text only appears after dismissTextDia
        // or dismissTextRotateDia has nulled the field.
        if (textBar == null) {
            textBar = ProgressDialog.show(this, null, null);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_progressview, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_text);
            // Tapping the loading area closes this dialog, unlike the rotate variant, which
            // swallows taps.
            view.findViewById(R.id.include_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTextDia();
                }
            });
            textView.setText(text);
            textBar.setContentView(view);
        }
    }

    public void dismissTextDia() {
        // Does nothing unless the dialog is showing; on dismissal the field is nulled so the next
        // showTextDia builds a fresh view.
        if (textBar != null && textBar.isShowing()) {
            textBar.dismiss();
            textBar = null;
        }
    }

    public void showBtTextDia(String text) {

        dismissProgressDia();
        // Unlike showTextDia, an existing btTextBar is reshown when hidden, but its text is not
        // updated.
        if (btTextBar == null) {
            btTextBar = ProgressDialog.show(this, null, null);
            View view = LayoutInflater.from(this).inflate(R.layout.bt_progressview, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_text);
            view.findViewById(R.id.include_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBtTextDia();
                }
            });
            textView.setText(text);
            btTextBar.setContentView(view);
        } else {
            if (!btTextBar.isShowing()) {
                btTextBar.show();
            }
        }

    }

    public void showOutToase(String content) {
        // Shows the message, then leaves for the login screen one second later through
        // backToLoginView.
        customShortToast(content);
        backToLoginView();
    }

    public void showMainToase(String content) {
        customShortToast(content);
        backToMainView();
        DebugLog.i("权限测试");
    }


    public void dismissBtTextDia() {
        if (btTextBar != null && btTextBar.isShowing()) {
            // cancel hides the dialog but keeps btTextBar set, so showBtTextDia later reshows this
            // same instance with its original text.
            btTextBar.cancel();
        }
    }


    public void showChangeDialog(String content) {
        // The dialog can only be closed by its single confirm button, which always leads to
        // backToLoginView.
        OptionDialog dialog = new OptionDialog(mActivity);
        dialog.setAnimationEnable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_outdate, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(content);
        dialog.setCustomView(view);
        dialog.setPositiveListener("确定", new OptionDialog.OnPositiveListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.dismiss();
                backToLoginView();
            }
        });
        dialog.show();
    }

    public void reLogin() {
        // Shows the login dialog at once, then waits one second on a Handler for the current
        // thread's looper before reading the stored account.
        showLoginDia();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SPUtil spUtil = new SPUtil(mActivity);
                UserAccount account = spUtil.getUserAccount();
                KeyPair keyPair = null;
                try {
                    keyPair = spUtil.getKeyPair();
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.e("PublicKey&PrivateKey is error");
                    // If the key pair cannot be loaded, the user is sent to the login screen and
                    // no request is made.
                    backToLoginView();
                    return;
                }
                PrivateKey privateKey = keyPair.getPrivate();
                // The stored password is Base64-decoded and then RSA-decrypted with the private
                // key of the key pair that SPUtil saved.
                byte[] decrypt = RSAUtils.decryptData(Base64Utils.decode(account.getPassword()), privateKey);
                String pwd = new String(decrypt);
                // Calls the overload without a callback, so success ends in autoLoginDone() and no
                // queued requests are replayed.
                onLogin(account.getUserAccount(), pwd);
            }
        }, 1000);
    }

    public void reLogin(final EBCallback callback) {
        showLoginDia();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SPUtil spUtil = new SPUtil(mActivity);
                UserAccount account = spUtil.getUserAccount();
                // getUserPWD returns null when the key pair cannot be loaded; that case goes
                // straight back to the login screen.
                String pwd = getUserPWD();
                if (pwd == null) {
                    backToLoginView();
                    return;
                }
                // Passes the callback on, so a successful login replays the queued requests
                // through autoLoginDone(callback).
                onLogin(account.getUserAccount(), pwd, callback);
            }
        }, 1000);
    }


    public void showOutdateDialog(String content) {
        OptionDialog dialog = new OptionDialog(mActivity);
        dialog.setAnimationEnable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_outdate, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(content);
        dialog.setCustomView(view);
        // Same layout and behaviour as showChangeDialog; only the button text comes from a string
        // resource here.
        dialog.setPositiveListener(getString(R.string.dialog_confirm), new OptionDialog.OnPositiveListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.dismiss();
                backToLoginView();
            }
        });
        dialog.show();
    }

    private void onLogin(String loginName, String pwd, final EBCallback callback) {
        // The username and the decrypted password are sent as form parameters to AppConfig.LOGIN.
        Map<String, String> params = new HashMap<>();
        params.put("username", loginName);
        params.put("password", pwd);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.LOGIN, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoginDia();
                DebugLog.e("自动登录请求异常");
                // A network error closes the login dialog and returns to the login screen; nothing
                // is retried.
                backToLoginView();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    String status = resultObj.optString("status");
                    // Only a status of "1" counts as success. Any other value, including a missing
                    // status, sends the user back to the login screen. A JSONException does the
                    // same after it is printed.
                    if ("1".equals(status)) {
                        DebugLog.e("自动登录成功");
                        // Both dialogs are closed before parsing, so they are gone even if a later
                        // field turns out to be missing.
                        dismissLoginDia();
                        dismissProgressDia();
                        Gson gson = new Gson();
                        // getString throws JSONException when shop, user, softType or
                        // permissionInfo is absent, which lands in the catch below and returns to
                        // the login screen.
                        ShopBean shop = gson.fromJson(resultObj.getString("shop"), ShopBean.class);
                        final UserBean user = gson.fromJson(resultObj.getString("user"), UserBean.class);
                        final JSONObject softType = new JSONObject(resultObj.getString("softType"));
                        List<UserModel> useModelInfo = new ArrayList<UserModel>();
                        UserModel model = null;
                        // Builds exactly 97 entries with ids "1" to "97"; optBoolean gives false
                        // for any id softType lacks or cannot read as a boolean.
                        for (int i = 1; i <= 97; i++) {
                            model = new UserModel();
                            String modelId = String.valueOf(i);
                            model.setId(modelId);
                            model.setHaveModel(softType.optBoolean(modelId));
                            useModelInfo.add(model);
                        }


                        JSONObject permissionInfo = new JSONObject(resultObj.getString("permissionInfo"));
                        List<UserModel> useModelInfo1 = new ArrayList<UserModel>();
                        // Same scheme for permissionInfo, always 119 entries with ids "1" to
                        // "119"; missing ids become false.
                        for (int i = 1; i <= 119; i++) {
                            model = new UserModel();
                            String modelId = String.valueOf(i);
                            model.setId(modelId);
                            model.setHaveModel(permissionInfo.optBoolean(modelId));
                            useModelInfo1.add(model);
                        }
                        // The user, shop and both lists are stored in the AccessManager singleton
                        // before either autoLoginDone variant runs.
                        AccessManager accessManager = AccessManager.getInstance();
                        accessManager.setUser(user, shop);
                        accessManager.setUserModel(useModelInfo);
                        accessManager.setPermissionInfo(useModelInfo1);
                        // A null callback only shows the success toast; a non-null one also clears
                        // the login flag and replays queued requests.
                        if (callback == null) {
                            autoLoginDone();
                        } else {
                            autoLoginDone(callback);
                        }
                    } else {
                        DebugLog.e("自动登录请求失败");
                        backToLoginView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backToLoginView();
                }
            }
        }, getEdition());
    }

    /**
     * Same request and parsing as the callback overload, but it always ends in autoLoginDone()
     * without replaying queued requests.
     */
    private void onLogin(String loginName, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("username", loginName);
        params.put("password", pwd);
        MyOkHttpClient client = new MyOkHttpClient();
        client.doPost(AppConfig.LOGIN, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoginDia();
                DebugLog.e("自动登录请求异常");
                backToLoginView();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    String status = resultObj.optString("status");
                    if ("1".equals(status)) {
                        dismissLoginDia();
                        dismissProgressDia();
                        Gson gson = new Gson();
                        ShopBean shop = gson.fromJson(resultObj.getString("shop"), ShopBean.class);
                        final UserBean user = gson.fromJson(resultObj.getString("user"), UserBean.class);
                        final JSONObject softType = new JSONObject(resultObj.getString("softType"));
                        List<UserModel> useModelInfo = new ArrayList<UserModel>();
                        UserModel model = null;
                        for (int i = 1; i <= 97; i++) {
                            model = new UserModel();
                            String modelId = String.valueOf(i);
                            model.setId(modelId);
                            model.setHaveModel(softType.optBoolean(modelId));
                            useModelInfo.add(model);
                        }
                        JSONObject permissionInfo = new JSONObject(resultObj.getString("permissionInfo"));
                        List<UserModel> useModelInfo1 = new ArrayList<UserModel>();
                        for (int i = 1; i <= 119; i++) {
                            model = new UserModel();
                            String modelId = String.valueOf(i);
                            model.setId(modelId);
                            model.setHaveModel(permissionInfo.optBoolean(modelId));
                            useModelInfo1.add(model);
                        }
                        AccessManager accessManager = AccessManager.getInstance();
                        accessManager.setUser(user, shop);
                        accessManager.setUserModel(useModelInfo);
                        accessManager.setPermissionInfo(useModelInfo1);
                        autoLoginDone();
                    } else {
                        DebugLog.e("自动登录请求失败");
                        backToLoginView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backToLoginView();
                }
            }
        }, getEdition());
    }

    protected void autoLoginDone() {
        // The default completion only shows a centred "login succeeded" toast; subclasses can
        // override it.
        showShortToast("登录成功", true);
    }

    protected void autoLoginDone(Callback callback) {
        showShortToast("登录成功", true);
        // The shared flag is cleared before replay, so requests replayed here can trigger a new
        // automatic login if they fail again.
        EBCallback.ALREADY_REQUEST_LOGIN = false;
        // Walks the static queue from its last index down to zero. Each item is removed before
        // callSelf runs, so the list shrinks without shifting the unvisited indices. A queue of
        // three replays index 2, then 1, then 0.
        for (int i = EBCallback.AUTO_REQUEST_QUEUE_BY_SESSION.size() - 1; i >= 0; i--) {
            EBCallback ebCallback = EBCallback.AUTO_REQUEST_QUEUE_BY_SESSION.remove(i);
            ebCallback.callSelf();
        }
    }

    public void showLoginDia() {
        // Closes the plain progress dialog first so only the login dialog is shown.
        dismissProgressDia();

        // Creates the dialog only once; while loginBar is set, repeated calls neither duplicate it
        // nor change its text.
        if (loginBar == null) {
            loginBar = ProgressDialog.show(this, null, null);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_progressview, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_text);
            textView.setText("登录状态已失效，正在重新登录...");
            loginBar.setContentView(view);
        }
    }

    public void showBackToLoginDia() {
        dismissProgressDia();

        // Shares loginBar with showLoginDia, so whichever method creates it first decides the
        // message shown.
        if (loginBar == null) {
            loginBar = ProgressDialog.show(this, null, null);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_progressview, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_text);
            textView.setText("登录状态已失效，请重新登录，页面即将跳转...");
            loginBar.setContentView(view);
        }
    }

    public void backToLoginView() {
        // Runs after one second. It closes the login dialog, lets the application restart to
        // login, and wipes the saved account before opening LoginActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoginDia();
                ((MyApplication) getApplication()).restartToLogin();
                SPUtil spUtil = new SPUtil(mActivity);
                // Clearing the stored account means a later reLogin has no saved credentials to
                // decrypt.
                spUtil.clearUserAccountInfo();
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // Goes through the overridden startActivity, so LoginActivity enters with the
                // push-up animation.
                startActivity(intent);
            }
        }, 1000);
    }

    public void backToMainView() {
        // count goes up on every call, but MainActivity is started only when the shared map has no
        // LASTEXC entry. After the first call stores one, further calls from any instance skip
        // navigation while get still returns that entry.
        count.incrementAndGet();
        if (map.get(LASTEXC) == null) {
            map.put(LASTEXC, count.get());
            DebugLog.i(count.get() + "===========backToMainView============" + String.valueOf(map.get(LASTEXC)) + "========" + System.currentTimeMillis());
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public void dismissLoginDia() {
        // Nulls loginBar only when the dialog is showing, which lets showLoginDia build a new one
        // next time.
        if (loginBar != null && loginBar.isShowing()) {
            loginBar.dismiss();
            loginBar = null;
        }
    }

    public boolean isNetWorkConnected() {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which this treats as not
        // connected.
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.isConnected();
    }

    public void showGiveUpDialog() {
        // Cancel only closes the dialog; confirm closes it with optionDialogDismiss and then
        // finishes the activity, discarding the edits.
        OptionDialog dialog = new OptionDialog(mActivity);
        dialog.setAnimationEnable(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_giveup, null);
        ((TextView) view.findViewById(R.id.tv_info)).setText("确定放弃信息修改？");
        dialog.setCustomView(view);
        dialog.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveListener("确定", new OptionDialog.OnPositiveListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.optionDialogDismiss();
                finish();
            }
        });
        dialog.show();
    }

    public void showTextRotateDia(String text, boolean isProgressBar) {

        // Shares textBar with showTextDia, so while either dialog exists this call does nothing
        // and the text is not replaced.
        if (textBar == null) {
            textBar = ProgressDialog.show(this, null, null);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_progressviewup, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_text);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // isProgressBar picks between a spinner with text and text alone; GONE also removes
            // the spinner's space from the layout.
            if (isProgressBar) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // 拦截点击，不关闭对话框
            view.findViewById(R.id.include_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            textView.setText(text);
            textBar.setContentView(view);
        }

    }

    public void dismissTextRotateDia() {
        // Same effect as dismissTextDia, since both act on textBar; either one frees the field for
        // the next text dialog.
        if (textBar != null && textBar.isShowing()) {
            textBar.dismiss();
            textBar = null;
        }
    }

    public static int getBytesLength(String msg) {
        // Counts bytes in GB2312, where ASCII takes one byte and a common Chinese character two,
        // so "ab中" gives 4.
        return msg.getBytes(Charset.forName("GB2312")).length;
    }

    protected <T> T getView(@IdRes int id) {
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // result is assigned, and a missing id returns null.
        return (T) findViewById(id);
    }

    public void finishWithDisplay() {
        // Delays finish by 200 ms on a Handler for the calling thread's looper, so the current
        // screen stays visible briefly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    public void finishWithDisplay(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, time);
    }

    public void requestFocus(View view) {
        // Setting focusable in touch mode is what lets requestFocus succeed when the device is in
        // touch mode; null views are ignored.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public void hideKeyBorad() {
        KeyBoardUtils.hideSoftInput(mActivity);
    }

    public boolean checkNetWork(boolean isSubmmit) {
        boolean isNetWorkConnect = isNetWorkConnected();
        // Returns true when there is no connection, after showing the submit or offline toast;
        // true means the caller should stop.
        if (!isNetWorkConnect) {
            if (isSubmmit) {
                customShortToast(R.string.network_submit_toast);
            } else {
                customShortToast(R.string.network_unline_toast);
            }
            return true;
        } else {
            return false;
        }
    }

    protected String getUserPWD() {
        // Returns null only when the key pair cannot be loaded; the stored password is decoded and
        // decrypted the same way as in reLogin.
        SPUtil spUtil = new SPUtil(mActivity);
        UserAccount account = spUtil.getUserAccount();
        KeyPair keyPair = null;
        try {
            keyPair = spUtil.getKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e("PublicKey&PrivateKey is error");
            return null;
        }
        PrivateKey privateKey = keyPair.getPrivate();
        byte[] decrypt = RSAUtils.decryptData(Base64Utils.decode(account.getPassword()), privateKey);
        // Builds the string with the platform default charset from the decrypted bytes.
        String pwd = new String(decrypt);
        return pwd;
    }

    public String getEdition() {
        // Falls back to "1.0" when the package lookup throws NameNotFoundException; the result is
        // sent with each login request.
        String version = "1.0";
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Runs on every getResources call, including the toast and dimension helpers. Each time it
        // resets the whole configuration to defaults, not only the font scale, before returning
        // the resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Inner, non-static receiver, so it can reach the activity's application context when the home
     * key is detected.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            DebugLog.i("intentAction =" + intentAction);
            // Only ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey" resumes JPush; other
            // reasons are only logged.
            if (TextUtils.equals(intentAction, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                DebugLog.i("reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    //home key处理点
                    JPushInterface.resumePush(getApplicationContext());
                }
            }
        }
    }

    private HomeWatcherReceiver mHomeWatcherReceiver = null;
    private boolean isNeedFinish = false;

    private void registerReceiver() {
        // A new receiver is created and registered in each onCreate; onDestroy unregisters the one
        // held in this field.
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    /**
     * Per instance, unlike the static map, so the value stored under LASTEXC is the call count of
     * whichever activity stored it.
     */
    private AtomicInteger count = new AtomicInteger(0);
}
