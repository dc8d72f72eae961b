/*
 * Builds one page per image URL for the preview pager. Each page holds a zoomable image view, an
 * imgGif view, a watermark view and loading and failure panels. Local paths are loaded into imgGif
 * through ImageLoader. Remote URLs are downloaded to a file with Glide and handed to the zoomable
 * view, with zoom limits computed from the screen and image widths. Screen size is captured once
 * in the constructor, which needs the context to be an Activity, and a tap on the zoomable view
 * finishes that activity.
 */
package com.huawei.android.klt.widget.preview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.huawei.android.klt.core.log.LogTool;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.widget.loading.KltLoadingView;
import com.huawei.android.klt.widget.scale.ImageSource;
import com.huawei.android.klt.widget.scaleview.KltScaleImageView;
import app.util.support.CertificateShare;
import app.host.common.base.resource.media.FileSizeFormatter;

import java.io.File;
import java.io.IOException;

/**
 * 预览界面加载图片工具类
 */
public class ThumbPreviewAdapter extends PagerAdapter implements View.OnClickListener {
    public Context context;
    /**
     * 图片地址数组
     */
    public String[] imageUrls;
    public boolean showMark;
    public boolean isGifStatic;
    /**
     * screenWidth comes from getMetrics and screenHeight from getRealSize, and the two can differ
     * in whether system decorations are counted.
     */
    public int screenWidth;
    public int screenHeight;

