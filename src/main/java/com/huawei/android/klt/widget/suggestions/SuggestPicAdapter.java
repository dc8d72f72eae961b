/*
 * Adapter for a grid of picked images capped at maxCount, with an extra add tile after the images
 * while fewer than maxCount are held. Each image tile has a clear button that removes its item,
 * refreshes the list and reports the new count to the ItemCountListener. The add tile opens the
 * image picker for the remaining slots. The adapter owns its item list, which resetItems or
 * addMediaItems fill.
 */
package com.huawei.android.klt.widget.suggestions;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.main.core.video.orientation.imagepicker.ImagePicker;
import host.resource.HostColorRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.analytics.EventTracker;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    /**
     * The adapter's own list; resetItems copies into it rather than keeping the caller's list.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();

    public int maxCount = 4;
    public ItemCountListener listener;

    public SuggestPicAdapter(Context context, List<MediaItem> mediaItems, ItemCountListener listener) {
        mContext = context;
        this.listener = listener;
        resetItems(mediaItems);
    }

    /**
     * Appends without notifying the adapter or the listener, so the caller has to refresh the
     * view.
     */
    public void addMediaItems(List<MediaItem> mediaItems) {
        if (mediaItems != null && !mediaItems.isEmpty()) {
            this.mediaItems.addAll(mediaItems);
        }
    }

    /**
     * With maxCount 4, two items give three cells, the last being the add tile at position 2. Four
     * items give four cells and no add tile. Items beyond maxCount are not shown.
     */
    @Override
    public int getItemCount() {
        if (mediaItems.size() < maxCount) {
            return mediaItems.size() + 1;
        } else {
            return maxCount;
        }
    }

    public interface ItemCountListener {
        void onCountChanged(int count);
    }

    public List<MediaItem> getItems() {
        return mediaItems;
    }

    public final void loadImage(String url, ShapeableImageView iv) {
        ImageRequest loader = ImageLoader.getInstance().load(url);
        loader.setContext(mContext);
        loader.into(iv);
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.host_suggest_img_view, parent, false);
        return new PicViewHolder(view);
    }

    /**
     * A null argument is treated as empty. Elements are copied, so later additions or removals on
     * the argument list do not change the adapter.
     */
    public final void resetItems(List<MediaItem> items) {
        List<MediaItem> imgItems;
        if (items == null) {
            imgItems = new ArrayList<>();
        } else {
            imgItems = items;
        }
        mediaItems.clear();
        mediaItems.addAll(imgItems);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PicViewHolder))
            return;
        // The position equal to the item count is the add tile.
        if (position == mediaItems.size()) {
            ((PicViewHolder) holder).addImage.setVisibility(View.VISIBLE);
            ((PicViewHolder) holder).clearImage.setVisibility(View.GONE);
            ((PicViewHolder) holder).picImage.setBackgroundResource(HostColorRes.host_divider_color);
            loadImage("", ((PicViewHolder) holder).picImage);
        } else {
            ((PicViewHolder) holder).addImage.setVisibility(View.GONE);
            ((PicViewHolder) holder).clearImage.setVisibility(View.VISIBLE);
            loadImage(mediaItems.get(position).path, ((PicViewHolder) holder).picImage);
        }
        ((PicViewHolder) holder).clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged then rebinds every
                // cell, so the click listeners get current positions again.
                mediaItems.remove(position);
                notifyDataSetChanged();
                if (listener != null)
                    listener.onCountChanged(mediaItems.size());
            }
        });
        ((PicViewHolder) holder).addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent("124105", v);
                // Free slots, never below zero; for example, maxCount 4 with one item lets three
                // more be picked.
                int defaultSize = Math.max(maxCount - mediaItems.size(), 0);
                ImagePicker.Builder builder = ImagePicker.builder();
                builder.setMaxCount(defaultSize);
                builder.setMaxSize(5L);
                builder.setMode(ImagePickerMode.IMAGE);
                // The adapter's context must be an Activity, or this cast throws.
                builder.start((Activity) mContext);
            }
        });

    }

    /**
     * Holds the image, add and clear views of one tile.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView picImage;

        public ImageView addImage, clearImage;
        public RelativeLayout rootView;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(IdRes.view_root);
            picImage = itemView.findViewById(IdRes.iv_suggest_pic);
            addImage = itemView.findViewById(IdRes.iv_suggest_add);
            clearImage = itemView.findViewById(IdRes.iv_suggest_clear);
        }
    }

}
