/*
 * Drives the recharge screens under Robolectric against BackendServer. Each test signs in through
 * HttpRequest.Login, opens RechargeActivity (or the Google or web-view screens), and clicks
 * through package, agreement, buy and confirm to reach the pay popup. The helpers share static
 * state: CacheBean holds the token and member id, ShadowToast and ShadowDialog expose only the
 * latest toast and dialog, and waitFor and settle from AppTestBase run the looper until a
 * condition holds. Tests then check toasts, dialog texts, prices and the personal page against
 * what the server answers. Call order matters: signIn before openRecharge, and buy only after
 * openRecharge has laid out the grid.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.activity.OrderActivity;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.RechargeGoogleActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.dialog.qrrecharge.QRRechargeDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.AndroidtoJs;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.channel.a.a;

import org.json.JSONObject;

import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RechargeJobsTest extends AppTestBase {

    /**
     * Robolectric's application for this test; signIn casts it to MyApplication, so the manifest's
     * application class must be MyApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /** Loads the app's config (free switch, ad support, region) and signs in through the app's own calls. */
    private void signIn(String account) {
        ((MyApplication) app).initConfig();
        // initConfig answers asynchronously, so a non-empty CONTACT preference is taken as the
        // sign that the config has been stored before logging in.
        assertTrue(waitFor(() -> !PreferencesUtils.getString(app, Constant.CONTACT).isEmpty(), 5000));
        // A one-element array lets the anonymous listener write the result: null means no answer
        // yet, and an empty string means the login failed.
        String[] token = {null};
        HttpRequest.Login(app, 2, account, "test1234", "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String json, int type) {
                try {
                    JSONObject o = new JSONObject(json);
                    CacheBean.setMember_id(o.getString("member_id"));
                    token[0] = o.getString("token");
                } catch (Exception e) {
                    token[0] = "";
                }
            }

            @Override
            public void OnFail(String data, int type) {
                token[0] = "";
            }
        });
        // Either outcome ends the wait, so a failed login is not caught here; it only leaves an
        // empty token.
        assertTrue(waitFor(() -> token[0] != null, 5000));
        // The token is stored only after the wait, so every later request in the test carries it.
        CacheBean.setToken(token[0]);
    }

    private RechargeActivity openRecharge(Intent intent) {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gridview);
        // The screen counts as ready once the package grid has rows, or once the free tab is
        // visible for an intent that opens on that tab.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.ll_free).getVisibility() == View.VISIBLE, 5000));
        // An explicit measure and layout at 1080 wide and up to 1920 high makes the grid bind its
        // rows, so buy can reach them with getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Picks a package, agrees, taps buy and confirms; returns the pay popup, if the package opens one. */
    private View buy(RechargeActivity activity, int position, int agree) {
        RecyclerView grid = activity.findViewById(R.id.gridview);
        // position is a child index among the laid-out rows, which matches the adapter position
        // only while the grid is not scrolled.
        grid.getChildAt(position).findViewById(R.id.iv_imgs).performClick();
        ((CheckBox) activity.findViewById(agree)).setChecked(true);
        // agree names the checkbox to tick: cb_agree for ordinary packages and cb_agree1 for the
        // renewing one at position 0.
        activity.findViewById(R.id.button).performClick();
        clickDialog(R.id.common_dialog_confirm_tv);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Returns null both when no popup exists and when the latest one is already dismissed; the
        // renewing package depends on this null.
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    private static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Fails through assertNotNull when no dialog has been shown, then runs the looper for 50
        // ms so the click's handlers finish.
        dialog.findViewById(id).performClick();
        settle(50);
    }

    private static boolean toast(String text, long ms) {
        // Only the latest toast is compared, so a matching toast followed by another one within
        // the wait is missed.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), ms);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void everyPayFamilyEndsInTheServerSaysUnpaid() {
        signIn("13900000001");
        RechargeActivity activity = openRecharge(new Intent(app, RechargeActivity.class));
        String unpaid = app.getString(R.string.pay_failed);

        // WeChat (6): no WeChat app here; its answer (errCode 0) reaches WXPayEntryActivity, which posts "400"
        View popup = buy(activity, 1, R.id.cb_agree);
        popup.findViewById(R.id.wechat).performClick();
        popup.findViewById(R.id.tv_pay).performClick();
        // With no WeChat app installed the pay call only toasts; the payment answer is then
        // delivered to WXPayEntryActivity by hand.
        assertTrue(toast("未安装微信", 5000));
        // errCode 0 is the success answer; the test expects the server's unpaid state to win over
        // it.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent fromWx = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp?appid=" + Constant.WXID)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("weixin://sendresp?appid=" + Constant.WXID, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWx).setup();
        // The entry activity asks the server about the order, and the server still reports it
        // unpaid, so the pay_failed string is shown.
        assertTrue(toast(unpaid, 5000));

        // Alipay (5), same package again: the server warns of the unpaid order, "前往充值" goes on; the
        // served PayTask answers on its own (no Alipay here) and only its 9000 would ask the server
        ShadowToast.reset();
        popup = buy(activity, 1, R.id.cb_agree);
        popup.findViewById(R.id.rb_ali).performClick();
        popup.findViewById(R.id.tv_pay).performClick();
        // The message view check keeps another showing dialog, such as the buy confirmation, from
        // ending the wait early.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message_tv) != null, 5000));
        assertEquals("您有一笔相同套餐的订单尚未支付，确定继续充值吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_message_tv));
        // In this warning dialog the cancel-side button is the one that continues to payment.
        clickDialog(R.id.common_dialog_cancel_tv);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 8000));
        // The served PayTask's answer varies with the environment, so any of these failure or
        // pending messages is accepted; the message is passed along so a mismatch shows the actual
        // toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), Arrays.asList("订单支付失败", "重复请求", "用户中途取消", "网络连接出错", "正在处理中")
                .contains(ShadowToast.getTextOfLatestToast()));

        // Alipay deduct signing: a renewing package goes straight to type 5 with pay_url; the served
        // OpenAuthTask answers its callback, which asks the server only on 9000
        ShadowToast.reset();
        // The renewing package opens no pay popup, so buy returns null.
        assertEquals(null, buy(activity, 0, R.id.cb_agree1));
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("onResult: 业务失败")), 8000));
        // No toast is shown, because the callback asks the server only on 9000 and this answer is
        // a failure.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Buys a package by QR code and closes the code's dialog once its countdown runs. */
    private void payByQrAndClose(RechargeActivity activity, int position, boolean paid) {
        View popup = buy(activity, position, R.id.cb_agree);
        popup.findViewById(R.id.ali_qrcode).performClick();
        popup.findViewById(R.id.tv_pay).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof QRRechargeDialog && ShadowDialog.getLatestDialog().isShowing(), 8000));
        Dialog qr = ShadowDialog.getLatestDialog();
        // A label starting "(29" shows that the QR countdown has begun ticking, so the dialog is
        // fully running before it is closed.
        assertTrue(waitFor(() -> text(qr.getWindow().getDecorView(), R.id.tv_timedown).startsWith("(29"), 3000));
        if (paid) {
            // trade_order_no is a private field of the activity, read by reflection; the order is
            // paid on the server before the close, because closing triggers the refresh being
            // tested.
            assertTrue(BackendServer.pay(ReflectionHelpers.getField(activity, "trade_order_no")));
        }
        qr.findViewById(R.id.tv_close).performClick();
    }

    /** Closing a QR payment refreshes the personal page's times: an unpaid order leaves VIP time as it was, a paid one adds it. */
    @Test
    public void qrCloseRefreshesThePersonalPage() {
        signIn("13900000001");
        TextView vip = personalPage().findViewById(R.id.tv_viptime);
        String before = vip.getText().toString();
        RechargeActivity activity = openRecharge(new Intent(app, RechargeActivity.class));

        // Overwriting the label with "-" makes the refresh detectable even when the new text
        // equals the old one.
        vip.setText("-");
        payByQrAndClose(activity, 2, false);
        assertTrue(waitFor(() -> !vip.getText().toString().equals("-"), 5000));
        // The unpaid order leaves the VIP text exactly as it was before the purchase.
        assertEquals(before, vip.getText().toString());

        payByQrAndClose(activity, 1, true);
        assertTrue(waitFor(() -> !vip.getText().toString().equals(before), 5000));
        // Accepting either 30 days 0 hours or 29 days 23 hours allows for the clock moving between
        // the purchase and the read.
        assertTrue(vip.getText().toString(), vip.getText().toString().matches("会员剩余：(30天0|29天23)小时.*"));
    }

    @Test
    public void webPayPaidByTheTestShowsSuccessAndLists() {
        signIn("vip@mail.example");
        // The overseas flag switches the screen to dollar prices and web-page payment.
        CacheBean.setIsOverSea(true);
        RechargeActivity activity = openRecharge(new Intent(app, RechargeActivity.class));
        View popup = buy(activity, 1, R.id.cb_agree);
        assertEquals("2.14$", text(popup, R.id.tv_money2));
        popup.findViewById(R.id.tv_pay).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000));
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The order number is read back from the pay page's URL so the test can pay exactly that
        // order later.
        String order = Uri.parse(pay.getStringExtra("url")).getQueryParameter("trade_order_no");

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        // The back button finishes the web view with the PAYPALRESULT code, the same code used
        // below after paying.
        web.findViewById(R.id.leftimageview).performClick();
        assertEquals(Constant.PAYPALRESULT, shadowOf(web).getResultCode());
        // Feeding that result back to the recharge screen makes it ask the server, which still has
        // the order unpaid.
        shadowOf(activity).receiveResult(pay, shadowOf(web).getResultCode(), null);
        assertTrue(toast(app.getString(R.string.pay_failed), 5000));

        assertTrue(BackendServer.pay(order));
        // The same result code now yields success, because only the server's order state changed
        // in between.
        shadowOf(activity).receiveResult(pay, Constant.PAYPALRESULT, null);
        assertTrue(toast(app.getString(R.string.pay_success), 5000));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyleview);
        // Exactly one order is listed, the one paid above.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void couponLowersTheShownPrice() {
        signIn("vip@mail.example");
        RechargeActivity activity = openRecharge(new Intent(app, RechargeActivity.class));
        View popup = buy(activity, 1, R.id.cb_agree);
        // Before a coupon the total uses the full-width yuan sign; after the coupon the labels use
        // the half-width one, so the expected strings differ in that character.
        assertEquals("15.0￥", text(popup, R.id.tv_money2));
        popup.findViewById(R.id.tv_quan).performClick();
        // 15.0 minus the 5.0 coupon gives 10.0, while tv_money1 keeps the original 15.0.
        assertTrue(waitFor(() -> text(popup, R.id.tv_money2).equals("10.0¥"), 5000));
        assertEquals("5.0¥", text(popup, R.id.tv_quan));
        assertEquals("15.0¥", text(popup, R.id.tv_money1));
    }

    @Test
    public void googleScreenReportsBillingUnavailable() {
        signIn("vip@mail.example");
        RechargeGoogleActivity activity = Robolectric.buildActivity(RechargeGoogleActivity.class).setup().get();
        // Gives the screen a second to finish its billing setup before buy is tapped, so the toast
        // reflects that setup.
        settle(1000);
        activity.findViewById(R.id.button).performClick();
        assertEquals(app.getString(R.string.change_googleaccount), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoFromThePageFreeTab() {
        signIn("13900000001");
        // The permission lets the app list installed packages, which this flow needs.
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", "about:blank")).setup().get();
        // The JavaScript bridge call with type 2 starts RechargeActivity; its started intent is
        // opened here directly, on the free tab.
        new AndroidtoJs(web).GetRechargeType(2);
        RechargeActivity activity = openRecharge(shadowOf(web).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_free).getVisibility());
        assertTrue(waitFor(SAAllianceAdSdk::checkSDKInitStatus, 5000));

        activity.findViewById(R.id.tv_show1).performClick();
        // MBRewardVideoHandler.fill starts false, so this first ad load fails.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("拉取广告失败"), 5000));

        // fill is static, so it is reset in finally to keep later tests on failed loads.
        MBRewardVideoHandler.fill = true;
        try {
            activity.findViewById(R.id.tv_show1).performClick();
            assertTrue(waitFor(() -> PreferencesUtils.getInt(app, Constant.VIDEOONE, 0) == 1, 5000));
            assertEquals("您已观看1个视频,再看2个视频就能获得一天VIP时长", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_message_tv));
            // "继续观看" twice: the third view is the server's day grant
            for (int n = 2; n <= 3; n++) {
                // The loop variable is copied into an effectively final local for the lambda.
                int views = n;
                clickDialog(R.id.common_dialog_confirm_tv);
                assertTrue(waitFor(() -> PreferencesUtils.getInt(app, Constant.VIDEOONE, 0) == views, 5000));
            }
        } finally {
            MBRewardVideoHandler.fill = false;
        }
        assertEquals("恭喜您获得一天VIP时长", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_message_tv));
        assertTrue(!activity.findViewById(R.id.tv_show1).isClickable());
        // -1 means no answer; OnFail leaves it at -1, so the wait below fails on error.
        long[] vip = {-1};
        HttpRequest.getPersionInfo(app, new HttpListener() {
            @Override
            public void OnSuccess(String json, int type) {
                vip[0] = new Gson().fromJson(json, PersionInfoBean.class).getVip_lefttime_stamp();
            }

            @Override
            public void OnFail(String data, int type) {
            }
        });
        assertTrue(waitFor(() -> vip[0] >= 0, 5000));
        // 86000 sits just below 86400, the seconds in a day, which leaves room for time passing
        // since the grant.
        assertTrue(vip[0] > 86000);
    }

    @Test
    public void couponIsForgottenWhenThePopupCloses() {
        signIn("vip@mail.example");
        RechargeActivity activity = openRecharge(new Intent(app, RechargeActivity.class));
        View popup = buy(activity, 1, R.id.cb_agree);
        popup.findViewById(R.id.tv_quan).performClick();
        assertTrue(waitFor(() -> text(popup, R.id.tv_money2).equals("10.0¥"), 5000));
        // Closing the popup should drop the coupon, which the next purchase checks.
        popup.findViewById(R.id.iv_close).performClick();

        View again = buy(activity, 1, R.id.cb_agree);
        again.findViewById(R.id.rb_ali).performClick();
        // The reopened popup shows the full 15.0 again, so the coupon was not carried over.
        assertEquals("15.0¥", text(again, R.id.tv_money2));
    }

    @Test
    public void failedPackageListLeavesTabsAndBuyInert() {
        signIn("13900000001");
        // With the server stopped the package list request fails; finally restarts it so later
        // tests have a server.
        BackendServer.stop();
        try {
            RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            assertTrue(waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000));
            Dialog shown = ShadowDialog.getLatestDialog();
            activity.findViewById(R.id.rb_vip_pause).performClick();
            activity.findViewById(R.id.button).performClick();
            // Neither the tab nor buy opened a new dialog: the latest one is still the same.
            assertEquals(shown, ShadowDialog.getLatestDialog());
        } finally {
            BackendServer.start();
        }
    }
}
