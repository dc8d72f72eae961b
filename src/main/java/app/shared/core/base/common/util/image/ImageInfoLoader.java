/*
 * One lazily created instance holds an HTTP client (15 s connect and 30 s read timeouts), a pool
 * of two threads and a handler on the main thread. load hands the URL to the pool. read downloads
 * the body and decodes only its bounds, and formatOf turns the MIME type into a format name. The
 * ImageInfo, or null, is then posted back through the handler. If more than two loads run at once,
 * the extra ones wait in the pool's queue.
 */
package app.shared.core.base.common.util.image;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.klt.core.utility.obs.ImageInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the size and format of an image at a URL without keeping its pixels: the image is
 * downloaded on a background thread and only its bounds are decoded. The result (or null on any
 * failure) is delivered on the main thread.
 */
public class ImageInfoLoader {
    private static final String TAG = "ImageInfoLoader";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ImageInfoLoader instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageInfoLoader getInstance() {
        if (instance == null) {
            synchronized (ImageInfoLoader.class) {
                if (instance == null) {
                    instance = new ImageInfoLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url, ImageInfoCallback callback) {
        // With no callback there is no one to tell, so no download is started.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL still answers null later on the main thread, so callers get the same
            // timing as a real load.
            mainHandler.post(() -> callback.onResult(null));
            return;
        }
        executor.execute(() -> {
            ImageInfo info = read(url);
            mainHandler.post(() -> callback.onResult(info));
        });
    }

    private ImageInfo read(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // The whole body is read into memory. The size set below is this byte count.
            byte[] bytes = body.bytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth, outHeight and outMimeType are filled and
            // no bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Bytes that do not decode as an image leave the sizes non-positive, so the result is
            // null.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            ImageInfo info = new ImageInfo();
            info.width = options.outWidth;
            info.height = options.outHeight;
            info.format = formatOf(options.outMimeType);
            info.size = bytes.length;
            return info;
        } catch (Exception e) {
            Log.w(TAG, "cannot read image info of " + url, e);
            return null;
        }
    }

    private static String formatOf(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        int slash = mimeType.indexOf('/');
        // For example, "image/png" gives "png". A type without a slash is returned unchanged.
        return slash >= 0 ? mimeType.substring(slash + 1) : mimeType;
    }
}
