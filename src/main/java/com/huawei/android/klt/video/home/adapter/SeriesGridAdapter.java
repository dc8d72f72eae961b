/*
 * Binds series course items into grid cells. onCreateViewHolder inflates video_series_detail_item
 * and wraps it in a holder that keeps its view binding. onBindItem fills the cover, duration,
 * title, view count and like count from a SmallVideoDataDto. The adapter keeps its own reference
 * to the list passed to the constructor and sizes itself from that list, so items added to it
 * appear once the adapter is notified.
 */
package com.huawei.android.klt.video.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.huawei.android.klt.video.R;

import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoSeriesDetailItemBinding;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.List;

/**
 * 系列课详情的适配器
 */
public class SeriesGridAdapter extends VBaseRvAdapter<SmallVideoDataDto, SeriesGridAdapter.SeriesGridViewHolder> {

    /**
     * The same list object handed to the base adapter. getItemCount reads this field, so a null
     * list shows zero items.
     */
    public List<SmallVideoDataDto> videoList;
    public Context context2;

    public SeriesGridAdapter(Context context, List<SmallVideoDataDto> list) {
        super(context, list);
        this.videoList = list;
        this.context2 = context;
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(SeriesGridViewHolder holder, SmallVideoDataDto smallVideoDataDto, int position) {
        //慕课封面
        ImageView imgHistCourseCover = holder.binding.ivCover;
        //圆角角度：圆角角度8dp
        int cor = DensityUtils.dpToPx(context2, 8);
        com.bumptech.glide.load.resource.bitmap.RoundedCorners transformation = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cor);
        int width = imgHistCourseCover.getMeasuredWidth();
        int height = imgHistCourseCover.getMeasuredHeight();
        // The cover shows a placeholder until the image loads, then is center-cropped to fill the
        // view.
        ImageRequest request = ImageLoader.getInstance().load(smallVideoDataDto.getCoverUrl());
        request.placeholder(R.drawable.common_placeholder);
        request.centerCrop();
        request.context(context2);
        request.into(imgHistCourseCover);

        // Duration is a string of seconds. For example "90" becomes 90000 milliseconds before
        // formatting. A null or non-numeric duration clears the text so a recycled cell does not
        // keep the previous item's value.
        String playDuration = smallVideoDataDto.getPlayDuration();
        if (playDuration != null) {
            try {
                String formatTime = TimeFormatUtils.formatTime(Integer.valueOf(playDuration) * 1000);
                holder.binding.tvDuration.setText(formatTime);
            } catch (NumberFormatException e) {
                holder.binding.tvDuration.setText("");
            }
        } else {
            holder.binding.tvDuration.setText("");
        }

        // A null or empty title is shown as an empty string.
        holder.binding.tvTitle.setText(StringUtils.isEmpty(smallVideoDataDto.getTitle()) ? "" : smallVideoDataDto.getTitle());
        // Counts are formatted by NumberFormatUtils and followed by a localized suffix string from
        // resources.
        holder.binding.tvViewCount.setText(NumberFormatUtils.formatCount(smallVideoDataDto.getViewCount()) + context2.getResources().getString(R.string.video_share_the_video_count));
        holder.binding.tvLikeCount.setText(NumberFormatUtils.formatCount(smallVideoDataDto.getLikeCount()) + context2.getResources().getString(R.string.video_series_great));
    }

    @NonNull
    @Override
    public SeriesGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_series_detail_item, parent, false);
        return new SeriesGridViewHolder(itemView);
    }

    /**
     * An inner class, so it holds the adapter instance. The binding is created once per inflated
     * view and reused on every rebind.
     */
    public class SeriesGridViewHolder extends VBaseRvViewHolder {
        public VideoSeriesDetailItemBinding binding;

        public SeriesGridViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = VideoSeriesDetailItemBinding.bind(itemView);

        }
    }
}
