/*
 * Sets the gaps of a horizontal thumbnail strip. Every item gets 8dp on its left, except the
 * first, which gets 16dp; the last item also gets 16dp on its right. Sizes are converted from dp
 * on each call using the parent's display density.
 */
package com.huawei.android.klt.video.widget.imagepicker.view;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the thumbnail strip of the short-video picker preview: 8dp between thumbnails, 16dp before the first
 * and after the last.
 */
public class VideoGallerySpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so no offsets are set for it here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int space = dp(parent, 8);
        int edge = dp(parent, 16);
        outRect.left = position == 0 ? edge : space;
        // With a single item, position 0 is also count - 1, so it gets 16dp on both sides.
        outRect.right = position == count - 1 ? edge : 0;
    }

    private static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
