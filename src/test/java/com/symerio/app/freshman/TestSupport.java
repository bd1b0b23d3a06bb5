package com.symerio.app.freshman;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.symerio.app.freshman.commom.ui.FreshmanLoginActivity;
import com.symerio.app.freshman.commom.ui.view.CalendarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Starts the backend replacement once in the test JVM, on the port that api_base_url names, with
 * the sample's newcomers and entries, check-ins on the 1st and today of this month, and no card
 * types for channel 9; and drives the login screen as a newcomer does.
 */
public class TestSupport {
    public static final String STAFF = "86000001";
    public static final String ORG = "0101";
    public static final String CARD = "110101199001011234";

    public static void startBackend() throws Exception {
        if (System.getProperty("backend.started") != null) {
            return;
        }
        String sample = new String(Files.readAllBytes(Paths.get("stubs/backend/sample.json")), StandardCharsets.UTF_8);
        JsonObject data = new Gson().fromJson(sample, JsonObject.class);
        data.getAsJsonObject("cardTypes").add("9", new JsonArray());
        JsonArray checkIns = new JsonArray();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        checkIns.add(checkIn(day(first), "08:30:00"));
        checkIns.add(checkIn(day(Calendar.getInstance()), "08:45:00"));
        checkIns.add(checkIn(day(Calendar.getInstance()), "18:05:00"));
        data.add("checkIns", checkIns);
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer.start(file.getPath(), BackendServer.PORT);
        System.setProperty("backend.started", "true");
    }

    public static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    private static JsonObject checkIn(String day, String time) {
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("staffNumber", STAFF);
        checkIn.addProperty("orgCode", ORG);
        checkIn.addProperty("day", day);
        checkIn.addProperty("time", time);
        return checkIn;
    }

    /** Runs the main looper until the condition holds, for results of requests in flight. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the bottom-sheet list that is showing. */
    public static void pick(int position) throws Exception {
        await(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.lv_dialog) != null);
        ListView list = (ListView) latestDialog().findViewById(R.id.lv_dialog);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the login screen, picks 个险 and 身份证, types the number and taps log in. */
    public static FreshmanLoginActivity submitLogin(String cardNumber) throws Exception {
        startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FreshmanLoginActivity activity = Robolectric.setupActivity(FreshmanLoginActivity.class);
        activity.findViewById(R.id.rl_freshman_channel).performClick();
        pick(0);
        activity.findViewById(R.id.rl_card_type).performClick();
        pick(0);
        ((EditText) activity.findViewById(R.id.tv_card_number)).setText(cardNumber);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** A successful login, as the app's other screens are reached; gives the main screen's intent. */
    public static Intent login() throws Exception {
        FreshmanLoginActivity activity = submitLogin(CARD);
        await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the calendar and taps the cell of day (1-based) in the month that it shows. */
    public static void tap(CalendarView calendar, int year, int month0, int day) {
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        calendar.layout(0, 0, 700, 700);
        calendar.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.set(year, month0, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = index % 7 * 100 + 50;
        float y = (index / 7 + 1) * 100 + 50;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
