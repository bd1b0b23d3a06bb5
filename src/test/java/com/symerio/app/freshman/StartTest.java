package com.symerio.app.freshman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void hostStartsTheAppAndTheLauncherShowsActivityMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FreshmanApp);
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals("新人", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
