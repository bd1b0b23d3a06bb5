/*
 * Stand-in for the RePlugin host framework, which is not served: it lets the plug-in's code run
 * in a plain Android process (here Robolectric), where the plug-in is the app itself.
 */
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class RePlugin {
    /** An Intent naming the component className of plug-in pluginName. */
    public static Intent createIntent(String pluginName, String className) {
        return new Intent().setComponent(new ComponentName(pluginName, className));
    }

    /** Hands the intent to context.startActivity, as the host does for a plug-in's screen. */
    public static boolean startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        return true;
    }
}
