/*
 * Keeps one process-wide stack of open FragmentActivity screens. add pushes a screen on top, and
 * remove takes it out wherever it sits in the stack.
 */
package com.symerio.app.freshman.commom.ui;

import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * Holds the stack of open plug-in screens, the one that FreshmanApp clears on "finishTxx".
 */
public class ActivityTracker {
    /**
     * Created eagerly at class load, so getInstance always returns the same object.
     */
    private static final ActivityTracker instance = new ActivityTracker();
    private final Stack<FragmentActivity> activityStack = new Stack<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Returns the live stack itself, not a copy, so changes made through it change the tracker.
     */
    public Stack<FragmentActivity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(FragmentActivity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(FragmentActivity activity) {
        activityStack.remove(activity);
    }
}
