/*
 * Turns a string's UTF-8 bytes into an MD5 digest written as 32 lowercase hex characters. md5 is
 * only another name for encryptData2MD5.
 */
package com.melmevik.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制（接口签名、ACL 文件名）。
 */
public class EncryptUtils {

    public static String encryptData2MD5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from being sign-extended, so -1 prints
                // as "ff" and every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String data) {
        return encryptData2MD5(data);
    }
}