    public ThumbPreviewAdapter(Context context, String[] imageUrls, boolean showMark, boolean isGifStatic) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.showMark = showMark;
        this.isGifStatic = isGifStatic;
        // The cast inside initScreenSize throws ClassCastException unless context is an Activity.
        initScreenSize();
    }

    /**
     * 获取屏幕的真实高度
     *
     * @param activity 上下文
     */
    public final int getScreenRealHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * 根据当前屏幕的方向，获取屏幕的宽度
     */
    public final float getFitScale(int orientation) {
        // The result is a pixel length, not a ratio: the shorter screen side in portrait and the
        // longer one otherwise. On a 1080 by 2340 screen it is 1080 in portrait and 2340 in
        // landscape.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            return Math.min(screenHeight, screenWidth);
        }
        return Math.max(screenHeight, screenWidth);
    }

    public final void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = getScreenRealHeight(activity);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 要使notifyDataSetChanged()对PagerAdapter有效果，需要重写该方法
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return imageUrls != null ? imageUrls.length : 0;
    }

    public final boolean isValidPosition(int position) {
        return (position > -1) && (position < imageUrls.length);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        // For an invalid position, null is returned and nothing is added to the container.
        if (isValidPosition(position)) {
            itemView = LayoutInflater.from(context).inflate(LayoutRes.host_thumb_preview_item, container, false);
            KltLoadingView loadingView = itemView.findViewById(IdRes.lv_loading);
            loadingView.setLoadingStyle(KltLoadingView.STYLE_LIGHT);
            bindItemView(imageUrls[position], itemView, position);
        }
        if (itemView != null) {
            container.addView(itemView);
        }
        return itemView;
    }

    public void bindItemView(String imageUrl, View itemView, int position) {
        RelativeLayout rlLoadingFailed = itemView.findViewById(IdRes.rl_loading_failed_container);
        RelativeLayout rlLoading = itemView.findViewById(IdRes.rl_loading);
        KltScaleImageView imageView = itemView.findViewById(IdRes.iv_picture);
        ImageView watermark = itemView.findViewById(IdRes.tv_water_mark);
        ImageView imgGif = itemView.findViewById(IdRes.iv_gif);
        // These settings apply even to a page that is never filled; setupImageView replaces the
        // scale settings after a download completes.
        imageView.setOnClickListener(this);
        imageView.setMinimumScaleType(KltScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMinScale(1.0f);
        imageView.setMaxScale(2.0f);
        if (position < 0 || position >= imageUrls.length) {
            return;
        }
        // A local file never uses the zoomable view or the loading panel. It goes to imgGif, with
        // fade enabled when isGifStatic is true and disabled otherwise.
        if (ImageSaveUtils.isLocalPath(imageUrl)) {
            rlLoading.setVisibility(View.GONE);
            imgGif.setVisibility(View.VISIBLE);
            if (isGifStatic) {
                ImageRequest request = ImageLoader.getInstance().load(imageUrl);
                request.with(context);
                request.enableFade();
                request.into(imgGif);
            } else {
                ImageRequest request = ImageLoader.getInstance().load(imageUrl);
                request.with(context);
                request.disableFade();
                request.into(imgGif);
            }
            //设置水印
            addWatermark(watermark, imageView);
        } else {
            imgGif.setVisibility(View.GONE);
            // downloadOnly fetches the image as a cached file rather than a bitmap, and submit
            // starts it without a target view. Both listener methods return true, which tells
            // Glide the result is already handled.
            Glide.with(context).downloadOnly().load(imageUrl)
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                                                    boolean isFirstResource) {
                            // Posting to the view runs the visibility changes on the UI thread.
                            rlLoading.post(() -> {
                                rlLoading.setVisibility(View.GONE);
                                rlLoadingFailed.setVisibility(View.VISIBLE);
                            });
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            imageView.post(() -> {
                                setupImageView(rlLoading, rlLoadingFailed, imageView, resource);
                                // The watermark is added after setupImageView and is sized from
                                // the image view's measured size at that moment.
                                addWatermark(watermark, imageView);
                            });
                            return true;
                        }
                    }).submit();
        }
    }

    public void addWatermark(ImageView watermark, KltScaleImageView imageView) {
        // Does nothing unless showMark was requested.
        if (showMark) {
            CertificateShare.loadAvatarImage(context, watermark, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        }
    }

    public final void setupImageView(RelativeLayout rlLoading, RelativeLayout rlLoadingFailed, KltScaleImageView imageView, File resource) {
        rlLoading.setVisibility(View.GONE);
        rlLoadingFailed.setVisibility(View.GONE);
        int orientation = context.getResources().getConfiguration().orientation;
        float fitScale = getFitScale(orientation);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are wanted, not the pixels.
        options.inJustDecodeBounds = true;

        try {
            FileSizeFormatter.decodeBounds(resource.getCanonicalPath(), options);
        } catch (IOException e) {
            LogTool.i(ThumbPreviewAdapter.class.getSimpleName(), e.getMessage());
            // On an I/O error the loading panels are already hidden, but no image is set.
            return;
        }

        int bitmapWidth = options.outWidth;
        int bitmapheight = options.outHeight;
        // A zero width would make the division below meaningless, so the page is left without an
        // image.
        if (bitmapWidth == 0 || bitmapheight == 0) {
            return;
        }
        imageView.setMinimumScaleType(KltScaleImageView.SCALE_TYPE_CENTER_INSIDE);

        // Double-tap zoom is three times the ratio of screen width to image width, and the max
        // scale is never below 20. A 540-pixel image on a 1080 screen gives fitZoom 6 and maxZoom
        // 20, while a 100-pixel image gives 32.4 for both.
        float fitZoom = 3 * (fitScale / bitmapWidth);
        float maxZoom = Math.max(fitZoom, 20F);
        imageView.setMaxScale(maxZoom);
        imageView.setDoubleTapZoomScale(fitZoom);
        try {
            // Any exception from setImage is only logged, and the orientation is still set
            // afterwards.
            imageView.setImage(ImageSource.fromUri(Uri.fromFile(resource)));
        } catch (Exception e) {
            LogTool.error(e);
        }
        imageView.setOrientation(KltScaleImageView.ORIENTATION_USE_EXIF);
    }

    @Override
    public void onClick(View v) {
        // Tapping the zoomable view of any page closes the preview when context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
