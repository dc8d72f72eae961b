/*
 * Shows a countdown digit that shrinks each second and reports progress to a listener.
 * scheduleCountDown stores the start and end values and schedules a repeating task on a
 * java.util.Timer. Each run of the task posts a message to a Handler, which updates the text,
 * plays the scale animation, calls the listener and then decrements remainingSeconds. Detaching
 * cancels the timer, and attaching again rebuilds it and resumes a countdown that was running. Any
 * non-VISIBLE visibility cancels the pending task, and drawing is switched off through visibleFlag
 * rather than by changing the view's visibility.
 */
package com.huawei.android.klt.video.shot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频拍摄倒数计时
 */
public class TimeDownView extends AppCompatTextView {

    /**
     * 定时器
     */
    public Timer timer;

    /**
     * 定时任务
     */
    public CountDownTask countDownTask;

    /**
     * 倒计时结束值
     */
    public int totalSeconds;

    /**
     * 当前剩余秒数
     */
    public int remainingSeconds;

    /**
     * 默认1秒
     */
    public long intervalMillis = 1000;

    /**
     * 监听
     */
    public CountDownListener tickListener = null;

    /**
     * 是否可见
     */
    public int visibleFlag = 1;

    /**
     * 最后一秒时是否隐藏
     */
    public int hideOnFinish = 1;

    /**
     *缩放的动画
     */
    public ScaleAnimation scaleAnimation;

    /**
     * When false, playScaleAnimation does nothing, but the digits still change on every tick.
     */
    public boolean animationEnabled = true;

    public TimeDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is created with no Looper argument, so it binds to the Looper of the thread
     * running this constructor, and text updates happen on that thread.
     */
    public TimeDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimerAndHandler();
        // The 60 dp size is converted to pixels, so the digit has the same physical size at every
        // screen density.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(context, 60.0f));
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        // Stops the scale animation started by playScaleAnimation.
        this.clearAnimation();
    }

    /**
     * 开始倒计时
     *
     * @param seconds 起始秒数
     */
    public void startCountDown(int seconds) {
        // Counts down to an end value of 0, with the first run firing immediately.
        scheduleCountDown(seconds, 0, 0L);
    }

    /**
     * 定时--倒计时
     *
     * @param second 起始秒数
     * @param delay 结束值
     * @param delayMilliSeconds 首次执行前的延迟（毫秒）
     */
    public void scheduleCountDown(int second, int delay, long delayMilliSeconds) {
        // The second argument is the end value, stored in totalSeconds; the count runs from second
        // down toward it.
        remainingSeconds = second;
        totalSeconds = delay;
        // After a detach the timer is null, so a new one is built and the old task reference is
        // dropped, because a task that belonged to a cancelled timer can't be scheduled again.
        if (timer == null) {
            timer = new Timer();
            countDownTask = null;
        }
        if (countDownTask == null) {
            countDownTask = new CountDownTask();
        }
        // A TimerTask can be scheduled only once. The task is dropped only when setVisibility gets
        // a non-VISIBLE value or the timer is recreated, so scheduling again before that throws
        // IllegalStateException.
        timer.schedule(countDownTask, delayMilliSeconds, intervalMillis);
    }

    /**
     * Does anything only after onDetachedFromWindow has nulled the timer. A non-null countDownTask
     * marks a countdown that was running, so a fresh task continues it from the current
     * remainingSeconds after one interval.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            if (countDownTask != null) {
                countDownTask = new CountDownTask();
                timer.schedule(countDownTask, intervalMillis, intervalMillis);
            }
        }
    }

    /**
     * Cancelling ends this timer's thread and all of its tasks. Nulling the field lets
     * onAttachedToWindow or scheduleCountDown build a new timer, while countDownTask is kept as
     * the sign that a countdown was in progress.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * With visibleFlag at 0 nothing is drawn, so the digit disappears while the view keeps its
     * layout space and visibility.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (visibleFlag == 0) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * Creates the timer and handler only if they are absent, then centers the text and prepares
     * the animation.
     */
    public final void initTimerAndHandler() {
        if (timer == null) {
            timer = new Timer();
        }
        if (tickHandler == null) {
            tickHandler = new CountDownTickHandler();
        }
        this.setGravity(Gravity.CENTER);
        initScaleAnimation();
    }

    /**
     * Shrinks from full size to 60% about the center over one interval, so each digit shrinks
     * until the next one replaces it. The duration is read from intervalMillis only once, when the
     * animation is first built.
     */
    public final void initScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation =
                    new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
            scaleAnimation.setDuration(intervalMillis);
        }
    }

    public final void playScaleAnimation() {
        if (animationEnabled) {
            this.startAnimation(scaleAnimation);
        }
    }

    /**
     * Runs on the timer's background thread, so it only posts a message and leaves the text and
     * listener work to the handler. It stops posting once remainingSeconds falls below
     * totalSeconds - 1, but the task keeps firing until it is cancelled.
     */
    public class CountDownTask extends TimerTask {
        @Override
        public void run() {
            if (remainingSeconds >= totalSeconds - 1) {
                Message message = Message.obtain();
                message.what = 1;
                tickHandler.sendMessage(message);
            }
        }
    }

    /**
     * Set in initTimerAndHandler; CountDownTask depends on it being non-null to pass each tick to
     * the UI thread.
     */
    public CountDownTickHandler tickHandler;

    public class CountDownTickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onTick fires for every message. For example, startCountDown(3) shows 4, 3, 2, 1 and
            // calls onFinish(0) on the fourth message. The fifth message calls onLastSecond(-1),
            // hides the digit and leaves remainingSeconds at -2, after which run() posts nothing
            // more.
            if (msg.what == 1) {
                if (tickListener != null) {
                    tickListener.onTick(remainingSeconds);
                }
                if (remainingSeconds >= totalSeconds - 1) {
                    if (remainingSeconds >= totalSeconds) {
                        // Shows one more than the remaining value, so with an end value of 0 the
                        // last digit shown is 1.
                        TimeDownView.this.setText(remainingSeconds + 1 + "");
                        playScaleAnimation();
                        if (remainingSeconds == totalSeconds) {
                            if (tickListener != null) {
                                tickListener.onFinish(remainingSeconds);
                            }
                        }
                    } else if (remainingSeconds == totalSeconds - 1) {
                        if (tickListener != null) {
                            tickListener.onLastSecond(remainingSeconds);
                        }
                        // hideOnFinish == 1 turns drawing off one step after the last digit; any
                        // other value leaves the final digit on screen.
                        if (hideOnFinish == 1) {
                            visibleFlag = 0;
                        }
                        TimeDownView.this.invalidate();
                    }
                    // Only messages that pass the range check decrement the count.
                    remainingSeconds--;
                }
            }
        }
    }

    /**
     * 设置监听
     *
     * @param tickListener 倒计时监听
     */
    public void setOnTimeDownListener(CountDownListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * A non-VISIBLE value both stops drawing and cancels the pending task, which ends the
     * countdown. Setting VISIBLE again restores drawing but doesn't restart the count; that needs
     * scheduleCountDown.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            visibleFlag = 1;
        } else {
            visibleFlag = 0;
            if (countDownTask != null) {
                countDownTask.cancel();
                countDownTask = null;
            }
        }
    }

    /**
     * onFinish fires when remainingSeconds equals the end value, and onLastSecond fires on the
     * next tick, one below it.
     */
    public interface CountDownListener {
        /**
         * 正在跳动
         */
        void onTick(int tick);

        /**
         * 最后一秒
         */
        void onLastSecond(int tick);

        /**
         * 结束
         */
        void onFinish(int tick);
    }
}
