// Stand-in for the XXPermissions runtime-permission library: a small working replacement over Android's permission calls, with the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request, on the main thread.
 */
public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; all tells whether every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were refused; never tells whether the system will no longer ask. */
    void onDenied(List<String> permissions, boolean never);
}
