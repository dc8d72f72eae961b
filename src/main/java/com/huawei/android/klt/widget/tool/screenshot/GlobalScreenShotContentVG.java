package com.huawei.android.klt.widget.tool.screenshot;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c.g.a.b.t1.x0.secureflag.SecureFlagHelper;
import app.common.base.lib.track.page.ActivityUtils;

import com.huawei.android.klt.core.login.SchoolManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.jetbrains.annotations.NotNull;

/**
 * wrap Contents in the FrameLayout to handle the dispatchTouchEvent/onTouchEvent
 *
 * 用FrameLayout包装内容，处理dispatchTouchEvent和onTouchEvent
 */
public class GlobalScreenShotContentVG extends FrameLayout {
    /**
     * One helper per wrapper, so gesture state is per content tree.
     */
    public final GlobalScreenDTapHelper tapHelper;

    public GlobalScreenShotContentVG(@NonNull @NotNull Context context) {
        super(context);
        tapHelper = new GlobalScreenDTapHelper(context);
    }

    /**
     * wrap children views of the ViewGroup in another GlobalScreenShotContentVG, detaching them from the group
     */
    public static void wrapChildrenInLayout(ViewGroup group) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // do not wrap if it is already wrapped
        if (group.getChildCount() == 1 && (group.getChildAt(0) instanceof GlobalScreenShotContentVG)) {
            return;
        }
        GlobalScreenShotContentVG flLayout = new GlobalScreenShotContentVG(group.getContext());
        int index = 0;
        // Always takes child 0, because detaching shifts the remaining children down. The index
        // keeps their original order inside the wrapper.
        while (group.getChildCount() > 0) {
            View child = group.getChildAt(0);
            // Copies the child's params as FrameLayout params, since attachViewToParent keeps the
            // params it is given without converting them.
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            FrameLayout.LayoutParams params = childParams instanceof FrameLayout.LayoutParams
                    ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) childParams)
                    : childParams instanceof ViewGroup.MarginLayoutParams
                    ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) childParams)
                    : new FrameLayout.LayoutParams(childParams);
            // detachViewFromParent is not public. Reflection moves children without the
            // removeView/addView cycle.
            Method detach = ViewGroup.class.getDeclaredMethod("detachViewFromParent", View.class);
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    detach.setAccessible(true);
                    return null;
                }
            });
            detach.invoke(group, child);
            flLayout.attachViewToParent(child, index++, params);
        }
        // The wrapper fills the group, so touches anywhere in the former content reach it.
        group.addView(flLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pass the touch events to tapHelper if needed
     * If a long tap is detected, set the action to CANCEL to cancel the touch events
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gesture tracking runs only while the window is secure and anti-screen mode is on.
        // Otherwise touches pass through untouched.
        Activity activity = ActivityUtils.getActivityOfView(this);
        if (SecureFlagHelper.isSecureFlagSet(activity) && SchoolManager.getInstance().isAntiScreen()) {
            if (tapHelper.handleTouchEvent(event)) {
                // Rewriting the event to CANCEL makes children drop the in-progress touch that led
                // up to the screenshot.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reset the touch helper when the view is detached from the window
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears any pending long-press callback so it cannot fire after the view has left the
        // window.
        tapHelper.reset();
    }

    /**
     * Handle the touch events if needed
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Activity activity = ActivityUtils.getActivityOfView(this);
        if (SecureFlagHelper.isSecureFlagSet(activity) && SchoolManager.getInstance().isAntiScreen()) {
            tapHelper.handleTouchEvent(event);
            // Consuming the event keeps later events of the gesture coming here when no child
            // claims it. The helper needs them to see MOVE and UP.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
