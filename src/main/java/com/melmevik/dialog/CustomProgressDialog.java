/*
 * Loading popup on the loading_dialog style that shows an optional tips text, centred on screen.
 * It can be closed with back but not by touching outside it. The dialog registers itself as cancel
 * listener, and its onCancel does nothing, so cancelling only closes it.
 */
package com.melmevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmevik.R;

public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

    private String tips;
    private Context mContext;

    public CustomProgressDialog(Context context, String tips) {
        super(context, R.style.loading_dialog);
        this.tips = tips;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, which is why it comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        // Null or empty tips leave whatever text the layout defines.
        if (!TextUtils.isEmpty(tips)) {
            TextView pdTips = findViewById(R.id.pd_tips);
            pdTips.setText(tips);
        }
        setCancelable(true);//					用户是否可取消 ---》true
        setCanceledOnTouchOutside(false);//	 点击外部取消 ---》false
        //setOnCancelListener当该Dialog被取消时，将回调监听器
        setOnCancelListener(this);

        Window mWindow = getWindow();
        // The attributes are read and written back without changes; only the centre gravity
        // changes placement.
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(layoutParams);
    }


    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
