/*
 * Wraps three Play Billing calls around the shared BillingClient held by GoogleBillingManager:
 * product lookup, purchase launch and consumption. The helper keeps no state; each method fetches
 * the client again and returns silently when it is missing. Purchase results do not come back
 * through these methods. They arrive through the listener registered on the manager before the
 * flow starts.
 */
package com.melmevik.googlepay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

/**
 * 谷歌支付操作：查询商品、调起支付、消耗订单，均经由 GoogleBillingManager 的 BillingClient。
 */
public class GoogleBillHelper {

    /**
     * 查询商品详情，结果交给 listener.onProductDetailsSus
     */
    public void onQuerySkuDetailsAsync(GoogleBillingListener listener, String productType, String productId) {
        BillingClient billingClient = GoogleBillingManager.getInstance().getBillingClient();
        // Without a ready client the query is skipped and the listener is never called.
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()))
                .build();
        // The listener gets the list whatever the billing result code is, so it must not assume a
        // product was found.
        billingClient.queryProductDetailsAsync(params, (billingResult, list) -> {
            if (listener != null) {
                listener.onProductDetailsSus(list);
            }
        });
    }

    /**
     * 调起谷歌支付，支付结果经 GoogleBillingManager 回调到 listener.onPurchasesUpdated
     */
    public void onOpenGooglePlay(GoogleBillingListener listener, Activity activity, ProductDetails productDetails) {
        BillingClient billingClient = GoogleBillingManager.getInstance().getBillingClient();
        if (billingClient == null || productDetails == null) {
            return;
        }
        // Registered before launching, so the manager's purchase callback reaches this listener.
        GoogleBillingManager.getInstance().setBillingListener(listener);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * 消耗订单，成功后交给 listener.onConsumeSus
     */
    public void onConsumeAsync(GoogleBillingListener listener, Purchase purchase) {
        BillingClient billingClient = GoogleBillingManager.getInstance().getBillingClient();
        if (billingClient == null || purchase == null) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
            // Only an OK result reaches the listener; failed consumes are not reported.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && listener != null) {
                listener.onConsumeSus(purchaseToken);
            }
        });
    }
}
