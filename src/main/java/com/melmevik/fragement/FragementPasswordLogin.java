/*
 * A fragment that signs the user in with a phone number or email plus a password.
 * onActivityCreated runs initview, initdata and initlistener in that order. initview reads the
 * launch argument and the saved number, and initdata prefills that number. A text watcher on the
 * password field strips newly typed chunks made only of letters that are not ASCII letters or
 * digits, using the password field as the last accepted text. login checks consent and the inputs,
 * picks a login type and calls HttpRequest.Login. On success it stores the number and token and
 * asks the host activity to set up the member id.
 */
package com.melmevik.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.adapt.CountryCodeAdapt;
import com.melmevik.bean.CacheBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 密码登录
 */
public class FragementPasswordLogin extends FragmentBase {
    /**
     * Read from the "argue1" argument in initview and passed as both type arguments to
     * LoginMainActivity.startLogin by the forgot-password click.
     */
    private String lastType;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;//手机号码
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;//布局
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.verify_code_layout)
    RelativeLayout verifyCodeLayout;//外部布局
    @BindView(R.id.tv_finpassword)
    TextView tvFinpassword;//忘记密码
    @BindView(R.id.bu_login)
    Button buLogin;//登录
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;//服务条款
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;//隐私政策
    @BindView(R.id.btn_check)
    RadioButton btnCheck;//同意按钮
    @BindView(R.id.btn_pwdshow)
    Button btnPwdshow;
    private LoginMainActivity loginMainActivity;
    /**
     * True means masked; it starts true to match the masking initview applies.
     */
    private boolean hideEye = true;
    /**
     * Holds the last accepted password text. The watcher diffs new input against it, and
     * login overwrites it with the password being sent.
     */
    private String password = "";
    /**
     * Number saved under Constant.PHONENUMBER by an earlier successful login, read in initview.
     */
    private String number;
    /**
     * Kept as a field so the success callback saves exactly the number that was sent.
     */
    private String phoneNumber;
    private CountryCodeAdapt adapt;
    /**
     * Login type sent to HttpRequest.Login: 4 for input with "@", 2 otherwise; rewritten on every
     * login attempt.
     */
    private int type = 2;
    private PopupWindow popupWindowBotton;

    @Override
    public int getlaoutView() {
        return R.layout.page_password_login;
    }

    /**
     * A null lastType leaves the fragment with no arguments, which initview reads as null.
     */
    public static FragementPasswordLogin newInstance(String lastType) {
        FragementPasswordLogin fragment = new FragementPasswordLogin();
        if (lastType != null) {
            Bundle bundle = new Bundle();
            bundle.putString("argue1", lastType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initdata reads number, which initview sets, and listeners are attached
        // only after the initial masking is in place.
        initview();
        initdata();
        initlistener();
    }

    private void initlistener() {
        btnPwdshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEye = !hideEye;
                if (hideEye) {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_open);
                    // Shows the password in clear text while the eye is open.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        //点击登录
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        tvFinpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the login screen with lastType and closes the current host activity.
                LoginMainActivity.startLogin(getContext(), lastType, lastType);
                getActivity().finish();
            }
        });

        //服务条款连接
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        //隐私政策
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                getContext().startActivity(intent);
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: accepted "ab", user types "中", so text is "ab中" and newPart is "中",
                // which is rejected and the field is reset to "ab".
                String text = etPwd.getText().toString().trim();
                String newPart = text.replace(password, ""); // 去掉上次的内容，得到新输入的部分
                if (containsillegalC(newPart)) {
                    // setText runs this watcher again before password is updated below. Only the
                    // new chunk goes: the accepted text stays even where it holds the same letter.
                    etPwd.setText(text.contains(password) ? password : text.replace(newPart, ""));
                }
                // Runs after any reset, so the baseline matches what the field now shows.
                password = etPwd.getText().toString().trim();
            }
        });
    }

    // 判断是否为非数字字母的纯文字字符（如中文）
    private boolean containsillegalC(String name) {
        // Chunks of only ASCII letters and digits pass, even though ASCII letters also match
        // \p{L}.
        if (isvertifypassword(name)) {
            return false;
        }
        // The chunk is rejected only if every character is a Unicode letter. A mix such as "中1" or
        // "中!" fails the match and is kept.
        String reg = "[\\p{L}]+";
        return name.matches(reg);
    }

    private boolean isvertifypassword(String text) {
        // Compiled on every call; the + makes an empty string fail.
        Pattern p = Pattern.compile("[0-9A-Za-z]+");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    private void initdata() {
        // Cast requires the host to be LoginMainActivity; the reference is used later by the
        // success callback.
        loginMainActivity = (LoginMainActivity) getActivity();
        // Prefills only when an earlier login saved a number.
        if (!TextUtils.isEmpty(number)) {
            etPhonenumber.setText(number);
        }
    }

    private void initview() {
        btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为密文
        // newInstance(null) 不设置参数
        Bundle arguments = getArguments();
        lastType = arguments != null ? arguments.getString("argue1") : null;
        number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);

    }

    private void login() {
        // Consent is checked before any field is read, so nothing is validated until the box is
        // ticked.
        if (!btnCheck.isChecked()) {
            ToastUtil.showShortTextToast(mContext, getString(R.string.sure_btncheck));
            return;
        }
        phoneNumber = etPhonenumber.getText().toString().trim();
        // Also overwrites the watcher's baseline with the trimmed text being sent.
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(getContext(), getString(R.string.getpassword));
            return;
        }
        // Input containing "@" is sent as type 4 with no length check.
        if (phoneNumber.contains("@")) {
            type = 4;
        } else {
            // Example: "12345" (5 chars) is rejected with a toast, while "123456" goes out as type
            // 2.
            if (phoneNumber.length() >= 6 && phoneNumber.length() <= 20) {
                type = 2;
            } else {
                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                return;
            }
        }
        HttpRequest.Login(getContext(), type, phoneNumber, password, "", "", "", new HttpListener() {


            @Override
            public void OnSuccess(String js, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(js);
                    // A missing token makes getString throw before anything is stored, and the
                    // catch below handles it.
                    String token = jsonObject.getString("token");
                    PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, phoneNumber);
                    CacheBean.setToken(token);
                    PreferencesUtils.putBoolean(getContext(), "is_code_login", false);
                    // Runs only after the token is cached and the code-login flag is set to false.
                    loginMainActivity.initMemberId();
                    // A missing "is_first_time" key throws, and the exception goes to the same
                    // handler after the token has already been stored.
                    jsonObject.getString("is_first_time");
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                // Shows the failure data string directly as the toast text.
                ToastUtil.showTextToast(getContext(), data);
            }
        });

    }

}
