/*
 * Binds a LinearLayout root holding two texts and a LivePlayerSeekBar. bind finds the three by ID
 * in the order playingLength, playingTxt, progressBar and builds the binding only if all exist.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.LivePlayerSeekBar;

public final class LivePlaybackLandFullCotrollerLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView playingLengthText;
    @NonNull
    public final TextView playingText;
    @NonNull
    public final LivePlayerSeekBar progressBar;

    /**
     * The TextView found at playingLength becomes playingLengthText, and the one found at
     * playingTxt becomes playingText; swapping these two arguments would still compile, since both
     * have the same type.
     */
    public LivePlaybackLandFullCotrollerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LivePlayerSeekBar livePlayerSeekBar) {
        this.rootLayout = linearLayout;
        this.playingLengthText = textView;
        this.playingText = textView2;
        this.progressBar = livePlayerSeekBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlaybackLandFullCotrollerLayoutBinding bind(@NonNull View view) {
        int i = ViewIds.playingLength;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = ViewIds.playingTxt;
            TextView textView2 = (TextView) view.findViewById(i);
            if (textView2 != null) {
                i = ViewIds.progressBar;
                LivePlayerSeekBar livePlayerSeekBar = (LivePlayerSeekBar) view.findViewById(i);
                if (livePlayerSeekBar != null) {
                    // The root is cast to LinearLayout only after all lookups pass, so a missing
                    // child is reported before a wrong root type is.
                    return new LivePlaybackLandFullCotrollerLayoutBinding((LinearLayout) view, textView, textView2, livePlayerSeekBar);
                }
            }
        }
        // The message carries the resource name of the ID in i, which is the first of
        // playingLength, playingTxt and progressBar that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
