/*
 * Text view for the playback time progress with a fixed color and size set once at construction.
 */
package com.huawei.android.klt.live.player.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.android.klt.live.LiveColorIds;

/**
 * 播放时间进度
 *
 */

public class LiveTimeTextView extends AppCompatTextView {
    public LiveTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(context.getResources().getColor(LiveColorIds.live_color_progress_time));
        // The plain float overload uses sp units, so the size follows the user's font scale.
        setTextSize(14);
    }
}
