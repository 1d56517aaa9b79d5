/*
 * Maps the stored language number to a Locale and builds a Context that uses it.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 界面语言：0 中文，1 英文（其他值按中文）
 */
public class LanguageUtil {

    /**
     * Package-private so SettingUtils shares the same mapping. For example, -1, which
     * PreferencesUtils returns for a missing key, also yields Chinese.
     */
    static Locale getLocale(int language) {
        return language == 1 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * 返回按 language 设置了语言的 Context，给 attachBaseContext 用；同时设为默认语言，
     * BaseActivity.getResources() 把配置重置为默认值后仍是这个语言
     */
    public static Context attachBaseContext(Context context, int language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        // The configuration is copied so the original context's resources are left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
