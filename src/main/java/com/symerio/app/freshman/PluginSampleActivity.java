/*
 * A screen based on BaseActivity that only sets R.layout.activity_main as its content on creation.
 */
package com.symerio.app.freshman;

import android.os.Bundle;

import com.symerio.app.freshman.commom.ui.BaseActivity;

public class PluginSampleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
