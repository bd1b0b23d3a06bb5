/*
 * Stand-in for TalkingData analytics, which is not served: it writes what it gets to the Android
 * log.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " / " + label + " " + params);
    }

    public static void setGlobalKV(String key, Object value) {
        Log.i(TAG, "setGlobalKV " + key + "=" + value);
    }
}
