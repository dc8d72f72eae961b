/*
 * Supplies ViewPager pages that preview media full-screen in a scale view. Videos and GIFs are
 * loaded through Glide and handed over as bitmaps. Still images get minimum-scale, maximum-zoom
 * and double-tap values worked out from the screen size, which is captured once in the
 * constructor, and the image bounds. Because getItemPosition reports POSITION_NONE, setItems and
 * replaceItem make the pager rebuild every page.
 */
package com.huawei.android.klt.video.widget.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.scaleview.KltScaleImageView;

import host.shared.core.base.video.picker.internal.ImageDecoder;
import host.shared.core.base.video.picker.internal.decoder.BmpRegionDecoder;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.shared.core.base.widget.scale.ScaleImageSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoImagePickerPagerAdapter extends PagerAdapter {
    public List<MediaItem> items;
    /**
     * Taken with getRealSize, while the width comes from getMetrics; both keep their
     * construction-time values after a rotation.
     */
    public int screenHeight;
    public int screenWidth;
    public OnPageClickListener listener;

    public VideoImagePickerPagerAdapter(Context context, ArrayList<MediaItem> items) {
        this.items = items;
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = getScreenHeight(activity);
        screenWidth = metrics.widthPixels;
    }

    public void setItems(List<MediaItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public MediaItem getItem(int position) {
        // No bounds check: an out-of-range position throws.
        return items.get(position);
    }

    public final int getScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Portrait uses the shorter side and any other orientation the longer one, so a 1080 x 2340
     * screen gives 1080 in portrait and 2340 in landscape.
     */
    public final float getBaseScale(int orientation) {
        return Configuration.ORIENTATION_PORTRAIT == orientation
            ? Math.min(screenHeight, screenWidth) : Math.max(screenHeight, screenWidth);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each page is reported as gone, so notifyDataSetChanged destroys and recreates all pages
        // and a replaced item is shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_image_picker_pager_item, container, false);
        KltScaleImageView photoView = view.findViewById(IdRes.pv_photo_view);
        ImageView videoCover = view.findViewById(IdRes.iv_video_cover);

        MediaItem item = items.get(position);
        // A null item still adds an empty page, so page count and positions stay aligned.
        if (item != null) {
            if (item.isVideo()) {
                loadVideoFrame(context, photoView, item);
                videoCover.setVisibility(View.VISIBLE);
            } else {
                loadImage(context, photoView, item);
                videoCover.setVisibility(View.GONE);
            }
            photoView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is the one captured when the page was created.
                    listener.onPageClick(position);
                }
            });
            // Setting a listener makes the cover clickable, so taps on it are consumed here.
            videoCover.setOnClickListener(v -> {
                // do nothing.
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned.
        container.removeView((View) object);
    }

    public final void loadGif(Context context, final KltScaleImageView view, MediaItem item) {
        // A BitmapDrawable result is handed to the scale view on its UI thread and the default
        // target is skipped; other drawables are first drawn into a bitmap of their intrinsic size.
        Glide.with(context).load(Uri.fromFile(new File(item.path))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {
                // Returning false leaves failure to Glide's default handling, and this listener
                // sets nothing on the view, so the page stays blank.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
                final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                view.post(() -> view.setImage(ScaleImageSource.fromBitmap(bitmap)));
                return true;
            }
        }).submit();
    }

    public final void loadVideoFrame(Context context, KltScaleImageView view, MediaItem item) {
        // Videos use the same Glide path, so the page shows a still drawable decoded from the
        // file.
        loadGif(context, view, item);
    }

    public final void loadImage(Context context, KltScaleImageView view, MediaItem item) {
        if (item.isGif()) {
            loadGif(context, view, item);
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        float baseScale = getBaseScale(orientation);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the size is read into options here; no pixels are decoded.
        ImageDecoder.decodeBounds(item.path, options);

        // Parse error when inJustDecodeBounds.
        if (options.outWidth == 0 || options.outHeight == 0) {
            return;
        }

        // In portrait on a 1080-wide screen, a 2160-wide image gives 1080 / 2160 = 0.5.
        final float minScale = baseScale / options.outWidth;
        // Both sizes are ints, so the ratio is floored: 900 x 4000 gives 4 (< 5) and 900 x 4500
        // gives 5 (not < 5).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && (options.outHeight / options.outWidth) < 5) {
            view.setMinimumScaleType(1);
        } else if (Math.abs(options.outHeight * minScale - screenHeight) <= 0.001f) { // scaled height matches the screen height
            view.setMinimumScaleType(1);
        } else {
            view.setMinimumScaleType(3);
        }

        // The cap is at least 20. At 0.5 it is max(1.5, 20) = 20; a 50-wide image at base 1080
        // gives 21.6, so the cap becomes 64.8.
        float maxScale = Math.max(3 * minScale, 20);

        if (item.isBmp()) {
            // The BMP region decoder class is set before setImage is called below.
            view.setRegionDecoderClass(BmpRegionDecoder.class);
        }

        view.setMaxScale(maxScale);
        // Double tap zooms to three times the minimum, for example 1.5 when minScale is 0.5.
        view.setDoubleTapZoomScale(3 * minScale);
        view.setImage(ScaleImageSource.fromPath(item.path));
        view.setOrientation(-1);
    }

    /**
     * Same rules as the gallery strip's replaceItem. Since every page reports POSITION_NONE, the
     * notify rebuilds all pages with the new list.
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

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
