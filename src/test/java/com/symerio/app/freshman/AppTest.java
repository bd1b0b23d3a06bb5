/*
 * Runs under Robolectric to check the plug-in's wiring: the application class, the launcher
 * screen's text, session events on the EventBus, the loading dialog and the finishTxx broadcast.
 * Dialogs are read through ShadowDialog, so each check relies on whichever dialog was shown last.
 */
package com.symerio.app.freshman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symerio.app.freshman.commom.ui.FreshmanLoginActivity;
import com.symerio.app.session.SessionInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void hostStartsTheAppAndTheLauncherShowsActivityMain() {
        // Robolectric creates the Application that the manifest declares, so this holds only while
        // FreshmanApp is declared there.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FreshmanApp);
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame must be a TextView that reads 新人.
        assertEquals("新人", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void loggedInSessionOnEventBusShowsItsToken() {
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        // A session with loggedIn false must show no dialog, so the latest dialog is still the
        // same object afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new Gson().fromJson("{\"loggedIn\":false,\"token\":\"t0\"}", SessionInfo.class));
        assertSame(before, ShadowDialog.getLatestDialog());

        EventBus.getDefault().post(new Gson().fromJson("{\"loggedIn\":true,\"token\":\"t1\"}", SessionInfo.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A logged-in session opens a dialog whose message is its token, t1, and clicking
        // tv_warn_true dismisses it.
        assertEquals("t1", ((TextView) dialog.findViewById(R.id.tv_warn_msg)).getText().toString());
        dialog.findViewById(R.id.tv_warn_true).performClick();
        assertFalse(dialog.isShowing());

        // A separate controller checks that setup registers the activity on the EventBus and
        // destroy unregisters it, so posts do not reach a destroyed screen.
        ActivityController<PluginSampleActivity> controller = Robolectric.buildActivity(PluginSampleActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void loadingDialogShowsAndHides() {
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void finishTxxBroadcastClosesEveryOpenScreen() {
        PluginSampleActivity first = Robolectric.setupActivity(PluginSampleActivity.class);
        FreshmanLoginActivity second = Robolectric.setupActivity(FreshmanLoginActivity.class);
        // The broadcast is delivered on the main looper, so idle() runs it before the check that
        // both screens, of different classes, are finishing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finishTxx"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
