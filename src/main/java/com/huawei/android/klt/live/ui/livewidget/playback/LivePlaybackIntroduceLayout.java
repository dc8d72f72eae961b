/*
 * Builds a vertical introduction panel in code: a title, a progress line and an inflated tips
 * block with the action button. refresh takes the title from the live screen's introduction detail
 * when it has one, and otherwise from the screen's own title. updateProgress writes the watched
 * position against the length into the progress line. After release both updates stop and the
 * action button loses its click listener.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.databinding.LiveIntroduceTipsLayoutBinding;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * The introduction shown under a playback: title, watched time and the tips with the action
 * button. It reads the live screen's detail on refresh.
 */
public class LivePlaybackIntroduceLayout extends LinearLayout {

    /**
     * The views of the layout.
     */
    public static final class Binding {
        public final TextView titleText;
        public final TextView progressText;
        public final LiveIntroduceTipsLayoutBinding playbackLayout;

        Binding(TextView titleText, TextView progressText, LiveIntroduceTipsLayoutBinding playbackLayout) {
            this.titleText = titleText;
            this.progressText = progressText;
            this.playbackLayout = playbackLayout;
        }
    }

    public final Binding binding;
    /**
     * Set only by release; once it is true, refresh and updateProgress return at once.
     */
    public boolean released;

    public LivePlaybackIntroduceLayout(Context context) {
        this(context, null);
    }

    public LivePlaybackIntroduceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16dp turned into pixels; for example, 16 * 3.0 density gives 48 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#FF333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView progressText = new TextView(context);
        progressText.setTextColor(Color.parseColor("#FF999999"));
        // Inflated without attaching so that its root can be added after the two text views, which
        // places the tips last in the column.
        LiveIntroduceTipsLayoutBinding tips = LiveIntroduceTipsLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        tips.tipText.setText(R.string.live_playback_intro_tip);
        tips.actionButton.setText(R.string.live_playback_intro_action);
        addView(titleText);
        addView(progressText);
        addView(tips.getRoot());
        binding = new Binding(titleText, progressText, tips);
        // Runs once at construction so the title appears without any caller; outside the live
        // screen it does nothing and the title stays empty.
        refresh();
    }

    public Binding getBinding() {
        return binding;
    }

    public void updateProgress(LiveProgressData data) {
        if (released || data == null) {
            return;
        }
        // The two strings fill the resource's format in order, position first and then length.
        binding.progressText.setText(getResources().getString(R.string.live_playback_intro_progress,
            data.currentPosition, data.totalDuration));
    }

    public void refresh() {
        if (released || !(getContext() instanceof LiveMainActivity)) {
            return;
        }
        LiveIntroduceDetailBean detail = ((LiveMainActivity) getContext()).getIntroduceDetail();
        String title = ((LiveMainActivity) getContext()).getLiveTitle();
        // The detail's title replaces the screen title whenever it is non-null, even when it is
        // empty.
        if (detail != null && detail.getData() != null && detail.getData().title != null) {
            title = detail.getData().title;
        }
        binding.titleText.setText(title);
    }

    public void release() {
        released = true;
        binding.playbackLayout.actionButton.setOnClickListener(null);
    }
}
