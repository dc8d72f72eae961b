/*
 * Describes where an image comes from (a Uri, an in-memory Bitmap or a resource id) together with
 * display options: fade-in, an optional crop region and a from-memory flag. Each constructor sets
 * one of the three sources and leaves the other two null. The static factories turn asset names
 * and bare paths into file Uris before handing them to the Uri constructor, and setFade returns
 * this so calls can be chained.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ImageRequest {
    /**
     * 图像资源标识符(如果有)
     */
    public final Uri uri;

    /**
     * 图像位图。空如果图像来自于Uri或资源。
     */
    public final Bitmap bitmap;

    /**
     * 图像资源ID(如果有)。为空如果图像来自于Uri或位图。
     */
    public final Integer resourceId;

    /**
     * 图像宽高，仅位图来源时设置。
     */
    public int width;
    public int height;

    /**
     * 如果应该启用渐变。
     */
    public boolean fade;

    /**
     * 解码区域。
     */
    public Rect cropRect;

    /**
     * 是否从内存加载
     */
    public boolean fromMemory;

    /**
     * Width and height are read from the bitmap itself, so bitmap must be non-null; fade starts
     * off for bitmap requests.
     */
    public ImageRequest(Bitmap bitmap, boolean fromMemory) {
        this.bitmap = bitmap;
        this.uri = null;
        this.resourceId = null;
        this.fade = false;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.fromMemory = fromMemory;
    }

    public ImageRequest(@NonNull Uri uri) {
        String uriString = uri.toString();
        if (uriString.startsWith("file:///")) {
            File file = new File(uriString.substring("file://".length()));
            //file path contains % , need decode()
            if (!file.exists()) {
                try {
                    uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        this.uri = uri;
        this.bitmap = null;
        this.resourceId = null;
        this.fade = true;
    }

    /**
     * For resource requests width and height stay 0 and fromMemory stays false.
     */
    public ImageRequest(int resourceId) {
        this.uri = null;
        this.bitmap = null;
        this.resourceId = resourceId;
        this.fade = true;
    }

    @NonNull
    public static ImageRequest fromAsset(@NonNull String path) {
        return fromPath("file:///android_asset/" + path);
    }

    @NonNull
    public static ImageRequest fromBitmap(@NonNull Bitmap bitmap) {
        return new ImageRequest(bitmap, false);
    }

    @NonNull
    public static ImageRequest fromResource(int resourceId) {
        return new ImageRequest(resourceId);
    }

    @NonNull
    public static ImageRequest fromUri(@NonNull Uri uri) {
        return new ImageRequest(uri);
    }

    @NonNull
    public static ImageRequest fromPath(@NonNull String path) {
        Uri uri;
        if (!path.contains("://")) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            uri = Uri.parse("file:///" + path);
        } else {
            uri = Uri.parse(path);
        }
        return new ImageRequest(uri);
    }

    @NonNull
    public ImageRequest setFade(boolean fade) {
        this.fade = fade;
        return this;
    }

    @NonNull
    public ImageRequest enableFade() {
        return setFade(true);
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final Integer getResourceId() {
        return resourceId;
    }

    public final int getHeight() {
        return height;
    }

    public final Rect getCropRect() {
        return cropRect;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean isFade() {
        return fade;
    }

    public final Uri getUri() {
        return uri;
    }

    public final boolean isFromMemory() {
        return fromMemory;
    }
}
