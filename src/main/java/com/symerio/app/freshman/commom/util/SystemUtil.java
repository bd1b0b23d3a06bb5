package com.symerio.app.freshman.commom.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {
    /**
     * The plug-in's versionName, or "" when the package cannot be read.
     */
    public static String getSysVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
