/*
 * Hosts the login flow in the frame layout, choosing a fragment or one-tap verification from the
 * "nexttype" and "lasttype" extras. One-tap verification hands its token to the server to get a
 * phone number and key. Those log the user in, and a user without a password is sent to
 * SetPasswordActivity first. The profile is then fetched to cache the member id, account and
 * longest remaining time before the activity finishes. Dial codes are read from assets into a
 * static list that getList shares. The code matching the stored locale is picked from that list.
 */
package com.melmevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.VerifyCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.CodeBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.fragement.FragementEmailLogin;
import com.melmevik.fragement.FragementPasswordLogin;
import com.melmevik.fragement.FragementPhoneLogin;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.CustomizeUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMainActivity extends BaseActivity {
    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    /**
     * Stays 0 when no entry matches the stored locale; otherwise holds the first match.
     */
    private int code;//区号
    /**
     * Static so getList can reach it without an activity instance; it is rebuilt on each
     * initAssets call and is null until the first one runs.
     */
    private static List<CodeBean> list;
    private String imei = "";
    private String myPhone = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_login);
        ButterKnife.bind(this);
        LogUtils.d("hello", "打开页面");
        if (MyApplication.vpnStart()) {
            SS_SDK.getInstance().switchVpn(this);
        }
        // Runs before getView so the static list and dial code are filled before any fragment is
        // attached.
        initAssets();
        getView();
    }
    public void initAssets() {
        // Read with an empty default, so with nothing stored only an entry whose locale is the
        // empty string could match.
        String locale = PreferencesUtils.getString(this, Constant.CODE,"");
        list = new ArrayList<>();
        try {
            InputStream inputStream = getAssets().open("code.json");
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(inputStream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer("");
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");

            }
            reader.close();
            String json = sb.toString();
            Gson gson = new Gson();
            // Parses the whole asset as a JSON array of CodeBean in one call, so the rejoined
            // lines only need to form valid JSON.
            list.addAll(gson.fromJson(json, new TypeToken<List<CodeBean>>() {
            }.getType()));
            // Stops at the first match: for a stored " X " the trim makes it match an entry whose
            // locale is "X", and that entry's code is kept.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLocale().equals(locale.trim())) {
                    code = list.get(i).getCode();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initlistener() {

    }

    /**
     * Both values go into the extras that getView reads; a null or empty nexttype there falls back
     * to "1".
     */
    public static void startLogin(Context ctx, String nexttype, String lasttype) {
        Bundle bundle = new Bundle();
        bundle.putString("nexttype", nexttype);
        bundle.putString("lasttype", lasttype);
        startActivity(ctx, bundle);
    }



    public static void startActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, LoginMainActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static List<CodeBean> getList() {
        return list;
    }

    /**
     * Routes "1" to one-tap verification, "2" to phone, "3" to email and "4" to password login
     * with lasttype; any other value attaches nothing.
     */
    public void getView() {
        String nexttype = getIntent().getStringExtra("nexttype");
        String lasttype = getIntent().getStringExtra("lasttype");
        if (TextUtils.isEmpty(nexttype))
            nexttype = "1";
        // On an emulator the default "1" becomes "4" with lasttype "2", which gives the same
        // password fragment that gotoLogin shows.
        if (nexttype.equals("1") && CacheBean.getIsEmulator()) {
            nexttype = "4";
            lasttype = "2";
        }
        switch (nexttype) {
            case "1":
                addCustomView();
                break;
            case "2":
                LogUtils.d("hello", "2");
                tranToFragment(new FragementPhoneLogin());
                break;
            case "3":
                tranToFragment(new FragementEmailLogin());
                break;
            case "4":
                tranToFragment(FragementPasswordLogin.newInstance(lasttype));
                break;
            default:
                break;
        }
    }

    /**
     * Common fallback for every path out of one-tap verification that does not finish the
     * activity.
     */
    private void gotoLogin() {
        tranToFragment(FragementPasswordLogin.newInstance("2"));
    }
    private void getPhone() {
        FlyVerify.verify(new VerifyCallback() {//开始发起一键登录验证
            @Override
            public void onOtherLogin() {//点击"其它登录方式"
                ToastUtil.showTextToast(LoginMainActivity.this, "其他登录方式");
                dismissDialog();
                gotoLogin();
            }

            @Override
            public void onUserCanceled() {//点击"关闭按钮"或"物理返回键"取消登录
                ToastUtil.showTextToast(LoginMainActivity.this, "用户取消登录");
                dismissDialog();
                finish();
            }

            @Override
            public void onComplete(VerifyResult verifyResult) {//一键登录验证成功回调
                // The server turns the verification token, operator token and operator into the
                // phone number and its key.
                HttpRequest.getPhone(LoginMainActivity.this, verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator(), new HttpListener() {
                    @Override
                    public void OnSuccess(String data, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String phone = jsonObject.getString("phone");
                            String phone_key = jsonObject.getString("phone_key");
                            // A missing "phone" or "phone_key" throws JSONException before login,
                            // so nothing further happens after the handler runs.
                            login(phone, phone_key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CatchExceptionHandler.getInstance().handleCatchException(e);
                        }
                    }

                    @Override
                    public void OnFail(String data, int code) {
                        // Any server failure drops to password login.
                        gotoLogin();
                    }
                });
            }

            @Override
            public void onFailure(VerifyException e) {//一键登录验证失败回调
                HttpRequest.error(LoginMainActivity.this, "30000", "一键登录失败," + e.toString(), false);
                dismissDialog();
                gotoLogin();
            }
        });
    }

    /**
     * Only touches that reach the activity itself land here; it hides the keyboard for the frame
     * layout's window and reports the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        manager.hideSoftInputFromWindow(framelayout.getWindowToken(), 0);
        return true;
    }

    /**
     * UI customization is applied before getPhone starts verification.
     */
    private void addCustomView() {
        CustomizeUtils.customizeUi(this);
        getPhone();

    }

    private void login(final String mTel, final String token) {
        // The phone key is passed in the token position of HttpRequest.Login.
        HttpRequest.Login(this, 16, mTel, "", "", "", token, new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String newToken = jsonObject.getString("token");
                    String isPassword = jsonObject.getString("is_password");
                    // 字段缺失时抛出异常
                    jsonObject.getString("is_first_time");
                    // Phone and token are saved before branching, so both the password setup path
                    // and initMemberId run with the new token in place.
                    PreferencesUtils.putString(LoginMainActivity.this, Constant.PHONENUMBER, mTel);
                    CacheBean.setToken(newToken);
                    // Only the exact string "0" means no password; any other value goes straight
                    // to the profile fetch.
                    if (isPassword.equals("0")) {
                        myPhone = mTel;
                        Intent intent = new Intent(LoginMainActivity.this, SetPasswordActivity.class);
                        startActivityForResult(intent, 100);
                    } else {
                        initMemberId();
                    }
                    // Set after either branch starts, but skipped when a missing field threw
                    // above.
                    PreferencesUtils.putBoolean(LoginMainActivity.this, "is_code_login", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int code) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from SetPasswordActivity by any means still
        // fetches the profile.
        if (requestCode == 100) {
            initMemberId();
        }
    }

    /**
     * Called only after CacheBean holds the new token, either directly from login or from
     * onActivityResult.
     */
    public void initMemberId() {
        HttpRequest.getPersionInfo(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                PersionInfoBean persionInfoBean = new Gson().fromJson(data, PersionInfoBean.class);
                String member_id = persionInfoBean.getMember_id();
                PreferencesUtils.putString(LoginMainActivity.this, Constant.MEMBER_ID, member_id);
                String phone = persionInfoBean.getPhone();
                // Email is used as the account id only when the phone is null or empty.
                String account = TextUtils.isEmpty(phone) ? persionInfoBean.getEmail() : phone;
                PreferencesUtils.putString(LoginMainActivity.this, "account_id", account);
                CacheBean.setMember_id(member_id);
                CacheBean.setAccountSupportAd(persionInfoBean.accountShowAd());
                long leftTime1 = persionInfoBean.getVip_lefttime_stamp();
                long leftTime2 = persionInfoBean.getLefttime_stamp();
                // Keeps the larger stamp: with a VIP stamp of 500 and a plain stamp of 300, 500 is
                // cached.
                CacheBean.setMaxLeftTime(leftTime1 > leftTime2 ? leftTime1 : leftTime2);
                // Finishing is the last step, so it happens only once the profile has been stored.
                finish();
            }

            @Override
            public void OnFail(String data, int code) {

            }
        });
    }
    /**
     * Dismisses any dialog still showing when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
