/*
 * Compile-time boolean switches for distribution channel, debug build, log printing and a pop-up
 * display flag.
 */
package com.melmevik.activity;

public class AppConfig {

    /**
     * 渠道开关
     */
    public static final boolean IS_XIAOMI = false;
    /**
     * All channel flags are false, so any code branching on a channel takes its non-channel path.
     */
    public static final boolean IS_HUAWEI = false;
    public static final boolean IS_OPPO = false;
    public static final boolean IS_MEIZU = false;
    public static final boolean IS_GOOGLE = false;

    public static final boolean IS_360 = false;
    public static final boolean IS_ALI = false;

    /**
     * 版本开关
     */
    public static final boolean IS_DEBUG = false;

    /**
     * 调试开关
     */
    public static final boolean IS_PRINTLOG = true;

    /**
     * Off by default; only log printing is switched on among these flags.
     */
    public static final boolean IS_SHOWPOP = false;

}
