/*
 * Permission prompt on the getpermissl layout with cancel and confirm views that forward taps to a
 * ClickCallBack supplied by the caller. The views are injected by ButterKnife into the fields
 * declared at the end of the class. Neither tap dismisses the dialog itself. The callback is read
 * on each click, so it can be set at any time. With no callback set, taps are ignored.
 */
package com.melmevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;

public class PermissLocationDialog extends Dialog {


    public PermissLocationDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getpermissl);
        // Binding must come after setContentView and before initView, which dereferences the bound
        // fields.
        ButterKnife.bind(this);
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

    /**
     * Filled by ButterKnife.bind in onCreate; until then these fields are null.
     */
    @BindView(R.id.common_dialog_cancel_tv)
    TextView commonDialogCancelTv;
    @BindView(R.id.common_dialog_confirm_tv)
    TextView commonDialogConfirmTv;

}
