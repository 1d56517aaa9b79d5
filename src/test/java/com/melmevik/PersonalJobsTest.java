/*
 * Exercises the personal tab against BackendServer: each test signs in a fresh phone account
 * through HttpRequest, and may use BackendServer.card to register a recharge card. It then opens
 * the page through personalPage and drives its buttons and dialogs. call turns HttpRequest's
 * callback into a blocking return, so setup steps run in order before the page is shown. Results
 * are checked through the page's text, the latest toast or dialog, and the request records the
 * server keeps.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.Consumer;

/** The personal tab's VIP pause, card code recharge, time conversion and real-name form. */
public class PersonalJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a request through the app's HttpRequest and waits; returns its data, or "fail" and the message. */
    private static String call(Consumer<HttpListener> request) {
        // A one-element array so the anonymous listener can write the reply that the waiting code
        // reads.
        String[] reply = {null};
        request.accept(new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                reply[0] = data;
            }

            @Override
            public void OnFail(String data, int type) {
                reply[0] = "fail " + data;
            }
        });
        // A request that never calls back fails here after ten seconds rather than hanging the
        // test.
        assertTrue(waitFor(() -> reply[0] != null, 10000));
        return reply[0];
    }

    /** Signs a new phone account in by its code, as FragementPhoneLogin does; it has the free trial. */
    private void signIn() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is always eight digits (10000000 to
        // 99999998). The number is eleven digits starting with 135, and each test gets an account
        // that does not exist yet.
        String phone = "135" + (10000000 + new Random().nextInt(89999999));
        call(l -> HttpRequest.getLogInCode(app, 11, "86", phone, l));
        String login = call(l -> HttpRequest.Login(app, 11, phone, BackendServer.code(phone), "86", "", "", l));
        // Only the token is cached; the page loads everything else itself.
        CacheBean.setToken(JsonParser.parseString(login).getAsJsonObject().get("token").getAsString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the card dialog from the page and submits a card number and code. */
    private static Dialog submitCard(View page, String number, String code) {
        page.findViewById(R.id.tv_cardrecharge).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_card)).setText(number);
        ((EditText) d.findViewById(R.id.et_password)).setText(code);
        d.findViewById(R.id.bu_submit).performClick();
        return d;
    }

    @Test
    public void pauseThenResumeFlipsTheWordAndTime() {
        signIn();
        BackendServer.card("C-PAUSE", "K-PAUSE", 30);
        // Recharging the 30-day card before the page opens gives the account VIP time, which is
        // what makes the pause button appear.
        call(l -> HttpRequest.cardRecharge(app, "C-PAUSE", "K-PAUSE", l));
        View page = personalPage();
        Button pause = page.findViewById(R.id.bu_pause);
        assertTrue(waitFor(pause::isShown, 5000));
        assertEquals("暂停会员", pause.getText().toString());

        pause.performClick();
        assertTrue(waitFor(() -> pause.getText().toString().equals("恢复会员"), 5000));
        // While paused, the remaining-time text gets a paused marker. Resuming restores the plain
        // prefix, so the same button toggles both the word and the time label.
        assertTrue(text(page, R.id.tv_viptime).startsWith("会员剩余（已暂停）："));
        pause.performClick();
        assertTrue(waitFor(() -> pause.getText().toString().equals("暂停会员"), 5000));
        assertTrue(text(page, R.id.tv_viptime).startsWith("会员剩余："));
    }

    @Test
    public void cardCodeAddsVipOnceAndWrongOrReusedIsRefused() {
        signIn();
        BackendServer.card("C-0001", "K-0001", 30);
        View page = personalPage();
        // A wrong code and a card that was already used both get this same server message.
        String refused = "卡号或卡密错误错误码100306";

        Dialog d = submitCard(page, "C-0001", "WRONG");
        assertTrue(waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused card keeps the dialog open so the code can be corrected in place.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_password)).setText("K-0001");
        d.findViewById(R.id.bu_submit).performClick();
        // A second may pass between the recharge and the render, so the remaining time may read
        // either 30 days 0 hours or 29 days 23 hours.
        assertTrue(waitFor(() -> !d.isShowing() && text(page, R.id.tv_viptime).matches("会员剩余：(30天0|29天23)小时.*"), 5000));

        ShadowToast.reset();
        Dialog again = submitCard(page, "C-0001", "K-0001");
        assertTrue(waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(again.isShowing());
    }

    @Test
    public void conversionMovesFreeTimeToVipAndThePageRefreshesOn105() {
        signIn();
        View page = personalPage();
        page.findViewById(R.id.tv_timechange).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bu_change).performClick();
        // The conversion empties the free time. The fresh account's free trial then shows as VIP
        // of 2 hours, or just under 2 hours once the clock has moved past the minute.
        assertTrue(waitFor(() -> text(page, R.id.tv_freetime).equals("免费时长剩余：0天0小时0分0秒"), 5000));
        assertTrue(text(page, R.id.tv_viptime), text(page, R.id.tv_viptime).matches("会员剩余：0天(2小时0分|1小时59分).*"));
        assertFalse(d.isShowing());
    }

    @Test
    public void realNameEntryShowsWithTheTagAndTheFormReachesTheServer() {
        // the app's config (android_is_check_auth "0") has arrived before the tag is set
        assertTrue(waitFor(() -> !PreferencesUtils.getString(app, "check_auth_tag").isEmpty(), 10000));
        // Setting the tag to "1" only after the config's value has arrived is what makes the
        // real-name entry show, as the next assert checks.
        PreferencesUtils.putString(app, "check_auth_tag", "1");
        signIn();
        View page = personalPage();
        assertTrue(page.findViewById(R.id.tv_realname).isShown());
        page.findViewById(R.id.tv_realname).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
        // Confirming an empty form is refused locally with a name prompt, and the dialog stays
        // open for the second try.
        assertEquals("请输入您的真实姓名！", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.etname)).setText("张三");
        ((EditText) d.findViewById(R.id.etcardid)).setText("11010119900307123X");
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> !d.isShowing(), 5000));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The server's request log shows the form reached realNameAuth with the entered name as
        // the really_name parameter.
        assertTrue(BackendServer.records().stream().anyMatch(r -> r.startsWith("mapi/member/realNameAuth") && r.contains("really_name=张三")));
    }
}
