/*
 * Collects the ten views of the playback controller overlay: a RelativeLayout root holding top and
 * bottom control bars, speed-rate, tag and video-mode choice widgets, a centre play button, and a
 * speed panel made of a layout, a list and a text. bind checks the nine children one at a time by
 * resource ID, in the order the constructor takes them, and throws as soon as one is missing. Each
 * cast in bind requires the layout to declare that class, or a subclass, at that ID.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.LiveVideoModelChoiceWidget;
import com.huawei.android.klt.live.ui.livewidget.playback.LivePlayBtnCenter;
import com.huawei.android.klt.live.ui.livewidget.playback.LivePlaybackBottomControllerWidget;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaySpeedRateWidget;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaybackTagWidget;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaybackTopControllerWidget;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the single
 * view tree it was bound to, and a new tree needs a new instance.
 */
public final class LivePlayBackControllerRootBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LivePlaybackBottomControllerWidget bottomController;
    @NonNull
    public final LiveVideoPlaySpeedRateWidget speedRateWidget;
    @NonNull
    public final LiveVideoPlaybackTopControllerWidget topController;
    @NonNull
    public final LiveVideoPlaybackTagWidget tagWidget;
    @NonNull
    public final LiveVideoModelChoiceWidget modelChoiceWidget;
    @NonNull
    public final LinearLayout speedLayout;
    @NonNull
    public final ListView speedListView;
    @NonNull
    public final LivePlayBtnCenter playBtnCenter;
    @NonNull
    public final TextView speedTextView;

    /**
     * Argument order matches field order, and bind passes the views in that same order; reordering
     * one side without the other puts a widget in the wrong field, or fails to compile where the
     * types differ.
     */
    public LivePlayBackControllerRootBinding(@NonNull RelativeLayout relativeLayout, @NonNull LivePlaybackBottomControllerWidget livePlaybackBottomControllerWidget, @NonNull LiveVideoPlaySpeedRateWidget liveVideoPlaySpeedRateWidget, @NonNull LiveVideoPlaybackTopControllerWidget liveVideoPlaybackTopControllerWidget, @NonNull LiveVideoPlaybackTagWidget liveVideoPlaybackTagWidget, @NonNull LiveVideoModelChoiceWidget liveVideoModelChoiceWidget, @NonNull LinearLayout linearLayout, @NonNull ListView listView, @NonNull LivePlayBtnCenter livePlayBtnCenter, @NonNull TextView textView) {
        this.rootLayout = relativeLayout;
        this.bottomController = livePlaybackBottomControllerWidget;
        this.speedRateWidget = liveVideoPlaySpeedRateWidget;
        this.topController = liveVideoPlaybackTopControllerWidget;
        this.tagWidget = liveVideoPlaybackTagWidget;
        this.modelChoiceWidget = liveVideoModelChoiceWidget;
        this.speedLayout = linearLayout;
        this.speedListView = listView;
        this.playBtnCenter = livePlayBtnCenter;
        this.speedTextView = textView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlayBackControllerRootBinding bind(@NonNull View view) {
        // Lookups run as a fixed chain, and i is reassigned before each one so it carries the ID
        // that failed; for example, if ll_speed is absent the message names ll_speed and the
        // lv_speed, playbackPlayBtn and tv_speed lookups never run.
        int i = ViewIds.live_play_back_bottom_controller_bar;
        LivePlaybackBottomControllerWidget livePlaybackBottomControllerWidget = (LivePlaybackBottomControllerWidget) view.findViewById(i);
        if (livePlaybackBottomControllerWidget != null) {
            i = ViewIds.live_play_back_rate;
            LiveVideoPlaySpeedRateWidget liveVideoPlaySpeedRateWidget = (LiveVideoPlaySpeedRateWidget) view.findViewById(i);
            if (liveVideoPlaySpeedRateWidget != null) {
                i = ViewIds.live_play_back_top_widget;
                LiveVideoPlaybackTopControllerWidget liveVideoPlaybackTopControllerWidget = (LiveVideoPlaybackTopControllerWidget) view.findViewById(i);
                if (liveVideoPlaybackTopControllerWidget != null) {
                    i = ViewIds.live_playback_tag;
                    LiveVideoPlaybackTagWidget liveVideoPlaybackTagWidget = (LiveVideoPlaybackTagWidget) view.findViewById(i);
                    if (liveVideoPlaybackTagWidget != null) {
                        i = ViewIds.live_playback_video_mode_choice;
                        LiveVideoModelChoiceWidget liveVideoModelChoiceWidget = (LiveVideoModelChoiceWidget) view.findViewById(i);
                        if (liveVideoModelChoiceWidget != null) {
                            // The speed panel's three views are checked as separate IDs, and
                            // findViewById searches the whole subtree, so each may sit at any
                            // depth under the root.
                            i = ViewIds.ll_speed;
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                            if (linearLayout != null) {
                                i = ViewIds.lv_speed;
                                ListView listView = (ListView) view.findViewById(i);
                                if (listView != null) {
                                    i = ViewIds.playbackPlayBtn;
                                    LivePlayBtnCenter livePlayBtnCenter = (LivePlayBtnCenter) view.findViewById(i);
                                    if (livePlayBtnCenter != null) {
                                        i = ViewIds.tv_speed;
                                        TextView textView = (TextView) view.findViewById(i);
                                        if (textView != null) {
                                            // Only after all nine lookups succeed is the root cast
                                            // to RelativeLayout and the binding built; a root of
                                            // another type gives a ClassCastException.
                                            return new LivePlayBackControllerRootBinding((RelativeLayout) view, livePlaybackBottomControllerWidget, liveVideoPlaySpeedRateWidget, liveVideoPlaybackTopControllerWidget, liveVideoPlaybackTagWidget, liveVideoModelChoiceWidget, linearLayout, listView, livePlayBtnCenter, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here, with the message built from the resource name of the ID in
        // i, so a binding with a null field is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
