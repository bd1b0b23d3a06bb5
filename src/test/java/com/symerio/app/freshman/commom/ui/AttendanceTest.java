/*
 * Robolectric tests of the attendance screens: the month calendar with its summary labels, and the
 * day screen that lists check times. Each test starts from TestSupport.login, then opens an
 * activity and waits with await until its asynchronous request has filled the views. The month
 * test taps today's cell and checks the Intent it starts; that Intent's three extras are what
 * openDay builds by hand for the day tests. The branch tests cover a future day, an expired token
 * and a lost network. Tests that store the token "expired" or go offline do so only after the
 * views that need the working case.
 */
package com.symerio.app.freshman.commom.ui;

import static com.symerio.app.freshman.TestSupport.await;
import static com.symerio.app.freshman.TestSupport.latestDialog;
import static com.symerio.app.freshman.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.TestSupport;
import com.symerio.app.freshman.commom.bean.AttendanceRecordsBean;
import com.symerio.app.freshman.commom.ui.adapter.AttendanceRecordsAdapter;
import com.symerio.app.freshman.commom.ui.view.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * The Robolectric application; it supplies the system services, Intents and shared preferences
     * the tests use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * TestSupport.login runs before every test. Cases that need a refused session overwrite the
     * stored token with putToken afterwards.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.login();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView, so it must only be given label
     * ids.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With the active network info null, ConnectivityManager reports no network to any activity
     * created after this call.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void monthShowsTheReportAndTodayOpensItsRecords() throws Exception {
        FreshmanAttendanceActivity activity = Robolectric.setupActivity(FreshmanAttendanceActivity.class);
        // The summary labels are filled only when the month answer arrives, so the assertions
        // below wait for a non-empty day count.
        await(() -> text(activity.getWindow().getDecorView(), R.id.tv_common_day).length() > 0);

        Calendar today = Calendar.getInstance();
        // "M" gives the month without a leading zero, so a single-digit month shows one digit.
        assertEquals(new SimpleDateFormat("yyyy年M月").format(new Date()), text(activity.getWindow().getDecorView(), R.id.tv_current_date));
        // The expected count depends on today: on the 1st of the month it is 1, on any later day
        // 2. On the 15th, for example, the label must read "2天".
        assertEquals((today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 2) + "天", text(activity.getWindow().getDecorView(), R.id.tv_common_day));
        // Only the shape is fixed, because the rate depends on how many working days have passed.
        // "66.67%" passes; "66.7%" or "66.67" fails.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_common_rate).matches("\\d+\\.\\d\\d%"));

        CalendarView calendar = (CalendarView) activity.findViewById(R.id.rili_CalendarView);
        // Calendar.MONTH is zero-based and is passed to tap unchanged, as it is for the next-month
        // tap below.
        tap(calendar, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreshmanAttendanceRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(TestSupport.STAFF, records.getStringExtra("agent_num"));
        assertEquals(TestSupport.ORG, records.getStringExtra("company_no"));
        assertEquals(TestSupport.day(today), records.getStringExtra("query_time"));

        // The back arrow must close the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void monthBranches() throws Exception {
        // A later day opens nothing.
        FreshmanAttendanceActivity activity = Robolectric.setupActivity(FreshmanAttendanceActivity.class);
        CalendarView calendar = (CalendarView) activity.findViewById(R.id.rili_CalendarView);
        // The calendar has to show next month before a cell of that month can be tapped.
        calendar.setNextMonth();
        Calendar next = Calendar.getInstance();
        // Day 1 of the following month. Calendar.add rolls the year over when today is in
        // December.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        tap(calendar, next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
        // A future day must start no activity and only raise the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("今天还没有结束哟！", ShadowToast.getTextOfLatestToast());

        // A token the server did not hand out: its reason in the dialog.
        TXXUserSPManager.getInstance(app).putToken("expired");
        // The fresh activity sends the stored "expired" token with its month request. The
        // refusal's message must then appear in the warning dialog.
        Robolectric.setupActivity(FreshmanAttendanceActivity.class);
        await(() -> latestDialog().findViewById(R.id.tv_warn_msg) != null);
        assertEquals("登录已失效，请重新登录", text(latestDialog().getWindow().getDecorView(), R.id.tv_warn_msg));

        // Offline: the no-records layout instead of the calendar.
        goOffline();
        FreshmanAttendanceActivity offline = Robolectric.setupActivity(FreshmanAttendanceActivity.class);
        // No await here: without a network the layout is switched during setup, before any
        // request.
        assertEquals(View.GONE, offline.findViewById(R.id.rili_CalendarView).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.linear_no_queqin).getVisibility());
    }

    /**
     * With day null the Intent carries no extras at all, which is how dayBranches reaches the
     * error layout.
     */
    private FreshmanAttendanceRecordsActivity openDay(String day) {
        Intent intent = new Intent(app, FreshmanAttendanceRecordsActivity.class);
        if (day != null) {
            intent.putExtra("agent_num", TestSupport.STAFF).putExtra("company_no", TestSupport.ORG).putExtra("query_time", day);
        }
        return Robolectric.buildActivity(FreshmanAttendanceRecordsActivity.class, intent).setup().get();
    }

    @Test
    public void dayListsItsCheckTimes() throws Exception {
        Calendar today = Calendar.getInstance();
        FreshmanAttendanceRecordsActivity activity = openDay(TestSupport.day(today));
        ListView list = (ListView) activity.findViewById(R.id.xListView);
        // The adapter is set only after the day answer arrives.
        await(() -> list.getAdapter() != null);

        // Two check-ins are expected for today. The rows come in time order, so index 1 is the
        // later one.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The date column shows the day reformatted with dots in yyyy.MM.dd order.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(today.getTime()), text(row, R.id.tv_date));
        assertEquals("18:05:00", text(row, R.id.tv_time));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // A day not in the yyyyMMdd form is shown as it came.
        AttendanceRecordsBean.InfoBean.ListBean odd = new Gson().fromJson("{\"day\":\"\",\"chktime\":\"08:30:00\"}", AttendanceRecordsBean.InfoBean.ListBean.class);
        row = new AttendanceRecordsAdapter(app, List.of(odd)).getView(0, null, list);
        assertEquals("", text(row, R.id.tv_date));
        assertEquals("08:30:00", text(row, R.id.tv_time));
    }

    @Test
    public void dayBranches() throws Exception {
        // A day with no check-ins turns the empty-data include visible once the answer arrives.
        FreshmanAttendanceRecordsActivity empty = openDay("19990101");
        await(() -> empty.findViewById(R.id.include_free_data).getVisibility() == View.VISIBLE);

        FreshmanAttendanceRecordsActivity noExtras = openDay(null);
        // Missing extras are caught during setup, so the error include is checked without waiting.
        assertEquals(View.VISIBLE, noExtras.findViewById(R.id.include_error).getVisibility());

        TXXUserSPManager.getInstance(app).putToken("expired");
        FreshmanAttendanceRecordsActivity expired = openDay("19990101");
        await(() -> expired.findViewById(R.id.include_error).getVisibility() == View.VISIBLE);
        // An expired token gives both the error include and the refusal's message in the dialog.
        assertEquals("登录已失效，请重新登录", text(latestDialog().getWindow().getDecorView(), R.id.tv_warn_msg));

        goOffline();
        FreshmanAttendanceRecordsActivity offline = openDay("19990101");
        // Offline, the no-network include replaces the list straight after setup.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.include_free_net).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.xListView).getVisibility());
    }
}
