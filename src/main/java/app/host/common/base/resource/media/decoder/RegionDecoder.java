/*
 * Decodes a whole image into memory from one of four URI kinds, then serves rectangular tiles cut
 * from it, optionally downscaled. init must run first: it fills the shared bitmap and reports its
 * size, and decodeRegion, isReady and recycle all read that one field. Every method is
 * synchronized on the instance, so recycle cannot free the image while a tile is being cut.
 */
package app.host.common.base.resource.media.decoder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;

/**
 * Region decoder for formats that the platform's region decoder cannot open, such as BMP: the
 * whole image is decoded once, and regions are cut out of it. Reads android.resource, asset, file
 * and content URIs.
 */
public class RegionDecoder implements app.klt.shared.module.ui.image.decoder.RegionDecoder {
    /**
     * The whole decoded image, which is null before init and after recycle.
     */
    public Bitmap bitmap;

    public RegionDecoder() {
    }

    @Override
    public synchronized Point init(Context context, Uri uri) throws Exception {
        String uriString = uri.toString();
        // Two path forms are read: drawable/name, looked up by name in that package's resources,
        // and a single all-digit segment, taken as the resource id itself. Any other path leaves
        // id at 0.
        if (uriString.startsWith("android.resource://")) {
            String packageName = uri.getAuthority();
            Resources resources = context.getPackageName().equals(packageName)
                ? context.getResources() : context.getPackageManager().getResourcesForApplication(packageName);
            int id = 0;
            List<String> segments = uri.getPathSegments();
            if (segments.size() == 2 && "drawable".equals(segments.get(0))) {
                id = resources.getIdentifier(segments.get(1), "drawable", packageName);
            } else if (segments.size() == 1 && TextUtils.isDigitsOnly(segments.get(0))) {
                id = Integer.parseInt(segments.get(0));
            }
            bitmap = BitmapFactory.decodeResource(resources, id);
        } else if (uriString.startsWith("file:///android_asset/")) {
            try (InputStream in = context.getAssets().open(uriString.substring("file:///android_asset/".length()))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else if (uriString.startsWith("file://")) {
            bitmap = BitmapFactory.decodeFile(uriString.substring("file://".length()));
        } else {
            ContentResolver resolver = context.getContentResolver();
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        // Any branch can yield null for unreadable data, so init fails here rather than leaving
        // the decoder half ready.
        if (bitmap == null) {
            throw new IllegalStateException("cannot decode image: " + uri);
        }
        return new Point(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public synchronized Bitmap decodeRegion(Rect sRect, int sampleSize) {
        if (bitmap == null || bitmap.isRecycled() || sRect == null) {
            return null;
        }
        Rect region = new Rect(sRect);
        // The request is clipped to the image. For example, a 1000x800 image with request
        // (900,700,1100,900) gives a 100x100 region, and sampleSize 4 then gives a 25x25 tile.
        // With no overlap, null is returned.
        if (!region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || region.isEmpty()) {
            return null;
        }
        // Sample sizes below 1 count as 1, and each side is at least 1 px, so a tiny region never
        // scales to zero.
        int sample = Math.max(1, sampleSize);
        int width = Math.max(1, region.width() / sample);
        int height = Math.max(1, region.height() / sample);
        Bitmap part = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        if (sample == 1) {
            // The tile may be recycled by the view, so it must never be the decoded image itself.
            return part == bitmap ? bitmap.copy(bitmap.getConfig(), false) : part;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(part, width, height, true);
        // createScaledBitmap can return part itself when the size is unchanged, so part is
        // recycled only when it is a separate bitmap and not the decoded image.
        if (scaled != part && part != bitmap) {
            part.recycle();
        }
        return scaled;
    }

    @Override
    public synchronized boolean isReady() {
        // After recycle, this is false and decodeRegion returns null until init runs again.
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
