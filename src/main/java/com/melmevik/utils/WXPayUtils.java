/*
 * Launches WeChat payment from a server-supplied query string. The string's fields are copied into
 * a PayReq, which is sent through the WeChat Open SDK.
 */
package com.melmevik.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 App 支付
 */
public class WXPayUtils {

    /**
     * 用下单接口返回的 payurl 拉起微信支付。payurl 是查询串形式的支付参数
     * （appid、partnerid、prepayid、package、noncestr、timestamp、sign，可带 "?" 前缀或地址），
     * 参数已由服务端签好，这里不再签名。支付结果由 WXPayEntryActivity 收到。未安装微信时只提示
     */
    public static void toWXPayNotSign(Activity activity, String payurl) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WXID);
        // The app id is registered before any request is sent. The install check follows, and a
        // missing WeChat ends with a toast and no request.
        api.registerApp(Constant.WXID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showTextToast(activity, "未安装微信");
            return;
        }
        String query = payurl == null ? "" : payurl;
        if (query.contains("?")) {
            query = query.substring(query.indexOf('?') + 1);
        }
        // A fixed scheme and host turn the query into a URI that Uri can parse. Any field missing
        // from it reads as null.
        Uri uri = Uri.parse("wxpay://pay?" + query);
        PayReq req = new PayReq();
        req.appId = uri.getQueryParameter("appid");
        if (TextUtils.isEmpty(req.appId)) {
            // An empty or missing appid falls back to Constant.WXID.
            req.appId = Constant.WXID;
        }
        req.partnerId = uri.getQueryParameter("partnerid");
        req.prepayId = uri.getQueryParameter("prepayid");
        req.packageValue = uri.getQueryParameter("package");
        req.nonceStr = uri.getQueryParameter("noncestr");
        req.timeStamp = uri.getQueryParameter("timestamp");
        req.sign = uri.getQueryParameter("sign");
        api.sendReq(req);
    }
}
