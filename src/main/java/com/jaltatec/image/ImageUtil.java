/*
 * Thin wrapper that holds one Context for Glide calls. The constructor is package-private, so
 * instances can only be built inside this package, as ImageUtilFactory does.
 */
package com.jaltatec.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide），url 可以是网络地址、"file://" 路径或本地路径。
 */
public class ImageUtil {
    private final Context context;

    ImageUtil(Context context) {
        this.context = context;
    }

    public void load(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 清除内存缓存和磁盘缓存（磁盘缓存须在后台线程清除）
     */
    public void clearAllCache() {
        Glide.get(context).clearMemory();
        // Memory is cleared on the calling thread, but disk clearing runs on a new thread, so this
        // method returns before the disk cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
