/*
 * Runs an email-and-code login screen. Tapping the code button checks the address, then shows a
 * local captcha page in a WebView, whose JavaScript reports back through JsBridge.getData. A
 * passing result goes to checkCaptcha, whose success runs timeoutButton: it locks the inputs,
 * builds a 60-second timer and requests the email code, starting the timer only on success. Login
 * sends the address and code, stores the token, then calls initMemberId on the host activity,
 * directly or after password setup returns. The timer, onResume and onPause share the isVisibile
 * and isFinish flags, so views are only updated while the fragment is resumed.
 */
package com.melmevik.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.SetPasswordActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.adapt.CountryCodeAdapt;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.TecentVerBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FragementEmailLogin extends FragmentBase {

    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.verify_code_layout)
    RelativeLayout verifyCodeLayout;

    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_finpassword)
    TextView tvFinpassword;
    @BindView(R.id.bu_login)
    Button buLogin;
    @BindView(R.id.iv_image)
    ImageView ivImage;


    private PopupWindow popupWindowBotton;
    private String phoneNumber;
    private String verifyCode;
    /**
     * Created again by dillTime on each timeoutButton call, but started only after the code
     * request succeeds.
     */
    private CountDownTimer timer;
    /**
     * True between onResume and onPause; the timer callbacks change views only while it is set.
     */
    private boolean isVisibile;
    /**
     * Set false by each tick and true by onFinish; onResume reads it to restore the code button if
     * the countdown ended while paused.
     */
    private boolean isFinish;
    /**
     * Cast from getActivity in initdata, so a ClassCastException follows if any other activity
     * hosts this fragment; used to call initMemberId after login.
     */
    private LoginMainActivity loginMainActivity;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.btn_check)
    RadioButton btnCheck;
    private CountryCodeAdapt adapt;
    @BindView(R.id.wb_tencentver)
    WebView wbTencentver;
    private WebSettings webSettings;
    private String argue1;

    @Override
    public int getlaoutView() {
        return R.layout.page_email_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView and its JsBridge are set up before the listeners, so they exist before the
        // code button can load the captcha page.
        initview();
        initdata();
        initlistener();
    }

    private void initlistener() {
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement box must be checked before any login attempt; if it is not,
                // nothing else is validated.
                if (!btnCheck.isChecked()) {
                    ToastUtil.showShortTextToast(mContext, getString(R.string.sure_btncheck));
                    return;
                }

                // Only emptiness is checked here, not the "@" rule used for requesting a code;
                // login() reads and checks both fields again.
                phoneNumber = etPhonenumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
                    return;
                }

                login();
            }
        });

        getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumber = etPhonenumber.getText().toString().trim();
                // A code is requested only for a non-empty address containing "@": "a@b" passes,
                // while "ab" gets the same toast as an empty field.
                if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.contains("@")) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
                    return;
                }
                // The keyboard is hidden so it does not cover the captcha page; the captcha result
                // arrives later through JsBridge.getData, not from this click.
                hideSoftInput();
                wbTencentver.setVisibility(View.VISIBLE);
                String url = "file:///android_asset/tencent_sms.html";
                wbTencentver.loadUrl(url);
            }
        });

        tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts LoginMainActivity with other mode arguments and finishes the current
                // activity, so it is not left on the back stack.
                LoginMainActivity.startLogin(getContext(), "2", "3");
                getActivity().finish();
            }
        });


        tvFinpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same switch as the password link, but with "4" as the first argument.
                LoginMainActivity.startLogin(getContext(), "4", "3");
                getActivity().finish();
            }
        });


        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the URL held in Constant.FWTK in WebViewActivity; the next listener does
                // the same with Constant.YSZC.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Uses the code button's window token to close the keyboard; it always returns true, and its
     * caller ignores the value.
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getVerifyCode.getWindowToken(), 0);
        return true;
    }

    private void initdata() {
        loginMainActivity = (LoginMainActivity) getActivity();
    }

    private void initview() {
        initWebView();
    }

    public void initWebView() {
        wbTencentver.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webSettings = wbTencentver.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every link the page follows loads inside this WebView, because the override loads the
        // URL itself and returns true.
        wbTencentver.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript must be on for the captcha page to reach the object registered below under
        // the name jsBridge.
        webSettings.setJavaScriptEnabled(true);
        wbTencentver.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

    /**
     * Sends the captcha ticket and random string to the server. Only a success goes on to request
     * the email code; a failure shows the server's message and leaves the inputs enabled.
     */
    private void checkCaptcha(String ticket, String randStr) {
        HttpRequest.checkCaptcha(getContext(), ticket, randStr, new HttpListener() {
            @Override
            public void OnSuccess(String json, int type) {
                try {
                    timeoutButton();
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                ToastUtil.showTextToast(getContext(), data);
            }
        });
    }

    private void login() {

        phoneNumber = etPhonenumber.getText().toString().trim();
        // Both fields are read here so login() checks current input; an empty code stops before
        // any request is sent.
        verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showTextToast(getContext(), getString(R.string.inputcode));
            return;
        }


        // The same type value 12 is passed to getLogInCode in timeoutButton; the three middle
        // strings are sent empty.
        HttpRequest.Login(getContext(), 12, phoneNumber, verifyCode, "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String json, int type) {
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws if token or is_password is missing, which skips all storing
                    // below and goes to the catch block.
                    String token = object.getString("token");

                    String isPassword = object.getString("is_password");
                    // The is_first_time value is discarded, but a missing key still throws and
                    // aborts the success path.
                    object.getString("is_first_time");
                    PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, phoneNumber);
                    CacheBean.setToken(token);
                    // An is_password value of "0" opens password setup with request code 100,
                    // handled in onActivityResult; any other value calls initMemberId straight
                    // away.
                    if (isPassword.equals("0")) {
                        Intent intent = new Intent(getContext(), SetPasswordActivity.class);
                        startActivityForResult(intent, 100);
                    } else {
                        loginMainActivity.initMemberId();
                    }
                    // Written on both branches, before SetPasswordActivity has returned.
                    PreferencesUtils.putBoolean(getContext(), "is_code_login", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                ToastUtil.showTextToast(getContext(), data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled password setup continues to
        // initMemberId.
        if (requestCode == 100) {
            loginMainActivity.initMemberId();
        }
    }

    /**
     * Locks the address field and code button before the request, so no second code can be
     * requested while it runs; a failure unlocks them without starting the timer.
     */
    private void timeoutButton() {
        getVerifyCode.setEnabled(false);
        etPhonenumber.setEnabled(false);
        // The timer is rebuilt here but started only in OnSuccess, so the countdown runs only
        // after the server accepts the request.
        dillTime();
        HttpRequest.getLogInCode(getContext(), 12, "", phoneNumber, new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int type) {
                ToastUtil.showTextToast(getContext(), getString(R.string.codeok));
                timer.start();
            }

            @Override
            public void OnFail(String data, int type) {
                getVerifyCode.setEnabled(true);
                etPhonenumber.setEnabled(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibile = true;
        // While paused, onFinish skips all view updates, so if the countdown ended during that
        // time the button is restored here.
        if (isFinish) {
            getVerifyCode.setText(getString(R.string.get_code));
            getVerifyCode.setEnabled(true);
            etPhonenumber.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibile = false;
    }

    private void dillTime() {
        // The timer runs for 60000 ms and ticks every 1000 ms; a tick with 42000 ms left shows 42
        // through the left_time format.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long mills) {
                // Reset on every tick, so a restarted countdown clears the finish flag from an
                // earlier run.
                isFinish = false;
                if (isVisibile) {
                    getVerifyCode.setBackgroundResource(R.drawable.bu_messagecode);
                    getVerifyCode.setText(String.format(getString(R.string.left_time), mills / 1000));
                }
            }

            @Override
            public void onFinish() {
                isFinish = true;
                if (isVisibile) {
                    getVerifyCode.setText(getString(R.string.get_code));
                    getVerifyCode.setEnabled(true);
                    etPhonenumber.setEnabled(true);
                    timer.cancel();
                }
            }
        };
    }

    /**
     * Exposed to the captcha page as jsBridge. getData is called off the UI thread, so view work
     * is posted to it with runOnUiThread.
     */
    class JsBridge {
        @JavascriptInterface
        public void getData(String msg) {
            Gson gson = new Gson();
            // The message is parsed as JSON into TecentVerBean; malformed JSON makes fromJson
            // throw before the WebView is hidden.
            TecentVerBean tecentVer = gson.fromJson(msg, TecentVerBean.class);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wbTencentver.setVisibility(View.GONE);
                    // The code request proceeds only when both errorCode and ret are 0; the
                    // WebView is hidden in either case.
                    if (tecentVer.getErrorCode() == 0 && tecentVer.getRet() == 0) {
                        checkCaptcha(tecentVer.getTicket(), tecentVer.getRandstr());
                    } else {
                        Toast.makeText(mContext, getString(R.string.text_getcode_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
