/*
 * Wraps java.util.Timer to run a callback repeatedly. configure stores the delay, period and
 * callback, start schedules the task, and stop cancels everything and drops the callback. The
 * Timer and TimerTask are created lazily and discarded on stop, so start can be used again after
 * stop. The callback runs on the Timer's background thread.
 */
package app.util.media;

import com.huawei.android.klt.core.log.LogTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器封装工具
 **/
public class TimerTool {
    private Timer timer;
    private TimerTask timerTask;

    private Callback callback;
    private long initialDelay = 0;
    private long period = 1000;

    public interface Callback {
        /**
         * 每隔period执行回调
         */
        void onTick();
    }

    private Timer getTimer() {
        if (timer == null) timer = new Timer();
        return timer;
    }

    private TimerTask getTimerTask() {
        if (timerTask == null) {
            // The task reads the callback at each tick, so a callback cleared by stop is never
            // invoked.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (callback != null) callback.onTick();
                }
            };
        }
        return timerTask;
    }

    /**
     * 配置计时器
     *
     * @param initialDelay 第一次开始的延迟
     * @param period       间隔时间，每隔一段时间回调
     * @param callback     回调
     */
    public TimerTool configure(long initialDelay, long period, Callback callback) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.callback = callback;
        return this;
    }

    public void start() {
        try {
            // A task can be scheduled only once, so calling start twice without stop throws. The
            // exception is caught here and logged.
            getTimer().schedule(getTimerTask(), initialDelay, period);
        } catch (Exception e) {
            LogTool.logMessage("TimerTaskTool-start", e.getMessage());
        }
    }

    public void stop() {
        if (timer != null) {
            // Both objects are nulled after cancelling, so the next start creates new ones, since
            // cancelled ones cannot be scheduled again.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        callback = null;
    }

}
