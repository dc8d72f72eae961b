/*
 * Play/pause image button for the player console, shown only for playback content. Its selected
 * state stands for playing: each tap, when the network is up, flips selection and, inside
 * LiveMainActivity, passes the new state to setPlayingState. setSelectedStatus lets outside code
 * move the visual state without that call.
 */
package com.huawei.android.klt.live.player.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import app.ui.toast.ToastUtils;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.NetworkUtils;

import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * 播放控制台播放按钮
 *
 */

public class LivePlayButton extends AppCompatImageButton {

    public LivePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Hosts that are not LiveBaseActivity count as "live", so the button is visible only when the
     * configured play type is exactly "playback"; any other value sets it GONE.
     */
    public final void initView() {
        // 非直播页面时按直播处理
        String vodType = getContext() instanceof LiveBaseActivity
            ? ((LiveBaseActivity) getContext()).getLiveConfig().getPlayType() : "live";
        setVisibility(vodType.equals("playback") ? VISIBLE : GONE);

        setBackground(getResources().getDrawable(LiveDrawableIds.live_selector_video_play));
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no connection the tap shows a network toast and returns before touching
                // selection, so the button's state stays as it was.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils
                        .makeCenterToast(AppContext.getContext(), getResources()
                            .getString(LiveStringIds.live_network_die))
                        .show();
                    return;
                }
                // For example, a button at selected=false becomes true and setPlayingState(true)
                // is called; the next tap reverses both. In other hosts only the selection flips.
                if (isSelected()) {
                    setSelected(false);
                    if (getContext() instanceof LiveMainActivity) {
                        ((LiveMainActivity) getContext()).setPlayingState(false);
                    }
                } else {
                    setSelected(true);
                    if (getContext() instanceof LiveMainActivity) {
                        ((LiveMainActivity) getContext()).setPlayingState(true);
                    }
                }
            }
        });
    }

    /**
     * 设置播放按钮的选中状态
     *
     */
    public void setSelectedStatus(boolean isSelected) {
        // Changes only the visual state and never calls setPlayingState, so the player can sync
        // this button without its own call coming back.
        setSelected(isSelected);
    }
}
