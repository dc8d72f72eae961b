/*
 * Binds topic video items. Each cell shows a cover, duration, author avatar and name, title and
 * view count from a SmallVideoDataDto. onCreateViewHolder inflates video_item_topic_details, and
 * the holder keeps its view binding, which onBindItem reads each time a position is bound. The
 * list is passed to VBaseRvAdapter, and item counting is not overridden here.
 */
package com.huawei.android.klt.video.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.huawei.android.klt.video.R;

import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoItemTopicDetailsBinding;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.List;

public class TopicDetailsAdapter extends VBaseRvAdapter<SmallVideoDataDto, TopicDetailsAdapter.TopicDetailsViewHolder> {
    public Context context3;

    public TopicDetailsAdapter(Context context, List<SmallVideoDataDto> list) {
        super(context, list);
        this.context3 = context;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(TopicDetailsViewHolder holder, SmallVideoDataDto smallVideoDataDto, int position) {
        // Cover and avatar are two independent requests, each with its own placeholder shown until
        // its image arrives.
        ImageRequest request = ImageLoader.getInstance().load(smallVideoDataDto.getCoverUrl());
        request.placeholder(R.drawable.common_placeholder);
        request.centerCrop();
        request.context(context3);
        request.into(holder.binding.ivCover);
        String playDuration = smallVideoDataDto.getPlayDuration();
        // Seconds are turned into milliseconds, so "75" becomes 75000 before formatting. A value
        // that does not parse as an integer, such as "1:15", is shown exactly as received instead
        // of failing the bind.
        if (playDuration != null) {
            try {
                String formatTime = TimeFormatUtils.formatTime(Integer.parseInt(playDuration) * 1000);
                holder.binding.tvDuration.setText(formatTime);
            } catch (Exception e) {
                holder.binding.tvDuration.setText(playDuration);
            }
        } else {
            // Cleared rather than left alone so a recycled cell does not keep the previous item's
            // duration.
            holder.binding.tvDuration.setText("");
        }

        ImageRequest avatarRequest = ImageLoader.getInstance().load(smallVideoDataDto.getAvatarUrl());
        avatarRequest.placeholder(R.drawable.video_common_default_avatar);
        avatarRequest.centerCrop();
        avatarRequest.context(context3);
        avatarRequest.into(holder.binding.ivAvatar);

        // Falls back to the author id when the author name is null or empty.
        holder.binding.tvAuthor.setText(StringUtils.isEmpty(smallVideoDataDto.getAuthor()) ? smallVideoDataDto.getAuthorId() : smallVideoDataDto.getAuthor());
        // Every newline is removed, so "Part\nOne" is shown as "PartOne" on one line.
        String title = smallVideoDataDto.getTitle();
        holder.binding.tvTitle.setText(title != null && title.contains("\n") ? title.replace("\n", "") : title);
        holder.binding.tvViewCount.setText(NumberFormatUtils.formatCount(smallVideoDataDto.getViewCount()) + this.context3.getResources().getString(R.string.video_share_the_video_count));
    }

    @NonNull
    @Override
    public TopicDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_topic_details, parent, false);
        return new TopicDetailsViewHolder(itemView);
    }

    public class TopicDetailsViewHolder extends VBaseRvViewHolder {
        public VideoItemTopicDetailsBinding binding;

        public TopicDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = VideoItemTopicDetailsBinding.bind(itemView);
        }
    }
}
