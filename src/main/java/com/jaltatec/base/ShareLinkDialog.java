/*
 * Shows a bottom-anchored, title-less dialog holding a grid of share platforms. Callers call
 * setData and then show. show copies the four stored strings into an OnekeyShareThemeImpl, with
 * this dialog as the result listener, builds a landscape or portrait PlatformPage from the current
 * orientation, and installs that page's grid as the content. The ShareSDK callbacks below close
 * the dialog, toasting on success or failure and staying silent on cancel.
 */
package com.jaltatec.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jaltatec.classic.OnekeyShareThemeImpl;
import com.jaltatec.classic.PlatformPage;
import com.jaltatec.classic.land.PlatformPageLand;
import com.jaltatec.classic.port.PlatformPagePort;

import java.util.HashMap;

/**
 * 分享链接的底部弹窗：setData 设置标题、链接、图标和描述，show 时按横竖屏显示平台页面。
 */
public class ShareLinkDialog extends Dialog implements PlatformActionListener {
    private final Activity activity;
    /**
     * Null until setData runs; show reads them as they are at that moment.
     */
    private String title, url, imgUrl, describe;

    public ShareLinkDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setData(String title, String url, String imgUrl, String describe) {
        this.title = title;
        this.url = url;
        this.imgUrl = imgUrl;
        this.describe = describe;
    }

    @Override
    public void show() {
        // The page is rebuilt on every show, so data set between two shows takes effect the next
        // time.
        OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl(activity, title, url, imgUrl, describe, this);
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        PlatformPage page = landscape ? new PlatformPageLand(impl) : new PlatformPagePort(impl);
        page.onCreate();
        setContentView(page.getContentView());
        getWindow().setGravity(Gravity.BOTTOM);
        super.show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        dismiss();
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        dismiss();
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dismiss();
    }
}
