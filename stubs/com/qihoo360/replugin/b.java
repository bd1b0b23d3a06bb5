/*
 * Stand-in for the RePlugin host framework, which is not served: a() gives the host's
 * application context, recorded when a plug-in activity attaches (null before that).
 */
package com.qihoo360.replugin;

import android.content.Context;

public class b {
    public static Context hostContext;

    public static Context a() {
        return hostContext;
    }
}
