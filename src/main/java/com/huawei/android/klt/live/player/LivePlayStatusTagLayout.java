/*
 * Draws the live room's status overlay: a status text on a tinted background, a note view, a cover
 * image with a play icon and a LIVE tag, and it also sets chat visibility in the main activity.
 * Status strings are kept in a LivePlayStatusModel, which is shared with the hosting
 * LiveBaseActivity when there is one. They change through setters or through event-bus messages,
 * which this view receives after registering itself in bindView. Status changes go through
 * checkEnded and updateEndedStatus, which choose between the ended text and the LIVE tag and then
 * hide the cover after a delay.
 */
package com.huawei.android.klt.live.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.live.R;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveStatusLayoutBinding;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.player.util.LivePlayStatusModel;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播状态标签
 */
public class LivePlayStatusTagLayout extends BaseRelativeLayout {
    public static final String TAG = LivePlayStatusTagLayout.class.getSimpleName();
    public LiveStatusLayoutBinding binding;
    public LivePlayStatusModel mStatusModel;
    public String coverUrl = "";
    /**
     * Static, so the last mode passed to resetMargin is shared by all instances and reapplied by
     * updateEndedStatus.
     */
    public static int layoutMode;
    public LivePlayerView playerView;
    public String liveId;
    public String channelId;
    public String playType;
    // 是否在播放中
    public boolean playing;
    // 直播时的状态是否过期
    public boolean expired;

    public PlayingEndListener mInPlayingEndListener;

    public LivePlayStatusTagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (mStatusModel == null) {
            mStatusModel = new LivePlayStatusModel();
        }
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * Runs from the base constructor, so field initializers have not run yet; mStatusModel is
     * assigned here only inside a LiveBaseActivity and is otherwise created in the constructor.
     */
    @Override
    public void bindView(View view) {
        binding = LiveStatusLayoutBinding.bind(view);
        if (getContext() instanceof LiveBaseActivity) {
            // The play type read here decides in updateTagVisibility whether the status string
            // affects the LIVE tag.
            playType = ((LiveBaseActivity) getContext()).getLiveInfo().getPlayType();
            // Registers this view so onEventMainThread receives status, network and countdown
            // messages; it stays registered until the manager's unobserveAll runs.
            LiveEventBusObserveManager.getInstance().observe(this);
            mStatusModel = ((LiveBaseActivity) getContext()).getStatusModel();
        }
    }

    public void onResume() {
        // While not playing, each resume re-evaluates the ended or live display.
        if (!playing) {
            updateEndedStatus();
        }
    }

    /**
     * 检测是否直播结束了
     */
    public void checkEnded() {
        LogTool.debug(TAG, "endedStatus: " + mStatusModel.getStatus());
        // Only the two ended statuses act here. updateEndedStatus then treats only "ended" (or
        // offline mode) as ended, so "expiredEnded" while online takes its live-tag branch.
        if ("expiredEnded".equals(mStatusModel.getStatus()) || "ended".equals(mStatusModel.getStatus())) {
            updateEndedStatus();
        }
    }

    public LiveStatusLayoutBinding getBinding() {
        return binding;
    }

    @Override
    public int getLayout() {
        return R.layout.live_status_layout;
    }

    public String getStatus() {
        return mStatusModel.getStatus();
    }

    public void setInPlayingEndListener(PlayingEndListener inPlayingEndListener) {
        this.mInPlayingEndListener = inPlayingEndListener;
    }

    public void showPreparing() {
        showNote(true);
        //更新项目进行时背景颜色
        final GradientDrawable shape = (GradientDrawable) binding.statusText.getBackground().mutate();
        shape.setColor(getResources().getColor(R.color.live_color_player_status_bg));
        binding.statusText.setBackground(shape);
        binding.statusText.setText(getResources().getString(R.string.live_preparing));
        showCover(true);
    }

    /**
     * 重置图片状态文本的margin
     */
    public void resetMargin(int isRect) {
        // Stored statically so later ended-status updates place the text the same way.
        LivePlayStatusTagLayout.layoutMode = isRect;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 230dp converted to pixels for the screen density, for example 690px at density 3.
        int height = DensityUtils.dp2px(getContext(), 230);
        // Mode 0 puts the text 230dp below the top and centres it horizontally, mode 1 centres it
        // in the parent, and any other value adds no rule, which leaves the text at the top-left.
        if (isRect == 0) {
            layoutParams.topMargin = height;
            layoutParams.addRule(CENTER_HORIZONTAL);
        } else if (isRect == 1) {
            layoutParams.addRule(CENTER_IN_PARENT);
        }
        LogTool.debug(TAG, "resetMargin: " + height + "   " + isRect);
        binding.statusText.setLayoutParams(layoutParams);
    }

