/*
 * Blends two packed ARGB colours channel by channel, rounding each channel to the nearest integer.
 */
package com.jaltatec.utils;

/**
 * 颜色工具。
 */
public class ColorUtils {

    /**
     * 按 fraction（0 到 1）在两种颜色之间逐个 ARGB 分量插值。
     */
    public static int getGradient(float fraction, int fromColor, int toColor) {
        // The unsigned shift keeps alpha positive: 0xFF000000 >>> 24 is 255, where >> would give
        // -1.
        int a = mix(fraction, fromColor >>> 24, toColor >>> 24);
        int r = mix(fraction, (fromColor >> 16) & 0xff, (toColor >> 16) & 0xff);
        int g = mix(fraction, (fromColor >> 8) & 0xff, (toColor >> 8) & 0xff);
        int b = mix(fraction, fromColor & 0xff, toColor & 0xff);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int mix(float fraction, int from, int to) {
        // Adding 0.5 before the cast rounds: halfway from 0 to 255 gives 127.5 + 0.5, which is
        // 128.
        return (int) (from + (to - from) * fraction + 0.5f);
    }
}
