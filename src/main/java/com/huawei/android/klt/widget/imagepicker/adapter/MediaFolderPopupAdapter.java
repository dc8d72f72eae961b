/*
 * Lists media folders from a cursor as popup rows that show a cover, a name and an item count, and
 * ticks the row whose position equals selectedIndex. selectedIndex starts at 0 and changes only
 * through setSelectedIndex. Rows show a new value on their next bind.
 */
package com.huawei.android.klt.widget.imagepicker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.bumptech.glide.Glide;
import app.analytics.events.IdRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.imagepicker.model.MediaFolder;

import java.io.File;

public class MediaFolderPopupAdapter extends CursorAdapter {
    public int selectedIndex;

    public MediaFolderPopupAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public final boolean isSelected(int pos) {
        return selectedIndex == pos;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter moves the cursor to this row before calling bindView, so
        // cursor.getPosition is this row's index.
        MediaFolder bucket = MediaFolder.valueOf(cursor);

        ImageView coverView = view.findViewById(IdRes.iv_cover);
        TextView nameView = view.findViewById(IdRes.tv_folder_name);
        TextView countView = view.findViewById(IdRes.tv_folder_count);
        ImageView selectView = view.findViewById(IdRes.iv_folder_selected);

        // The resource string is used as a format pattern, filled with the folder's count.
        countView.setText(String.format(context.getResources().getString(HostStringRes.host_image_picker_folder_count),
            bucket.count));
        if (isSelected(cursor.getPosition())) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bucket.coverPath)) {
            Glide.with(context).load(Uri.fromFile(new File(bucket.coverPath))).into(coverView);
        } else {
            // Clearing cancels any load a reused row still has, so an old cover does not appear
            // for a folder without one.
            Glide.with(context).clear(coverView);
            coverView.setImageDrawable(null);
        }
        nameView.setText(bucket.name);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflated against the parent for its layout params, but not attached, since the list adds
        // the row itself.
        return LayoutInflater.from(context).inflate(LayoutRes.host_media_folder_popup_window_item, viewGroup, false);
    }
}
