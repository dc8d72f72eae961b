/*
 * Overlay drawn over the video that shows the cover image, the status tag, a loading indicator, a
 * replay button and an ended view. bindView builds the binding from the inflated view, and
 * setListeners wires the replay button to restart the player. The status, playing type, expiry and
 * cover are forwarded to the status tag. setPlayerView gives both this layout and the tag the same
 * player, and until it is called the replay click does nothing. Lifecycle events are received but
 * ignored.
 */
package com.huawei.android.klt.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;
import com.huawei.android.klt.live.databinding.LivePlayerControllerLayoutBinding;

/**
 * The layer over the video: cover, status tag, loading ring, replay button and the ended view.
 * The status and the cover state are kept by the status tag inside it.
 */
public class LivePlayerControllerLayout extends BaseConstraintLayout {

    /**
     * Set in bindView; every setter below dereferences it, so none of them may run before the
     * binding exists.
     */
    public LivePlayerControllerLayoutBinding binding;
    /**
     * Null until setPlayerView is called.
     */
    public LivePlayerView playerView;

    public LivePlayerControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.live_player_controller_layout;
    }

    @Override
    public void bindView(View view) {
        binding = LivePlayerControllerLayoutBinding.bind(view);
    }

    @Override
    public void setListeners() {
        // The button is hidden before the restart so it does not stay on screen while the video
        // plays again; with no player the click is ignored and the button stays visible.
        binding.replayButton.setOnClickListener(v -> {
            if (playerView != null) {
                setReplayVisible(false);
                playerView.restartVideo();
            }
        });
    }

    public LivePlayerControllerLayoutBinding getBinding() {
        return binding;
    }

    public void setPlayerView(LivePlayerView player) {
        playerView = player;
        // The status tag gets the same player, so the replay button and the tag act on one player.
        binding.statusTag.setPlayerView(player);
    }

    public String getStatus() {
        return binding.statusTag.getStatus();
    }

    public void setStatus(String status) {
        binding.statusTag.setStatus(status);
    }

    public void setPlayingType(boolean playing) {
        binding.statusTag.setPlayingType(playing);
    }

    public void setBoolExpired(boolean expired) {
        binding.statusTag.setBoolExpired(expired);
    }

    public void setLoadingVisible(boolean visible) {
        binding.loadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReplayVisible(boolean visible) {
        binding.replayButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStartCoverVisible(boolean visible) {
        binding.coverImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * setTop keeps the status tag over the video; needReadyImg shows the cover until the first
     * frame.
     */
    public void setControlsState(boolean setTop, boolean needReadyImg) {
        // setTop false hides the status tag entirely.
        binding.statusTag.setVisibility(setTop ? VISIBLE : GONE);
        // The cover is shown only when an image has already been loaded into it; needReadyImg
        // false leaves the cover's visibility as it was.
        if (needReadyImg && binding.coverImage.getDrawable() != null) {
            setStartCoverVisible(true);
        }
    }

    /**
     * An audition or a recording moves the status tag aside by the given left padding.
     */
    public void setLayoutPadding(boolean isAudition, boolean isRecord, int baseLeftPadding) {
        // For example, isRecord true with baseLeftPadding 24 gives a left padding of 24, and
        // neither flag gives 0; top, right and bottom padding are always reset to 0.
        int left = (isAudition || isRecord) ? baseLeftPadding : 0;
        binding.getRoot().setPadding(left, 0, 0, 0);
    }

    public void showEndedView() {
        // Loading is hidden first so the ring does not stay over the ended view.
        setLoadingVisible(false);
        binding.endedView.setVisibility(VISIBLE);
    }

    public void hideEndedView() {
        binding.endedView.setVisibility(GONE);
    }

    public void setCoverData(String coverUrl) {
        // A null or empty URL skips loading and leaves any image already in the cover, but the
        // status tag still receives the URL, empty or not.
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(getContext()).load(coverUrl).into(binding.coverImage);
        }
        binding.statusTag.setCoverData(coverUrl);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }
}
