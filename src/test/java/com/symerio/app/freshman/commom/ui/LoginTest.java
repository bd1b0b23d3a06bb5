/*
 * Robolectric tests of the newcomer login screen against the backend that TestSupport.startBackend
 * launches before each test. The happy path submits a known card and waits for the activity to
 * finish. It then checks what was stored in the user manager, shared preferences and the user
 * cache, and the tracking log. Finally it feeds the started Intent to FreshmanMainActivity to
 * check that it fills FreshmanApp's static fields. The other tests drive the screen's rows
 * directly: empty-field validation order, the channel and card-type pickers, the card-number row
 * and the two OA links.
 */
package com.symerio.app.freshman.commom.ui;

import static com.symerio.app.freshman.TestSupport.await;
import static com.symerio.app.freshman.TestSupport.latestDialog;
import static com.symerio.app.freshman.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.TestSupport;
import com.symerio.app.freshman.commom.tracking.TrackingEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(FreshmanLoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newcomerLogsInAndReachesTheMainScreen() throws Exception {
        FreshmanLoginActivity activity = TestSupport.submitLogin(TestSupport.CARD);
        // Login finishes the activity only after the backend answers, so the checks wait for that.
        await(activity::isFinishing);

        // The same key is used below to read the cached user, so both must agree for the name
        // check to pass.
        assertEquals("6_0101_86000001", TXXUserSPManager.getInstance(app).getStaffBuidler());
        assertNotNull(TXXUserSPManager.getInstance(app).getToken());
        // The flag defaults to false here, so a missing entry fails the test just as a false one
        // does.
        assertTrue(app.getSharedPreferences("autoLogin", 0).getBoolean("freshmanAutoLogin", false));
        assertEquals("张三", TXXUserDBHelper.getInstance(app).getUserFromCache("6_0101_86000001").getName());
        // get(0) throws if nothing was logged under the TCAgent tag, so the tracking event must be
        // the first line logged there.
        assertTrue(ShadowLog.getLogsForTag("TCAgent").get(0).msg.contains(TrackingEvents.newcomerLoginEvent));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreshmanMainActivity.class.getName(), next.getComponent().getClassName());

        // Cleared first, so the assertion proves that onCreate with the login's Intent sets it,
        // not a value left from an earlier step.
        FreshmanApp.staffNumber = "";
        // create() alone is enough: the static fields are expected to be set in onCreate.
        Robolectric.buildActivity(FreshmanMainActivity.class, next).create();
        assertEquals(TestSupport.STAFF, FreshmanApp.staffNumber);
        assertEquals(TestSupport.ORG, FreshmanApp.orgCode);
        assertEquals(TXXUserSPManager.getInstance(app).getToken(), FreshmanApp.token);
    }

    @Test
    public void refusedLoginShowsTheReasonUntilAcknowledged() throws Exception {
        // No newcomer matches this card number, so login is refused with the backend's reason.
        FreshmanLoginActivity activity = TestSupport.submitLogin("000000000000000000");
        await(() -> latestDialog().findViewById(R.id.tv_warn_msg) != null);
        Dialog dialog = latestDialog();
        assertEquals("未找到该新人，请核对渠道、证件类型和证件号",
                ((TextView) dialog.findViewById(R.id.tv_warn_msg)).getText().toString());
        // Confirming closes only the dialog; the user stays on the login screen to correct the
        // fields.
        dialog.findViewById(R.id.tv_warn_true).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreReportedInScreenOrder() {
        FreshmanLoginActivity activity = Robolectric.setupActivity(FreshmanLoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("渠道不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tv_login_channel)).setText("个险");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("证件类型不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tv_card_type)).setText("身份证");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickersLoadCardTypesPerChannel() throws Exception {
        FreshmanLoginActivity activity = Robolectric.setupActivity(FreshmanLoginActivity.class);
        activity.findViewById(R.id.rl_card_type).performClick();
        // Card types depend on the channel, so the card-type row refuses to open before a channel
        // is picked.
        assertEquals("请选择渠道", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_freshman_channel).performClick();
        pick(1);
        assertEquals("银保", text(activity, R.id.tv_login_channel));
        activity.findViewById(R.id.rl_card_type).performClick();
        pick(1);
        assertEquals("护照", text(activity, R.id.tv_card_type));

        // Same channel: the loaded types are shown at once, with no request.
        activity.findViewById(R.id.rl_card_type).performClick();
        Dialog picker = latestDialog();
        assertNotNull(picker.findViewById(R.id.lv_dialog));
        assertTrue(picker.isShowing());
        picker.dismiss();

        // Another channel clears the card type; channel 9 has no card types.
        activity.findViewById(R.id.rl_freshman_channel).performClick();
        pick(2);
        // Changing the channel blanks the card type picked for the old one.
        assertEquals("", text(activity, R.id.tv_card_type));
        activity.findViewById(R.id.rl_card_type).performClick();
        await(() -> "接口错误，请退出重试".equals(ShadowToast.getTextOfLatestToast()));
        // After that failure the other channel's types are not offered: the backend is asked again.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_card_type).performClick();
        await(() -> "接口错误，请退出重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardNumberRowFocusesTheFieldAndOpensTheKeyboard() {
        FreshmanLoginActivity activity = Robolectric.setupActivity(FreshmanLoginActivity.class);
        activity.findViewById(R.id.rl_card_number).performClick();
        // Tapping anywhere on the row moves focus into the field and shows the soft keyboard.
        assertTrue(activity.findViewById(R.id.tv_card_number).hasFocus());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void oaLinksOpenTheHostLoginPlugin() {
        // Each link gets a fresh activity, because the previous one has finished.
        for (int id : new int[]{R.id.tv_oa, R.id.tv_not_oa}) {
            FreshmanLoginActivity activity = Robolectric.setupActivity(FreshmanLoginActivity.class);
            activity.findViewById(id).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("app.login", next.getComponent().getPackageName());
            assertEquals("com.symerio.app.login.commom.module.LoginActivity", next.getComponent().getClassName());
            // The isOa extra is true only for the OA link and false for the other.
            assertEquals(id == R.id.tv_oa, next.getBooleanExtra("isOa", false));
            assertTrue(activity.isFinishing());
        }
    }
}
