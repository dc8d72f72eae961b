/*
 * Wraps the live_portrait_playback_progress_stage layout, whose LinearLayout root has no child
 * views bound. bind accepts either that LinearLayout itself or a container whose first child is
 * it, so the same binding works after plain inflation and when the layout sits inside another
 * ViewGroup.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePortraitPlaybackProgressStageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LivePortraitPlaybackProgressStageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePortraitPlaybackProgressStageBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePortraitPlaybackProgressStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true. After this inflate the root is a
        // LinearLayout, so bind takes the direct branch.
        View root = inflater.inflate(R.layout.live_portrait_playback_progress_stage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePortraitPlaybackProgressStageBinding bind(@NonNull View rootView) {
        // Without this check a null view would fail the instanceof test and then throw inside the
        // getChildAt call; the check reports it under the name rootView instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // LivePortraitPlaybackProgressStage inflates the layout into itself, so the layout's root is its first child.
        LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
            : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
        // If rootView was neither a LinearLayout nor a ViewGroup whose child at index 0 is a
        // LinearLayout, a cast in the line above has already thrown ClassCastException before this
        // point.
        return new LivePortraitPlaybackProgressStageBinding(root);
    }
}
