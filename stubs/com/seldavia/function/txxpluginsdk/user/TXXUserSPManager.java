/*
 * Replacement of the host app's user SDK, which is not served: the token and the staff key in
 * SharedPreferences.
 */
package com.seldavia.function.txxpluginsdk.user;

import android.content.Context;
import android.content.SharedPreferences;

public class TXXUserSPManager {
    private final SharedPreferences preferences;

    private TXXUserSPManager(Context context) {
        preferences = context.getSharedPreferences("txx_user", Context.MODE_PRIVATE);
    }

    public static TXXUserSPManager getInstance(Context context) {
        return new TXXUserSPManager(context);
    }

    public void putToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public void putStaffBuidler(String staffKey) {
        preferences.edit().putString("staff", staffKey).apply();
    }

    public String getStaffBuidler() {
        return preferences.getString("staff", null);
    }
}
