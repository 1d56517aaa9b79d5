/*
 * Holds app-wide session and feature state in static fields that any code reads and writes through
 * static accessors, with no locking. Only the token is mirrored to preferences: setToken writes
 * both copies, and getToken reloads from preferences whenever the in-memory value is empty. The
 * API base address starts from a built-in value, but a JVM system property can replace it when the
 * class loads, and setNetIp can change it later. Ad support is not stored as a single flag;
 * isSupportAd derives it from four fields on every call.
 */
package com.melmevik.bean;

import android.text.TextUtils;

import com.melmevik.MyApplication;
import com.melmevik.singbox.database.Profile;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;

import java.util.List;

public class CacheBean {
    public static String token = "";
    public static String member_id = "0";
    public static String gameid = "";
    public static String mode = "1";
    public static String pintime = "60";
    public static String IpType = "1";
    public static String channle = "1";
    public static String netIp = "https://api1.vendor.example/";
    static {
        // This runs once, at class load, so the property must be set before anything touches this
        // class. Changing the property afterwards has no effect, and only setNetIp can change the
        // address then.
        if (System.getProperty("melmevik.api") != null) netIp = System.getProperty("melmevik.api");
    }
    public static String gameZoneId = "";
    /**
     * Line_id has no initializer, so getLine_id returns null until it is set, unlike most string
     * fields here, which start with defaults.
     */
    public static String Line_id;
    public static boolean hasAcl = false;
    public static String lang = "zh-cn";
    /**
     * These two are boxed Booleans. Setting either to null makes isSupportAd throw
     * NullPointerException when it unboxes them.
     */
    public static Boolean isOverSea = false;
    public static Boolean isEmulator = false;
    //加速时间
    public static long startTime = 0;
    //可用时间
    public static long maxLeftTime = 0;
    //服务器离线时间
    public static long offServerTime = 0;
    //是字节版本
    public static boolean supportByteDance = false;
    //是回国版本
    public static boolean supportBackChina = true;
    //是否有广告
    public static boolean supportAd = false;
    //是否有下载游戏
    public static boolean supportDownload = false;
    public static boolean channelGetPackageShow = false;
    public static boolean hideBanner = false;
    /**
     * This stays null until setHeartBean is called, so readers must expect null early in the app's
     * life.
     */
    public static HeartBean heartBean;
    //节点数据
    public static int lineIndex = 0;
    /**
     * Null until setLineList is called. lineIndex is a separate field, and nothing here checks it
     * against this list's size.
     */
    public static List<LineListBean> lineList;
    /**
     * The profile and the config string are stored independently, and both are null until set;
     * setting one does not update the other.
     */
    public static Profile singboxProfile;
    public static String singboxConfig;
    //账号是否有广告
    public static boolean accountSupportAd = true;
    //是否允许无读写权限
    public static boolean allownopermission = false;


    /**
     * The token is read lazily: an empty or null in-memory value triggers a reload from
     * preferences, and the values "1" and "123" are then treated as no token.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferencesUtils.getString(MyApplication.getContext(), Constant.TOKER, "");
        }
        // Only the field is cleared, not the stored preference. For example, if "123" is stored,
        // each call loads it, clears it and returns "", repeating the preference read every time.
        if (token.equals("1")) {
            token = "";
        }
        if (token.equals("123")) {
            token = "";
        }
        return token;
    }

    /**
     * The token is kept in memory and persisted. TextUtils.isEmpty is true for both null and "",
     * so either one also zeroes maxLeftTime; startTime and offServerTime are left unchanged.
     */
    public static void setToken(String token) {
        CacheBean.token = token;
        PreferencesUtils.putString(MyApplication.getContext(), Constant.TOKER, token);
        if (TextUtils.isEmpty(token)) {
            CacheBean.setMaxLeftTime(0);
        }
    }

    public static String getMember_id() {
        return member_id;
    }

    public static void setMember_id(String member_id) {
        CacheBean.member_id = member_id;
    }

    public static String getGameid() {
        return gameid;
    }

    public static void setGameid(String gameid) {
        CacheBean.gameid = gameid;
    }

    public static String getMode() {
        return mode;
    }

    public static void setMode(String mode) {
        CacheBean.mode = mode;
    }

    public static String getPintime() {
        return pintime;
    }

