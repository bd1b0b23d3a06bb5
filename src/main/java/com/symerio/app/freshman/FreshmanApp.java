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

/**
 * Application that keeps process-wide user and device data in statics, plus an activity stack
 * cleared by the "finishTxx" broadcast.
 */
public class FreshmanApp extends Application {
    private static FreshmanApp instance;
    public static String agentNum = "";
    public static String userName = "";
    public static List<String> menuItems = new ArrayList<>();
    public static String staffNumber = "";
    public static String channel = "";
    public static String appVersion = "";
    public static String orgCode = "";
    public static String deviceId = "";
    public static String accessToken = "";
    public static String phoneNumber = "";
    public static String cityCode = "";
    public static String userType = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String branchCode = "";
    public static String lastLoginTime = "";
    public static String imei = "";
    public static String osVersion = "";
    public static String deviceModel = "";
    public static String deviceBrand = "";
    public static String userId = "";
    public static String companyName = "";
    public static String departmentName = "";
    public static String positionName = "";
    public static String entryDate = "";
    public static int networkType = 0;
    public static int loginCount = 0;
    public static String mobileNo = "";
    public static String source = "";
    public static String realName = "";
    public static String sessionId = "";
    public static String idCard = "";
    public static String deptCode = "";
    public static String channelName = "";
    private static String pendingUrl = "";
    private FinishStackReceiver finishReceiver;


    /**
     * Returns b.a(), not the instance stored in onCreate.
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
        // Walks from the top index down. Each finishActivity call removes an entry, and removing
        // it does not shift the lower indices still to be visited.
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            finishActivity(activityStack.get(i));
        }
        // Drops anything the loop did not remove.
        activityStack.clear();
    }

    // 从栈中移除并结束指定的Activity
    public static void finishActivity(FragmentActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static Stack<FragmentActivity> activityStack = ActivityTracker.getInstance().getActivityStack();

    /**
     * Non-static inner class, so onReceive can call the enclosing instance's finishAllActivities.
     */
    public class FinishStackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Putting the constant first means a null action is simply ignored.
            if ("finishTxx".equals(action)) {
                finishAllActivities();
            }
        }
    }

    private void registerFinishReceiver() {
        finishReceiver = new FinishStackReceiver();
        IntentFilter filter = new IntentFilter();
        // Must match the action string checked in onReceive.
        filter.addAction("finishTxx");
        registerReceiver(finishReceiver, filter);
    }
}
