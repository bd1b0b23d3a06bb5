/*
 * Serves as the application object. It keeps the signed-in user's profile in public static fields
 * that other classes read directly. On creation it registers a receiver so that a "finishTxx"
 * broadcast finishes every activity on the stack taken from ActivityTracker, from the top down,
 * and then empties that stack.
 */
package com.symerio.app.freshman;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.qihoo360.replugin.b;
import com.symerio.app.freshman.commom.ui.ActivityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FreshmanApp extends Application {
    private static FreshmanApp instance;
    /**
     * Profile values start as empty strings and the two counts as 0. EventTracker reads orgCode,
     * staffNumber and channel from here.
     */
    public static String token = "";
    public static String staffKey = "";
    public static List<String> roles = new ArrayList<>();
    public static String staffNumber = "";
    public static String channel = "";
    public static String address = "";
    public static String orgCode = "";
    public static String orgDesc = "";
    public static String name = "";
    public static String nickName = "";
    public static String agtype = "";
    public static String cardSeq = "";
    public static String cardType = "";
    public static String employeeNumber = "";
    public static String highestEdu = "";
    public static String password = "";
    public static String rankDesc = "";
    public static String workLife = "";
    public static String ucmCompanyCode = "";
    public static String ucmEmployNo = "";
    public static String userId = "";
    public static String companyName = "";
    public static String departmentName = "";
    public static String positionName = "";
    public static String entryDate = "";
    public static int totalCustomerNum = 0;
    public static int totalPolicyNum = 0;
    public static String branchType = "";
    public static String receiptno = "";
    public static String enterDate = "";
    public static String gender = "";
    public static String headUrl = "";
    public static String honorDesc = "";
    public static String mobile = "";
    private static String pendingUrl = "";
    private FinishStackReceiver finishReceiver;


    /**
     * Static, so code without an Application reference can get a Context. It returns b.a(), not
     * the stored instance.
     */
    public static Context getContext() {
        return b.a();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerFinishReceiver();
    }

    // 结束栈中全部Activity
    public void finishAllActivities() {
        // Walks from the top index down because finishActivity removes each entry from this same
        // stack. With three distinct entries, i runs 2, 1, 0, and each index is still valid after
        // the entry above it is removed. A forward walk would skip entries.
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            finishActivity(activityStack.get(i));
        }
        activityStack.clear();
    }

    // 从栈中移除并结束指定的Activity
    public static void finishActivity(FragmentActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips activities that are already finishing, so finish() is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Fetched once, when the class initializes, from the ActivityTracker singleton. Both finish
     * methods work on this reference.
     */
    private static Stack<FragmentActivity> activityStack = ActivityTracker.getInstance().getActivityStack();

    /**
     * Non-static inner class, so onReceive can call the enclosing application's
     * finishAllActivities. The action is checked again even though the filter admits only
     * "finishTxx".
     */
    public class FinishStackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("finishTxx".equals(action)) {
                finishAllActivities();
            }
        }
    }

    private void registerFinishReceiver() {
        finishReceiver = new FinishStackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishTxx");
        registerReceiver(finishReceiver, filter);
    }
}
