/*
 * Small white 11sp label on a translucent black background that shows the playback tag string, set
 * up entirely in the constructor.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.android.klt.R;

/**
 * The "Playback" label shown over a recorded live session.
 */
public class LiveVideoPlaybackTagWidget extends AppCompatTextView {

    public LiveVideoPlaybackTagWidget(Context context) {
        this(context, null);
    }

    public LiveVideoPlaybackTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.live_playback_tag);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setBackgroundColor(0x99000000);
        // 4dp in pixels, doubled on the sides; for example, at density 1.5 the padding is 12 px
        // left and right and 6 px top and bottom.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }
}
