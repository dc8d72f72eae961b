/*
 * Binds full-screen small video pages. Each item hands its data to the custom video view, loads
 * the first frame image, and wires a like button and a double-tap like animation. Danmu visibility
 * is read from preferences on every bind. The top and bottom mask heights depend on compactMode,
 * which setCompactMode changes before rebinding every item.
 */
package com.huawei.android.klt.video.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.DeviceInfo;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.video.R;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoItemVideoBinding;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.List;

public class VideoItemAdapter extends VBaseRvAdapter<SmallVideoDataDto, VideoItemAdapter.VideoViewHolderV> {

    /**
     * True gives 60dp masks and false gives 160dp top and 240dp bottom masks. Set it through
     * setCompactMode so bound items are refreshed.
     */
    public boolean compactMode;

    public VideoItemAdapter(Context context, List<SmallVideoDataDto> list) {
        super(context, list);
    }

    @Override
    public void bindItem(VideoViewHolderV holder, SmallVideoDataDto data, int position) {
        holder.binding.videoView.setVideoData(data);
        // On tablets the first frame keeps its own size and is centered in its FrameLayout.
        if (DeviceInfo.isPad()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            holder.binding.ivFirstFrame.setLayoutParams(layoutParams);
        }

        // The first frame is loaded for every item, with no placeholder set here.
        ImageRequest request = ImageLoader.getInstance().load(data.getFirstFrameUrl());
        request.context(context);
        request.into(holder.binding.ivFirstFrame);
        // 1. 点赞
        holder.binding.likeView.setOnLikeListener(() -> {
            if (!BridgeHolder.getNavigator().isLogin()) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable()) {
                EventTracker.getInstance().trackEvent("100114",
                    holder.binding.likeView);
                holder.binding.videoView.onLikeClick(holder.binding.likeView, true);
            } else {
                ToastUtils.makeShortToast(context,
                    context.getResources().getString(R.string.video_small_no_net_work)).show();
            }
        });

        // 2. 双击点赞
        holder.binding.videoView.setVisibility(View.VISIBLE);
        // Read with default false, so danmu stays visible unless the preference has been stored as
        // true.
        boolean isDanmuClose = PreferenceUtils.getBoolean(
            "video", "DANMUCLOSE", false);
        holder.binding.videoView.binding.danmakuView.setVisibility(isDanmuClose ? View.GONE : View.VISIBLE);
        // When the callback passes true nothing is animated. Otherwise the centered like animation
        // is shown once and then hidden.
        holder.binding.videoView.setLikeClickListener(like -> {
            if (like) {
                return;
            }
            LottieAnimationView likeIcon = holder.binding.lottieLike;
            likeIcon.setAnimation("lottie_like_center.json");
            likeIcon.setRepeatCount(1);
            likeIcon.loop(false);
            likeIcon.setVisibility(View.VISIBLE);
            likeIcon.playAnimation();
            // After 1500 ms the view is hidden again and its repeat count is set back to
            // Integer.MAX_VALUE.
            likeIcon.postDelayed(() -> {
                likeIcon.setVisibility(View.GONE);
                likeIcon.cancelAnimation();
                likeIcon.setRepeatCount(Integer.MAX_VALUE);
                likeIcon.loop(true);
            }, 1500);
        });
        // Both branches replace the layout params on every bind, so a recycled holder never keeps
        // the heights of the other mode. The bottom mask stays pinned with Gravity.BOTTOM.
        if (compactMode) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60f));
            holder.binding.viewTopMask.setLayoutParams(params);

            FrameLayout.LayoutParams bottomMaskParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60f), Gravity.BOTTOM);
            holder.binding.viewBottomMask.setLayoutParams(bottomMaskParams);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(160f));
            holder.binding.viewTopMask.setLayoutParams(params);

            FrameLayout.LayoutParams bottomMaskParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(240f), Gravity.BOTTOM);
            holder.binding.viewBottomMask.setLayoutParams(bottomMaskParams);
        }
    }

    @NonNull
    @Override
    public VideoViewHolderV onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_video, parent, false);
        return new VideoViewHolderV(view);
    }

    /**
     * notifyDataSetChanged rebinds all items, which is what applies the new mask heights. Setting
     * the field directly would only affect items bound afterwards.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        notifyDataSetChanged();
    }

    public class VideoViewHolderV extends VBaseRvViewHolder {

        public VideoItemVideoBinding binding;

        public VideoViewHolderV(View itemView) {
            super(itemView);
            binding = VideoItemVideoBinding.bind(itemView);
        }
    }
}
