package com.symerio.app.freshman.commom.ui.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adjusts how an AppBarLayout responds to nested scrolling inside a CoordinatorLayout by extending
 * AppBarLayout.Behavior. The only changed step is the end of a nested scroll, where the incoming
 * scroll type is replaced before the superclass runs. Every other override passes its arguments
 * and result through unchanged, so layout, scroll and fling handling stay as the base behavior
 * does them.
 */
public class WhlBehavior extends AppBarLayout.Behavior {

    private boolean isFlinging = false;

    public WhlBehavior() {
        super();
    }

    /**
     * This two-argument form is the one CoordinatorLayout uses when a behavior is named in a
     * layout XML attribute.
     */
    public WhlBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                                   int type) {
        // The given type is ignored and TYPE_TOUCH is passed instead, so the superclass treats
        // every stop, including one after a non-touch scroll, as the end of a touch scroll.
        super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout appBarLayout, View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, appBarLayout, child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, View directTargetChild, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, target, directTargetChild, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

}
