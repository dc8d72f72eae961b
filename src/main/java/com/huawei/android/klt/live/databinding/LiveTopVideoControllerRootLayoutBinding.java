/*
 * Wraps an existing RelativeLayout tree and keeps direct references to three of its children: a
 * pop-up note, a controller bar and a mode-choice widget. Callers pass a root view to bind. It
 * looks up each child by id in a fixed order and either returns a binding with every field filled
 * or throws, naming the first id it could not find. The root also serves as the container, so two
 * fields point at one view.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.LiveVideoModelChoiceWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveSmallWindowPopNote;
import com.huawei.android.klt.live.ui.livewidget.LiveVideoControllerBarWidget;

public final class LiveTopVideoControllerRootLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This is not a separate view: bind passes the cast root for both this field and rootView, so
     * a change through either reference affects the same layout.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LiveSmallWindowPopNote livePopNote;

    @NonNull
    public final LiveVideoControllerBarWidget videoControllerBar;

    @NonNull
    public final LiveVideoModelChoiceWidget videoModelChoice;

    public LiveTopVideoControllerRootLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout container, @NonNull LiveSmallWindowPopNote livePopNote,
        @NonNull LiveVideoControllerBarWidget videoControllerBar,
        @NonNull LiveVideoModelChoiceWidget videoModelChoice) {
        this.rootView = rootView;
        this.container = container;
        this.livePopNote = livePopNote;
        this.videoControllerBar = videoControllerBar;
        this.videoModelChoice = videoModelChoice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveTopVideoControllerRootLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException instead of the missing-view error below.
            RelativeLayout container = (RelativeLayout) rootView;

            id = ViewIds.live_small_window_show_note;
            LiveSmallWindowPopNote livePopNote = rootView.findViewById(id);
            if (livePopNote == null) {
                break missingId;
            }

            id = ViewIds.live_video_vertical_controller_bar;
            LiveVideoControllerBarWidget videoControllerBar = rootView.findViewById(id);
            if (videoControllerBar == null) {
                break missingId;
            }

            id = ViewIds.live_video_vertical_mode_choice;
            LiveVideoModelChoiceWidget videoModelChoice = rootView.findViewById(id);
            if (videoModelChoice == null) {
                break missingId;
            }

            return new LiveTopVideoControllerRootLayoutBinding(container, container, livePopNote,
                videoControllerBar, videoModelChoice);
        }
        // This line is reached only through a break. id then holds the lookup that returned null.
        // For example, it holds ViewIds.live_video_vertical_controller_bar when the note was found
        // but the bar was not, and getResourceName turns that id into a full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
