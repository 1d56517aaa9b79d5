/*
 * Callback from QRRechargeDialog: true when it closes, false once the code is shown.
 */
package com.melmevik.dialog.qrrecharge;

public interface QRDialogListener {
    void onBuyCloseClick(boolean closing);
}
