/*
 * Bottom bar of the fullscreen player, bound from live_fullscreen_bottom_bar in initView. Its back
 * button returns the hosting LiveMainActivity to portrait, and its time text is hidden for
 * playback. The fullscreen controller root passes the play-button state and the title to it
 * through setPlayBtnStatus and setTitle.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;

import com.huawei.android.klt.live.databinding.LiveFullscreenBottomBarBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

public class LiveFullScreenBottomBarWidget extends BaseLinearLayout {
    public LiveFullscreenBottomBarBinding binding;

    public LiveFullScreenBottomBarWidget(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initListener() {
        // The context is cast to LiveMainActivity here and in initView, so the widget works only
        // when hosted by that activity.
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LiveMainActivity) LiveFullScreenBottomBarWidget.this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void initView(View view) {
        this.binding = LiveFullscreenBottomBarBinding.bind(view);
        HookOnClickListener.getInstance().bindViewNameByType(this.binding.backButton, "07220604", "07230604");
        // When the speedList type is "playback" the time text is GONE and takes no space; any
        // other type shows it.
        this.binding.timeText.setVisibility(((LiveMainActivity) getContext()).speedList().getType().equals("playback") ? View.GONE : View.VISIBLE);
    }

    public LiveFullscreenBottomBarBinding getBinding() {
        return this.binding;
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_fullscreen_bottom_bar;
    }

    public void setPlayBtnStatus(boolean selected) {
        this.binding.playButton.setSelectedStatus(selected);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous text stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.binding.timeText.setText(title);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
