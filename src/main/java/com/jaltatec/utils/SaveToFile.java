/*
 * Writes a bitmap as PNG into the shared pictures directory under a millisecond-stamped name. It
 * then broadcasts a media scan for that file, so the media store indexes it; a write failure
 * returns null with no broadcast.
 */
package com.jaltatec.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存进系统相册（图片目录），并通知媒体库收录。
 */
public class SaveToFile {
    private final Context context;

    public SaveToFile(Context context) {
        this.context = context;
    }

    /** 以 PNG 存入相册，返回文件；失败时为 null。 */
    public File saveBitmapToAlbum(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The timestamp keeps names apart unless two saves fall in the same millisecond.
        File file = new File(dir, "wx_binding_" + System.currentTimeMillis() + ".png");
        // The result of mkdirs is not checked; a missing directory shows up as an IOException when
        // the stream opens below.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            DebugLog.e("保存图片失败" + e);
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
