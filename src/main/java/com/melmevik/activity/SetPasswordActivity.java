/*
 * Lets a user choose a password for the account whose phone number is kept in preferences.
 * initView fills the title, shows the back arrow and shows that number read-only. Both password
 * fields use a transformation that leaves the text readable. Pressing the login button checks the
 * input in a fixed order and stops at the first failure: account empty, either password empty, the
 * two passwords differ, then format and length. Only when all checks pass does it call
 * HttpRequest.setPassword, and it closes the screen when that call succeeds.
 */
package com.melmevik.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.R;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.Utils;

/**
 * 类描述：设置密码界面
 */
public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.et_phonenumber)
    TextView etPhonenumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_conform_password)
    EditText etConformPassword;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bu_login)
    Button buLogin;
    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setpassword);
        ButterKnife.bind(this);
        titletextview.setText("设置密码");
        leftimageview.setVisibility(View.VISIBLE);
        // The number shown comes only from preferences saved under Constant.PHONENUMBER, and it is
        // checked for emptiness at submit time.
        String phone = PreferencesUtils.getString(this, Constant.PHONENUMBER);
        etPhonenumber.setText(phone);
        // HideReturnsTransformationMethod only hides line breaks, so the typed password stays
        // readable on screen.
        etPassword.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        etConformPassword.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());

    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for any touch that no child view handled, and consumes that touch.
        imm.hideSoftInputFromWindow(etPhonenumber.getWindowToken(), 0);
        return true;
    }




    @OnClick(R.id.bu_login)
    public void onViewClicked() {
        // Both passwords are trimmed before they are compared and checked, so leading or trailing
        // spaces are never part of the password that is sent.
        String phoneNumber = etPhonenumber.getText().toString().trim();

        String password = etPassword.getText().toString().trim();
        String comformPassword = etConformPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(this, "请输入您的账号");
            return;
        }

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(comformPassword)) {
            ToastUtil.showTextToast(this, "请输入您的密码");
            return;
        }
        // The error label is shown only for a mismatch or a bad format. An empty field gives only
        // a toast.
        if (!password.equals(comformPassword)) {
            ToastUtil.showTextToast(this, "密码输入不一致,请重新输入");
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // Utils.isPassword decides the allowed characters, and the length test also needs at least
        // 8 of them after trimming. A 7-character password fails here even if isPassword accepts
        // it.
        if (!Utils.isPassword(password) || password.length() < 8) {
            ToastUtil.showTextToast(this, "请输入正确的密码格式");
            tvError.setVisibility(View.VISIBLE);
            return;
        }

        // The error label is hidden before the request starts, so a stale message never stays on
        // screen during a valid submit.
        tvError.setVisibility(View.INVISIBLE);
        // Only the password is sent; the phone number read above is used only for the emptiness
        // check.
        HttpRequest.setPassword(this, password, new HttpListener() {
            @Override
            public void OnSuccess(String result, int tag) {
                ToastUtil.showTextToast(SetPasswordActivity.this, "密码设置成功");
                finish();

            }

            // On failure the screen stays open with no message from this code, so the user can try
            // again.
            @Override
            public void OnFail(String result, int tag) {

            }
        });
    }
}
