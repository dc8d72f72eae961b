/*
 * Decodes rectangular parts of a large image through BitmapRegionDecoder. init opens the image
 * named by a URI and returns its full size; the URI may be an app or other-package resource, an
 * asset, a file path or any content-resolver source. decodeRegion then returns sampled
 * sub-rectangles in preferredConfig. A fair read-write lock lets decodeRegion calls run
 * concurrently under the read lock. recycle takes the write lock, so it waits for any decode in
 * progress. decodeRegion returns null before init succeeds and after recycle.
 */
package com.huawei.android.klt.widget.scaleview.decoder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.klt.shared.module.ui.image.decoder.RegionDecoder;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.scaleview.KltScaleImageView;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class KltSkiaImageRegionDecoder implements RegionDecoder {
    public final Bitmap.Config preferredConfig;

    /**
     * Fairness hands the lock out roughly in arrival order, so a steady stream of decodes cannot
     * hold off recycle's write lock indefinitely.
     */
    public final ReadWriteLock decoderLock = new ReentrantReadWriteLock(true);

    public BitmapRegionDecoder regionDecoder;

    /**
     * Kept from code shrinking so the class can still be created by reflection. Passing null makes
     * the config fall back to the global setting or RGB_565.
     */
    @Keep
    public KltSkiaImageRegionDecoder() {
        this(null);
    }

    /**
     * Instantiate the decoder with specifying the bitmap config to use for decoding.
     * @param bitmapConfig The bitmap config to use for decoding.
     */
    public KltSkiaImageRegionDecoder(@Nullable Bitmap.Config bitmapConfig) {
        // Priority: the argument first, then KltScaleImageView's global preferred config, then
        // RGB_565.
        Bitmap.Config globalBitmapConfig = KltScaleImageView.getPreferredBitmapConfig();
        if (bitmapConfig != null) {
            this.preferredConfig = bitmapConfig;
        } else if (globalBitmapConfig != null) {
            this.preferredConfig = globalBitmapConfig;
        } else {
            this.preferredConfig = Bitmap.Config.RGB_565;
        }
    }

    @Override
    @NonNull
    public Point init(Context context, @NonNull Uri uri) throws Exception {
        String uriString = uri.toString();
        if (uriString.startsWith("android.resource://")) {
            // The authority of an android.resource URI is the package name. Another package's
            // Resources come from PackageManager, which throws NameNotFoundException if the
            // package is absent.
            String packageName = uri.getAuthority();
            Resources userResources;
            if (context.getPackageName().equals(packageName)) {
                userResources = context.getResources();
            } else {
                PackageManager pm = context.getPackageManager();
                userResources = pm.getResourcesForApplication(packageName);
            }

            int id = 0;
            List<String> segments = uri.getPathSegments();
            int size = segments.size();
            // Two path shapes are accepted: drawable/<name>, resolved through getIdentifier, or a
            // single numeric segment used directly as the id. Any other shape leaves id at 0, and
            // openRawResource then throws Resources.NotFoundException.
            if (size == 2 && segments.get(0).equals("drawable")) {
                // Drawable
                String resName = segments.get(1);
                id = userResources.getIdentifier(resName, "drawable", packageName);
            } else if (size == 1 && TextUtils.isDigitsOnly(segments.get(0))) {
                // Resource ID
                try {
                    id = Integer.parseInt(segments.get(0));
                } catch (NumberFormatException e) {
                    LogTool.logException(e);
                }
            }
            try (InputStream resourceStream = userResources.openRawResource(id)) {
                regionDecoder = BitmapRegionDecoder.newInstance(resourceStream, false);
            }
        } else if (uriString.startsWith("file:///android_asset/")) {
            String assetName = uriString.substring(22);
            try (InputStream assetStream = context.getAssets().open(assetName, AssetManager.ACCESS_RANDOM)) {
                regionDecoder = BitmapRegionDecoder.newInstance(assetStream, false);
            }
        } else if (uriString.startsWith("file://")) {
            regionDecoder = BitmapRegionDecoder.newInstance(uriString.substring(7), false);
        } else {
            InputStream inputStream = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                inputStream = contentResolver.openInputStream(uri);
                regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e){
                        LogTool.logException(e);
                    }
                }
            }
        }
        // The full image size in source pixels.
        return new Point(regionDecoder.getWidth(), regionDecoder.getHeight());
    }

    @Override
    @NonNull
    public Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize) {
        // Many decodes may hold the read lock at once; they only block while recycle holds the
        // write lock.
        readLock().lock();
        try {
            if (regionDecoder != null && !regionDecoder.isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Example: a sample size of 4 decodes a 1024×1024 source region into a 256×256
                // bitmap.
                options.inSampleSize = sampleSize;
                options.inPreferredConfig = preferredConfig;
                Bitmap bitmap = regionDecoder.decodeRegion(sRect, options);
                if (bitmap == null) {
                    return null;
                }
                return bitmap;
            }
        } finally {
            readLock().unlock();
        }
        return null;
    }

    public final Lock readLock() {
        return decoderLock.readLock();
    }

    @Override
    public synchronized boolean isReady() {
        // Synchronized on the same monitor as recycle.
        return regionDecoder != null && !regionDecoder.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        // Blocks until every decode in progress has released its read lock.
        decoderLock.writeLock().lock();
        try {
            regionDecoder.recycle();
            regionDecoder = null;
        } finally {
            decoderLock.writeLock().unlock();
        }
    }
}
