/*
 * Gathers the ten widgets of a fullscreen controller overlay under one RelativeLayout root,
 * including the nested bottom and title bar widgets and a speed list. bind searches for each
 * widget by id in a set order and builds the object only when all of them are present. Otherwise
 * it throws a NullPointerException naming the first id that could not be found. bind is declared
 * before the constructor but relies on that constructor's positional argument order, and getRoot
 * returns the root given to bind.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.LiveBulletinView;
import com.huawei.android.klt.live.ui.livewidget.LiveFullScreenBottomBarWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveFullScreenTitleBarWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveFullscreenAudioModeWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveOperateView;
import com.huawei.android.klt.live.ui.livewidget.barrage.BarrageView;
import com.huawei.android.klt.live.ui.livewidget.playback.LivePlaybackLandProgressLayout;
import com.huawei.android.klt.live.ui.livewidget.playback.LiveVideoPlaybackTagWidget;

public final class LiveFullscreenTopControllerLayoutBinding implements ViewBinding {
    @NonNull
    public final LiveFullscreenAudioModeWidget audioModeWidget;
    @NonNull
    public final BarrageView barrageView;
    @NonNull
    public final LiveFullScreenBottomBarWidget bottomBarWidget;
    @NonNull
    public final LiveBulletinView bulletinView;
    @NonNull
    public final LiveOperateView operateView;
    @NonNull
    public final LivePlaybackLandProgressLayout playbackProgressLayout;
    @NonNull
    public final LinearLayout speedLayout;
    @NonNull
    public final ListView speedListView;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final LiveFullScreenTitleBarWidget titleBarWidget;
    @NonNull
    public final LiveVideoPlaybackTagWidget videoPlaybackTagWidget;

    @NonNull
    public static LiveFullscreenTopControllerLayoutBinding bind(
            @NonNull View rootView) {
        // Receives the id of the first widget found missing; the last two lookups set it before
        // searching, so a null ListView leaves the block with the right id.
        int id;
        missingId:
        {
            // Each check guards the next: if the barrage, audio mode and playback tag widgets
            // exist but the bottom bar widget does not, id becomes liveFullScreenBottomTitle and
            // the title bar and all later lookups are skipped.
            BarrageView barrageView = rootView.findViewById(ViewIds.live_barrage_view_root);
            if (barrageView != null) {
                LiveFullscreenAudioModeWidget audioModeWidget = rootView.findViewById(ViewIds.liveFullAudioWidget);
                if (audioModeWidget != null) {
                    LiveVideoPlaybackTagWidget videoPlaybackTagWidget = rootView.findViewById(ViewIds.liveFullPlaybackTag);
                    if (videoPlaybackTagWidget != null) {
                        LiveFullScreenBottomBarWidget bottomBarWidget = rootView.findViewById(ViewIds.liveFullScreenBottomTitle);
                        if (bottomBarWidget != null) {
                            LiveFullScreenTitleBarWidget titleBarWidget = rootView.findViewById(ViewIds.liveFullScreenTopTitle);
                            if (titleBarWidget != null) {
                                LiveOperateView operateView = rootView.findViewById(ViewIds.live_operate_view_pc_h);
                                if (operateView != null) {
                                    LivePlaybackLandProgressLayout playbackProgressLayout = rootView.findViewById(ViewIds.livePlayBackProgressBar);
                                    if (playbackProgressLayout != null) {
                                        LiveBulletinView bulletinView = rootView.findViewById(ViewIds.live_room_bulletin_pc_h);
                                        if (bulletinView != null) {
                                            // Assigned here and again in the else branch below;
                                            // either way, a missing speed layout reports
                                            // ll_speed_land.
                                            id = ViewIds.ll_speed_land;
                                            LinearLayout speedLayout = rootView.findViewById(ViewIds.ll_speed_land);
                                            if (speedLayout != null) {
                                                // Set before the lookup because the null case for
                                                // the speed list has no else branch; control simply
                                                // leaves the block carrying this id.
                                                id = ViewIds.lv_speed_land;
                                                ListView speedListView = rootView.findViewById(ViewIds.lv_speed_land);
                                                if (speedListView != null) {
                                                    // Throws ClassCastException if the root is not a
                                                    // RelativeLayout, even when all ten widgets were
                                                    // found.
                                                    return new LiveFullscreenTopControllerLayoutBinding((RelativeLayout) rootView, barrageView, audioModeWidget, videoPlaybackTagWidget, bottomBarWidget, titleBarWidget, operateView, playbackProgressLayout, bulletinView, speedLayout, speedListView);
                                                }
                                            } else {
                                                id = ViewIds.ll_speed_land;
                                            }
                                        } else {
                                            id = ViewIds.live_room_bulletin_pc_h;
                                        }
                                    } else {
                                        id = ViewIds.livePlayBackProgressBar;
                                    }
                                } else {
                                    id = ViewIds.live_operate_view_pc_h;
                                }
                            } else {
                                id = ViewIds.liveFullScreenTopTitle;
                            }
                        } else {
                            id = ViewIds.liveFullScreenBottomTitle;
                        }
                    } else {
                        id = ViewIds.liveFullPlaybackTag;
                    }
                } else {
                    id = ViewIds.liveFullAudioWidget;
                }
            } else {
                id = ViewIds.live_barrage_view_root;
            }
        }
        // Resolves the recorded id to its package:type/entry name so that the exception message
        // identifies the missing widget.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    /**
     * After the root, the arguments follow bind's lookup order, which differs from the order in
     * which the fields are declared; bind passes them in exactly that sequence.
     */
    public LiveFullscreenTopControllerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BarrageView barrageView, @NonNull LiveFullscreenAudioModeWidget audioModeWidget, @NonNull LiveVideoPlaybackTagWidget videoPlaybackTagWidget, @NonNull LiveFullScreenBottomBarWidget bottomBarWidget, @NonNull LiveFullScreenTitleBarWidget titleBarWidget, @NonNull LiveOperateView operateView, @NonNull LivePlaybackLandProgressLayout playbackProgressLayout, @NonNull LiveBulletinView bulletinView, @NonNull LinearLayout speedLayout, @NonNull ListView speedListView) {
        this.rootView = rootView;
        this.barrageView = barrageView;
        this.audioModeWidget = audioModeWidget;
        this.videoPlaybackTagWidget = videoPlaybackTagWidget;
        this.bottomBarWidget = bottomBarWidget;
        this.titleBarWidget = titleBarWidget;
        this.operateView = operateView;
        this.playbackProgressLayout = playbackProgressLayout;
        this.bulletinView = bulletinView;
        this.speedLayout = speedLayout;
        this.speedListView = speedListView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
