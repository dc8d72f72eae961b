/*
 * Floating small window that the user drags across the screen through the WindowManager.
 * dispatchTouchEvent records the finger's position in the visible display frame and where inside
 * the view it landed. On a down or move after a short hold it calls updateViewPosition, which
 * clamps y, moves the window and re-posts updateRunnable. updateViewPosition uses windowManager,
 * layoutParams, handler, updateRunnable, minY and maxY, so they must be set before the first drag.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveSmallWindowBinding;

public class LiveFloatingView extends RelativeLayout {
    public static final String TAG = LiveFloatingView.class.getSimpleName();
    public LiveSmallWindowBinding binding;
    public Configuration configuration;
    public long currentTime;
    public long downTime;
    public Handler handler;
    public WindowManager.LayoutParams layoutParams;
    public int maxY;
    public int minY;
    public int posX;
    public int posY;
    public float rawX;
    public float rawY;
    public Runnable updateRunnable;
    public float touchDownX;
    public float touchDownY;
    public WindowManager windowManager;

    protected LiveFloatingView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        LogTool.error(TAG, "dispatchTouchEvent: " + motionEvent.getAction());
        // Subtracting the visible frame's top measures rawY from the top of that frame rather than
        // from the top of the screen.
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        this.rawX = motionEvent.getRawX();
        this.rawY = motionEvent.getRawY() - top;
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE. Down and move fall through to
        // the hold check, up clears the grab offset, and other actions are only dispatched.
        if (action != 0) {
            if (action == 1) {
                this.touchDownY = 0.0f;
                this.touchDownX = 0.0f;
                return super.dispatchTouchEvent(motionEvent);
            }
            if (action != 2) {
                return super.dispatchTouchEvent(motionEvent);
            }
        } else {
            // On down the elapsed time is about zero, so the first touch never moves the window.
            this.downTime = System.currentTimeMillis();
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        }
        this.currentTime = System.currentTimeMillis();
        LogTool.error(TAG, "dispatchTouchEvent: " + this.downTime + "  :  " + this.currentTime);
        // only a press held longer than 130 ms drags the window
        if (this.currentTime - this.downTime > 130) {
            updateViewPosition();
        }
        // The event is always passed on, so child views still get their taps during a drag.
        return super.dispatchTouchEvent(motionEvent);
    }

    public LiveSmallWindowBinding getBinding() {
        return this.binding;
    }

    public final void updateViewPosition() {
        this.configuration = getResources().getConfiguration();
        // Subtracting the grab offset keeps the touched point under the finger: rawX 500 with
        // touchDownX 40 puts the window at x 460.
        this.posX = (int) (this.rawX - this.touchDownX);
        this.posY = (int) (this.rawY - this.touchDownY);
        LogTool.error(TAG, "updateViewPosition: " + this.posX + "  " + this.posY);
        this.layoutParams.x = this.posX;
        // The top limit applies only in portrait, while the bottom limit always applies: maxY 2000
        // with a height of 300 caps y at 1700.
        if (this.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && this.posY <= this.minY) {
            this.posY = this.minY;
        }
        if (this.posY >= this.maxY - getHeight()) {
            this.posY = this.maxY - getHeight();
        }
        this.layoutParams.y = this.posY;
        this.windowManager.updateViewLayout(this, this.layoutParams);
        // Removing before posting means updateRunnable runs once, 100 ms after the last move.
        this.handler.removeCallbacks(this.updateRunnable);
        this.handler.postDelayed(this.updateRunnable, 100L);
    }
}
