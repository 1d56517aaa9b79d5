// Stand-in for the sing-box engine library's helpers (io.nekohasekai.libbox): byte formatting only.
package io.nekohasekai.libbox;

import java.util.Locale;

public class Libbox {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    /** 0 → "0 B", 1536 → "1.50 KB", 1048576 → "1.00 MB" (steps of 1024). */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
