/*
 * Tells whether the phone is a Xiaomi or Redmi device by case-insensitive comparison of Build
 * fields.
 */
package com.melmevik.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class RomUtils {

    /**
     * 小米/红米手机（看 Build 的厂商和品牌）
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND)
                || "redmi".equalsIgnoreCase(Build.BRAND);
    }
}
