/*
 * Supplies ViewPager pages that show each MediaItem of a list in a zoomable KltScaleImageView.
 * instantiateItem inflates a page and sends videos to displayVideo with a cover icon, and other
 * items to displayImage. For images other than GIFs, the size is read first; the minimum scale
 * type, maximum scale and double tap zoom then come from the screen side chosen by computeScale.
 * GIFs and videos are loaded by Glide and passed to the view as a bitmap. Screen size is read once
 * in the constructor, and getItemPosition makes every page rebuild when the items change.
 */
package com.huawei.android.klt.widget.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.common.base.resource.media.FileSizeFormatter;
import app.host.common.base.resource.media.decoder.RegionDecoder;
import app.image.request.ImageRequest;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.scaleview.KltScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerPagerAdapter extends PagerAdapter {
    public List<MediaItem> items;
    public int screenWidth;
    public int screenHeight;
    public OnPageClickListener listener;

    public ImagePickerPagerAdapter(Context context, ArrayList<MediaItem> items) {
        // The list is kept, not copied; setItems and replaceItem change it in place. The context
        // must be an Activity, since it is cast to reach the window manager.
        this.items = items;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        // Width comes from the display metrics, while height comes from the real size, which
        // includes system decorations.
        this.screenHeight = getScreenHeight((Activity) context);
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public void setItems(List<MediaItem> items) {
        // Copies into the existing list rather than taking the new list object.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public MediaItem getItem(int position) {
        // Throws for a position outside the list.
        return items.get(position);
    }

    /**
     * Returns the real display height in pixels.
     *
     * @param activity activity
     * @return display height
     */
    public final int getScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, as instantiateItem returns them.
        container.removeView((View) object);
    }

    /**
     * @param orientation the current configuration orientation
     * @return the shorter screen side in portrait, the longer one otherwise
     */
    public final float computeScale(int orientation) {
        // For example, a 1080 x 2340 screen gives 1080 in portrait and 2340 in landscape.
        return Configuration.ORIENTATION_PORTRAIT == orientation ? Math.min(screenHeight,
            screenWidth) : Math.max(screenHeight, screenWidth);
    }

    /**
     * Loads any local file with Glide and hands the result to the scale view as a bitmap. It is
     * used for both GIFs and videos.
     */
    public final void loadGifImage(Context context, final KltScaleImageView imageView, MediaItem item) {
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {
                // Returning false lets Glide handle the failure its own way; the view gets
                // nothing.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
                // Bitmaps reach the scale view, posted to its thread. Returning true stops Glide from
                // also delivering them to the target. Other drawable types, such as GIFs, are first
                // drawn into a bitmap; ones without a size return false and are left to Glide.
                if (resource instanceof BitmapDrawable) {
                    final Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    imageView.post(() -> imageView.setImage(ImageRequest.fromBitmap(bitmap)));
                    return true;
                }
                if (resource != null && resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                    final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                    imageView.post(() -> imageView.setImage(ImageRequest.fromBitmap(bitmap)));
                    return true;
                }
                return false;
            }
        };
        // submit starts the load without a view target, so the listener is the only way the result
        // reaches imageView.
        Glide.with(context).load(Uri.fromFile(new File(item.path))).listener(listener).submit();
    }

    public final void displayVideo(Context context, KltScaleImageView imageView, MediaItem item) {
        // Relies on Glide producing a still image from the local video file.
        loadGifImage(context, imageView, item);
    }

    public final void displayImage(final Context context, KltScaleImageView imageView, MediaItem item) {
        // GIFs skip size reading and scaling and go through Glide, ending up as a single bitmap in
        // the view.
        if (item.isGif()) {
            loadGifImage(context, imageView, item);
            return;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        float scale = computeScale(orientation);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds asks BitmapFactory for the size only, without pixels.
        options.inJustDecodeBounds = true;

        FileSizeFormatter.decodeBounds(item.path, options);
        // A zero width or height means the size could not be read, and the page stays empty.
        if (options.outWidth == 0 || options.outHeight == 0) {
            return;
        }
        // Turns the screen side into a factor per image pixel. A 1080 side and a 3000 px wide
        // image give 0.36.
        scale = scale / options.outWidth;
        // This is integer division. Height 4000 over width 3000 gives 1, which is below 5. Height
        // 6000 over width 1000 gives 6, which is not. 5999 over 1000 truncates to 5, which is also
        // not below 5.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && (options.outHeight / options.outWidth < 5)) {
            imageView.setMinimumScaleType(KltScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        } else if (Math.abs((options.outHeight * scale) - screenHeight) <= 0.001f) {
            // the image already fills the screen height at this scale
            imageView.setMinimumScaleType(KltScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        } else {
            // Otherwise the custom minimum type is used, for example for a tall image in portrait
            // whose scaled height differs from the screen height.
            imageView.setMinimumScaleType(KltScaleImageView.SCALE_TYPE_CUSTOM);
        }
        // The result is at least 20. A scale of 0.36 gives 1.08 and so 20; a scale of 8 gives 24.
        float maxScale = Math.max(scale * 3f, 20f);
        if (item.isBmp()) {
            // BMP files get RegionDecoder as the view's region decoder class.
            imageView.setRegionDecoderClass(RegionDecoder.class);
        }
        imageView.setMaxScale(maxScale);
        // Double tap zooms to three times the fit scale, which is 1.08 in the 0.36 example.
        imageView.setDoubleTapZoomScale(scale * 3f);
        // A failing setImage is logged and the page stays blank. The orientation below is still
        // set.
        try {
            imageView.setImage(ImageRequest.fromPath(item.path));
        } catch (Exception e) {
            LogTool.error(e);
        }
        imageView.setOrientation(KltScaleImageView.ORIENTATION_USE_EXIF);
    }

    /**
     * Follows the same rules as the gallery list: an equal item is swapped in at its index, a null
     * old item means append, and otherwise the list is left alone. The pager is notified in every
     * case except a null list.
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

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so items swapped at the same position are shown anew.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Context context = container.getContext();
        // Not attached here, because the page is added to the container at the end.
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_image_picker_pager_item, container, false);
        if (view == null) {
            return view;
        }
        KltScaleImageView imageView = view.findViewById(IdRes.pv_photo_view);
        ImageView videoImageView = view.findViewById(IdRes.iv_video_cover);
        MediaItem item = items.get(position);
        // A null item gives an empty page that is still added and returned.
        if (item != null) {
            if (item.isVideo()) {
                displayVideo(context, imageView, item);
                videoImageView.setVisibility(View.VISIBLE);
            } else {
                displayImage(context, imageView, item);
                videoImageView.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPageClick(position);
                    }
                }
            });
            videoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // swallows clicks on the video cover
                }
            });
        }
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }
}
