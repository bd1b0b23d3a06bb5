/*
 * Receives one boolean: true when the permissions are held or granted, false otherwise.
 */
package com.symerio.app.freshman.commom.permission;

public interface PermissionCallback {
    void onResult(boolean result);
}
