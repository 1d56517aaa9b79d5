/*
 * Bridge object that a WebView page calls from JavaScript. Only the methods marked
 * @JavascriptInterface are reachable from the page. They return the cached member id, open a QR
 * popup on the hosting WebViewActivity, or switch to the recharge screen. initPopup builds a
 * bottom popup whose long press saves the shown image as a file under Constant.FNAPP.
 */
package com.melmevik.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.CacheBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AndroidtoJs {
    /**
     * Set once by the constructor. alertQrcode needs it to be a WebViewActivity.
     */
    Activity activity;
    public AndroidtoJs(Activity activity) {
        this.activity = activity;
    }

    //定义JS需要调用的方法
    //被JS调用的方法必须加入@JavascriptInterface注解
    // 网页里面会调用这个方法
    @JavascriptInterface
    public String FN_Native_GetUserId() {
        // Handed to the page as a JavaScript string.
        return CacheBean.getMember_id();
    }

    /**
     * The cast fails with ClassCastException if the bridge was built with any other kind of
     * activity.
     */
    @JavascriptInterface
    public void alertQrcode() {

        ((WebViewActivity) activity).initPopup2();
    }


    /**
     * Uses MyApplication.currentActivity rather than the constructor's activity, and finishes it
     * after starting the recharge screen; type 2 (the free tab) is handed on as the "getway" extra.
     */
    @JavascriptInterface
    public void GetRechargeType(int type){
        Intent intent = new Intent(MyApplication.currentActivity, RechargeActivity.class);
        // Any other value, for example 1, starts RechargeActivity with no extra.
        if (type == 2) intent.putExtra("getway", "free");
        MyApplication.currentActivity.startActivity(intent);
        MyApplication.currentActivity.finish();
    }





    /****************************
     * @Description: 初始化PopupWindow
     ***************************/
    private void initPopup(Activity context) {
        // Inflates with MyApplication.currentActivity, not with the context parameter, which is
        // used only for the toasts.
        View contentView = LayoutInflater.from(MyApplication.currentActivity).inflate(R.layout.dialog_wx, null);
        PopupWindow mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(contentView);
        // 0x000000 read as ARGB has alpha 0, so the background is fully transparent. A background
        // drawable is still set so that outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x000000);                                                         //设置背景颜色
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);                                                                    // 设置点击屏幕其它地方弹出框消失
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottom);

        mPopupWindow.setClippingEnabled(true);

        LinearLayout ll_content=contentView.findViewById(R.id.ll_content);
        final ImageView iv_image=contentView.findViewById(R.id.iv_image);


        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iv_image.setDrawingCacheEnabled(true);
                // Copies the drawing cache before the cache is turned off, because turning it off
                // may release the cached bitmap.
                Bitmap imageBitmap =Bitmap.createBitmap( iv_image.getDrawingCache());
                iv_image.setDrawingCacheEnabled(false);
                try {
                    // 写入SD卡
                    File cardFile = new File(Constant.FNAPP);
                    // The name is the current time in milliseconds with a .jpg suffix, although
                    // the bytes are written as PNG. PNG ignores the quality value of 80.
                    File file = new File(cardFile, System.currentTimeMillis() + ".jpg");
                    // Throws if the Constant.FNAPP folder is missing, and the catch then shows the
                    // failure toast.
                    OutputStream outStream = new FileOutputStream(file);
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                    outStream.close();
                    ToastUtil.showTextToast(context, "图片保存成功");
                } catch (Exception e) {
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    ToastUtil.showTextToast(context, "图片保存失败");
                }
                // Returning true consumes the long press, so no click follows.
                return true;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        ToastUtil.showTextToast(MyApplication.getContext(), "进来了");

    }

}
