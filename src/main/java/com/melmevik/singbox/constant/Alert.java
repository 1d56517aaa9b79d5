/*
 * Names the problem kinds passed with onServiceAlert; BoxService itself raises EmptyConfiguration,
 * CreateService and StartService.
 */
package com.melmevik.singbox.constant;

/**
 * Problems the sing-box service reports to its ServiceConnection callbacks.
 */
public enum Alert {
    RequestVPNPermission,
    RequestNotificationPermission,
    EmptyConfiguration,
    StartCommandServer,
    CreateService,
    StartService
}
