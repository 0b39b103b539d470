/*
 * Stand-in for ShareSDK's entry class (third-party share SDK): the platforms the app can share to.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {
            new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ")
    };

    public static Platform[] getPlatformList() {
        return PLATFORMS;
    }
}
