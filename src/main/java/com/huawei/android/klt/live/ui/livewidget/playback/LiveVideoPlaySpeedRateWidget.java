/*
 * Builds one centred text row for each entry of SPEEDS on a dark background, colouring the row
 * equal to selectedSpeed blue and the others white. Tapping a row stores that speed and recolours
 * the rows. It then passes the speed to the live screen's player view when one exists, and hides
 * the widget.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * The speed choice of playback: 0.75x to 2x. A choice sets the player's speed and closes the list.
 */
public class LiveVideoPlaySpeedRateWidget extends LinearLayout {

    /**
     * The order here is the order of the rows, and refreshItems relies on child i matching
     * SPEEDS[i].
     */
    public static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    public float selectedSpeed = 1.0f;

    public LiveVideoPlaySpeedRateWidget(Context context) {
        this(context, null);
    }

    public LiveVideoPlaySpeedRateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            // Float concatenation gives texts such as 0.75x, 1.0x and 2.0x.
            item.setText(speed + "x");
            item.setGravity(Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> selectSpeed(speed));
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshItems();
    }

    public void selectSpeed(float speed) {
        selectedSpeed = speed;
        refreshItems();
        if (getContext() instanceof LiveMainActivity && ((LiveMainActivity) getContext()).getPlayerViewInstance() != null) {
            ((LiveMainActivity) getContext()).getPlayerViewInstance().setSpeed(speed);
        }
        setVisibility(GONE);
    }

    public final void refreshItems() {
        // Exact float equality matches here because selectSpeed passes values taken from this same
        // array.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(SPEEDS[i] == selectedSpeed ? 0xFF0D94FF : Color.WHITE);
        }
    }
}
