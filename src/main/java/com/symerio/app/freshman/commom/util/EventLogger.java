package com.symerio.app.freshman.commom.util;

import android.util.Log;

/**
 * Debug messages to the Android log.
 */
public class EventLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
