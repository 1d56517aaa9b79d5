/*
 * Recharge form that pre-fills the account field with the stored phone number. It checks that both
 * fields are filled, then sends them to the card recharge request and closes only on success.
 * Views are bound by ButterKnife after the layout is set. The close image is wired both by a
 * listener set in onCreate and by the @OnClick handler; both just dismiss.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.R;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;

/**
 * 充值dialog
 */
public class CardDialog extends Dialog {


    Context context;

    public CardDialog(Context context) {
        super(context);
        this.context = context;
    }

    @BindView(R.id.tv_image)
    ImageView tvImage;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bu_submit)
    Button buSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);
        // Binding must follow setContentView, since the annotated ids are looked up in that
        // layout.
        ButterKnife.bind(this);

        // Prefills the account with the saved phone number; the user can still edit it before
        // submitting.
        String number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);
        etCard.setText(number);
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @OnClick({R.id.tv_image, R.id.bu_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_image) {
            dismiss();
        } else if (view.getId() == R.id.bu_submit) {
            cardRecharge();
        }
    }

    /**
     * 卡充值
     */
    private void cardRecharge() {
        // Both values are trimmed, so whitespace-only input counts as empty and stops with a toast
        // before any request is sent.
        String phone = etCard.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTextToast(getContext(), "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(getContext(), "请输入密码");
            return;
        }

        // On success a toast is shown and the dialog closes; the failure callback does nothing
        // here, so the dialog stays open with its input for another try.
        HttpRequest.cardRecharge(context, phone, password, new HttpListener() {
            @Override
            public void OnSuccess(String s, int id) {
                ToastUtil.showTextToast(getContext(), "充值成功");
                dismiss();
            }

            @Override
            public void OnFail(String s, int id) {

            }
        });


    }
}
