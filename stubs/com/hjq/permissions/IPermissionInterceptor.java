// Stand-in for the XXPermissions runtime-permission library: a small working replacement over Android's permission calls, with the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Hooks around a permission request. Each step has a default, so an implementation overrides
 * only what it needs, e.g. showing an explanation before calling
 * {@link PermissionFragment#launch} itself.
 */
public interface IPermissionInterceptor {

    /** Asks the system for the permissions. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, this, callback);
    }

    /** Forwards granted permissions to the callback. */
    default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    /** Forwards refused permissions to the callback. */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean never, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
    }
}
