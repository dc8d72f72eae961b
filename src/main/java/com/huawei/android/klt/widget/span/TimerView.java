/*
 * Countdown text view that shows the time left until a target moment and refreshes once a second.
 * startTimer runs a java.util.Timer task on a background thread. On each tick, updateText splits
 * the remaining seconds into days, hours, minutes and seconds, formats them, optionally wraps each
 * digit in a DigitSpan with a background drawable, and posts setText to the UI thread. Window
 * attach starts the timer and detach stops it, and setTarget supplies the moment. The ended flag
 * stops further ticks, and boolEnd, set when onEnd is delivered, blocks further target changes.
 */
package com.huawei.android.klt.widget.span;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.DrawableRes2;
import host.resource.StyleableResources;
import core.common.app.host.widget.span.DigitSpan;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends AppCompatTextView {

    /**
     * Non-null only while a countdown task is scheduled; startTimer checks it so that a second
     * timer is not started.
     */
    public Timer timer;
    /**
     * Format string used by updateText, which always passes four long values in the order day,
     * hour, minutes, seconds.
     */
    public String format;
    /**
     * Written on the UI thread when onEnd is delivered, and only if an end listener is registered;
     * once true, setTarget ignores new targets.
     */
    public boolean boolEnd;

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
        //在window添加时启动 定时器
        getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                startTimer();
            }

            @Override
            public void onWindowDetached() {
                stopTimer();
            }
        });
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    /**
     * Both callbacks are posted to the UI thread from updateText.
     */
    public interface EndOfTimeListener {
        void onTick();

        void onEnd();
    }

    public Drawable digitBackground;
    public boolean digitBackgroundEnabled;
    public Calendar targetTime;
    /**
     * Values of the unit attribute; DAY picks the day format, and any other value picks the
     * four-field format.
     */
    final static int DAY = 12, HOUR = 13;
    public int unit;
    /**
     * Set from the timer thread by updateText when no time remains; the next tick then cancels the
     * timer.
     */
    public boolean ended;
    public EndOfTimeListener endOfTimeListener;

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
    }

    public boolean isBoolEnd() {
        return boolEnd;
    }

    public void setBoolEnd(boolean boolEnd) {
        this.boolEnd = boolEnd;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setInEndOfTimeListener(EndOfTimeListener endOfTimeListener) {
        this.endOfTimeListener = endOfTimeListener;
    }

    /**
     * A supplied digit background turns digit spans on. Otherwise, if spans are enabled by flag, a
     * default drawable is loaded and given its intrinsic bounds; a loading failure is only logged
     * and leaves the background null. The unit defaults to HOUR when spans are on and DAY when
     * they are off.
     */
    public final void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResources.TimerView, defStyleAttr, defStyleRes);
        digitBackground = a.getDrawable(StyleableResources.TimerView_digitBackground);
        digitBackgroundEnabled = a.getBoolean(StyleableResources.TimerView_digitBackgroundEnabled, false);
        if (digitBackground != null) {
            digitBackgroundEnabled = true;
        } else if (digitBackgroundEnabled) {
            int defaultBgDrawable = DrawableRes2.host_timer_char_bg;
            try {
                digitBackground = getContext().getDrawable(defaultBgDrawable);
                digitBackground.setBounds(0, 0, digitBackground.getIntrinsicWidth(), digitBackground.getIntrinsicHeight());
            } catch (Exception ex) {
                Log.e(TimerView.class.getSimpleName(), "Unable to find resource: " + defaultBgDrawable);
            }

        }
        unit = a.getInt(StyleableResources.TimerView_unit, digitBackgroundEnabled ? HOUR : DAY);
        a.recycle();
        // The DAY format has three placeholders, so the seconds value that updateText passes is
        // not printed.
        if (unit == DAY) {
            setFormat("还剩%02d天 %02d:%02d");
        } else {
            setFormat("%02d天%02d时%02d分%02d秒");
        }
    }

    /**
     * Height reserved for a digit background: 32 dp converted to pixels.
     */
    private int getDrawableIntrinsicHeight() {
        return DensityUtils.dpToPx(getContext(), 32);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // If the reserved height exceeds the line height, the measured height grows by the gap;
        // for example, 96 px reserved and a 60 px line add 36 px. A taller line leaves the height
        // unchanged.
        int dh = getDrawableIntrinsicHeight() - getLineHeight();
        if (dh > 0) h += dh;
        setMeasuredDimension(w, h);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Does nothing unless digit spans are enabled. It locates four unit characters by their
     * character codes. Each character before the first unit character, and each one between later
     * pairs, gets its own DigitSpan with 24 sp text, 2.5 dp padding and a fixed color. A character
     * that is not found gives -1, so the loop bounded by it does not run.
     */
    public final void applyDigitSpans(final String source, SpannableString span) {
        if (digitBackgroundEnabled) {
            final int padding = DensityUtils.dpToPx(getContext(), 2.5f);
            final int digitTextSize = DensityUtils.spToPx(getContext(), 24);

            final int keptColor = Color.parseColor("#ff333333");
            final int dayIndex = source.indexOf(22825);
            final int hourIndex = source.indexOf(26102);
            final int minIndex = source.indexOf(20998);
            final int secIndex = source.indexOf(31186);
            // each digit gets its own span; the unit characters between the groups are skipped
            int next = 0;
            while (next < dayIndex) {
                DigitSpan digitSpan = new DigitSpan(digitBackground, 2, padding);
                digitSpan.setTextSize(digitTextSize);
                digitSpan.setTextColor(keptColor);
                span.setSpan(digitSpan, next++, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Restarting one past the unit character keeps that character unstyled.
            next = dayIndex + 1;
            while (next < hourIndex) {
                DigitSpan digitSpan = new DigitSpan(digitBackground, 2, padding);
                digitSpan.setTextSize(digitTextSize);
                digitSpan.setTextColor(keptColor);
                span.setSpan(digitSpan, next++, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            next = hourIndex + 1;
            while (next < minIndex) {
                DigitSpan digitSpan = new DigitSpan(digitBackground, 2, padding);
                digitSpan.setTextSize(digitTextSize);
                digitSpan.setTextColor(keptColor);
                span.setSpan(digitSpan, next++, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            next = minIndex + 1;
            while (next < secIndex) {
                DigitSpan digitSpan = new DigitSpan(digitBackground, 2, padding);
                digitSpan.setTextSize(digitTextSize);
                digitSpan.setTextColor(keptColor);
                span.setSpan(digitSpan, next++, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Ignored once boolEnd is set. Clearing ended lets a new target restart the countdown; if a
     * timer is already running, the task reads the new targetTime on its next tick.
     */
    public void setTarget(Calendar time) {
        if (!boolEnd) {
            targetTime = time;
            ended = false;
            startTimer();
        }
    }

    /**
     * Converts the Date to a Calendar in the default time zone, then delegates.
     */
    public void setTarget(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        setTarget(c);
    }

    /**
     * Called from the UI thread on detach, and from the timer thread itself once the countdown has
     * ended.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the timer thread and requires targetTime to be set. For example, 90061 seconds left
     * gives 1 day (86400 s); the remaining 3661 s give 1 hour; then 61 s give 1 minute and 1
     * second. With no time left, all fields stay zero.
     */
    public final void updateText() {
        Calendar now = Calendar.getInstance();
        long remaining = targetTime.getTimeInMillis() - now.getTimeInMillis();
        // Integer division drops the leftover milliseconds.
        remaining /= 1000;
        long day = 0, hour = 0, mins = 0, sec = 0;
        if (remaining > 0) {
            day = remaining / 60 / 60 / 24;
            remaining -= day * 24 * 60 * 60;
            hour = remaining / 60 / 60;
            remaining -= hour * 60 * 60;
            mins = remaining / 60;
            remaining -= mins * 60;
            sec = remaining;

            // 通知 onTick事件
            if (endOfTimeListener != null) {
                post(() -> endOfTimeListener.onTick());
            }
        } else {
            ended = true;

            // 通知 onEnd事件
            if (endOfTimeListener != null) {
                // boolEnd changes inside the posted task, so it is set on the UI thread just
                // before onEnd runs.
                post(() -> {
                    boolEnd = true;
                    endOfTimeListener.onEnd();
                });
            }
        }

        String text = String.format(format, day, hour, mins, sec);
        SpannableString span = new SpannableString(text);

        applyDigitSpans(text, span);

        // The text is built here off the UI thread, and only setText is posted, because views must
        // be changed on the UI thread.
        post(() -> setText(span));
    }


    /**
     * Returns without scheduling when the countdown has ended, no target is set, or a timer
     * already exists.
     */
    public final void startTimer() {
        // 判断是否已经结束
        if (ended || targetTime == null) {
            return;
        }
        // 判断 定时器 是否已启动
        if (timer != null) {
            return;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (ended) {
                    stopTimer();
                } else {
                    updateText();
                }
            }
        };
        // The first run is immediate, then one every 1000 ms; the tick after ended becomes true
        // stops the timer instead of updating.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void setTextScaleX(float size) {
        super.setTextScaleX(size);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
    }

}
