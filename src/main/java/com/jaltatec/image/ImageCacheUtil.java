package com.jaltatec.image;

import java.util.HashMap;
import java.util.Map;

/**
 * 按页面（类名）保存的图片缓存，页面销毁时移除。
 */
public class ImageCacheUtil {
    private static final Map<String, Object> CACHE = new HashMap<>();

    public static void removeCache(String key) {
        CACHE.remove(key);
    }
}
