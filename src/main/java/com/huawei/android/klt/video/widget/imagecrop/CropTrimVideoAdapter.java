/*
 * Shows a horizontal strip of video frame thumbnails for the crop screen and tracks which one is
 * selected. Items arrive one at a time through addVideo, and each is bound to an image loaded from
 * its path. The isCurrent flag on each VideoEditInfo is the only selection state. A tap moves that
 * flag to the tapped item, reports its path to the ThumbSelectListener and redraws the whole list.
 */
package com.huawei.android.klt.video.widget.imagecrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.lib.base.framework.image.ImageLoadManager;
import com.huawei.android.klt.core.image.ImageRequest;
import com.learning.android.platform.video.ViewIdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.video.widget.dialog.adapter.VideoEditInfo;
import com.huawei.android.klt.widget.takephoto.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪缩略图布局
 *
 */
public class CropTrimVideoAdapter extends RecyclerView.Adapter {
    /**
     * Optional; when it is null, a tap still moves the highlight but no path is reported.
     */
    public ThumbSelectListener listener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Pixel width that ThumbViewHolder forces onto every thumbnail image.
     */
    public int thumbWidth;
    public List<VideoEditInfo> videoList = new ArrayList<>();

    public CropTrimVideoAdapter(Context context, int thumbWidth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbWidth = thumbWidth;
    }

    public void addVideo(VideoEditInfo item) {
        videoList.add(item);
        // Re-marks the first item on every call, so after the first insert the first thumbnail
        // starts out highlighted; the list is never empty here because the item was just added.
        videoList.get(0).isCurrent = true;
        // Items are only ever appended, so the new row's index is size - 1 and only that row is
        // announced.
        notifyItemInserted(videoList.size() - 1);
    }

    public void setThumbSelectListener(ThumbSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbViewHolder thumbHolder = (ThumbViewHolder)holder;
        ImageView imageView = thumbHolder.thumbImage;
        View bgView = thumbHolder.selectedBg;
        ImageRequest request = ImageLoadManager.getInstance().load(videoList.get(position).path);
        request.with(context);
        request.into(imageView);
        // For unselected rows the background is GONE rather than INVISIBLE, so it takes no layout
        // space.
        if (videoList.get(position).isCurrent) {
            bgView.setVisibility(View.VISIBLE);
        } else {
            bgView.setVisibility(View.GONE);
        }
        // The click clears every flag and then sets only the bound position's flag. It calls
        // notifyDataSetChanged because any other row may have lost its highlight.
        imageView.setOnClickListener(v -> {
            for (VideoEditInfo item : videoList) {
                item.isCurrent = false;
            }
            videoList.get(position).isCurrent = true;
            if (listener != null) {
                listener.onThumbSelected(videoList.get(position).path);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(inflater.inflate(LayoutRes.video_item_crop_thumb_layout, parent, false));
    }

    /**
     * An inner, non-static class, so it can read the adapter's thumbWidth while building each row.
     */
    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView thumbImage;
        public View selectedBg;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(ViewIdRes.thumb);
            selectedBg = itemView.findViewById(ViewIdRes.viewBg);
            // The cast requires the thumb view's parent in the item layout to be a FrameLayout;
            // otherwise construction throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)thumbImage.getLayoutParams();
            lp.width = thumbWidth;
            thumbImage.setLayoutParams(lp);
        }
    }

    public interface ThumbSelectListener {
        /**
         * 选中某个缩略图
         *
         * @param path 缩略图路径
         */
        void onThumbSelected(String path);
    }
}
