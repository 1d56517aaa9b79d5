/*
 * Formats durations and dates for display and decides from preference counters whether a rewarded
 * video may still be offered today. toShowAD reads the stored day and the two counters through
 * PreferencesUtils with the application context; the formatters depend only on their arguments and
 * the locale.
 */
package com.melmevik.utils;

import android.content.Context;

import com.melmevik.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时长的格式化，以及看视频送时长的当日判断
 */
public class DateUtil {

    /**
     * 看视频送时长每天的次数上限：第一档 3 次，第二档 6 次
     */
    private static final int VIDEO_ONE_MAX = 3;
    private static final int VIDEO_TWO_MAX = 6;

    /**
     * 今天还能看视频领时长时返回 true。计数是 SplashActivity 按日期（LASTTIME）重置的，
     * 记录的不是今天时按 0 次算
     */
    public static boolean toShowAD() {
        Context context = MyApplication.getContext();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the day of the month is compared; when it differs, the counters are from another
        // day and true is returned without reading them. Example: stored 14, today 15 gives true.
        if (PreferencesUtils.getInt(context, Constant.LASTTIME, -1) != today) {
            return true;
        }
        // One tier with room left is enough: counts 3 and 5 give true, 3 and 6 give false.
        return PreferencesUtils.getInt(context, Constant.VIDEOONE, 0) < VIDEO_ONE_MAX
                || PreferencesUtils.getInt(context, Constant.VIDEOTWO, 0) < VIDEO_TWO_MAX;
    }

    /**
     * 毫秒转成“天时分秒”的文字，如 90061000 → 1天1小时1分1秒（英文界面为 1d 1h 1m 1s）
     */
    public static String ms2DHMS(Context context, long ms) {
        // Example: 3725000 ms is 3725 s, so 0 days, 1 hour, 2 minutes and 5 seconds; any remainder
        // below a second is dropped, and a negative input gives negative parts.
        long seconds = ms / 1000;
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // Only an English UI language gets the short form; every other language gets the Chinese
        // units.
        if ("en".equals(context.getResources().getConfiguration().locale.getLanguage())) {
            return day + "d " + hour + "h " + minute + "m " + second + "s";
        }
        return day + "天" + hour + "小时" + minute + "分" + second + "秒";
    }

    /**
     * 毫秒时间戳 → yyyy.MM.dd
     */
    public static String formatDirDate(long ms) {
        // A new formatter on each call means no SimpleDateFormat, which keeps state while it
        // formats, is shared between threads.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * 日期 → yyyy-MM-dd HH:mm
     */
    public static String formatTimesTampDate1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
