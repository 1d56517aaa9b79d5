/*
 * Holds one process-wide BillingClient and keeps it connected. createClient builds the client,
 * routes purchase updates to the registered GoogleBillingListener, and starts the first
 * connection. startConn retries on every disconnect and tells the ConnectGoogleListener when setup
 * succeeds. setOnConnectListener should be called before createClient, because a successful setup
 * calls the connect listener directly.
 */
package com.melmevik.googlepay;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.melmevik.utils.ToastUtil;

import java.util.List;

public class GoogleBillingManager {
    private BillingClient billingClient;
    private GoogleBillingListener billingListener;
    private ConnectGoogleListener connectGoogleListener;
    /**
     * Counts every startConn attempt, including automatic retries after a disconnect; once it
     * reaches 10, calls only show a toast.
     */
    private int connectCount = 0;
    private Context context;

    private GoogleBillingManager() {
    }

    private static GoogleBillingManager instance;

    /**
     * Lazily creates the singleton with double-checked locking; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static GoogleBillingManager getInstance() {
        if (instance == null) {
            synchronized (GoogleBillingManager.class) {
                if (instance == null) {
                    instance = new GoogleBillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context leaves the manager as it was, with no client built. The builder gets the
     * application context, while the passed context is kept for the toast in startConn.
     */
    public void createClient(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;

        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
                        // A response code of -1 triggers a reconnect and returns early, so the
                        // billing listener never receives that code.
                        if (billingResult.getResponseCode() == -1) {
                            startConn();
                            return;
                        }
                        if (billingListener != null) {
                            billingListener.onPurchasesUpdated(billingResult, purchaseList);
                        }
                    }
                }).build();
        startConn();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void setBillingListener(GoogleBillingListener billingListener) {
        this.billingListener = billingListener;
    }

    public void setOnConnectListener(ConnectGoogleListener connectGoogleListener) {
        this.connectGoogleListener = connectGoogleListener;
    }

    public boolean isReady() {
        // Checks for null first, so this returns false before createClient has built a client.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * 开始链接
     */
    public void startConn() {
        Log.d("startConn", "开始连接: ");
        // The first call sees 0 and makes attempt 1; the eleventh call sees 10 and only shows the
        // toast, without trying to connect.
        if (connectCount == 10) {
            ToastUtil.showTextToast(context, "Google payment is temporarily unavailable,Try other payment methods");
            return;
        }
        connectCount++;
        /**
         * 谷歌SDK 这里是异步回调
         */
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                //连接结果
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("startConn", "连接成功，可以开始操作了~~~");
                    connectGoogleListener.onGoogleConnect();
                } else {
                    Log.e("startConn", billingResult.toString());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("startConn", "连接失败");
                // Each disconnect starts another attempt, bounded by the connectCount cap above.
                startConn();
            }
        });
    }

    /**
     * 结束连接
     */
    public void endConn() {
        // Does nothing if createClient never built a client.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    public interface ConnectGoogleListener {
        //连接成功
        public void onGoogleConnect();
    }
}
