/*
 * Collects the ten controls of a fullscreen title bar under a RelativeLayout root into one object.
 * bind resolves the children by id one after another, from the speed text through the playback
 * menu button. The first absent child ends the chain, its id is recorded, and a
 * NullPointerException carrying that id's resource name is thrown. Only a complete set reaches the
 * constructor, so no field of a built instance is null, and getRoot returns the root passed to
 * bind.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.buttons.LiveAudioModeButton;
import com.huawei.android.klt.live.player.buttons.LiveMoreSettingButton;
import com.huawei.android.klt.live.player.buttons.LivePlaySpeedRateButton;
import com.huawei.android.klt.live.player.buttons.LiveVideoModeButton;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveLoginManButton;
import com.huawei.android.klt.live.ui.livewidget.buttons.LivePlaybackMenuBtn;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveWatcherListButton;

public final class LiveFullscreenTitleBarBinding implements ViewBinding {
    @NonNull
    public final LiveAudioModeButton audioModeButton;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LiveLoginManButton loginManButton;
    @NonNull
    public final LivePlaybackMenuBtn playbackMenuBtn;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final LiveMoreSettingButton settingButton;
    @NonNull
    public final LiveShareButton shareButton;
    @NonNull
    public final LivePlaySpeedRateButton speedRateButton;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final LiveVideoModeButton videoModeButton;
    @NonNull
    public final LiveWatcherListButton watcherListButton;

    /**
     * The root comes first, then the ten children in bind's lookup order, which differs from the
     * field declaration order; callers must keep that order because every argument is matched by
     * position.
     */
    public LiveFullscreenTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView speedText, @NonNull LiveMoreSettingButton settingButton, @NonNull LiveShareButton shareButton, @NonNull LiveVideoModeButton videoModeButton, @NonNull LiveAudioModeButton audioModeButton, @NonNull ImageView backButton, @NonNull LiveWatcherListButton watcherListButton, @NonNull LivePlaySpeedRateButton speedRateButton, @NonNull LiveLoginManButton loginManButton, @NonNull LivePlaybackMenuBtn playbackMenuBtn) {
        this.rootView = rootView;
        this.speedText = speedText;
        this.settingButton = settingButton;
        this.shareButton = shareButton;
        this.videoModeButton = videoModeButton;
        this.audioModeButton = audioModeButton;
        this.backButton = backButton;
        this.watcherListButton = watcherListButton;
        this.speedRateButton = speedRateButton;
        this.loginManButton = loginManButton;
        this.playbackMenuBtn = playbackMenuBtn;
    }

    @NonNull
    public static LiveFullscreenTitleBarBinding bind(@NonNull View rootView) {
        // Holds the id of the first child found missing; it is assigned in the else branches and
        // after the final lookup, and read once the labeled block is left.
        int id;
        missingId:
        {
            // Lookups run strictly in sequence; for example, if the speed text and the setting,
            // share and video buttons are found but the audio mode button is not, id becomes
            // live_fullscreen_audio_mode_btn and the back button and later children are never
            // searched for.
            TextView speedText = rootView.findViewById(ViewIds.land_tv_speed);
            if (speedText != null) {
                LiveMoreSettingButton settingButton = rootView.findViewById(ViewIds.live_full_setting_btn);
                if (settingButton != null) {
                    LiveShareButton shareButton = rootView.findViewById(ViewIds.liveFullShareBtn);
                    if (shareButton != null) {
                        LiveVideoModeButton videoModeButton = rootView.findViewById(ViewIds.live_full_video_btn);
                        if (videoModeButton != null) {
                            LiveAudioModeButton audioModeButton = rootView.findViewById(ViewIds.live_fullscreen_audio_mode_btn);
                            if (audioModeButton != null) {
                                ImageView backButton = rootView.findViewById(ViewIds.live_fullscreen_back);
                                if (backButton != null) {
                                    LiveWatcherListButton watcherListButton = rootView.findViewById(ViewIds.liveLandListBtn);
                                    if (watcherListButton != null) {
                                        // This field is bound from the live_land_playback_tag id,
                                        // not from an id named after the speed rate, so a change
                                        // to either the id or the field must keep this lookup in
                                        // step.
                                        LivePlaySpeedRateButton speedRateButton = rootView.findViewById(ViewIds.live_land_playback_tag);
                                        if (speedRateButton != null) {
                                            LiveLoginManButton loginManButton = rootView.findViewById(ViewIds.live_login_man_button);
                                            if (loginManButton != null) {
                                                // Last lookup; its failure sets id just after this
                                                // if rather than in an else branch, which has the
                                                // same effect of falling out to the throw.
                                                LivePlaybackMenuBtn playbackMenuBtn = rootView.findViewById(ViewIds.livePlaybackMenuBtn);
                                                if (playbackMenuBtn != null) {
                                                    // The cast raises ClassCastException when the root
                                                    // passed in is not a RelativeLayout.
                                                    return new LiveFullscreenTitleBarBinding((RelativeLayout) rootView, speedText, settingButton, shareButton, videoModeButton, audioModeButton, backButton, watcherListButton, speedRateButton, loginManButton, playbackMenuBtn);
                                                }
                                                id = ViewIds.livePlaybackMenuBtn;
                                            } else {
                                                id = ViewIds.live_login_man_button;
                                            }
                                        } else {
                                            id = ViewIds.live_land_playback_tag;
                                        }
                                    } else {
                                        id = ViewIds.liveLandListBtn;
                                    }
                                } else {
                                    id = ViewIds.live_fullscreen_back;
                                }
                            } else {
                                id = ViewIds.live_fullscreen_audio_mode_btn;
                            }
                        } else {
                            id = ViewIds.live_full_video_btn;
                        }
                    } else {
                        id = ViewIds.liveFullShareBtn;
                    }
                } else {
                    id = ViewIds.live_full_setting_btn;
                }
            } else {
                id = ViewIds.land_tv_speed;
            }
        }
        // The message names the first missing view by its full resource name, resolved through the
        // root's Resources.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout instance that bind received.
        return this.rootView;
    }
}
