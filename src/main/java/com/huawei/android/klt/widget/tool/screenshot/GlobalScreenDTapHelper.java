package com.huawei.android.klt.widget.tool.screenshot;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.common.base.lib.track.page.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Detects a two-finger long press: exactly two pointers held within 6dp of where they went down
 * for the system long-press timeout. Main-thread only, since the timer posts to the main looper
 * and the state is unsynchronized.
 */
public class GlobalScreenDTapHelper {

    /**
     * Down position of each pointer that is currently down, keyed by pointer id. The gesture is
     * armed only while this holds exactly two entries.
     */
    public final Map<Integer, Pair<Float, Float>> downPositions = new HashMap<>();
    public Mode mode = Mode.INIT;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper once the timeout elapses with two still pointers. Setting DONE first
     * makes the next event report true, so the caller cancels the gesture the app would otherwise
     * see.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            mode = Mode.DONE;
            // Without an activity the mode still becomes DONE, so the gesture is swallowed even
            // though no shot is taken.
            Activity curr = ActivityUtils.getActivity(GlobalScreenDTapHelper.this.context);
            if (curr != null) {
                GlobalScreenShotUtil.resumeShot(curr);
                EventTracker.getInstance().track("02320402", curr.getClass());
            }
        }
    };
    public final Context context;

    public GlobalScreenDTapHelper(Context context) {
        this.context = context;
    }

    /**
     * Cancels any pending run first, so re-arming restarts the full timeout instead of queueing a
     * second callback.
     */
    public final void startLongPressTimer() {
        cancelLongPressTimer();
        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * The pointer id must be present in this event. findPointerIndex returns -1 for an unknown id,
     * and getX/getY would then fail.
     */
    public final Pair<Float, Float> getPointerPosition(MotionEvent event, int pointerId) {
        int index = event.findPointerIndex(pointerId);
        return new Pair<>(event.getX(index), event.getY(index));
    }

    /**
     * Returns true only once per long press: on the first non-DOWN event after DONE. Every other
     * path returns false. A new DOWN always resets the state, even from CANCEL or FINISH.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            // ignore the rest of a gesture that was cancelled or already handled
            if (mode == Mode.CANCEL || mode == Mode.FINISH) {
                return false;
            }
            // first event after the long press fired: report it so the caller cancels the touch
            if (mode == Mode.DONE) {
                mode = Mode.FINISH;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mode = Mode.INIT;
                // A fresh gesture drops leftover pointers, so after this put the map always has
                // size 1. The size check below cannot fire here.
                downPositions.clear();
                int downId = event.getPointerId(event.getActionIndex());
                downPositions.put(downId, getPointerPosition(event, downId));
                if (downPositions.size() == 2) {
                    mode = Mode.MOVING;
                    startLongPressTimer();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode != Mode.MOVING) {
                    break;
                }
                // Returning to the timer as soon as one pointer leaves its radius is enough. One
                // cancel drops the whole gesture until the next DOWN.
                for (int pointerId : downPositions.keySet()) {
                    if (!isPointerStill(event, pointerId)) {
                        cancelLongPressTimer();
                        mode = Mode.CANCEL;
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            // Lifting any pointer ends the gesture, so a press that drops from two fingers to one
            // never re-arms.
            case MotionEvent.ACTION_POINTER_UP:
                int upId = event.getPointerId(event.getActionIndex());
                downPositions.remove(upId);
                cancelLongPressTimer();
                mode = Mode.CANCEL;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                int pointerDownId = event.getPointerId(event.getActionIndex());
                downPositions.put(pointerDownId, getPointerPosition(event, pointerDownId));
                // A second finger arms the timer. A third cancels it, so three-finger holds never
                // trigger.
                if (downPositions.size() == 2) {
                    mode = Mode.MOVING;
                    startLongPressTimer();
                } else if (downPositions.size() > 2) {
                    cancelLongPressTimer();
                    mode = Mode.CANCEL;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mode = Mode.CANCEL;
                downPositions.clear();
                cancelLongPressTimer();
                break;
        }
        return false;
    }

    /**
     * Pointers with no recorded down position count as still. The threshold is strict: moving
     * exactly 6dp already cancels.
     */
    public final boolean isPointerStill(MotionEvent event, int pointerId) {
        Pair<Float, Float> down = downPositions.get(pointerId);
        if (down == null) {
            return true;
        }
        Pair<Float, Float> move = getPointerPosition(event, pointerId);

        float deltaX = (move.first - down.first);
        float deltaY = (move.second - down.second);
        // Euclidean distance. For example, dx=3 and dy=4 give 5 px, compared against 6dp converted
        // to pixels for this density.
        double distance = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

        return distance < DensityUtils.dpToPx(6.0F);
    }

    /**
     * Leaves CANCEL rather than INIT, so nothing fires until the next ACTION_DOWN starts over.
     */
    public void reset() {
        mode = Mode.CANCEL;
        downPositions.clear();
        cancelLongPressTimer();
    }

    public final void cancelLongPressTimer() {
        handler.removeCallbacks(longPressRunnable);
    }

    public enum Mode {
        // set on ACTION_DOWN
        INIT,
        // set when exactly two pointers are down
        MOVING,
        // set when a pointer is lifted, a third pointer goes down, a pointer moves 6dp or more, or the gesture is cancelled
        CANCEL,
        // done mode, set when the timer times out
        DONE,
        // set by the first event after DONE
        FINISH
    }
}
