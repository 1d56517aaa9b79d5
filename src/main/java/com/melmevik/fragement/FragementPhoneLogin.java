/*
 * Logs a user in with a phone number and a one-time SMS code, and shows links for switching to
 * password login, the service terms and the privacy policy. Asking for a code first checks the
 * number's length, then loads a captcha page into an embedded WebView. The page reports back
 * through the JsBridge, and a passed captcha runs checkCaptcha, then timeoutButton, which sends
 * the code request and starts a 60-second countdown. The number of code requests is counted per
 * calendar day in PreMsgUtils and capped at five. Login posts the number, code and country code,
 * stores the returned token, and then either opens password setup or calls the activity's
 * initMemberId.
 */
package com.melmevik.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.SetPasswordActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.adapt.CountryCodeAdapt;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.CodeBean;
import com.melmevik.bean.PhoneCodeBean;
import com.melmevik.bean.TecentVerBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreMsgUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment whose views are bound by FragementPhoneLogin_ViewBinding; the fields with the BindView
 * annotation are set there and cleared on unbind.
 */
public class FragementPhoneLogin extends FragmentBase {
    private Gson gson;
    /**
     * Dialing code without a plus sign, starting as "86"; the country list popup replaces it, and
     * it decides which phone length rule the code button applies.
     */
    private String code = "86";
    /**
     * Set by both the code button and login; timeoutButton sends this value, so the number that
     * passed the check is the one the code is requested for.
     */
    private String phoneNumber;
    private String verifyCode;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.ll_countrycode)
    LinearLayout llCountrycode;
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
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.btn_check)
    RadioButton btnCheck;
    @BindView(R.id.wb_tencentver)
    WebView wbTencentver;
    private CountryCodeAdapt adapt;
    /**
     * Created fresh by dillTime before each code request and started only when that request
     * succeeds.
     */
    private CountDownTimer timer;
    /**
     * Set when the countdown ends, so onResume can reset the code button if the countdown ended
     * while the fragment was paused.
     */
    private boolean isFinish;
    /**
     * True between onResume and onPause; the countdown changes the button only while this is true.
     */
    private boolean isVisibile;
    private LoginMainActivity loginMainActivity;
    @Override
    public int getlaoutView() {
        return R.layout.page_phone_login;
    }
    private String curentDateTag="";
    private String dateTagKey="currentData";
    /**
     * Codes sent so far on the current day, loaded from PreMsgUtils under the date tag;
     * timeoutButton refuses to send once it reaches 5.
     */
    private int curMsgCount=0;
    /**
     * File used by initFileSet, sdcardRead and writeFileData to keep a JSON record of the date and
     * message count.
     */
    private String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fasgdas";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson=new Gson();
        list = LoginMainActivity.getList();
       PreMsgUtils.initInstance(getContext());
        Date date = new Date();
       // The year, month and day of the month are joined with "-". For example, getYear 124
       // (year minus 1900), getMonth 0 and getDate 13 give "124-0-13". Any change in the tag starts
       // a new counting period, one a day.
       curentDateTag=""+date.getYear()+"-"+date.getMonth()+"-"+date.getDate();
        // The tag stored on the last run; an empty default makes the first run count as a new day.
        String preDate = PreMsgUtils.getString(dateTagKey,"");
        if(!curentDateTag.equals(preDate)){
            // On a new day the stored values are cleared, which drops the previous day's count
            // before the new tag is written.
            PreMsgUtils.cleanSp();
        }
        PreMsgUtils.putString(dateTagKey,curentDateTag);
        // The count is keyed by the date tag itself, so a new day starts at 0 even when no value
        // was cleared.
        curMsgCount=PreMsgUtils.getInt(curentDateTag,0);
        initview();
        initdata();
        initlistener();
    }

    private void initlistener() {
        //登录
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        //获取验证码
        getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field, because the captcha runs before the request and
                // timeoutButton later reads the number from there.
                phoneNumber = etPhonenumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
                    return;
                }
                // For code 86 the number must have exactly 11 characters; for any other code it
                // must have 6 to 20. For example, 10 digits under 86 are rejected, while 10 digits
                // under another code pass.
                if (code.equals("86")) {
                    if (phoneNumber.length()!=11){
                        ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                        return;
                    }
                }else{
                    if (phoneNumber.length() < 6 || phoneNumber.length() > 20) {
                        ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                        return;
                    }
                }
                //隐藏当前软件盘
                hideSoftInput();
                // The captcha page is shown over the form; JsBridge.getData hides it again when
                // the page reports a result.
                wbTencentver.setVisibility(View.VISIBLE);
                wbTencentver.loadUrl("file:///android_asset/tencent_sms.html");
            }
        });
        //切换国家码
        llCountrycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup();
            }
        });
        //跳转密码登录
        tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Both links restart the login activity with different first arguments and close this
            // one, so the back button does not return to this form.
            LoginMainActivity.startLogin(getContext(),"3","2");
            getActivity().finish();
            }
        });
        tvFinpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginMainActivity.startLogin(getContext(),"4","2");
                getActivity().finish();
            }
        });
        //跳转到服务条款
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url",Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        //跳转到隐私协议
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url",Constant.YSZC);
                getContext().startActivity(intent);
            }
        });
    }


    //隐藏虚拟键盘
    public boolean hideSoftInput() {
        // The token of the code button's window is used; any view in the same window would do.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getVerifyCode.getWindowToken(), 0);
        return true;
    }

    private void initdata() {
        loginMainActivity = (LoginMainActivity) getActivity();
    }

    private List<CodeBean> list;
    private PopupWindow popupWindowBotton;

    private void initview() {
        initWebView();
    }

    private WebSettings webSettings;
    public void initWebView() {
        wbTencentver.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        //Web的相关设置。
        webSettings = wbTencentver.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Links that the captcha page opens stay in this WebView instead of opening an outside
        // browser.
        wbTencentver.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                return true;
            }
        });
        // JavaScript is needed by the captcha page and by the bridge below.
        webSettings.setJavaScriptEnabled(true);
        //和js交互
        wbTencentver.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

    public void initPopup() {
        View popupview = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow, null);
        popupWindowBotton = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(popupview);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // below sets it back to 1.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        popupWindowBotton.showAsDropDown(llCountrycode);
        RecyclerView recyclerView = popupview.findViewById(R.id.recyleview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapt = new CountryCodeAdapt(getContext(), R.layout.item_spinner, list);
        recyclerView.setAdapter(adapt);
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                CodeBean codeBean = list.get(position);
                // Finds the flag picture by name, for example locale "CN" gives drawable "flag_cn"
                // in this package.
                int identifier = getResources().getIdentifier("flag_"+codeBean.getLocale().toLowerCase(),"drawable",getContext().getPackageName());
                tvCountrycode.setText("+ "+codeBean.getCode());
                // The numeric code is turned into a string so that the check for "86" in the code
                // button's handler compares strings.
                code = codeBean.getCode()+"";
                ivImg.setImageResource(identifier);
                popupWindowBotton.dismiss();
            }
        });
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Receives the captcha result from the page as a JSON string matching TecentVerBean.
     */
    class JsBridge {
        @JavascriptInterface
        public void getData(String msg){
            final TecentVerBean tecentVer = new Gson().fromJson(msg, TecentVerBean.class);
            // Calls from a page's JavaScript arrive on a WebView background thread, so the view
            // changes and the next request are moved to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wbTencentver.setVisibility(View.GONE);
                    // Only a result with both errorCode and ret equal to 0 counts as passed; its
                    // ticket and random string are sent to the server for checking.
                    if(tecentVer.getErrorCode()==0&&tecentVer.getRet()==0){
                        checkCaptcha(tecentVer.getTicket(),tecentVer.getRandstr());
                    }else{
                        Toast.makeText(mContext,getString(R.string.text_getcode_failed),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Sends the captcha ticket to the server; only when the server accepts it is an SMS code
     * requested, through timeoutButton.
     */
    private void checkCaptcha(String ticket, String randStr) {
        HttpRequest.checkCaptcha(getContext(), ticket, randStr, new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int tag) {
                try {
                    timeoutButton();
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                ToastUtil.showTextToast(getContext(),data);
            }
        });
    }

    /**
     * Checks, in order, that the agreement box is ticked, that a phone number was entered and that
     * a code was entered, stopping at the first failure with a toast.
     */
    private void login() {
        if (!btnCheck.isChecked()) {
            ToastUtil.showShortTextToast(mContext, getString(R.string.sure_btncheck));
            return;
        }
        phoneNumber = etPhonenumber.getText().toString().trim();
        verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
            return;
        } else {
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtil.showTextToast(getContext(), getString(R.string.inputcode));
                return;
            }
            // The request carries the number, the code and the selected dialing code; the two
            // empty strings are passed as they stand.
            HttpRequest.Login(getContext(), 11, phoneNumber, verifyCode, code, "", "", new HttpListener() {
                @Override
                public void OnSuccess(String data, int tag) {
                    try {
                        final JSONObject json = new JSONObject(data);
                        final String token = json.getString("token");
                        final String is_password = json.getString("is_password");
                        // The value is not kept, but getString throws if the key is missing, which
                        // sends control to the catch block before the number and token are stored.
                        json.getString("is_first_time");
                        PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, phoneNumber);
                        CacheBean.setToken(token);
                        // When is_password is "0", the user has no password yet, so password setup
                        // opens first and onActivityResult finishes the login; otherwise the login
                        // is finished at once.
                        if (is_password.equals("0")) {
                            Intent intent=new Intent(getContext(),SetPasswordActivity.class);
                            startActivityForResult(intent,100);
                        } else {
                            loginMainActivity.initMemberId();
                        }
                        PreferencesUtils.putBoolean(getContext(), "is_code_login", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }
                }

                @Override
                public void OnFail(String data, int type) {
                    ToastUtil.showTextToast(getContext(),data);
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login is finished after password setup returns whatever the result code, so cancelling
        // that screen still goes on to initMemberId.
        if(requestCode==100){
            loginMainActivity.initMemberId();
        }
    }

    /**
     * Sends the SMS code request if today's limit allows it, and locks the number field and code
     * button until the countdown ends or the request fails.
     */
    private void timeoutButton() {
            // With 5 codes already sent today, the request is refused and no controls are locked.
            if(curMsgCount>=5){
                ToastUtil.showTextToast(getContext(), getString(R.string.msg_none));
                return;
            }
        getVerifyCode.setEnabled(false);
          etPhonenumber.setEnabled(false);
          // Builds the timer before the request, so it exists when the success callback calls
          // start.
          dillTime();
        HttpRequest.getLogInCode(getContext(), 11, code, phoneNumber, new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int tag) {
                // The count goes up only after a successful send and is saved under today's tag,
                // so a failed request does not use up any of the day's five.
                curMsgCount++;
                PreMsgUtils.putInt(curentDateTag,curMsgCount);
                ToastUtil.showTextToast(getContext(), getString(R.string.codeok));
                timer.start();
            }

            @Override
            public void OnFail(String data, int type) {
                // On failure no countdown runs, so the controls are unlocked at once for another
                // try.
                getVerifyCode.setEnabled(true);
                etPhonenumber.setEnabled(true);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibile = true;
        // If the countdown ended while the fragment was paused, onFinish skipped the reset, so the
        // button label and enabled state are restored here.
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
        // Runs for 60000 ms with a tick every 1000 ms; the label shows the whole seconds left, for
        // example 42500 ms left shows 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                if (isVisibile) {
                    getVerifyCode.setText(String.format(getString(R.string.leave_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                isFinish = true;
                // While the fragment is paused the reset is skipped and onResume applies it later,
                // based on isFinish.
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
     * Loads the day's message count from the file at dataPath, or creates the file with the
     * current date tag and count when it is missing.
     */
    private void initFileSet() {
        File file=new File(dataPath);
        if(file.exists()){
          String str=sdcardRead();
            Log.d("TAG", "initdata: 存在文件"+str);
            PhoneCodeBean phoneCodeBean = gson.fromJson(str, PhoneCodeBean.class);
            // A record from the same day supplies the count; a record from another day leaves
            // curMsgCount unchanged.
            if(curentDateTag.equals(phoneCodeBean.getCurentDate())){
                curMsgCount=phoneCodeBean.getMsgCount();
            }else{
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }
        }else{
            try {
                file.createNewFile();
                PhoneCodeBean phoneCodeBean=new PhoneCodeBean(curentDateTag,"1311343115",curMsgCount);
               writeFileData(gson.toJson(phoneCodeBean));
            } catch (IOException e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
        }
    }
    private String sdcardRead(){
        try {
            //打开文件输入流
            FileInputStream inputStream = new FileInputStream(dataPath);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; any exception gives an empty string.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String string= new String(buffer, "UTF-8");
            inputStream.close();
          return string;
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return "";
    }
    public void writeFileData(String content){
        try{
            // Opening the stream without append mode replaces the file's contents with the new
            // JSON.
            FileOutputStream outStream=new FileOutputStream(new File(dataPath));
            outStream.write(content.getBytes());
            outStream.close();
        }catch(Exception e){
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }
}
