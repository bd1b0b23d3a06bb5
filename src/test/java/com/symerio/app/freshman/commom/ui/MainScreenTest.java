/*
 * Opens the main screen with the Intent from TestSupport.login, waits for its grid to show the
 * single entry the server offers, then checks that tapping it starts the attendance screen.
 */
package com.symerio.app.freshman.commom.ui;

import static com.symerio.app.freshman.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.symerio.app.freshman.R;
import com.symerio.app.freshman.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void gridShowsTheServersEntriesAndAttendanceOpensItsScreen() throws Exception {
        FreshmanMainActivity activity = Robolectric.buildActivity(FreshmanMainActivity.class, TestSupport.login()).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_freshman_main);
        // The grid is filled after the entries request answers, so the test waits until one cell
        // is laid out.
        await(() -> grid.getChildCount() == 1);

        assertEquals("考勤", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item_main_1)).getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(FreshmanAttendanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
