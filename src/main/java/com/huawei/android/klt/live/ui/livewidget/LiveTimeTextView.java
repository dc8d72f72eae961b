package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows how long a live session has been running (HH:mm:ss), counted from a base time and
 * ticking every second while attached.
 */
public class LiveTimeTextView extends AppCompatTextView {

    public String sessionId;
    public long baseMillis = -1L;
    public long offsetMillis;

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            render();
            postDelayed(this, 1000L);
        }
    };

    public LiveTimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sessionId the session the time belongs to
     * @param baseTime start of the session: epoch milliseconds or "yyyy-MM-dd HH:mm:ss"
     * @param now the caller's current time in milliseconds
     */
    public void updateTime(String sessionId, String baseTime, long now) {
        this.sessionId = sessionId;
        baseMillis = parse(baseTime);
        // Elapsed time is measured against the caller's clock from here on.
        offsetMillis = now - System.currentTimeMillis();
        removeCallbacks(ticker);
        if (baseMillis < 0) {
            setText("");
            return;
        }
        render();
        if (isAttachedToWindow()) {
            postDelayed(ticker, 1000L);
        }
    }

    public final void render() {
        if (baseMillis < 0) {
            return;
        }
        long elapsed = Math.max(0L, System.currentTimeMillis() + offsetMillis - baseMillis) / 1000L;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", elapsed / 3600, (elapsed / 60) % 60, elapsed % 60));
    }

    public static long parse(String baseTime) {
        if (TextUtils.isEmpty(baseTime)) {
            return -1L;
        }
        String value = baseTime.trim();
        if (value.matches("\\d+")) {
            long millis = Long.parseLong(value);
            return value.length() <= 10 ? millis * 1000L : millis;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(value).getTime();
        } catch (ParseException e) {
            return -1L;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (baseMillis >= 0) {
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
