/*
 * Shows a payment QR code with its amount, pay type and a 300-second countdown. setQRCodeInfo
 * loads the image at the given address with Glide, reads the text encoded in it and redraws that
 * text as a new QR code with a logo in the middle. The dialog shows and the countdown starts only
 * once that load succeeds. The listener hears false when the code appears and true when the dialog
 * closes through the close button or on timeout. A Timer thread ticks once a second and is
 * cancelled in onStop.
 */
package com.melmevik.dialog.qrrecharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melmevik.R;
import com.melmevik.utils.ZxingUtil;

import java.util.Timer;
import java.util.TimerTask;

public class QRRechargeDialog extends Dialog {

    TextView tv_money, tv_pay_type,tv_close,tv_timedown;
    ImageView iv_qrcode;
    QRDialogListener qrDialogListener;
    /**
     * Seconds left, reset to 300 by each setQRCodeInfo call and lowered by one on each timer tick.
     */
    int timeDown = 300;
    /**
     * The countdown's Timer, made when a countdown starts. Once cancelled on timeout or in onStop,
     * it cannot take new tasks, so the next countdown makes a new one.
     */
    Timer timer;

    public QRRechargeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qrcode);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_close = findViewById(R.id.tv_close);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_timedown = findViewById(R.id.tv_timedown);
        initView();
    }

    private void initView() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrDialogListener != null) {
                    qrDialogListener.onBuyCloseClick(true);
                }
                dismiss();
            }
        });
    }

    /**
     * The listener must not be null, because the load callback calls it without a check; the
     * dialog is not shown by this call but from the callback.
     */
    public void setQRCodeInfo(String type, String qrcode, String money, QRDialogListener listener) {
        qrDialogListener = listener;
        timeDown = 300;
        //设置二维码中间的logo
        Bitmap logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.logo_google);
        //加载图片URL 生成二维码图片

        Glide.with(getContext())
                .asBitmap()
                .load(qrcode)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The loaded image is only read for its text, which is then drawn again by
                        // ZxingUtil with the logo in the centre.
                        String text = ZxingUtil.getQRCodeText(resource);//从我们的二维码中获取文本
                        listener.onBuyCloseClick(false);
                        // Showing and starting the countdown here means nothing appears if the
                        // image fails to load.
                        show();
                        countDownTimer();
                        tv_money.setText(money);
                        // type must be non-null; "1" picks the text_ali_qrbuy string, and any
                        // other value picks text_wx_qrbuy.
                        if (type.equals("1")){
                            tv_pay_type.setText(getContext().getString(R.string.text_ali_qrbuy));
                        }else{
                            tv_pay_type.setText(getContext().getString(R.string.text_wx_qrbuy));
                        }
                        Bitmap bitmap = ZxingUtil.createQRCodeBitmap(text,800,800,"UTF-8","H",
                                "1", Color.BLACK,Color.WHITE,logoBitmap,0.2f);
                        iv_qrcode.setImageBitmap(bitmap);
                    }
                });

    }


    /**
     * Schedules a tick every 1000 ms after a first delay of 1000 ms, run on the Timer's own
     * thread; any earlier timer is cancelled first, so only one countdown runs at a time.
     */
    private void countDownTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timeDown -= 1;
                // From 300, tick 300 leaves 0 and shows "(0s)"; tick 301 makes it -1, stops the
                // timer, tells the listener true and dismisses, and that tick still posts "(-1s)"
                // to the label.
                if (timeDown < 0) {
                    timer.cancel();
                    if (qrDialogListener != null) {
                        qrDialogListener.onBuyCloseClick(true);
                    }
                    dismiss();
                }

                // The label update is posted to the view's thread because this code runs on the
                // Timer thread.
                tv_timedown.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_timedown.setText("("+ timeDown+ "s)");
                    }
                });
            }
        };

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, 1000, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks once the dialog stops, for example after dismiss; a later setQRCodeInfo
        // starts a fresh timer.
        if (timer != null) {
            timer.cancel();
        }
    }


}
