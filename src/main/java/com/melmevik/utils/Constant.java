/*
 * Gathers fixed values shared across the app: preference keys, page and download addresses built
 * on NetUtils.BASEURL1, the storage folder, request-protocol values and activity request codes.
 * The composed strings are fixed once and never updated, so later changes to their parts are not
 * reflected.
 */
package com.melmevik.utils;

import android.os.Environment;

import com.melmevik.http.NetUtils;

import java.io.File;

/**
 * 常量：偏好设置的键、网页地址、下载地址、协议密钥和页面返回码
 */
public class Constant {

    // 偏好设置的键
    public static final String MEMBER_ID = "member_id";
    public static final String MYGAME = "my_game";
    public static final String PHONENUMBER = "phone_number";
    public static final String ISFREE = "is_free";
    public static final String GAMEFilteDelete = "game_filter_delete";
    public static final String GAMEFilteADD = "game_filter_add";
    public static final String FIRSTSPEED = "first_speed";
    /**
     * DateUtil compares the daily counts stored under VIDEOONE and VIDEOTWO with 3 and 6.
     */
    public static final String VIDEOONE = "video_one";
    public static final String VIDEOTWO = "video_two";
    public static final String APP_FIRST_PACKAGE = "app_first_package";
    public static final String TOKER = "token";
    public static final String ORIGINALTOKER = "original_token";
    public static final String QUANTIME = "quan_time";
    public static final String QUAN = "quan";
    public static final String OPENGAME = "open_game";
    /**
     * DateUtil compares the int stored here with today's day of the month.
     */
    public static final String LASTTIME = "last_time";
    public static final String CODE = "country_code";
    public static final String ALWAY_SHOWMODE7 = "alway_show_mode7";
    public static final String VIDEOCHECK = "video_check";
    public static final String QQ = "qq";
    public static final String FILTER_SYMBOL = "filter_symbol";

    // 网页地址（后台 h5 目录）
    public static final String YSZC = NetUtils.BASEURL1 + "h5/yszc.html";//隐私政策
    public static final String FWTK = NetUtils.BASEURL1 + "h5/fwtk.html";//服务条款
    public static final String ZDXFXY = NetUtils.BASEURL1 + "h5/zdxfxy.html";//自动续费协议
    public static final String HYFUXY = NetUtils.BASEURL1 + "h5/hyfuxy.html";//会员服务协议
    public static final String SDKZC = NetUtils.BASEURL1 + "h5/sdkzc.html";//第三方SDK说明
    // 客服页地址；也是 getConfig 返回的客服链接（customer_mobile）在偏好设置里的键
    public static final String CONTACT = NetUtils.BASEURL1 + "h5/contact.html";

    // 下载地址前缀，调用处在后面拼上毫秒时间戳
    public static final String UPDATE_GF_FUNIU = NetUtils.BASEURL1 + "files/update.apk?t=";
    public static final String DEFAULT_INACL = NetUtils.BASEURL1 + "files/default_in.acl?t=";

    // 下载和图片保存目录，以分隔符结尾，调用处直接拼接文件名
    public static final String FNAPP = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "melmevik" + File.separator;

    // 接口协议：data 的 XXTEA 密钥（16 个字符）和签名的盐
    public static final String PRIVATEKEY = "mV6g1DqU6jXj8PtP";
    public static final String SALT = "melmevik_sign_2024";
    // 微信开放平台 AppID
    public static final String WXID = "YOUR_WX_APPID";

    // 页面返回码
    public static final int PAYPALRESULT = 1001;
    public static final int GOSPEED = 1002;
}
