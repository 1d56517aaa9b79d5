/*
 * Receives billing callbacks; every method has an empty default body, so implementers override
 * only the events they need, such as purchase updates relayed by GoogleBillingManager.
 */
package com.melmevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GoogleBillingListener {
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    default void onProductDetailsSus(List<ProductDetails> productDetails) {

    }

    default void onConsumeSus(String purchaseToken) {

    }
}
