/*
 * Shows a horizontal strip of thumbnails from a list and marks one position as selected by showing
 * its cover view. A click records the position, reports it to the listener and rebinds all rows,
 * so only the new position shows its cover. setItems and replaceItem change the list in place and
 * then notify.
 */
package com.huawei.android.klt.video.widget.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * gallery适配器
 */
public class VideoImagePickerGalleryAdapter extends RecyclerView.Adapter<VideoImagePickerGalleryAdapter.GalleryHolder> {
    /**
     * This is the list object given to the constructor, so setItems and replaceItem also change
     * the caller's list.
     */
    public List<MediaItem> items;
    public Activity activity;
    public OnItemClickListener itemClickListener;

    /**
     * Starts at 0, so the first thumbnail shows its cover until another position is set; the value
     * is not range-checked.
     */
    public int selectedPosition = 0;

    public VideoImagePickerGalleryAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<MediaItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        // Binding is skipped while the activity is finishing or destroyed, so no image load starts
        // with a dying context.
        if (activity.isFinishing() || activity.isDestroyed()) {
            LogTool.warn("[onBindViewHolder] gallery activity is finish.");
            return;
        }
        MediaItem item = items.get(position);
        // DisplayImage
        ImageRequest request = ImageLoader.getInstance().loadPath(item.path);
        request.withContext(activity);
        request.into(GalleryHolder.getImageView(holder));
        // cover view
        if (selectedPosition == position) {
            GalleryHolder.getCoverView(holder).setVisibility(View.VISIBLE);
        } else {
            GalleryHolder.getCoverView(holder).setVisibility(View.GONE);
        }
        // The position is captured at bind time. Without a listener a click changes nothing, not
        // even the selected position.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                selectedPosition = position;
                itemClickListener.onItemClick(holder.itemView, position);
                // All rows are rebound so that the previously selected row hides its cover.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.host_image_picker_gallery_item, parent, false);
        return new GalleryHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * indexOf matches by equals. A match is overwritten at the same index, so with [a, b, c] and
     * old b the result is [a, new, c]. An unmatched or null newMedia leaves the list as it was,
     * while a null oldMedia appends newMedia. The adapter is notified in every case except a null
     * list.
     */
    public void replaceItem(MediaItem oldMedia, MediaItem newMedia) {
        if (items == null) {
            return;
        }
        if (oldMedia != null) {
            int position = items.indexOf(oldMedia);
            if (position > -1 && position < items.size() && newMedia != null) {
                items.remove(position);
                items.add(position, newMedia);
            }
        } else {
            if (newMedia != null) {
                items.add(newMedia);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * All rows are rebound so the cover moves to the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView imageView;
        public RelativeLayout itemLayout;

        public GalleryHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.iv_image);
            itemLayout = itemView.findViewById(IdRes.rl_item_view);
            coverView = itemView.findViewById(IdRes.iv_cover);
        }

        public static ImageView getImageView(GalleryHolder holder) {
            return holder.imageView;
        }

        public static ImageView getCoverView(GalleryHolder holder) {
            return holder.coverView;
        }
    }
}
