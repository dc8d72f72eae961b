/*
 * Holds typed references to the six controls of a fullscreen bottom bar whose root is a
 * LinearLayout. The static bind method looks each child up by id in a fixed order. It stops at the
 * first one that is absent and throws a NullPointerException naming that id. Only when all six are
 * found does it call the constructor, so every field of a built instance is non-null, and getRoot
 * hands back the same LinearLayout that was passed to bind.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.buttons.LiveBulletSwitchButton;
import com.huawei.android.klt.live.player.buttons.LivePlayButton;
import com.huawei.android.klt.live.player.buttons.LiveTimeTextView;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveVerticalExpandButton;

public final class LiveFullscreenBottomBarBinding implements ViewBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LiveBulletSwitchButton bulletSwitchButton;
    @NonNull
    public final TextView chatMsgText;
    @NonNull
    public final LivePlayButton playButton;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LiveTimeTextView timeText;
    @NonNull
    public final LiveVerticalExpandButton upExpandH;

    /**
     * Arguments are positional and follow bind's lookup order (switch, chat text, back, play,
     * time, expand button), which differs from the field declaration order; any other caller must
     * match it.
     */
    public LiveFullscreenBottomBarBinding(@NonNull LinearLayout rootView,
                                          @NonNull LiveBulletSwitchButton bulletSwitchButton,
                                          @NonNull TextView chatMsgText,
                                          @NonNull ImageView backButton,
                                          @NonNull LivePlayButton playButton,
                                          @NonNull LiveTimeTextView timeText,
                                          @NonNull LiveVerticalExpandButton upExpandH) {
        this.rootView = rootView;
        this.bulletSwitchButton = bulletSwitchButton;
        this.chatMsgText = chatMsgText;
        this.backButton = backButton;
        this.playButton = playButton;
        this.timeText = timeText;
        this.upExpandH = upExpandH;
    }

    @NonNull
    public static LiveFullscreenBottomBarBinding bind(@NonNull View rootView) {
        // Set by the branch that found a view missing and read only after control leaves the
        // labeled block; when all six lookups succeed, the method returns before it is read.
        int id;
        missingId:
        {
            // Each nested check runs only if the previous view was found, so at most one id is
            // reported: with the switch present but the chat text absent, id becomes
            // live_full_chat_msg_input and the later lookups are skipped.
            LiveBulletSwitchButton bulletSwitchButton = rootView.findViewById(ViewIds.live_bullet_message_switch_btn);
            if (bulletSwitchButton != null) {
                TextView chatMsgText = rootView.findViewById(ViewIds.live_full_chat_msg_input);
                if (chatMsgText != null) {
                    ImageView backButton = rootView.findViewById(ViewIds.live_fullscreen_back_btn);
                    if (backButton != null) {
                        LivePlayButton playButton = rootView.findViewById(ViewIds.livePlayButton);
                        if (playButton != null) {
                            LiveTimeTextView timeText = rootView.findViewById(ViewIds.live_progress);
                            if (timeText != null) {
                                // Assigned before the last lookup so that the break below leaves
                                // the block with the expand button's id already in place.
                                id = ViewIds.live_up_expand_h;
                                LiveVerticalExpandButton upExpandH = rootView.findViewById(ViewIds.live_up_expand_h);
                                if (upExpandH != null) {
                                    // The cast throws ClassCastException if the given root is not
                                    // a LinearLayout, even when every child was found.
                                    return new LiveFullscreenBottomBarBinding((LinearLayout) rootView, bulletSwitchButton, chatMsgText, backButton, playButton, timeText, upExpandH);
                                }
                                break missingId;
                            }
                            id = ViewIds.live_progress;
                        } else {
                            id = ViewIds.livePlayButton;
                        }
                    } else {
                        id = ViewIds.live_fullscreen_back_btn;
                    }
                } else {
                    id = ViewIds.live_full_chat_msg_input;
                }
            } else {
                id = ViewIds.live_bullet_message_switch_btn;
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which view is missing.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
