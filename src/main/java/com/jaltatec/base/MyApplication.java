/*
 * Sets up process-wide state at app start: screen metrics in static fields, the map SDK, the image
 * utility, the push service, and a shared OkHttp client whose cookies live in a persistent store.
 * It also keeps static references to live activities so that exit() can finish them all. The
 * current BaseActivity is stored so that goToLogin can hand re-login to it. The activity list and
 * the current activity are filled only through the static registration and setter methods, which
 * this class never calls itself.
 */
package com.jaltatec.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.jaltatec.http.EBCallback;
import com.jaltatec.image.ImageUtilFactory;
import com.jaltatec.login.LoginActivity;
import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.okhttp.cookie.CookieJarImpl;
import com.jaltatec.okhttp.cookie.store.PersistentCookieStore;
import com.jaltatec.utils.BFileUtil;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.SdcardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Filled by initScreenSize during onCreate; holds 0 until then, as do the width and height.
     */
    public static float screenDensity;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Created lazily by the first registActivity call, so removeActivity and exit must handle
     * null.
     */
    private static List<Activity> activeActivityList;
    private static MyApplication application;
    private static LoginActivity loginActivity;
    public static Context context;

    /**
     * Set only through setCurrentActivity; both goToLogin overloads do nothing while it is null.
     */
    private static BaseActivity mCurrentActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        this.context = this.getApplicationContext();
        initScreenSize();
        context = getApplicationContext();
        SDKInitializer.initialize(context);
        ImageUtilFactory.create(context);



        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this.getApplicationContext());



        //OkHttpUtils初始化
        //cookieJar
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        //httpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .build();
        // Hands the cookie-backed client to OkHttpUtils first; the next two calls then configure
        // it through the no-argument accessor.
        OkHttpUtils.getInstance(okHttpClient);
        OkHttpUtils.getInstance().setConnectTimeout(10, TimeUnit.SECONDS);   //全局的连接超时时间
        OkHttpUtils.getInstance().setCertificates();
    }

    /**
     * 得到Application实例（单例模式）
     *
     * @return 单例实例
     */
    public static MyApplication getInstance() {
        // Normally returns the instance stored in onCreate; only a call made before onCreate
        // constructs a plain MyApplication with no base context attached.
        if (application == null) {
            application = new MyApplication();
        }
        return application;
    }

    /**
     * 适配屏幕
     */
    private void initScreenSize() {
        DisplayMetrics curMetrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        screenWidth = curMetrics.widthPixels;
        screenHeight = curMetrics.heightPixels;
        screenDensity = curMetrics.density;
    }

    /**
     * Returns the "jaltatec" folder under external storage when BFileUtil.isCanUseSD() is
     * true, otherwise under SdcardUtil.getPath(). The folder is not created here.
     */
    public String getPath() {
        String path = "";
        if (BFileUtil.isCanUseSD()) {
            path = Environment.getExternalStorageDirectory() + "/jaltatec";
        } else {
            path = SdcardUtil.getPath() + "/jaltatec";
        }
        // The result has no trailing slash, for example "<root>/jaltatec".
        return path;
    }

    /**
     * 注册一个alive的activity
     *
     * @param pActivity
     */
    public static void registActivity(BaseActivity pActivity) {
        if (activeActivityList == null) {
            activeActivityList = new ArrayList<>();
        }
        // Duplicates are not checked, so registering an activity twice stores it twice, and
        // ArrayList.remove drops only the first occurrence.
        activeActivityList.add(pActivity);

    }

    /**
     * 删除一个注册的activity
     *
     * @param pActivity
     */
    public static void removeActivity(BaseActivity pActivity) {
        if (activeActivityList != null) {
            activeActivityList.remove(pActivity);
        }
    }

    public static void setCurrentActivity(BaseActivity mCurrentActivity) {
        MyApplication.mCurrentActivity = mCurrentActivity;
    }

    /**
     * 关闭全部activity, 用于退出程序
     */
    public void exit() {
        try {
            if (activeActivityList != null) {
                // Activities already finishing are skipped so finish() is not called twice; an
                // exception inside the loop is swallowed and skips the clear().
                int aCount = activeActivityList.size();
                for (int i = 0; i < aCount; i++) {
                    Activity activity = activeActivityList.get(i);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                activeActivityList.clear();
            }
        } catch (Exception e) {
        }
    }

    public void restartToLogin() {
        // Only finishes the registered activities; it starts no screen itself.
        exit();
    }

    public void goToLogin() {
        DebugLog.e("重新登录");
        if (mCurrentActivity != null) {
            // Re-login is delegated to whichever activity last called setCurrentActivity.
            mCurrentActivity.reLogin();
        }
    }

    public BaseActivity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public void goToLogin(EBCallback callback) {
        DebugLog.e("重新登录");
        if (mCurrentActivity != null) {
            // Same as the no-argument overload, but passes the callback through to reLogin.
            mCurrentActivity.reLogin(callback);
        }
    }

    public static LoginActivity getLoginActivity() {
        return loginActivity;
    }

    public static void setLoginActivity(LoginActivity loginActivity) {
        MyApplication.loginActivity = loginActivity;
    }
}
