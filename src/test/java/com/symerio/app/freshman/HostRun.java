package com.symerio.app.freshman;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerio.app.freshman.commom.ui.FreshmanLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, run by hand (see README): Robolectric creates FreshmanApp, then this opens
 * PluginSampleActivity and FreshmanLoginActivity as the host does and prints what they show.
 * Start the backend replacement first; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void openThePlugin() {
        show(Robolectric.setupActivity(PluginSampleActivity.class));
        show(Robolectric.setupActivity(FreshmanLoginActivity.class));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
