package com.jaltatec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 把图片存进系统相册。
 */
public class SaveToFile {
    private final Context context;

    public SaveToFile(Context context) {
        this.context = context;
    }

    /** 以 PNG 存入相册，返回它的地址；失败时为 null。 */
    public Uri saveBitmapToAlbum(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "wx_binding_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return uri;
        } catch (IOException e) {
            DebugLog.e("保存图片失败" + e);
            return null;
        }
    }
}
