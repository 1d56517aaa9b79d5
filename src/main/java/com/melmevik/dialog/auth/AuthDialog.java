/*
 * Presents a form for a real name and an ID card number that back and outside touches cannot
 * close. onCreate sets the auth_dialog layout to full width, looks up the views, then wires the
 * buttons. Confirm requires both fields to be non-empty, showing a toast for the first empty one;
 * otherwise it passes the trimmed values to the listener set through setSubmitListener and hides
 * the keyboard, but leaves the dialog open. The close icon hides the keyboard and dismisses, while
 * cancel only dismisses.
 */
package com.melmevik.dialog.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevik.R;
import com.melmevik.utils.ToastUtil;

public class AuthDialog extends Dialog {

    EditText etname, etcardid;
    TextView tv_confirm, tv_cancel;
    ImageView btn_close;
    AuthDialogListener authDialogListener;
    private Activity activity;

    /**
     * The activity is kept for getting the input method service and as the context for toasts.
     */
    public AuthDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside touches no longer close the dialog, so the close and cancel buttons are
        // how the user leaves it.
        setCancelable(false);

        etname = findViewById(R.id.etname);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        etcardid = findViewById(R.id.etcardid);
        btn_close = findViewById(R.id.iv_close);

        // Must run after the lookups above, because it attaches listeners to those fields.
        initView();

    }

    /**
     * Can be set before or after showing, since confirm reads the field at click time; a null
     * listener just skips the callback.
     */
    public void setSubmitListener(AuthDialogListener dialogListener) {
        authDialogListener = dialogListener;
    }

    private void initView() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = AuthDialog.this.getCurrentFocus();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check is on the untrimmed text, so a name of two spaces passes here
                // and is then sent as an empty string after trim.
                if (TextUtils.isEmpty(etname.getText())) {
                    ToastUtil.showTextToast(activity, "请输入您的真实姓名！");
                } else if (TextUtils.isEmpty(etcardid.getText())) {
                    ToastUtil.showTextToast(activity, "请输入您的身份证号信息！");
                } else {

                    if (authDialogListener != null) {
                        authDialogListener.onSubmitUserInfo(etname.getText().toString().trim(), etcardid.getText().toString().trim());
                    }

                    // Hides the keyboard only when a view in the dialog holds focus; dismissing
                    // after a submit is left to the caller.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = AuthDialog.this.getCurrentFocus();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

    }


}
