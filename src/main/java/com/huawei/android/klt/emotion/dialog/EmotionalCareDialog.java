/*
 * Shows a late-night greeting dialog with a title, an optional subtitle and an optional image
 * loaded with Glide. The constructor builds a borderless, transparent-backed dialog that closes
 * only by its close view or the back key. showCare either fills and shows the dialog or dismisses
 * it, depending on the data. After each show it writes the night's date, from nightDate, into the
 * "preferences_klt" store.
 */
package com.huawei.android.klt.emotion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.dialog.data.bean.EmotionalCareBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The late-night care greeting. Shown at most once a night: the night's date is stored under the
 * key that EmotionalCareBean.isShowDialog reads.
 */
public class EmotionalCareDialog extends Dialog {
    private final ImageView imageView;
    private final TextView greetingView;
    private final TextView greetingSubView;

    public EmotionalCareDialog(@NonNull Context context) {
        super(context);
        // The title feature must be requested before setContentView, which the platform requires
        // of window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.host_emotional_care_dialog);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside do not close the dialog; the back key still cancels it, as cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.emotion_care_image);
        greetingView = findViewById(R.id.emotion_care_greeting);
        greetingSubView = findViewById(R.id.emotion_care_greeting_sub);
        findViewById(R.id.emotion_care_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the greeting when the data allows it now; data that no longer allows it closes a
     * greeting on screen.
     */
    public void showCare(EmotionalCareBean data) {
        if (data == null || !data.isShowDialog()) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        greetingView.setText(data.greeting);
        greetingSubView.setText(data.greetingSub);
        // An empty or null subtitle removes its view entirely instead of leaving a blank line.
        greetingSubView.setVisibility(TextUtils.isEmpty(data.greetingSub) ? View.GONE : View.VISIBLE);
        // With no image URL the image is removed; otherwise Glide loads it asynchronously into the
        // view.
        if (TextUtils.isEmpty(data.imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.imageUrl).into(imageView);
        }
        // Calling showCare on a dialog already on screen only refreshes its content.
        if (!isShowing()) {
            show();
        }
        // Runs whether the dialog was just shown or already showing, so the stored date is always
        // the current night's.
        PreferenceUtils.putString("preferences_klt", "key_points_switch", nightDate(new Date()));
    }

    /**
     * The date a night belongs to: hours up to 04 count as the day before.
     */
    public static String nightDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY 4 covers 04:00 to 04:59, so 04:59 gives the previous day's date and 05:00
        // gives the same day's; the hour is read in the default time zone.
        if (calendar.get(Calendar.HOUR_OF_DAY) <= 4) {
            calendar.add(Calendar.DATE, -1);
        }
        // Locale.US keeps the digits ASCII whatever the device language, so stored strings compare
        // equal across locales.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
