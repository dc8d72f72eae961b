/*
 * Holds direct references to the six child views of the playback bottom control bar, whose root is
 * a LinearLayout, so callers reach them without repeated lookups. The static bind method looks up
 * each child by resource ID in a fixed order and stops at the first one that is absent. Only when
 * all six are found does it build the binding through the constructor, and getRoot then hands back
 * the same root view that was passed to bind.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.LivePlayerSeekBar;
import com.huawei.android.klt.live.player.buttons.LivePlayButton;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveVerticalExpandButton;

public final class LivePlayBackControllerBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView playingTime;
    @NonNull
    public final TextView playbackLength;
    @NonNull
    public final LivePlayButton playButton;
    @NonNull
    public final LiveVerticalExpandButton expandButton;
    @NonNull
    public final ImageView switchScreenImage;
    @NonNull
    public final LivePlayerSeekBar seekBar;

    /**
     * Assigns the arguments to fields by position, with no lookups or null checks, so argument
     * order must match bind: the first TextView becomes playingTime and the second becomes
     * playbackLength.
     */
    public LivePlayBackControllerBottomBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LivePlayButton livePlayButton, @NonNull LiveVerticalExpandButton liveVerticalExpandButton, @NonNull ImageView imageView, @NonNull LivePlayerSeekBar livePlayerSeekBar) {
        this.rootLayout = linearLayout;
        this.playingTime = textView;
        this.playbackLength = textView2;
        this.playButton = livePlayButton;
        this.expandButton = liveVerticalExpandButton;
        this.switchScreenImage = imageView;
        this.seekBar = livePlayerSeekBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlayBackControllerBottomBinding bind(@NonNull View view) {
        // The variable i is reassigned before every lookup, so when one returns null it still
        // holds that ID; for example, if the expand button is absent, i is live_playback_up_expand
        // when control falls through to the throw.
        int i = ViewIds.livePlaybackGoing;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = ViewIds.livePlaybackLength;
            TextView textView2 = (TextView) view.findViewById(i);
            if (textView2 != null) {
                i = ViewIds.livePlaybackPlayingBtn;
                LivePlayButton livePlayButton = (LivePlayButton) view.findViewById(i);
                if (livePlayButton != null) {
                    i = ViewIds.live_playback_up_expand;
                    LiveVerticalExpandButton liveVerticalExpandButton = (LiveVerticalExpandButton) view.findViewById(i);
                    if (liveVerticalExpandButton != null) {
                        i = ViewIds.live_switch_horizontal_screen;
                        ImageView imageView = (ImageView) view.findViewById(i);
                        if (imageView != null) {
                            i = ViewIds.seekBar;
                            LivePlayerSeekBar livePlayerSeekBar = (LivePlayerSeekBar) view.findViewById(i);
                            if (livePlayerSeekBar != null) {
                                // The root itself is cast to LinearLayout, so a root of another
                                // type fails with a ClassCastException rather than the
                                // missing-view exception.
                                return new LivePlayBackControllerBottomBinding((LinearLayout) view, textView, textView2, livePlayButton, liveVerticalExpandButton, imageView, livePlayerSeekBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID in i into its
        // full resource name for the message, and no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
