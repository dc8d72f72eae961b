/*
 * Builds a half-transparent horizontal bar in code with a back button and a single-line title;
 * setTitle replaces the title text.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top bar of playback: back button and title.
 */
public class LiveVideoPlaybackTopControllerWidget extends LinearLayout {

    public final ImageView backButton;
    public final TextView titleText;

    public LiveVideoPlaybackTopControllerWidget(Context context) {
        this(context, null);
    }

    public LiveVideoPlaybackTopControllerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        // The tap runs the hosting activity's back handling, the same path the system back key
        // takes; outside an activity it does nothing.
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space left after the back button.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
