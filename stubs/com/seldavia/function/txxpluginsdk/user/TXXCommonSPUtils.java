/*
 * Replacement of the host app's user SDK, which is not served: values into the SharedPreferences
 * of the given name.
 */
package com.seldavia.function.txxpluginsdk.user;

import android.content.Context;
import android.content.SharedPreferences;

public class TXXCommonSPUtils {
    private final SharedPreferences preferences;

    public TXXCommonSPUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
