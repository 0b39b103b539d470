/*
 * Renders text as a square QR code bitmap with zxing. The side length is fixed once per instance
 * at 200 dp, converted to pixels for the given context. Each module of the bit matrix becomes one
 * black or white ARGB pixel.
 */
package com.jaltatec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing）。
 */
public class BiuldQRCode {
    private final int size;

    public BiuldQRCode(Context context) {
        size = DpToPx.dip2px(context, 200);
    }

    /** 内容的二维码，黑码白底；内容无法编码时为 null。 */
    public Bitmap getQRCode(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and a margin of 1 keeps the quiet
        // zone narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The array is row-major, so pixel (x, y) sits at y * size + x; with size 400 the
            // point (3, 2) lands at index 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            DebugLog.e("二维码生成失败" + e);
            return null;
        }
    }
}
