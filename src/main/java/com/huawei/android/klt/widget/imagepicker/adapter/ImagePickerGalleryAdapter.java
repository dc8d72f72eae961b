/*
 * Shows a list of MediaItems as square thumbnails and marks one position, selectedPosition, with a
 * cover view. When a listener is set, clicking a thumbnail moves selectedPosition there, reports
 * the click and redraws all rows. updateSelectedPosition moves the mark from outside. The list
 * given to the constructor is kept, not copied, and replaceItems and replaceItem change it in
 * place, so the caller's list changes with it.
 */
package com.huawei.android.klt.widget.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerGalleryAdapter extends RecyclerView.Adapter<ImagePickerGalleryAdapter.GalleryHolder> {
    public List<MediaItem> items;
    public OnItemClickListener listener;
    /**
     * Starts at 0, so the first item is marked until something moves the mark.
     */
    public int selectedPosition = 0;
    public int itemSize;
    public Activity activity;

    public ImagePickerGalleryAdapter(Activity context, ArrayList<MediaItem> items) {
        this.activity = context;
        this.items = items;
        // 54 dp in pixels, for example 162 px at density 3. It is passed to Glide as the decode
        // size of each thumbnail.
        this.itemSize = DensityUtils.dpToPx(context, 54.0F);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void replaceItems(List<MediaItem> items) {
        // If the same list were passed, clearing it first would leave nothing to add back, so only
        // a different list is copied.
        if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView coverView;
        public RelativeLayout rootLayout;

        public GalleryHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes.iv_cover);
            imageView = itemView.findViewById(IdRes.iv_image);
            rootLayout = itemView.findViewById(IdRes.rl_item_view);
        }
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, final int position) {
        // Glide rejects loads for a destroyed activity, so binding stops here and the row keeps
        // its old content.
        if (activity.isFinishing() || activity.isDestroyed()) {
            LogTool.warn("[onBindViewHolder] gallery activity is finish.");
            return;
        }

        MediaItem item = items.get(position);
        Glide.with(activity).load(item.path).centerCrop().dontAnimate().override(itemSize, itemSize).into(holder.imageView);
        if (selectedPosition == position) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
        // position is captured at bind time. Without a listener a click changes nothing, not even
        // the marked position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    selectedPosition = position;
                    listener.onItemClick(holder.itemView, position);
                    // Redraws every row so the old mark is removed and the new one is shown.
                    notifyDataSetChanged();
                }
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
     * An item found by equals is swapped in at the same index, and a null old item means append. A
     * null new item, or an old item not in the list, changes nothing, yet the adapter is still
     * notified.
     */
    public void replaceItem(MediaItem oldMediaItem, MediaItem newMedia) {
        if (items == null) {
            return;
        }
        if (oldMediaItem != null) {
            int index = items.indexOf(oldMediaItem);
            if (index > -1 && index < items.size() && newMedia != null) {
                items.remove(index);
                items.add(index, newMedia);
            }
        } else {
            if (newMedia != null) {
                items.add(newMedia);
            }
        }
        notifyDataSetChanged();
    }

    public void updateSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
