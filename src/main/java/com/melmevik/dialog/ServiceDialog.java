/*
 * Consent dialog for the service terms, shown from the splash screen. Cancel finishes the host
 * activity. Confirm records "appfirst" as false, then asks the SplashActivity to go on to the main
 * screen and start its services before dismissing. Three message lines each open WebViewActivity
 * with a different URL from Constant. Views are bound in onCreate, so the listeners are attached
 * only once the dialog is first shown.
 */
package com.melmevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.SplashActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;

/**
 * 服务协议
 */

public class ServiceDialog extends Dialog {

    /**
     * Host activity; cancel finishes it and confirm calls into it.
     */
    private Activity activity;
    @BindView(R.id.common_dialog_title_tv)
    TextView commonDialogTitleTv;
    @BindView(R.id.common_dialog_message_tv)
    TextView commonDialogMessageTv;
    @BindView(R.id.common_dialog_bottom_ll)
    RelativeLayout commonDialogBottomLl;
    @BindView(R.id.common_dialog_cancel_tv)
    TextView commonDialogCancelTv;
    @BindView(R.id.common_dialog_vertical_line)
    View commonDialogVerticalLine;
    @BindView(R.id.common_dialog_confirm_tv)
    TextView commonDialogConfirmTv;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.common_dialog_message_tv4)
    TextView commonDialogMessageTv4;


    /**
     * The host must be a SplashActivity, because the confirm handler casts to it.
     */
    public ServiceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service);
        // Binding must follow setContentView, since the bindings look the views up in the window's
        // decor view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        commonDialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the host activity; the dialog itself is not dismissed here.
                activity.finish();
            }
        });

        commonDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference is written before any of the host calls that follow.
                PreferencesUtils.putBoolean(MyApplication.getContext(), "appfirst", false);
                ((SplashActivity) activity).goToMain(true);
                ((SplashActivity) activity).myApplication.initUmeng();
                ((SplashActivity) activity).setMobService();
                // Dismissed only after the host calls have returned.
                dismiss();

            }
        });
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link starts WebViewActivity through the dialog's context, with its address
                // in the "url" extra.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.SDKZC);
                getContext().startActivity(intent);
            }
        });
    }
}
