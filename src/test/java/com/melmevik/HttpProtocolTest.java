/*
 * Drives the app's signed, encrypted requests through HttpRequest and HttpManager against the
 * in-process BackendServer and checks what comes back. Each request is handed a Reply listener by
 * call, which waits up to 15 s for a callback and fails the test if none arrives; ok also requires
 * success and returns the decrypted data. loginByCode signs up a fresh phone account and stores
 * its token in CacheBean, so later requests in the same test are sent with that token. Some tests
 * read or clear preferences and CacheBean fields directly, because the app shares its session
 * state through them.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.http.HttpManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.FormBody;

/**
 * The app's signed, encrypted protocol through HttpRequest/HttpManager against the backend stand-in,
 * which refuses a bad sign: every success below carries data that only a correctly signed request
 * and a correctly decrypted reply give.
 */
public class HttpProtocolTest extends AppTestBase {

    /** One reply handed to a listener. */
    static class Reply implements HttpListener {
        /**
         * Volatile so the waiting test thread sees values written by the thread that runs the
         * callback. done is written last in both callbacks, so once done reads true, data, type
         * and ok are already set.
         */
        volatile boolean done;
        volatile String data;
        /**
         * -1 until a callback arrives; afterwards it holds the type the request passed to its
         * listener.
         */
        volatile int type = -1;
        /**
         * Set only by OnSuccess, so a reply with done true and ok false is a failure.
         */
        volatile boolean ok;

        @Override
        public void OnSuccess(String js, int type) {
            data = js;
            this.type = type;
            ok = true;
            done = true;
        }