    public void setIds(String ids, String typeId) {
        this.liveId = ids;
        this.channelId = typeId;
    }

    public void hideStatusTag() {
        // Inside the main activity, hiding the tag also shows the jump-knowledge view (when
        // present) and hides the floating controls.
        if (getContext() instanceof LiveMainActivity) {
            if (((LiveMainActivity) getContext()).getJumpKnowledgeView() != null) {
                ((LiveMainActivity) getContext()).getJumpKnowledgeView().setVisibility(VISIBLE);
            }
            ((LiveMainActivity) getContext()).hideFloatControls();
        }
        binding.statusText.setVisibility(GONE);
    }

    public void showCover(boolean isVisible) {
        if (!isVisible) {
            // Hiding waits 200 ms and runs through the view's message queue; showing happens at
            // once.
            postDelayed(() -> binding.coverView.setVisibility(GONE), 200);
        } else {

            binding.coverView.setVisibility(VISIBLE);
            binding.coverIcon.setVisibility(GONE);
            // The cover image is loaded only when the context is an activity that has not been
            // destroyed; otherwise only the visibility changes.
            if (isVisible && getContext() instanceof Activity && !NavigationBarUtils.isActivityDestroyed((Activity) getContext())) {
                final ImageRequest request = ImageLoader.getInstance().load(coverUrl);
                request.with(getContext());
                request.placeholder(R.drawable.common_placeholder);
                request.into(binding.coverView);
                LogTool.debug(TAG, "showCover: " + coverUrl);
            }
        }
    }

    public void updateEndedStatus() {
        String status;
        // Offline mode or the status "ended" counts as ended: the listener is told, the ended text
        // is chosen and the tag is hidden. In every other case status stays null, so the text is
        // hidden and the tag logic runs with isShow true.
        if (NetworkUtils.isOfflineMode() || "ended".equals(mStatusModel.getStatus())) {
            if (mInPlayingEndListener != null) {
                mInPlayingEndListener.onPlayingEnd();
            }
            status = getResources().getString(R.string.live_ended_status);
            // 播放结束隐藏标签
            updateTagVisibility(false);
        } else {
            status = null;
            // 显示直播标签
            updateTagVisibility(true);
        }
        // Shows the play icon; passing -1 down to updateCoverImage clears its image.
        setCoverVisible(true, true);
        if (TextUtils.isEmpty(status)) {
            binding.statusText.setVisibility(View.GONE);
        } else {
            // When both liveId and channelId are set, the ended text is hidden rather than shown,
            // but its background and text are still updated below.
            if (getResources().getString(R.string.live_ended_status).equals(status) && !StringUtils.isEmpty(liveId) && !StringUtils.isEmpty(channelId)) {
                hideStatusTag();
            } else {
                binding.statusText.setVisibility(View.VISIBLE);
                if (getContext() instanceof LiveMainActivity && ((LiveMainActivity) getContext()).getJumpKnowledgeView() != null) {
                    ((LiveMainActivity) getContext()).getJumpKnowledgeView().setVisibility(View.GONE);
                }
            }
            final GradientDrawable shape = (GradientDrawable) binding.statusText.getBackground().mutate();
            shape.setColor(getResources().getColor(R.color.live_player_end_status_bg));
            binding.statusText.setBackground(shape);
            binding.statusText.setText(status);
            resetMargin(layoutMode);
        }
        // In every path the cover is hidden again 200 ms later.
        showCover(false);
    }

    /**
     * 当播放状态为直播时,根据各种状态判断LIVE标签显示或者隐藏,同时控制聊天窗口
     *
     * @param isShow 是否显示LIVE标签
     */
    public void updateTagVisibility(boolean isShow) {
        boolean ended = false;
        // This compares the content of playType with the literal.
        if ("live".equals(playType)) {
            String status = mStatusModel.getStatus();
            // For a live play type the two ended statuses set ended and can only hide the tag,
            // never show it; any other status follows isShow.
            switch (status) {
                // 直播已结束
                case "ended":
                case "expiredEnded":
                    ended = true;
                    if (!isShow) {
                        binding.liveTag.setVisibility(GONE);
                    }
                    break;
                default:
                    binding.liveTag.setVisibility(isShow ? VISIBLE : GONE);
                    break;
            }
        } else {
            // Play types other than live follow isShow directly.
            binding.liveTag.setVisibility(isShow ? VISIBLE : GONE);
        }
        // 根据标签和网络情况显示或者隐藏聊天窗口
        if (getContext() instanceof LiveMainActivity) {
            // Chat shows only when the stream is not ended, isShow is true and there is a network.
            // Example: live, "ongoing", isShow true, online gives chat visible and the LIVE tag
            // hidden.
            boolean showing = !ended && isShow && !NetworkUtils.isNoNetwork();
            ((LiveMainActivity) getContext()).setChatVisible(showing);

            if (showing) {
                binding.liveTag.setVisibility(GONE);
            }
        }
    }

