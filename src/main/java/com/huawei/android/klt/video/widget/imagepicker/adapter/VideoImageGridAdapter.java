/*
 * Shows media rows from a cursor as grid cells, each with a thumbnail, an optional video duration
 * and mask, a numbered selection badge and a cover view. A tap on a cell's select area adds the
 * item to or removes it from the shared SelectionModel. Videos longer than the duration cap are
 * rejected first, and additions must pass canSelect. Every change goes through refresh, which
 * rebinds all visible cells so the badges renumber, then tells the optional listener.
 */
package com.huawei.android.klt.video.widget.imagepicker.adapter;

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

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.imagepicker.model.VideoMediaItem;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import host.shared.core.base.video.picker.internal.error.SelectionError;
import app.shared.lib.core.video.widget.picker.model.PickerConfig;
import host.shared.core.base.video.picker.internal.model.SelectionModel;
import app.ui.toast.ToastUtils;

import java.io.File;

public class VideoImageGridAdapter extends CursorAdapter {
    /**
     * Shared selection state: the click handler changes it, and bindView reads it back for the
     * badge number and the cover.
     */
    public SelectionModel selectionModel;
    /**
     * When true, cells whose item is not selected show coverView; selected cells always hide it.
     */
    public boolean showSelectIcon = false;
    public OnDataChangedListener listener;

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public VideoImageGridAdapter(Context context, Cursor c, SelectionModel selectionModel) {
        super(context, c, false);
        PickerConfig.maxCount();
        this.selectionModel = selectionModel;
    }

    @Override
    public MediaItem getItem(int position) {
        // CursorAdapter returns its cursor moved to this position, so the row is parsed here; any
        // other object gives null.
        Object object = super.getItem(position);
        if (object instanceof Cursor) {
            return MediaItem.valueOf((Cursor) object);
        }
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder comes from the tag set in newView; if the row cannot be parsed into a
        // MediaItem, the recycled view is left as it was.
        GridViewHolder holder = (GridViewHolder) view.getTag();
        final MediaItem media = MediaItem.valueOf(cursor);
        if (holder == null || media == null) {
            return;
        }

        // The listener is rebuilt on each bind so that it captures this row's media rather than
        // the one the recycled view last showed.
        holder.selectLayout.setOnClickListener(v -> {
            if (media.isVideo()) {
                // 10 * 60 * 1000 + 999 = 600999, so a duration of 600999 still passes, while
                // 601000 shows the toast and leaves the selection unchanged.
                if (((VideoMediaItem) media).duration > 10 * 60 * 1000 + 999) {
                    ToastUtils
                        .makeToast(context,
                            context.getResources().getString(StringRes.video_edit_upload_title))
                        .show();
                    return;
                }
            }
            // Deselecting needs no validation; only additions go through canSelect.
            if (selectionModel.isSelected(media)) {
                selectionModel.remove(media);
                refresh();
            } else {
                if (canSelect(context, media)) {
                    selectionModel.add(media);
                    refresh();
                }
            }
        });

        // DisplayImage
        ImageRequest request = ImageLoader.getInstance().load(Uri.fromFile(new File(media.path)));
        request.withContext(context);
        request.placeholder(ColorRes.host_image_picker_placeholder_bg);
        request.into(holder.imageView);
        if (media.isVideo()) {
            VideoMediaItem video = (VideoMediaItem) media;
            // Video cells get the duration text and the mask; the else branch blanks both, because
            // a recycled view may still show a previous video's values.
            holder.durationText.setText(video.displayDuration);
            holder.maskView.setVisibility(View.VISIBLE);
            holder.durationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.durationLayout.setVisibility(View.INVISIBLE);
            holder.durationText.setText("");
            holder.maskView.setVisibility(View.INVISIBLE);
        }

        // Display Count
        int selectedCount = selectionModel.getSelectedNumber(media);
        if (selectedCount > 0) {
            if (selectedCount > 9) {
                holder.selectText.setBackgroundResource(DrawableRes.host_image_picker_item_check_multi_selector);
            } else {
                holder.selectText.setBackgroundResource(DrawableRes.host_image_picker_item_check_selector);
            }
            holder.selectText.setText(String.valueOf(selectedCount));
            holder.selectText.setSelected(true);
        } else {
            holder.selectText.setText("");
            holder.selectText.setSelected(false);
        }

        // Display Select Icon
        if (!selectionModel.isSelected(media) && showSelectIcon) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
    }

    /**
     * The validator's result is passed to showError even when it is null, and true is returned
     * only when validate reported no error.
     */
    public final boolean canSelect(Context context, MediaItem item) {
        SelectionError error = selectionModel.validate(item);
        SelectionError.showError(context, error);
        return error == null;
    }

    /**
     * notifyDataSetChanged rebinds every visible cell, so removing one item renumbers the badges
     * of the others before the listener runs.
     */
    public void refresh() {
        notifyDataSetChanged();

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_image_picker_item, null);
        // The holder is stored as the view's tag so bindView can reuse the looked-up child views
        // instead of searching for them on each bind.
        view.setTag(new GridViewHolder(view));
        return view;
    }

    /**
     * Caches the cell's child views, which are found once per inflated view.
     */
    public static class GridViewHolder {

        public ImageView imageView;
        public LinearLayout durationLayout;
        public TextView durationText;
        public LinearLayout selectLayout;
        public TextView selectText;
        public ImageView maskView;
        public View coverView;

        public GridViewHolder(View view) {
            imageView = view.findViewById(IdRes.iv_image);
            durationLayout = view.findViewById(IdRes.ll_video_duration);
            durationText = view.findViewById(IdRes.tv_duration);
            selectLayout = view.findViewById(IdRes.ll_select);
            selectText = view.findViewById(IdRes.tv_select);
            maskView = view.findViewById(IdRes.iv_mask);
            coverView = view.findViewById(IdRes.cover_view);
        }
    }
}
