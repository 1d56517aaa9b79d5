/*
 * Decodes Base64 text with android.util.Base64 in DEFAULT mode; bad padding throws
 * IllegalArgumentException.
 */
package com.melmevik.utils;

import android.util.Base64;

/**
 * Base64 解码（接受带或不带换行的编码）。
 */
public class Base64Util {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
