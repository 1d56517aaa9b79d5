/*
 * Callback receiving the trimmed name and ID card number submitted from AuthDialog.
 */
package com.melmevik.dialog.auth;

public interface AuthDialogListener {
    void onSubmitUserInfo(String username,String idcard);
}
