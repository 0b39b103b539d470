/*
 * removeCache does nothing with its key, so calling it has no effect.
 */
package com.jaltatec.image;

/**
 * 按页面（类名）的图片缓存：本应用的图片都经 Glide 加载（ImageUtil），不按页面缓存，页面销毁时没有要移除的。
 */
public class ImageCacheUtil {

    public static void removeCache(String key) {
    }
}
