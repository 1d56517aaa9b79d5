/*
 * Turns bytes into ciphertext and back through three stages: toIntArray packs bytes into int
 * words, the private int[] encrypt or decrypt scrambles those words in place under a key packed
 * the same way after fixKey, and toByteArray unpacks them. The includeLength flags are paired
 * crosswise, appending the count on the way in and reading it back on the way out, so a decrypt
 * only succeeds on output of encrypt. The Base64 methods wrap this for UTF-8 strings.
 */
package com.melmevik.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA 加解密（接口返回数据的协议加密）。密钥取 UTF-8 字节并补齐或截断为 16 字节；加密前把明文长度
 * 作为最后一个字附在数据后面，解密时按它还原长度。字节按小端序组成 32 位字。
 */
public final class XXTEA {

    /**
     * Added to sum once per encryption round; decryption starts at q times this value and
     * subtracts it back to zero, so both directions rely on the same int overflow wrap.
     */
    private static final int DELTA = 0x9E3779B9;

    private XXTEA() {
    }

    public static byte[] encrypt(byte[] data, String key) {
        // Empty input comes back as the same array with no length word, and decrypt returns it
        // likewise.
        if (data.length == 0) {
            return data;
        }
        return toByteArray(encrypt(toIntArray(data, true), toIntArray(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, String key) {
        if (data.length == 0) {
            return data;
        }
        return toByteArray(decrypt(toIntArray(data, false), toIntArray(fixKey(key), false)), true);
    }

    public static String encryptToBase64String(String data, String key) {
        return Base64.encodeToString(encrypt(data.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    /**
     * 长度字不合法（密钥不对或数据损坏）时返回 null。
     */
    public static String decryptBase64StringToString(String data, String key) {
        // A null from decrypt means the trailing length word was out of range, and it is passed on
        // as null.
        byte[] bytes = decrypt(Base64.decode(data, Base64.DEFAULT), key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        // The key word index is (p & 3) ^ e, since & binds tighter than ^; e.g. p = 1 and e = 2
        // pick k[3].
        return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // Rounds depend on word count, e.g. 5 plaintext bytes give 2 data words plus the length
        // word, so 3 words and 6 + 52 / 3 = 23 rounds.
        int p, q = 6 + 52 / (n + 1);
        int z = v[n], y, sum = 0, e;
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word mixes in its right neighbour y and the just-updated left word z; the
                // last word wraps to use v[0] after the loop, when p equals n.
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int p, q = 6 + 52 / (n + 1);
        // Undoes the rounds in reverse, from the final sum downward and from the last word to the
        // first.
        int z, y = v[0], sum = q * DELTA, e;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(String key) {
        byte[] fixed = new byte[16];
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // Shorter keys are padded with zero bytes; longer keys keep only their first 16 bytes.
        System.arraycopy(bytes, 0, fixed, 0, Math.min(bytes.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit offset 8 * (i % 4), e.g. byte 5 lands in word 1
            // at bits 8 to 15.
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fall within the last data word, e.g. 3 words leave n = 8
            // after dropping the length word, so only m from 5 to 8 is accepted.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
