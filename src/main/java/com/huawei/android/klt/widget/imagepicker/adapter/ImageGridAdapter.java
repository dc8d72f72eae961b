/*
 * Shows media rows from a cursor as grid cells, each with a thumbnail, a video duration badge, a
 * selection number and an optional cover view. newView inflates a cell and stores a ViewHolder as
 * its tag. bindView reads that tag, builds a MediaItem from the current cursor row and redraws the
 * cell. Selection lives in the SelectionManager handed to the constructor. Tapping a cell's select
 * area deselects through it or, after selectItem's check, selects through it; refresh then redraws
 * every cell and tells the OnDataChangedListener.
 */
package com.huawei.android.klt.widget.imagepicker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.bumptech.glide.Glide;
import app.imagepicker.state.PickerConfig;
import app.imagepicker.state.SelectionManager;
import app.imagepicker.dialog.ImagePickerTip;
import host.resource.HostColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.imagepicker.model.VideoMediaItem;

import java.io.File;

public class ImageGridAdapter extends CursorAdapter {
    /**
     * Shared selection state. Every bind asks it for the item's selection number and whether the
     * item is selected.
     */
    public SelectionManager selectionManager;

    /**
     * Holds the child views of one cell, so bindView does not look them up again on each bind.
     */
    public static class ViewHolder {
        public ImageView cover;
        public ImageView maskView;
        public TextView duration;
        public LinearLayout videoDurationLayout;
        public TextView selectText;
        public LinearLayout selectLayout;
        public View coverView;

        public ViewHolder(View v) {
            cover = v.findViewById(IdRes.iv_image);
            duration = v.findViewById(IdRes.tv_duration);
            videoDurationLayout = v.findViewById(IdRes.ll_video_duration);
            selectText = v.findViewById(IdRes.tv_select);
            selectLayout = v.findViewById(IdRes.ll_select);
            coverView = v.findViewById(IdRes.cover_view);
            maskView = v.findViewById(IdRes.iv_mask);
        }
    }

    /**
     * Called after each refresh, so after every selection change made from a cell. It may be null.
     */
    public OnDataChangedListener listener;
    /**
     * When true, cells whose item is not selected show coverView.
     */
    public boolean showCheckbox = false;

    public ImageGridAdapter(Context c, Cursor cursor, SelectionManager selectionManager) {
        // Passing false turns off CursorAdapter's automatic requery of the cursor.
        super(c, cursor, false);
        PickerConfig.getInstance();
        this.selectionManager = selectionManager;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final MediaItem item = MediaItem.valueOf(cursor);
        // A view without a holder, or a row that does not yield a MediaItem, is left as it is.
        if (holder == null || item == null) {
            return;
        }

        // The listener is replaced on every bind, so it always acts on the item now shown in this
        // reused cell.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting needs no check. Selecting happens only when selectItem reports no
                // tip.
                if (selectionManager.isSelected(item)) {
                    selectionManager.deselect(item);
                    refresh();
                } else if (selectItem(context, item)) {
                    selectionManager.select(item);
                    refresh();
                }
            }
        });

        Glide.with(context).load(Uri.fromFile(new File(item.path)))
                .placeholder(HostColorRes.host_image_picker_placeholder_bg).into(holder.cover);
        if (item.isVideo()) {
            holder.duration.setText(((VideoMediaItem) item).displayDuration);
            holder.videoDurationLayout.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            // Cells are reused, so the video badge and mask are cleared for images.
            holder.duration.setText("");
            holder.videoDurationLayout.setVisibility(View.INVISIBLE);
            holder.maskView.setVisibility(View.INVISIBLE);
        }
        int selectedCount = selectionManager.getSelectionNumber(item);
        if (selectedCount > 0) {
            // Numbers from 10 up, such as 12, get the multi background; 1 to 9 get the single one.
            if (selectedCount > 9) {
                holder.selectText.setBackgroundResource(DrawableRes2.host_image_picker_item_check_multi_selector);
            } else {
                holder.selectText.setBackgroundResource(DrawableRes2.host_image_picker_item_check_selector);
            }
            holder.selectText.setSelected(true);
            holder.selectText.setText(String.valueOf(selectedCount));
        } else {
            // Zero or less means the item is not selected, so the badge is emptied.
            holder.selectText.setSelected(false);
            holder.selectText.setText("");
        }
        // The cover shows only when showCheckbox is on and the item is unselected.
        if (!selectionManager.isSelected(item) && showCheckbox) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the manager to check the item and passes the resulting tip to ImagePickerTip.show2.
     * Returns true only when the tip is null.
     */
    public final boolean selectItem(Context context, MediaItem item) {
        ImagePickerTip tip = selectionManager.checkItem(item);
        ImagePickerTip.show2(context, tip);
        return tip == null;
    }

    @Override
    public MediaItem getItem(int position) {
        // CursorAdapter returns its cursor moved to position, or null when it has no data. That
        // row is turned into a MediaItem.
        Object object = super.getItem(position);
        if (object != null && object instanceof Cursor) {
            Cursor cursor = (Cursor) object;
            return MediaItem.valueOf(cursor);
        }
        return null;
    }

    public void refresh() {
        // Rebinds all visible cells, so every selection number and cover is recomputed after one
        // change.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflated without a parent, so the layout's root layout params are not applied here.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.host_image_picker_item, null);
        itemView.setTag(new ViewHolder(itemView));
        return itemView;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }
}
