/*
 * Checks, without prompting the user, whether an activity already holds a set of permissions, each
 * paired with an AppOps operation name. It reports the answer through a PermissionCallback.
 * requestPermissions stores the activity and callback, then calls hasPermissions synchronously.
 * onPermissionsResult reuses the stored callback when a result with the matching request code
 * arrives.
 */
package com.symerio.app.freshman.commom.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PermissionHelper {
    private PermissionCallback callback;
    private Activity activity;
    /**
     * Private and never reassigned, so onPermissionsResult reacts only to results that carry
     * Integer.MAX_VALUE.
     */
    private int requestCode = Integer.MAX_VALUE;

    /**
     * 检查权限并回调结果
     *
     * @param activity    activity引用
     * @param callback    权限检查结果回调
     * @param permissions 权限与对应AppOps操作的集合
     */
    public void requestPermissions(@NonNull Activity activity, @NonNull
            PermissionCallback callback, @NonNull Map<String, String> permissions) {
        // If any argument is null, nothing is stored and the callback is never invoked.
        if (!(activity == null || callback == null || permissions == null)) {
            this.callback = callback;
            this.activity = activity;
            if (hasPermissions(activity, permissions)) {
                this.callback.onResult(true);
            } else {
                this.callback.onResult(false);
            }
        }
    }

    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == this.requestCode && callback != null) {
            // Only the first grant result decides the outcome, and an empty array counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    /**
     * 检查是否拥有权限
     *
     * @param activity    activity引用
     * @param permissions 权限与对应AppOps操作的集合
     * @return 是否拥有权限
     */
    private boolean hasPermissions(@NonNull Context activity, @NonNull Map<String, String> permissions) {
        // Below API 23 no check runs and the result is true. An empty map also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<Entry<String, String>> entrySet = permissions.entrySet();
            // Uses the stored this.activity, so this method depends on requestPermissions having
            // set it first.
            AppOpsManager opsManager = (AppOpsManager) this.activity.getSystemService(Context.APP_OPS_SERVICE);
            for (Entry<String, String> entry : entrySet) {
                if (opsManager.checkOp(entry.getValue(), Process.myUid(), this.activity.getPackageName()) ==
                        AppOpsManager.MODE_IGNORED) {
                    return false;
                }
                if (ContextCompat.checkSelfPermission(activity, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
