/*
 * Stand-in for the RePlugin host framework, which is not served: a plug-in screen is an
 * AppCompatActivity that records the host's application context when it attaches.
 */
package com.qihoo360.replugin.loader.a;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.qihoo360.replugin.b;

public class PluginAppCompatActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        b.hostContext = newBase.getApplicationContext();
    }
}
