/*
 * Runs an Alipay payment off the main thread and hands the result map to a callback on the main
 * thread. pay starts a new thread that calls PayTask.payV2 with the order string, then posts the
 * returned map to the main Looper, where the callback runs.
 */
package com.alipay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起 PayTask，结果（含 resultStatus）回到主线程。
 */
public class PayUtils {

    public interface PayCallback {
        void onResult(Map<String, String> result);
    }

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until the payment flow ends, which is why it runs on this worker
                // thread and not on the caller's.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting through the main Looper means the callback may update views
                        // directly.
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