    /**
     * 事件总线的接收
     *
     * @param eventBusData 事件载体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        LogTool.debug(TAG, "onEventMainThread: " + eventBusData.action);
        // Messages with null data are ignored for every action.
        if (eventBusData.data != null) {
            //状态更新
            if (TextUtils.equals(eventBusData.action, "live_player_status_action")) {
                // The status action's data is cast to String, so it must carry a string.
                mStatusModel.setStatus((String) eventBusData.data);
                LogTool.debug(TAG, "onEventMainThread-----: " + eventBusData.data.toString());
                final String currentStatus = mStatusModel.getStatus();
                // "ongoing" goes through checkEnded, but checkEnded acts only on ended statuses,
                // so for "ongoing" it only logs.
                switch (currentStatus) {
                    case "ended":
                    case "ongoing":
                    case "expiredEnded":
                        checkEnded();
                        break;
                    default:
                        break;
                }
            }
            //网络监听
            if (TextUtils.equals(eventBusData.action, "live_online_action")) {
                // For the network action, a false value while playing re-runs updateEndedStatus.
                if (!(boolean) eventBusData.data && playing) {
                    updateEndedStatus();
                }
            }
            //日历倒计时状态
            if (TextUtils.equals(eventBusData.action, "live_calendar_count_end_action")) {
                // When the countdown ends, true shows the preparing text and false hides the note
                // and status text; data that is not a Boolean is ignored.
                if ((eventBusData.data instanceof Boolean)) {
                    if ((boolean) eventBusData.data) {
                        showPreparing();
                    } else {
                        showNote(false);
                    }
                }
            }
        }
    }

    public void showNote(boolean isVisible) {
        LogTool.debug(TAG, "showNote: " + isVisible);
        binding.noteView.setVisibility(isVisible ? VISIBLE : GONE);
        // The status text always takes the same visibility as the note.
        binding.statusText.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 处理播放图标显示
     */
    public void setCoverVisible(boolean show, boolean isPlay) {
        updateCoverImage(show, isPlay, -1);
    }

    /**
     * 更新播放图标显示
     */
    public void updateCoverImage(boolean show, boolean isPlay, int resId) {
        // The icon is visible only when both show and isPlay are true.
        boolean isVisible = show && isPlay;
        binding.coverIcon.setVisibility(isVisible ? VISIBLE : GONE);
        // -1 means no image, so the icon's bitmap is cleared.
        if (resId != -1) {
            binding.coverIcon.setImageResource(resId);
        } else {
            binding.coverIcon.setImageBitmap(null);
        }
    }

    public void setBoolExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * 设置封面数据
     */
    public void setCoverData(String image) {
        coverUrl = image;
        LogTool.debug(TAG, "setCoverData: " + mStatusModel.getStatus() + "  coverUrl: " + coverUrl);
        // Statuses not listed in any case only store the URL. Example: "notStart" with expired
        // true shows the preparing text, then shows the cover if playback is not going.
        switch (mStatusModel.getStatus()) {
            case "beginning":
            case "notStart":
            case "expired":
            case "expiredDisplayable": {
                if (expired) {
                    showPreparing();
                }
                // playerView must be set through setPlayerView before this is reached.
                if (!playerView.isPlayGoing()) {
                    showCover(true);
                }
                break;
            }
            case "ongoing":
            case "unknownType": {
                if (!playerView.isPlayGoing()) {
                    showCover(true);
                }
                break;
            }
            case "ended":
            case "expiredEnded": {
                // Ended statuses run the ended check and then hide the cover after the delay.
                checkEnded();
                showCover(false);
                break;
            }
            default:
                break;
        }
    }

    public void setPlayerView(LivePlayerView player) {
        this.playerView = player;
    }

    public void setPlayingType(boolean playing) {
        this.playing = playing;
    }

    public void setStatus(String status) {
        mStatusModel.setStatus(status);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }

    /**
     * Implemented by callers that need to react when updateEndedStatus treats the stream as ended.
     */
    public interface PlayingEndListener {
        void onPlayingEnd();
    }
}
