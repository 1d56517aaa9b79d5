/*
 * Holds one shared instance that parses a traffic string such as "1.5 MB" into a byte count using
 * powers of 1024.
 */
package com.melmevik.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单例工具（调用处按 INSTANCE 使用）：流量文字换算
 */
public final class TrafficUtil {

    public static final TrafficUtil INSTANCE = new TrafficUtil();

    /**
     * Matches a number with an optional fraction, optional spaces, an optional unit letter, then
     * an optional "i" and "b". Because input is lower-cased first, "KiB", "kb" and "B" all match.
     */
    private static final Pattern TRAFFIC = Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*([kmgt]?)i?b?");

    private TrafficUtil() {
    }

    /**
     * 把加速页显示的流量文字换算成字节数，如 "0 B" → 0，"12kB" → 12288，"1.5 MB" → 1572864；
     * 认不出数字时为 0，超出 int 时取 Integer.MAX_VALUE
     */
    public int getTrafficFormat(String traffic) {
        // find takes the first number anywhere in the text, so leading words are skipped.
        Matcher m = TRAFFIC.matcher(traffic.trim().toLowerCase(Locale.ROOT));
        if (!m.find()) {
            return 0;
        }
        double value = Double.parseDouble(m.group(1));
        switch (m.group(2)) {
            case "k":
                value *= 1024;
                break;
            case "m":
                value *= 1024 * 1024;
                break;
            case "g":
                value *= 1024d * 1024 * 1024;
                break;
            case "t":
                value *= 1024d * 1024 * 1024 * 1024;
                break;
            default:
                break;
        }
        // A double above Integer.MAX_VALUE, e.g. "3 GB" = 3221225472, is capped before the int
        // cast. Fractions truncate: "1.1 kB" is 1126.4, which becomes 1126.
        return (int) Math.min(value, Integer.MAX_VALUE);
    }
}
