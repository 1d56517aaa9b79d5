/*
 * Gathers helpers for the app's screens: installed-package queries through the package manager,
 * blocking reachability and latency probes, input checks and URL encoding for request signing, a
 * signature MD5, dp/px conversion, and three progress animators for the speed-up page. Each
 * animator is returned so callers can chain or cancel it. startAnima ends at 0.9, the value
 * callers hand to startAnimaOK as from.
 */
package com.melmevik.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melmevik.MyApplication;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.view.WaveViews;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具：已安装应用、网络探测、签名取值、尺寸换算和加速页动画
 */
public class Utils {

    /**
     * 网络探测的超时，超时记为 "500ms"
     */
    private static final int PING_TIMEOUT = 500;

    /**
     * 已安装的应用
     *
     * @param filterSystem true 时只要用户应用（去掉系统应用）
     * @param name         应用名包含的文字，"" 表示不限
     * @param pkg          包名，"" 表示不限，否则只要这个包
     */
    public static List<PackageInfoBean> queryFilterApp(boolean filterSystem, String name, String pkg) {
        PackageManager pm = MyApplication.getContext().getPackageManager();
        List<PackageInfoBean> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null) {
                continue;
            }
            // Filters run cheapest first. The label, which needs the package's resources, is
            // loaded only for packages that pass the flag and package-name checks.
            if (filterSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (!TextUtils.isEmpty(pkg) && !pkg.equals(info.packageName)) {
                continue;
            }
            String label = app.loadLabel(pm).toString();
            // Name matching is a case-sensitive substring test on the visible label, e.g. name
            // "Go" matches "Go Game" but not "go game".
            if (!TextUtils.isEmpty(name) && !label.contains(name)) {
                continue;
            }
            list.add(new PackageInfoBean(info.packageName, label, info.versionCode));
        }
        return list;
    }

    /**
     * 除本应用外看不到任何用户应用时返回 true（多为没有读取应用列表的权限）
     */
    public static boolean getNoSystemApp() {
        String self = MyApplication.getContext().getPackageName();
        // Only user apps are listed, and the loop stops at the first one that is not this app. So
        // the result is true for an empty list or a list holding only this app.
        for (PackageInfoBean bean : queryFilterApp(true, "", "")) {
            if (!self.equals(bean.getPackName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 接口地址能否访问：向 baseUrl 发一个请求，收到任何 HTTP 应答就算能访问。会阻塞，不能在主线程调用
     */
    public static boolean checkIP(String baseUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Any status code, even 404 or 500, counts as reachable. A 3 s timeout, a malformed
            // URL or no network lands in the catch and gives false.
            connection.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // The connection is closed on both the success and failure paths.
                connection.disconnect();
            }
        }
    }

    /**
     * 主机（ip 或域名）的延迟，如 "23ms"；不通或超时为 "500ms"。会阻塞
     */
    public static String getNetState(String host) {
        try {
            long start = SystemClock.elapsedRealtime();
            boolean reachable = InetAddress.getByName(host).isReachable(PING_TIMEOUT);
            // The timing starts before getByName, so it includes the name lookup as well as the
            // probe.
            long time = SystemClock.elapsedRealtime() - start;
            // A probe that succeeds but takes 500 ms or more is reported like a failure, so the
            // result never exceeds "500ms".
            if (reachable && time < PING_TIMEOUT) {
                return time + "ms";
            }
        } catch (Exception e) {
            LogUtils.d("Utils", "probe " + host + " " + e);
        }
        return PING_TIMEOUT + "ms";
    }

    /**
     * Whether name is one whole entry of a saved game-name list, whose names end in "," or "|"
     * (e.g. "A,B,"), so that a name inside a longer one does not count.
     */
    public static boolean isSavedGameName(String names, String name) {
        // Splitting on "," and "|" drops the trailing empty entry. For example, "A,B|C," gives [A,
        // B, C], so "B" is true while "AB" and "" are false.
        return Arrays.asList(names.split("[,|]")).contains(name);
    }

    /**
     * 密码格式：6 到 20 位，只能是字母和数字，且两者都要有
     */
    public static boolean isPassword(String password) {
        // The two lookaheads reject strings made only of digits or only of letters. "abc123"
        // passes, "123456" and "abcdef" fail, and "ab12" fails on length.
        return password != null && Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$", password);
    }

    /**
     * 参数值参与签名时的形式：UTF-8 的 URL 编码；null 当作 ""
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // This is form encoding, so a space becomes "+" and "/" becomes "%2F".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 已安装应用签名证书的 MD5（小写十六进制）；应用不存在时为 ""
     */
    public static String getAppSign(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signer's certificate is hashed, using the same hex format as
            // EncryptUtils.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 默认浏览器的包名；没有设默认浏览器时为 ""
     */
    public static String getDefaultBrowserPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default browser set, the resolver returns the system's chooser, whose package is
        // "android", so that case also gives "".
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return "";
        }
        return info.activityInfo.packageName;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 11 px at density 1.5 is about 7.33, which becomes 7.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 找线路时的进度：水位和百分比在 8 秒内从 0 升到 90%，停在那里等连接结果。
     * 动画值是 Float（0 到 0.9），调用处取它接着做 startAnimaOK
     */
    public static ValueAnimator startAnima(TextView textView, WaveViews waveViews) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.9f);
        animator.setDuration(8000);
        // The decelerating curve makes most of the rise happen early, and the last steps toward
        // 90% are slow.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            waveViews.setProgress(value);
            // The percentage truncates, so 0.9 shows "90%" and 0.999 shows "99%".
            textView.setText((int) (value * 100) + "%");
        });
        // Starts on the calling thread, unlike the other two animators, which post their start to
        // the UI thread.
        animator.start();
        return animator;
    }

    /**
     * 连上后的进度：从 from 升到 100%
     */
    public static ValueAnimator startAnimaOK(Activity activity, WaveViews waveViews, TextView textView, float from) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            waveViews.setProgress(value);
            textView.setText((int) (value * 100) + "%");
        });
        // Posting the start lets this be called from a background thread. The animator may be
        // returned before it has begun.
        activity.runOnUiThread(animator::start);
        return animator;
    }

    /**
     * 加速中的数据流动：seekBar 的进度从 0 到 max 反复走
     */
    public static ValueAnimator moveAnima(Activity activity, SeekBar seekBar) {
        ValueAnimator animator = ValueAnimator.ofInt(0, seekBar.getMax());
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        // Repeats forever, restarting at 0 every 1.5 s, until the caller cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> seekBar.setProgress((Integer) animation.getAnimatedValue()));
        activity.runOnUiThread(animator::start);
        return animator;
    }
}
