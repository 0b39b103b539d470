/*
 * Writes a bitmap to a path as JPEG, and logs the error instead of throwing when the file cannot
 * be opened or written.
 */
package com.jaltatec.customercropcrop;

import android.graphics.Bitmap;

import com.jaltatec.utils.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片写成 JPEG 文件。
 */
public class FileUtil {

    /** 以给定质量（0-100）写到 path，覆盖原文件。 */
    public void writeImage(Bitmap bitmap, String path, int quality) {
        // Try-with-resources closes the stream whether the write succeeds or fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            DebugLog.e("写图片失败" + e);
        }
    }
}