    public static void setPintime(String pintime) {
        CacheBean.pintime = pintime;
    }


    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        CacheBean.startTime = startTime;
    }

    public static long getMaxLeftTime() {
        return maxLeftTime;
    }

    public static void setMaxLeftTime(long maxLeftTime) {
        CacheBean.maxLeftTime = maxLeftTime;
    }


    public static long getOffServerTime() {
        return offServerTime;
    }

    public static void setOffServerTime(long offServerTime) {
        CacheBean.offServerTime = offServerTime;
    }

    public static String getIpType() {
        return IpType;
    }

    public static void setIpType(String ipType) {
        CacheBean.IpType = ipType;
    }

    public static String getNetIp() {
        return netIp;
    }

    public static void setNetIp(String netIp) {
        CacheBean.netIp = netIp;
    }

    public static String getChannle() {
        return channle;
    }

    public static void setChannle(String channle) {
        CacheBean.channle = channle;
    }

    public static String getGameZoneId() {
        return gameZoneId;
    }

    public static void setGameZoneId(String gameZoneId) {
        CacheBean.gameZoneId = gameZoneId;
    }

    public static String getLine_id() {
        return Line_id;
    }

    public static void setLine_id(String line_id) {
        Line_id = line_id;
    }

    public static boolean isHasAcl() {
        return hasAcl;
    }

    public static void setHasAcl(boolean hasAcl) {
        CacheBean.hasAcl = hasAcl;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        CacheBean.lang = lang;
    }

    public static Boolean getIsOverSea() {
        return isOverSea;
    }

    public static void setIsOverSea(Boolean isOverSea) {
        CacheBean.isOverSea = isOverSea;
    }

    public static Boolean getIsEmulator() {
        return isEmulator;
    }

    public static void setIsEmulator(Boolean isEmulator) {
        CacheBean.isEmulator = isEmulator;
    }

    public static boolean isSupportBackChina() {
        return supportBackChina;
    }

    public static void setSupportBackChina(boolean supportBackChina) {
        CacheBean.supportBackChina = supportBackChina;
    }

    public static boolean isSupportByteDance() {
        return supportByteDance;
    }

    public static void setSupportByteDance(boolean supportByteDance) {
        CacheBean.supportByteDance = supportByteDance;
    }

    /**
     * Ads are offered only when all four conditions hold. For example, supportAd=true and
     * accountSupportAd=true give true on a domestic real device, but isOverSea=true or
     * isEmulator=true turns the result false.
     */
    public static boolean isSupportAd() {
        return supportAd && accountSupportAd && !isOverSea && !isEmulator;
    }

    public static void setSupportAd(boolean supportAd) {
        CacheBean.supportAd = supportAd;
    }

    public static boolean isAccountSupportAd() {
        return accountSupportAd;
    }

    public static void setAccountSupportAd(boolean accountSupportAd) {
        CacheBean.accountSupportAd = accountSupportAd;
    }

    public static boolean isAllownopermission() {
        return allownopermission;
    }

    public static void setAllownopermission(boolean allownopermission) {
        CacheBean.allownopermission = allownopermission;
    }

    public static boolean isSupportDownload() {
        return supportDownload;
    }

    public static void setSupportDownload(boolean supportDownload) {
        CacheBean.supportDownload = supportDownload;
    }


    public static boolean isChannelGetPackageShow() {
        return channelGetPackageShow;
    }

    public static void setChannelGetPackageShow(boolean channelGetPackageShow) {
        CacheBean.channelGetPackageShow = channelGetPackageShow;
    }

    public static boolean isHideBanner() {
        return hideBanner;
    }

    public static void setHideBanner(boolean hideBanner) {
        CacheBean.hideBanner = hideBanner;
    }

    public static HeartBean getHeartBean() {
        return heartBean;
    }

    public static void setHeartBean(HeartBean heartBean) {
        CacheBean.heartBean = heartBean;
    }


    public static int getLineIndex() {
        return lineIndex;
    }

    /**
     * The index is stored as given, with no bounds check against lineList or check for negative
     * values.
     */
    public static void setLineIndex(int lineIndex) {
        CacheBean.lineIndex = lineIndex;
    }

    public static void setLineList(List<LineListBean> lineList) {
        CacheBean.lineList = lineList;
    }

    public static List<LineListBean> getLineList() {
        return lineList;
    }

    public static Profile getSingboxProfile() {
        return singboxProfile;
    }

    public static void setSingboxProfile(Profile singboxProfile) {
        CacheBean.singboxProfile = singboxProfile;
    }

    public static String getSingboxConfig() {
        return singboxConfig;
    }

    public static void setSingboxConfig(String singboxConfig) {
        CacheBean.singboxConfig = singboxConfig;
    }
}
