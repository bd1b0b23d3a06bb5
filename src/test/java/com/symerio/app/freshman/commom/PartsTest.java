/*
 * Robolectric tests for the calendar view, the permission helper, the progress-reporting response
 * body, event tracking and the fragment's loading dialog. Each test drives one component directly
 * and checks what it hands back through a listener, a map, the log or a private field.
 */
package com.symerio.app.freshman.commom;

import static com.symerio.app.freshman.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.PluginSampleActivity;
import com.symerio.app.freshman.commom.permission.PermissionHelper;
import com.symerio.app.freshman.commom.progress.ProgressResponseBody;
import com.symerio.app.freshman.commom.tracking.EventTracker;
import com.symerio.app.freshman.commom.ui.BaseFragment;
import com.symerio.app.freshman.commom.ui.view.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void calendarTapsGiveTheDateAndMonthsTurnOverTheYear() {
        CalendarView calendar = new CalendarView(app);
        // The listener writes into an array because a lambda can capture only effectively final
        // locals.
        int[] picked = new int[3];
        calendar.setOnDateSelectedListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        // setDate takes a 0-based month, so 11 is December, but the listener reports a 1-based
        // month, so tapping day 31 gives 2026, 12, 31.
        calendar.setDate(2026, 11, 31);
        tap(calendar, 2026, 11, 31);
        assertArrayEquals(new int[]{2026, 12, 31}, picked);

        // Moving forward from December rolls the year, and getDate formats the result as
        // year-month with a two-digit month, 2027-01.
        calendar.setNextMonth();
        assertEquals("2027-01", calendar.getDate());
        // 1 January 2027 is a Friday, so tap computes index 5 and touches x 550, y 150, the sixth
        // cell of the first week row.
        tap(calendar, 2027, 0, 1);
        assertArrayEquals(new int[]{2027, 1, 1}, picked);
        // Going back twice from January crosses the year the other way, ending at 2026-11.
        calendar.setLastMonth();
        assertEquals("2026-12", calendar.getDate());
        calendar.setLastMonth();
        assertEquals("2026-11", calendar.getDate());

        // February 2026 has 28 days: the cell after them belongs to March and gives nothing.
        calendar.setDate(2026, 1, 1);
        // Reset so that a tap that reports nothing leaves 0 behind.
        picked[2] = 0;
        // 1 February 2026 is a Sunday, so day 29 gives index 28 and touches x 50, y 550, the first
        // cell of the fifth week row.
        tap(calendar, 2026, 1, 29);
        assertEquals(0, picked[2]);
        // With clickable off, even a tap on a real day, 2 February, reports nothing.
        calendar.setClickable(false);
        tap(calendar, 2026, 1, 2);
        assertEquals(0, picked[2]);

        // wrap_content before any layout: square, within the room given.
        CalendarView wrapped = new CalendarView(app);
        wrapped.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, wrapped.getMeasuredWidth());
        assertEquals(100, wrapped.getMeasuredHeight());
    }

    @Test
    public void permissionHelperNeedsThePermissionAndItsOp() {
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        Map<String, String> permissions = new HashMap<>();
        // Each manifest permission is paired with its AppOps operation, which the helper checks as
        // well.
        permissions.put(Manifest.permission.READ_PHONE_STATE, AppOpsManager.OPSTR_READ_PHONE_STATE);
        List<Boolean> results = new ArrayList<>();
        PermissionHelper helper = new PermissionHelper();

        // Three requests answer false while the permission is missing, true once it is granted,
        // and false again when the AppOps mode is MODE_IGNORED even though the permission is still
        // granted.
        helper.requestPermissions(activity, results::add, permissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        helper.requestPermissions(activity, results::add, permissions);
        ((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_READ_PHONE_STATE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        helper.requestPermissions(activity, results::add, permissions);
        assertEquals(List.of(false, true, false), results);

        // These three results add only two callback values, true then false, so the helper does
        // not answer each of them.
        helper.onPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        helper.onPermissionsResult(Integer.MAX_VALUE, new String[0], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        helper.onPermissionsResult(Integer.MAX_VALUE, new String[0], new int[0]);
        assertEquals(List.of(false, true, false, true, false), results);
    }

    @Test
    public void progressBodyReportsCumulativeBytesAndTheEnd() throws Exception {
        List<long[]> reports = new ArrayList<>();
        // Wraps an 11-byte body, and the listener receives the bytes read so far, the content
        // length and a done flag.
        ProgressResponseBody body = new ProgressResponseBody(
                ResponseBody.create(MediaType.parse("text/plain"), "hello world"),
                (progress, total, done) -> reports.add(new long[]{progress, total, done ? 1 : 0}));
        assertEquals("hello world", body.string());
        // The first report already shows 11 of 11 with done false, because one read covers this
        // short body, and the last repeats 11 of 11 with done true.
        assertArrayEquals(new long[]{11, 11, 0}, reports.get(0));
        assertArrayEquals(new long[]{11, 11, 1}, reports.get(reports.size() - 1));
    }

    @Test
    public void trackedEventsCarryOrgStaffAndChannel() {
        // These FreshmanApp fields are static, so the values set here stay in place for any later
        // test in the same JVM.
        FreshmanApp.orgCode = "0101";
        FreshmanApp.staffNumber = "86000001";
        // A null channel in FreshmanApp replaces the caller's "caller" value with an empty string,
        // so the app's values win over the map that was passed in.
        FreshmanApp.channel = null;
        Map<String, Object> fields = new HashMap<>();
        fields.put("channel", "caller");
        EventTracker.trackEvent(app, "event", "label", fields);
        assertEquals("0101", fields.get("orgCode"));
        assertEquals("86000001", fields.get("staffNumber"));
        assertEquals("", fields.get("channel"));

        // With a null map the event is still tracked, and the log line under tag TCAgent names the
        // event and the staff number.
        EventTracker.trackEvent(app, "event2", "label", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TCAgent");
        assertTrue(logs.get(logs.size() - 1).msg.contains("event2"));
        assertTrue(logs.get(logs.size() - 1).msg.contains("staffNumber=86000001"));
    }

    @Test
    public void fragmentBuildsItsLoadingDialogWithItsView() throws Exception {
        PluginSampleActivity activity = Robolectric.setupActivity(PluginSampleActivity.class);
        BaseFragment fragment = new BaseFragment();
        // loadingDialog is private, so reflection reads it. It is null until the fragment is
        // attached.
        Field field = BaseFragment.class.getDeclaredField("loadingDialog");
        field.setAccessible(true);
        assertNull(field.get(fragment));
        // commitNow attaches the fragment synchronously, and after that the dialog exists and is
        // already showing, with no call to showLoading.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        Dialog loading = (Dialog) field.get(fragment);
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        fragment.hideLoading();
        assertFalse(loading.isShowing());
    }
}
