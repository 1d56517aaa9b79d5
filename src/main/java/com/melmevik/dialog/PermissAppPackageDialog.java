/*
 * Permission prompt whose cancel and confirm text views forward taps to a ClickCallBack supplied
 * by the caller. Neither tap dismisses the dialog itself, so the callback decides what happens
 * next. The listeners read the callback field on each click, so it can be set before or after
 * showing. With no callback set, taps do nothing.
 */
package com.melmevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevik.R;

/**
 * 权限弹框
 */
public class PermissAppPackageDialog extends Dialog {

    public PermissAppPackageDialog(Activity context) {
        super(context);
    }

    TextView commonDialogCancelTv;
    TextView commonDialogConfirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getpackagepermiss);
        // The lookups follow setContentView, since findViewById searches the getpackagepermiss
        // layout.
        commonDialogCancelTv = findViewById(R.id.common_dialog_cancel_tv);
        commonDialogConfirmTv = findViewById(R.id.common_dialog_confirm_tv);
        initView();
    }

    private void initView() {
        commonDialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be shown without a callback; the tap is then
                // ignored.
                if (clickCallBack != null) {
                    clickCallBack.cancalClick();
                }
            }
        });
        commonDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.sureClick();
                }
            }
        });
    }

    private ClickCallBack clickCallBack;

    public void setOnClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * sureClick is called for the confirm view and cancalClick for the cancel view.
     */
    public interface ClickCallBack {
        void sureClick();

        void cancalClick();
    }
}