        @Override
        public void OnFail(String data, int type) {
            this.data = data;
            this.type = type;
            done = true;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs one request with a fresh Reply and blocks until that Reply is done; a missing reply
     * fails the test after 15000 ms.
     */
    private static Reply call(Consumer<HttpListener> request) {
        Reply r = new Reply();
        request.accept(r);
        assertTrue("no reply", waitFor(() -> r.done, 15000));
        return r;
    }

    /**
     * Adds the success check to call and returns the reply data; the failure text holds what the
     * server sent back.
     */
    private static String ok(Consumer<HttpListener> request) {
        Reply r = call(request);
        assertTrue("refused: " + r.data, r.ok);
        return r.data;
    }

    /** Logs a new phone account in by its generated code, as FragementPhoneLogin does; returns the phone. */
    private String loginByCode() throws Exception {
        // "137" plus a number from 10000000 to 99999998 gives an 11-digit phone, which is very
        // likely new to the backend on each run.
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        // The code request must come first, because BackendServer.code reads the code that this
        // request made the backend generate.
        ok(l -> HttpRequest.getLogInCode(app, 11, "86", phone, l));
        String code = BackendServer.code(phone);
        JSONObject login = new JSONObject(ok(l -> HttpRequest.Login(app, 11, phone, code, "86", "", "", l)));
        // Later requests in the calling test are sent with this token.
        CacheBean.setToken(login.getString("token"));
        return phone;
    }

    @Test
    public void startLoadsConfigServerTimeAndPings() throws Exception {
        // MyApplication.onCreate: initIp -> initConfig -> getConfig + getServerTime -> the ping round
        assertTrue(waitFor(() -> !PreferencesUtils.getString(app, "ipping").isEmpty(), 20000));
        // The API base URL is passed in as a system property; the startup chain should store this
        // same value as the net IP.
        String base = System.getProperty("melmevik.api");
        assertEquals(base, CacheBean.getNetIp());
        assertEquals(base, PreferencesUtils.getString(app, "netIP"));
        assertEquals(base + "h5/service.html", PreferencesUtils.getString(app, Constant.CONTACT));
        assertEquals("3", PreferencesUtils.getString(app, Constant.ISFREE));
        assertEquals(false, CacheBean.getIsOverSea());
        // ip_is_overseas "0" keeps the type "0" areas only, each with its measured ping
        String ipping = new String(Base64.decode(PreferencesUtils.getString(app, "ipping"), Base64.NO_WRAP));
        assertTrue(ipping, ipping.matches("\\[\\{\"area_id\":\"1\",\"ip\":\"127.0.0.1\",\"ping\":\"\\d+ms\"}]"));

        // A clearly wrong offset, so the test can tell that initServerTime replaced it with a
        // value within 2 of zero.
        CacheBean.setOffServerTime(-1000);
        ((MyApplication) app).initServerTime();
        assertTrue(waitFor(() -> Math.abs(CacheBean.getOffServerTime()) <= 2, 15000));
    }

    @Test
    public void loginByCodeThenPersonalInfo() throws Exception {
        String phone = loginByCode();
        PersionInfoBean info = new Gson().fromJson(ok(l -> HttpRequest.getPersionInfo(app, l)), PersionInfoBean.class);
        assertEquals(phone, info.getPhone());
        // The new account must start with more than 7000 left in lefttime_stamp.
        assertTrue(info.getLefttime_stamp() > 7000);
    }

    @Test
    public void logoutCodeClearsToken() {
        // A token the backend does not accept; the reply should be handled as a logout and the
        // stored session cleared.
        CacheBean.setToken("revoked0token");
        PreferencesUtils.putString(app, Constant.MEMBER_ID, "42");
        Reply r = call(l -> HttpRequest.getPersionInfo(app, l));
        // Type 1 is the failure type the listener receives for that reply.
        assertEquals(1, r.type);
        assertEquals("", CacheBean.getToken());
        assertEquals("", PreferencesUtils.getString(app, Constant.TOKER));
        assertEquals("", PreferencesUtils.getString(app, Constant.MEMBER_ID));

        // a stored "123" counts as no token: refused before any request
        PreferencesUtils.putString(app, Constant.TOKER, "123");
        // Clears the in-memory token so that only the stored "123" is left to be read.
        CacheBean.token = "";
        // 999 is the type HttpRequest reports when it refuses locally, before any request is sent.
        assertEquals(999, call(l -> HttpRequest.getPersionInfo(app, l)).type);
    }

    @Test
    public void linesRefusedWithNoTimeLeft() throws Exception {
        // Login type 2 is an account-and-password login with a preset test account.
        JSONObject login = new JSONObject(ok(l -> HttpRequest.Login(app, 2, "13900000001", "test1234", "", "", "", l)));
        CacheBean.setToken(login.getString("token"));
        Reply r = call(l -> HttpRequest.getList(app, "101", "1", 1, "", l));
        // Type 4 is the refusal the line list gives this account; r.data is printed if the type
        // differs.
        assertEquals(r.data, 4, r.type);
    }

    @Test
    public void orderStaysUnpaidUntilPaid() throws Exception {
        loginByCode();
        JSONObject order = new JSONObject(ok(l -> HttpRequest.recharge(app, "1", CacheBean.getMember_id(), "15.0", "21", "0", "1", l)));
        String no = order.getString("trade_order_no");
        // A new order reads NOTPAY until BackendServer.pay marks it paid.
        assertEquals("NOTPAY", new JSONObject(ok(l -> HttpRequest.queryOrder(app, no, l))).getString("trade_state"));
        assertTrue(BackendServer.pay(no));
        assertEquals("SUCCESS", new JSONObject(ok(l -> HttpRequest.queryOrder(app, no, l))).getString("trade_state"));
    }

    @Test
    public void requestLogHoldsNoPassword() {
        // HttpRequest.initOkGo's request log ("LINGSHI") names each request, not its form fields
        List<String> logged = new CopyOnWriteArrayList<>();
        // Collects the message of every record logged to the "LINGSHI" java.util.logging logger.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("LINGSHI").addHandler(handler);
        try {
            // The handler is removed in finally, so a failed login still leaves the logger as it
            // was for later tests.
            ok(l -> HttpRequest.Login(app, 2, "13900000001", "test1234", "", "", "", l));
        } finally {
            Logger.getLogger("LINGSHI").removeHandler(handler);
        }
        // Requires that something was logged, so the password check below cannot pass merely
        // because nothing was written.
        assertFalse(logged.isEmpty());
        assertFalse(String.join("\n", logged).contains("test1234"));
    }

    @Test
    public void gameFilesSendSecondsAndFailedDownloadAnswers() {
        List<String> ts = new CopyOnWriteArrayList<>();
        // Builds a new client from OkGo's current one with an extra interceptor that reads the
        // "ts" form field of the GetGameFiles request before sending it on unchanged.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("GetGameFiles")) {
                // The cast works only when that request is sent with a form body.
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("ts")) ts.add(form.value(i));
                }
            }
            return chain.proceed(chain.request());
        }).build());
        ok(l -> HttpRequest.getFile(app, l));
        // ts must be in seconds, not milliseconds: it has to be within 5 of the current time
        // divided by 1000.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(ts.get(0)), 5);

        // A file the backend does not have should end in OnFail, not in OnSuccess.
        Reply r = call(l -> HttpManager.downFile(app, System.getProperty("melmevik.api") + "files/none.bin", "none.bin", l));
        assertFalse(r.ok);
    }
}
