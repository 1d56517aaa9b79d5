/*
 * Drives the login screens end to end against the local BackendServer: each test opens
 * LoginMainActivity with the "nexttype"/"lasttype" extras that pick its page, fills fields through
 * the fragment's views, and waits for the server round trip. A captcha pass is simulated by
 * calling the WebView's "jsBridge" interface directly. New accounts are sent to
 * SetPasswordActivity, and the login activity finishes once that result comes back. The helpers
 * leave the token, member id, account and code-login flag in CacheBean and PreferencesUtils, and
 * the tests read them back to confirm the sign-in. FlyVerify.otherLogin is static, so it is reset
 * after every test.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fly.verify.FlyVerify;

import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.SetPasswordActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.fragement.FragementEmailLogin;
import com.melmevik.fragement.FragementPasswordLogin;
import com.melmevik.fragement.FragementPhoneLogin;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreMsgUtils;
import com.melmevik.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Date;

public class LoginJobsTest extends AppTestBase {

    /**
     * The Robolectric application shared with the app, so preferences written by the activities
     * are visible to the assertions here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The stand-in's switch outlives the test. */
    @After
    public void resetOtherLogin() {
        // Without this reset, a test that leaves the flag on would send later one-click tests down
        // the fallback path.
        FlyVerify.otherLogin = false;
    }

    /**
     * The extras choose the first page: "2" opens FragementPhoneLogin, "3" FragementEmailLogin,
     * "4" with lasttype "2" the password page, and "1" tries one-click login. setup() runs create,
     * start and resume, and settle lets posted work run before the caller looks at the page.
     */
    private static LoginMainActivity open(String nexttype, String lasttype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class);
        intent.putExtra("nexttype", nexttype);
        intent.putExtra("lasttype", lasttype);
        ActivityController<LoginMainActivity> c = Robolectric.buildActivity(LoginMainActivity.class, intent).setup();
        settle(50);
        return c.get();
    }

    /**
     * The visible login page is whatever fragment currently sits in the activity's framelayout
     * container, so this is re-read after any page switch.
     */
    private static Fragment page(LoginMainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's listener synchronously, so a toast or popup it shows can be
     * read on the next line.
     */
    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /** What the captcha page hands to the fragment's bridge when the user passes it. */
    private static void passCaptcha(Fragment f) throws Exception {
        // The page only shows the captcha WebView after local checks on the input pass, so
        // asserting VISIBLE also proves the request got that far.
        WebView web = f.getView().findViewById(R.id.wb_tencentver);
        assertEquals(View.VISIBLE, web.getVisibility());
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        Method getData = bridge.getClass().getMethod("getData", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public. ret 0 with a ticket and randstr is the reply that makes the fragment go on and
        // request the code.
        getData.setAccessible(true);
        getData.invoke(bridge, "{\"ret\":0,\"errorCode\":0,\"ticket\":\"t1\",\"randstr\":\"@r1\"}");
    }

    /** A new account's code login asks for a password first; returning from that page fetches the profile. */
    private static void finishSetPassword(LoginMainActivity a) {
        // getNextStartedActivity also removes the intent from the queue, so a later peek will not
        // see it again.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Even a cancelled result is enough for the login activity to go on, fetch the profile and
        // finish. The wait below fails after five seconds if it never does.
        shadowOf(a).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(a::isFinishing, 5000));
    }

    /**
     * A full sign-in keeps the account under both PHONENUMBER and "account_id" and records whether
     * it came from a code. It also stores a member id in preferences that must equal the one
     * cached in CacheBean.
     */
    private void assertSignedIn(String account, boolean codeLogin) {
        assertFalse(CacheBean.getToken().isEmpty());
        assertEquals(account, PreferencesUtils.getString(app, Constant.PHONENUMBER));
        assertEquals(account, PreferencesUtils.getString(app, "account_id"));
        assertEquals(codeLogin, PreferencesUtils.getBoolean(app, "is_code_login"));
        assertFalse(PreferencesUtils.getString(app, Constant.MEMBER_ID).isEmpty());
        assertEquals(PreferencesUtils.getString(app, Constant.MEMBER_ID), CacheBean.getMember_id());
    }

    @Test
    public void oneClickSignsInNewPhoneAndSetsItsPassword() {
        // One-click login needs a line number and READ_PHONE_STATE. Without both, the page would
        // not get the number that SetPasswordActivity shows later.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13711110001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        LoginMainActivity a = open("1", "");
        // The token is already set when SetPasswordActivity is launched, so the account exists
        // before a password is chosen.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(CacheBean.getToken().isEmpty());

        // The captured intent is replayed in a real SetPasswordActivity so its form runs. The two
        // passwords match and mix letters and digits, which the checks in
        // setPasswordRefusesMismatchedOrWeakPasswords accept.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        assertEquals("13711110001", ((TextView) set.findViewById(R.id.et_phonenumber)).getText().toString());
        ((EditText) set.findViewById(R.id.et_password)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.et_conform_password)).setText("abcd1234");
        set.findViewById(R.id.bu_login).performClick();
        assertTrue(waitFor(set::isFinishing, 5000));
        shadowOf(a).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(a::isFinishing, 5000));
        assertSignedIn("13711110001", true);
    }

    @Test
    public void oneClickOtherLoginOrEmulatorFallsBackToPasswordPage() {
        // With otherLogin on, one-click gives up and switches to the password page, passing argue1
        // "2" in the fragment's arguments.
        FlyVerify.otherLogin = true;
        LoginMainActivity a = open("1", "");
        assertTrue(waitFor(() -> page(a) instanceof FragementPasswordLogin, 5000));
        assertEquals("2", page(a).getArguments().getString("argue1"));

        FlyVerify.otherLogin = false;
        // The emulator flag alone causes the same fallback: the page is already the password page
        // right after open, without waiting. After 300 ms there is still no token, so no one-click
        // request ran.
        CacheBean.setIsEmulator(true);
        LoginMainActivity b = open("", "3");
        assertTrue(page(b) instanceof FragementPasswordLogin);
        assertEquals("2", page(b).getArguments().getString("argue1"));
        settle(300);
        assertTrue(CacheBean.getToken().isEmpty());
    }

    @Test
    public void phoneCodeSignsInNewAccount() throws Exception {
        LoginMainActivity a = open("2", "");
        Fragment f = page(a);
        assertTrue(f instanceof FragementPhoneLogin);
        // The area codes come from code.json: with Hong Kong chosen the number is checked for 6-20 digits.
        click(f, R.id.ll_countrycode);
        // The area-code list is a popup, so it is found through the application shadow and not
        // through the fragment's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyleview);
        // A RecyclerView with no parent has no size and creates no view holders. Measuring and
        // laying it out at 400x800 makes position 1 exist so it can be read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        TextView hk = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.label);
        assertEquals("中国香港", hk.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(popup.isShowing());
        assertEquals("+ 852", ((TextView) f.getView().findViewById(R.id.tv_countrycode)).getText().toString());
        type(f, R.id.et_phonenumber, "61234567");
        click(f, R.id.get_verify_code);
        passCaptcha(f);
        // BackendServer.code returns the code it issued for that account, or null while none has
        // been sent.
        assertTrue(waitFor(() -> BackendServer.code("61234567") != null, 5000));
        TextView getCode = f.getView().findViewById(R.id.get_verify_code);
        // After a send, the button counts down with its text holding a two-digit number in the
        // fifties, for example "58s". Together with the disabled state, this shows the countdown
        // started and blocks resending.
        assertTrue(waitFor(() -> getCode.getText().toString().matches("\\D*5\\d\\D*"), 5000));
        assertFalse(getCode.isEnabled());

        type(f, R.id.et_verify_code, BackendServer.code("61234567"));
        // btn_check must be ticked before bu_login does anything:
        // emptyOrMalformedFieldsSendNothing shows that an unticked box stops at the first toast.
        click(f, R.id.btn_check);
        click(f, R.id.bu_login);
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        finishSetPassword(a);
        assertSignedIn("61234567", true);
    }

    @Test
    public void emailCodeSignsInNewAccount() throws Exception {
        LoginMainActivity a = open("3", "");
        Fragment f = page(a);
        assertTrue(f instanceof FragementEmailLogin);
        // The email page reuses the et_phonenumber id for its address field.
        type(f, R.id.et_phonenumber, "new3@mail.example");
        click(f, R.id.get_verify_code);
        passCaptcha(f);
        assertTrue(waitFor(() -> BackendServer.code("new3@mail.example") != null, 5000));

        type(f, R.id.et_verify_code, BackendServer.code("new3@mail.example"));
        click(f, R.id.btn_check);
        click(f, R.id.bu_login);
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        finishSetPassword(a);
        assertSignedIn("new3@mail.example", true);
    }

    @Test
    public void passwordSignsInNewEmailAccount() {
        String email = "new4@mail.example";
        String[] token = new String[1];
        // The account is created outside the UI: a code is requested, then Login is called with
        // the code the server recorded. quiet turns any failure into an AssertionError.
        HttpRequest.getLogInCode(app, 12, "", email, quiet(json -> HttpRequest.Login(app, 12, email, BackendServer.code(email), "", "", "",
                quiet(login -> token[0] = new JSONObject(login).getString("token")))));
        assertTrue(waitFor(() -> token[0] != null, 5000));
        CacheBean.setToken(token[0]);
        boolean[] set = new boolean[1];
        // setPassword uses the cached token, so the token has to be stored first. Clearing it
        // afterwards makes the page's own login the only thing that can set it again.
        HttpRequest.setPassword(app, "pass1234", quiet(json -> set[0] = true));
        assertTrue(waitFor(() -> set[0], 5000));
        CacheBean.setToken("");

        LoginMainActivity a = open("4", "2");
        Fragment f = page(a);
        type(f, R.id.et_phonenumber, email);
        type(f, R.id.et_pwd, "pass1234");
        click(f, R.id.btn_check);
        click(f, R.id.bu_login);
        assertTrue(waitFor(a::isFinishing, 5000));
        // is_code_login must now be false because this sign-in went through the password page.
        assertSignedIn(email, false);
    }

    @Test
    public void wrongCodeOrPasswordIsRefusedWithServersMessage() throws Exception {
        LoginMainActivity a = open("4", "2");
        Fragment f = page(a);
        type(f, R.id.et_phonenumber, "13900000001");
        type(f, R.id.et_pwd, "wrong999");
        click(f, R.id.btn_check);
        click(f, R.id.bu_login);
        // The toast text starts with the server's message, followed by extra text, which is why
        // startsWith is used.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("账号或密码错误"), 5000));
        assertTrue(CacheBean.getToken().isEmpty());

        LoginMainActivity b = open("3", "");
        Fragment e = page(b);
        type(e, R.id.et_phonenumber, "new5@mail.example");
        click(e, R.id.get_verify_code);
        passCaptcha(e);
        // Waiting for the codeok toast makes sure the code exists before the test reads it.
        assertTrue(waitFor(() -> b.getString(R.string.codeok).equals(ShadowToast.getTextOfLatestToast()), 5000));
        String code = BackendServer.code("new5@mail.example");
        // The code entered always differs from the issued one: "000001" if the real code happens
        // to be "000000", and "000000" otherwise.
        type(e, R.id.et_verify_code, code.equals("000000") ? "000001" : "000000");
        click(e, R.id.btn_check);
        click(e, R.id.bu_login);
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码错误"), 5000));
        assertTrue(CacheBean.getToken().isEmpty());
        // A refused code leaves the activity open so the user can try again.
        assertFalse(b.isFinishing());
    }

    @Test
    public void emptyOrMalformedFieldsSendNothing() throws Exception {
        LoginMainActivity a = open("4", "2");
        Fragment f = page(a);
        // The checks run in a fixed order, one toast per click: the agreement box, then an empty
        // account, then an empty password, then the account format. "12345" only gets the format
        // message once a password is present.
        click(f, R.id.bu_login);
        assertEquals(app.getString(R.string.sure_btncheck), ShadowToast.getTextOfLatestToast());
        click(f, R.id.btn_check);
        click(f, R.id.bu_login);
        assertEquals(app.getString(R.string.getphpntnumber), ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_phonenumber, "12345");
        click(f, R.id.bu_login);
        assertEquals(app.getString(R.string.getpassword), ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_pwd, "test1234");
        click(f, R.id.bu_login);
        assertEquals(app.getString(R.string.incorrect_phone), ShadowToast.getTextOfLatestToast());

        LoginMainActivity b = open("2", "");
        Fragment p = page(b);
        click(p, R.id.get_verify_code);
        assertEquals(app.getString(R.string.getphpntnumber), ShadowToast.getTextOfLatestToast());
        // Seven digits are refused before the captcha, so the WebView stays GONE and no code is
        // requested.
        type(p, R.id.et_phonenumber, "1372222");
        click(p, R.id.get_verify_code);
        assertEquals(app.getString(R.string.incorrect_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.getView().findViewById(R.id.wb_tencentver).getVisibility());
        type(p, R.id.et_phonenumber, "13733330003");
        click(p, R.id.btn_check);
        click(p, R.id.bu_login);
        // With a valid number and the box ticked but no code, login stops at inputcode.
        assertEquals(app.getString(R.string.inputcode), ShadowToast.getTextOfLatestToast());

        LoginMainActivity c = open("3", "");
        Fragment e = page(c);
        type(e, R.id.et_phonenumber, "no-at-sign");
        click(e, R.id.get_verify_code);
        // An address without "@" gets the same empty-account message, not a format message.
        assertEquals(app.getString(R.string.getphpntnumber), ShadowToast.getTextOfLatestToast());

        settle(300);
        // No dialog was shown and no token or code exists for the valid number, so none of the
        // attempts above reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(CacheBean.getToken().isEmpty());
        assertNull(BackendServer.code("13733330003"));
    }

    @Test
    public void phoneCodeStopsAtFiveSendsADay() throws Exception {
        PreMsgUtils.initInstance(app);
        Date d = new Date();
        // The page counts sends under a key built from the deprecated Date getters: year since
        // 1900, zero-based month, and day of month, joined by dashes. On 15 May 2024 the key is
        // "124-4-15", and "currentData" names the key in use.
        String tag = "" + d.getYear() + "-" + d.getMonth() + "-" + d.getDate();
        PreMsgUtils.putString("currentData", tag);
        PreMsgUtils.putInt(tag, 5);
        LoginMainActivity a = open("2", "");
        Fragment f = page(a);
        type(f, R.id.et_phonenumber, "13744440004");
        click(f, R.id.get_verify_code);
        passCaptcha(f);
        // A count of 5 under today's key is refused after the captcha, with the msg_none toast,
        // and the server never issues a code.
        assertTrue(waitFor(() -> app.getString(R.string.msg_none).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(BackendServer.code("13744440004"));
    }

    @Test
    public void setPasswordRefusesMismatchedOrWeakPasswords() {
        // A token and a stored number let SetPasswordActivity open without a login flow in front
        // of it.
        CacheBean.setToken("t");
        PreferencesUtils.putString(app, Constant.PHONENUMBER, "13900000001");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        EditText p1 = set.findViewById(R.id.et_password);
        EditText p2 = set.findViewById(R.id.et_conform_password);
        // Each row is first password, confirmation, and expected toast: both empty, different, six
        // characters, and letters only. All four are refused before any request.
        String[][] cases = {{"", "", "请输入您的密码"}, {"abcd1234", "abcd1235", "密码输入不一致,请重新输入"},
                {"abc123", "abc123", "请输入正确的密码格式"}, {"abcdefgh", "abcdefgh", "请输入正确的密码格式"}};
        for (String[] c : cases) {
            p1.setText(c[0]);
            p2.setText(c[1]);
            set.findViewById(R.id.bu_login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The short settle between rows keeps one case's toast from being read as the next
            // case's.
            settle(20);
        }
        settle(200);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(set.isFinishing());
    }

    /**
     * Unlike Runnable or Consumer, this lets the callback bodies throw checked exceptions such as
     * JSONException.
     */
    interface Body {
        void run(String json) throws Exception;
    }

    private static HttpListener quiet(Body body) {
        return new HttpListener() {
            @Override
            public void OnSuccess(String json, int id) {
                try {
                    body.run(json);
                } catch (Exception e) {
                    // The AssertionError is thrown wherever HttpRequest calls back. The waiting
                    // test then sees its flag unset and fails at its waitFor.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void OnFail(String data, int code) {
                throw new AssertionError(data);
            }
        };
    }

    /** Five sends on this weekday a week ago (the weekday tag the page wrote then) leave today's sends free. */
    @Test
    public void phoneCodeCountsSendsByTheDayOfTheMonth() throws Exception {
        PreMsgUtils.initInstance(app);
        Date d = new Date();
        // This key joins year, month and weekday (getDay, 0 for Sunday) with no separators. On a
        // Wednesday, 15 May 2024, it is "12443" and never equals the dated key "124-4-15". The
        // five sends stored under it therefore don't count, and today's send goes through.
        String lastWeek = "" + d.getYear() + d.getMonth() + d.getDay();
        PreMsgUtils.putString("currentData", lastWeek);
        PreMsgUtils.putInt(lastWeek, 5);
        Fragment f = page(open("2", ""));
        type(f, R.id.et_phonenumber, "13744440004");
        click(f, R.id.get_verify_code);
        passCaptcha(f);
        assertTrue(waitFor(() -> BackendServer.code("13744440004") != null, 5000));
    }
}
