/*
 * Plugs into the permission library's request flow. launchPermissionRequest, the step that would
 * open the system prompt, first waits on a dialog, and only its confirm button continues into
 * PermissionFragment, which later reports the outcome to callback.
 */
package com.melmevik.utils;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.melmevik.dialog.PermissAppPackageDialog;

import java.util.List;

/**
 * 申请读取应用列表权限前先弹 PermissAppPackageDialog 说明用途：确定后向系统申请，取消则按拒绝（非永久）回调
 */
public class PermissionAppPackageInterceptor implements IPermissionInterceptor {

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissAppPackageDialog dialog = new PermissAppPackageDialog(activity);
        dialog.setOnClickCallBack(new PermissAppPackageDialog.ClickCallBack() {
            @Override
            public void sureClick() {
                dialog.dismiss();
                // This interceptor is passed on so the later grant and deny results also go
                // through it.
                PermissionFragment.launch(activity, allPermissions, PermissionAppPackageInterceptor.this, callback);
            }

            @Override
            public void cancalClick() {
                dialog.dismiss();
                // Both lists are allPermissions because none was actually requested. false tells
                // the callback the user may be asked again.
                deniedPermissionRequest(activity, allPermissions, allPermissions, false, callback);
            }
        });
        // Outside touches do not close the dialog, so it cannot end without either button's
        // handler running.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window exists once show() has run. A transparent background leaves only the dialog's
        // own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
