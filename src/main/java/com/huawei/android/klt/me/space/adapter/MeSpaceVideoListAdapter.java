/*
 * Binds rows of a space's video list: cover, play count or lock icon, pinned tag and formatted
 * duration. When the network is down a row tap only shows a centered toast. Otherwise the tap
 * records a click event, chosen by manageMode and the pinned state, and opens the video detail
 * page with the video id, author id and row position. addVideos and clearVideos change the list in
 * place. setManageMode changes only which event a tap records.
 */
package com.huawei.android.klt.me.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.format.FormatUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.client.android.modules.me.navigation.PageNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.me.base.BaseRvAdapter;
import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import com.huawei.android.klt.me.bean.VideoListBean;
import com.huawei.android.klt.me.databinding.MeItemSpaceVideoBinding;

import java.util.List;

public class MeSpaceVideoListAdapter extends BaseRvAdapter<VideoListBean.DataBeanX.DataBean, MeSpaceVideoListAdapter.VideoViewHolder> {

    public Context context;
    public List<VideoListBean.DataBeanX.DataBean> videos;
    /**
     * The click listener reads this field at tap time, so setManageMode takes effect without
     * redrawing rows. A tap opens the video in both modes.
     */
    public boolean manageMode = false;

    public MeSpaceVideoListAdapter(Context context, List<VideoListBean.DataBeanX.DataBean> videos) {
        super(context, videos);
        this.context = context;
        this.videos = videos;
    }


    /**
     * Appends videos and redraws the whole list. newVideos must not be null, because addAll throws
     * on a null collection.
     */
    public void addVideos(List<VideoListBean.DataBeanX.DataBean> newVideos) {
        videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view, so the caller must refresh it afterwards.
     */
    public void clearVideos() {
        if (videos != null) {
            videos.clear();
        }
    }

    @Override
    public void onBindItem(VideoViewHolder holder, VideoListBean.DataBeanX.DataBean videoBean, int position) {
        // A null cover URL is passed as an empty string, and the placeholder is used for that row.
        String coverUrl = videoBean.coverUrl == null ? "" : videoBean.coverUrl;
        ImageRequest imageRequest = ImageLoader.getInstance().load(coverUrl);
        imageRequest.placeholder(DrawableRes2.common_placeholder);
        imageRequest.centerCrop();
        imageRequest.context(context);
        imageRequest.into(holder.binding.cover);

        // Both branches set all three views, so a recycled row does not keep the other state's
        // icons. The play count is shown only for videos visible to all.
        if (videoBean.isVisibleToAll()) {
            holder.binding.playIcon.setVisibility(View.VISIBLE);
            holder.binding.viewCount.setVisibility(View.VISIBLE);
            holder.binding.lockIcon.setVisibility(View.GONE);
            ViewUtils.setTintedImage(holder.binding.playIcon, DrawableRes2.common_play_fill, ColorRes.host_white);
            holder.binding.viewCount.setText(String.valueOf(videoBean.viewCount));
        } else {
            holder.binding.playIcon.setVisibility(View.GONE);
            holder.binding.viewCount.setVisibility(View.GONE);
            holder.binding.lockIcon.setVisibility(View.VISIBLE);
        }
        // The pinned tag is hidden explicitly for unpinned videos, again because holders are
        // reused.
        if (videoBean.isTop()) {
            holder.binding.topTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.topTag.setVisibility(View.GONE);
        }
        holder.binding.duration.setText(FormatUtils.formatDuration(videoBean.playDuration));
        holder.binding.getRoot().setOnClickListener(v -> {
            // Without a network the tap stops here: no event is recorded and no page opens.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeCenterToast(AppContext.getContext(), this.context.getString(MeStringRes.host_network_weak_error_toast)).show();
                return;
            }
            // In manage mode one event is recorded for every video; otherwise pinned and unpinned
            // videos record different events.
            if (manageMode) {
                //埋点
                EventTracker.getInstance().trackClick("0511030606", v);
            } else {
                if (videoBean.isTop()) {
                    //埋点
                    EventTracker.getInstance().trackClick("051103030301", v);
                } else {
                    //埋点
                    EventTracker.getInstance().trackClick("051103030302", v);
                }
            }
            openVideo(videoBean, position);
        });
    }

    /**
     * Forwards the video's id, its author id and the adapter position to the navigator.
     */
    public final void openVideo(VideoListBean.DataBeanX.DataBean videoBean, int position) {
        PageNavigator.openVideoDetail(context, videoBean.id, videoBean.authorId, position);
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            LayoutRes.me_item_space_video, parent, false));
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    /**
     * Inner holder that binds the row layout once when it is created.
     */
    public class VideoViewHolder extends BaseRvViewHolder {
        public MeItemSpaceVideoBinding binding;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = MeItemSpaceVideoBinding.bind(itemView);
        }
    }
}
