/*
 * Lists media folders from a cursor in a popup. Each row parses a folder from the current cursor
 * row and shows its name, formatted count and cover image. The row whose cursor position equals
 * selectedIndex gets a visible check mark.
 */
package com.huawei.android.klt.video.widget.imagepicker.adapter;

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
import com.huawei.android.klt.video.widget.imagepicker.model.VideoMediaFolder;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import java.io.File;

public class VideoMediaFolderPopupAdapter extends CursorAdapter {
    /**
     * Defaults to 0, so the first row is marked until it is set. Setting it does not notify, so
     * visible rows keep their old mark until they are rebound.
     */
    public int selectedIndex;

    public VideoMediaFolderPopupAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public final boolean isSelected(int position) {
        return selectedIndex == position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row.
        VideoMediaFolder folder = VideoMediaFolder.valueOf(cursor);

        // cover
        ImageView cover = view.findViewById(IdRes.iv_cover);
        ImageView selected = view.findViewById(IdRes.iv_folder_selected);
        TextView name = view.findViewById(IdRes.tv_folder_name);
        TextView count = view.findViewById(IdRes.tv_folder_count);
        // The count is inserted into the format string from resources.
        count.setText(String.format(context.getResources().getString(HostStringRes.host_image_picker_folder_count),
            folder.count));

        // The cursor position is the row's index in the list, which is compared with
        // selectedIndex.
        if (isSelected(cursor.getPosition())) {
            selected.setVisibility(View.VISIBLE);
        } else {
            selected.setVisibility(View.INVISIBLE);
        }

        // Without a cover path the cover view is cleared so a recycled row shows no stale image.
        if (!TextUtils.isEmpty(folder.coverPath)) {
            ImageRequest request = ImageLoader.getInstance().load(Uri.fromFile(new File(folder.coverPath)));
            request.withContext(context);
            request.into(cover);
        } else {
            // Clearing through Glide cancels any Glide request still attached to this recycled
            // view.
            Glide.with(context).clear(cover);
            cover.setImageDrawable(null);
        }

        name.setText(folder.name);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, because the list
        // adds the row itself.
        return LayoutInflater.from(context)
            .inflate(LayoutRes.host_media_folder_popup_window_item, parent, false);
    }
}
