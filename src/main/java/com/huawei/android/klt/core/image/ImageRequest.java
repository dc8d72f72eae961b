/*
 * Collects load options in public fields through chainable setters, many of them aliases of one
 * another, and turns them into one Glide request when into(ImageView) or start() runs. Both run
 * methods first move to the main thread, then look up a RequestManager that refuses finishing or
 * destroyed activities, and then go through run. run loads the model, applies buildOptions and
 * attaches a Glide listener. That listener turns each outcome into a bitmap and passes it to every
 * matching ImageLoadListener callback through notifyReady or notifyFailed, whose combined answer
 * decides whether Glide still updates the view.
 */
package com.huawei.android.klt.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * One image load through Glide. It is made by {@link ImageLoader} for a model (URL, resource id,
 * Uri, file or bitmap), set up with the setters below, and run either into an ImageView
 * ({@link #into(ImageView)}) or, for listeners that only want the bitmap, without a view
 * ({@link #start()}). Setters return the request so they can be chained.
 */
public class ImageRequest {
    public static final String TAG = "ImageRequest";

    /**
     * The thing to load, passed to Glide as is; it is final, so one request always loads the same
     * source.
     */
    public final Object model;
    public Context context;
    /**
     * Read by notifyReady and notifyFailed at each outcome; null means nobody is told.
     */
    public ImageLoadListener listener;
    /**
     * Set by into(ImageView); it stays null for start(), so a GIF is never paused on that path.
     */
    public View target;

    /**
     * 0 means not set: buildOptions skips zero resource ids, and applyDefaultOptions fills error
     * and fallback from the placeholder.
     */
    public int placeholderRes;
    public int errorRes;
    public int fallbackRes;
    /**
     * Sizes in pixels; Glide's override is used only when both are above 0.
     */
    public int width;
    public int height;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean circleCrop;
    public boolean skipMemoryCache;
    public boolean skipDiskCache;
    public boolean asBitmap;
    public boolean gif;
    /**
     * GIF playback: loop false plays it once, and autoPlay false stops it once it is ready.
     */
    public boolean loop = true;
    public boolean autoPlay = true;
    public boolean noAnimation;
    public boolean fade;
    /**
     * Gates the three finish callbacks in notifyReady and notifyFailed.
     */
    public boolean resultCallback = true;
    /**
     * Extra transformations, applied after the crop and before the circle crop; see buildOptions.
     */
    public final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    public ImageRequest(Object model) {
        this.model = model;
    }

    // ---- context ----

    public ImageRequest with(Context context) {
        this.context = context;
        // Also hands the context to ImageLoader, which keeps the first application context it
        // sees.
        ImageLoader.rememberContext(context);
        return this;
    }

    public ImageRequest withContext(Context context) {
        return with(context);
    }

    public ImageRequest context(Context context) {
        return with(context);
    }

    public ImageRequest setContext(Context context) {
        return with(context);
    }

    public ImageRequest bindTo(Context context) {
        return with(context);
    }

    public ImageRequest bindContext(Context context) {
        return with(context);
    }

    public ImageRequest bindActivity(Activity activity) {
        return with(activity);
    }

    // ---- drawables shown while loading or on failure ----

    public ImageRequest placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageRequest setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public ImageRequest error(int resId) {
        this.errorRes = resId;
        return this;
    }

    public ImageRequest fallback(int resId) {
        this.fallbackRes = resId;
        return this;
    }

    // ---- size ----

    public ImageRequest override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest resize(int width, int height) {
        return override(width, height);
    }

    public ImageRequest size(int width, int height) {
        return override(width, height);
    }

    public ImageRequest setSize(int width, int height) {
        return override(width, height);
    }

    // ---- scaling and shape ----

    public ImageRequest centerCrop() {
        return centerCrop(true);
    }

    public ImageRequest centerCrop(boolean enabled) {
        this.centerCrop = enabled;
        // Turning centerCrop on turns fitCenter off, so only one scaling applies; turning it off
        // leaves fitCenter as it was.
        if (enabled) {
            this.fitCenter = false;
        }
        return this;
    }

    public ImageRequest setCenterCrop(boolean enabled) {
        return centerCrop(enabled);
    }

    /**
     * Scales the image to fit inside the view; the context becomes the request's context.
     */
    public ImageRequest fitCenter(Context context) {
        this.fitCenter = true;
        this.centerCrop = false;
        // A null context keeps whatever context the request already has.
        if (context != null) {
            with(context);
        }
        return this;
    }

    public ImageRequest circle() {
        return circleCrop(true);
    }

    public ImageRequest circleCrop(boolean enabled) {
        this.circleCrop = enabled;
        return this;
    }

    public ImageRequest setCircle(boolean enabled) {
        return circleCrop(enabled);
    }

    public ImageRequest transform(Transformation<Bitmap>... transforms) {
        // A null array or null entries are skipped; the rest are appended in order after any added
        // earlier.
        if (transforms != null) {
            for (Transformation<Bitmap> transform : transforms) {
                if (transform != null) {
                    transformations.add(transform);
                }
            }
        }
        return this;
    }

    public ImageRequest transforms(Transformation<Bitmap>... transforms) {
        return transform(transforms);
    }

    public ImageRequest setTransformations(Transformation<Bitmap>... transforms) {
        // Replaces the earlier transformations instead of appending to them.
        transformations.clear();
        return transform(transforms);
    }

    // ---- caches ----

    public ImageRequest skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public ImageRequest skipDiskCache(boolean skip) {
        this.skipDiskCache = skip;
        return this;
    }

    public ImageRequest skipMemory(boolean skip) {
        return skipMemoryCache(skip);
    }

    public ImageRequest skipDisk(boolean skip) {
        return skipDiskCache(skip);
    }

    /**
     * Skips both the memory and the disk cache.
     */
    public ImageRequest skipCache() {
        return skipCache(true);
    }

    public ImageRequest skipCache(boolean skip) {
        skipMemoryCache(skip);
        return skipDiskCache(skip);
    }

    public ImageRequest cacheInMemory(boolean cache) {
        // The cache fields are negatives, so cacheInMemory(true) clears skipMemoryCache.
        return skipMemoryCache(!cache);
    }

    public ImageRequest cacheOnDisk(boolean cache) {
        return skipDiskCache(!cache);
    }

    public ImageRequest setCacheInMemory(boolean cache) {
        return cacheInMemory(cache);
    }

    public ImageRequest setCacheOnDisk(boolean cache) {
        return cacheOnDisk(cache);
    }

    public ImageRequest setMemoryCacheEnabled(boolean enabled) {
        return cacheInMemory(enabled);
    }

    public ImageRequest setDiskCacheEnabled(boolean enabled) {
        return cacheOnDisk(enabled);
    }

    // ---- animation ----

    public ImageRequest noAnimation() {
        // noAnimation and fade exclude each other; the last call wins.
        this.noAnimation = true;
        this.fade = false;
        return this;
    }

    public ImageRequest noCrossFade() {
        return noAnimation();
    }

    public ImageRequest enableFade() {
        this.fade = true;
        this.noAnimation = false;
        return this;
    }

    public ImageRequest disableFade() {
        return noAnimation();
    }

    // ---- animated images and bitmaps ----

    public ImageRequest setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /**
     * Whether an animated image repeats forever (true, the default) or plays once.
     */
    public ImageRequest setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * Whether an animated image starts playing once it is shown (true, the default).
     */
    public ImageRequest setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ImageRequest asBitmap() {
        return asBitmap(true);
    }

    public ImageRequest asBitmap(boolean asBitmap) {
        // In into(ImageView) asBitmap wins over gif; start() loads a bitmap whatever this flag
        // says.
        this.asBitmap = asBitmap;
        return this;
    }

    /**
     * A bitmap callback decodes the image as a still bitmap.
     */
    public ImageRequest setBitmapCallback(boolean enabled) {
        return asBitmap(enabled);
    }

    /**
     * Whether the finish callbacks (onFinish, onLoadFinished, onSaveResult) are called; they are
     * by default.
     */
    public ImageRequest setResultCallback(boolean enabled) {
        this.resultCallback = enabled;
        return this;
    }

    // ---- option sets ----

    /**
     * The app's default options: the error and fallback drawables follow the placeholder unless
     * they were set.
     */
    public ImageRequest applyDefaultOptions() {
        // Only unset (0) values are filled, so this belongs after placeholder: placeholder A with
        // no error makes errorRes A, while an error set beforehand is kept.
        if (errorRes == 0) {
            errorRes = placeholderRes;
        }
        if (fallbackRes == 0) {
            fallbackRes = placeholderRes;
        }
        return this;
    }

    public ImageRequest applyDefaults() {
        return applyDefaultOptions();
    }

    public ImageRequest prepare() {
        return applyDefaultOptions();
    }

    /**
     * Clears every option set so far. The model, the context and the listener stay.
     */
    public ImageRequest reset() {
        // Fields go back to their declared defaults, so loop, autoPlay and resultCallback become
        // true again; target is also left as it was.
        placeholderRes = 0;
        errorRes = 0;
        fallbackRes = 0;
        width = 0;
        height = 0;
        centerCrop = false;
        fitCenter = false;
        circleCrop = false;
        skipMemoryCache = false;
        skipDiskCache = false;
        asBitmap = false;
        gif = false;
        loop = true;
        autoPlay = true;
        noAnimation = false;
        fade = false;
        resultCallback = true;
        transformations.clear();
        return this;
    }

    public ImageRequest build() {
        // Options are read only when into or start runs, so there is nothing to build.
        return this;
    }

    // ---- listener ----

    public ImageRequest listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest setListener(ImageLoadListener listener) {
        return listener(listener);
    }

    // ---- what the listener can read ----

    public Object getExpectedTag() {
        return model;
    }

    public String getUrl() {
        // String.valueOf of the model: a URL stays the same, a resource id becomes its number as
        // text, and a null model gives an empty string.
        return model == null ? "" : String.valueOf(model);
    }

    public View getView() {
        return target;
    }

    public View getTarget() {
        return target;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getPlaceholderResId() {
        return placeholderRes;
    }

    // ---- running ----

    /**
     * Loads the image into the view. The request's context, or else the view's, scopes the load.
     */
    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // target is set before the thread check, so listeners called from a failed lookup below
        // can already read it.
        this.target = imageView;
        // Glide requests must start on the main thread; from any other thread the same call is
        // posted there and runs again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> into(imageView));
            return;
        }
        // The request's own context wins over the view's, and the load follows that context's
        // lifecycle.
        Context ctx = context != null ? context : imageView.getContext();
        RequestManager manager = manager(ctx);
        if (manager == null) {
            // A finishing or destroyed activity gives no manager; the listener hears a cancelled
            // failure and the view keeps what it shows.
            notifyFailed(true, new IllegalStateException("context is no longer valid"));
            return;
        }
        if (asBitmap) {
            // asBitmap goes first, then gif; only the drawable and GIF builders may cross-fade.
            run(manager.asBitmap(), false).into(imageView);
        } else if (gif) {
            run(manager.asGif(), true).into(imageView);
        } else {
            run(manager.asDrawable(), true).into(imageView);
        }
    }

    /**
     * Loads the image for the listener only, with no target view.
     */
    public void into() {
        start();
    }

    /**
     * Loads the bitmap for the listener only, at the set size or else at its own size.
     */
    public void start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::start);
            return;
        }
        // Without its own context the request falls back to the application context, which no
        // activity lifecycle ends.
        Context ctx = context != null ? context : ImageLoader.getAppContext();
        RequestManager manager = manager(ctx);
        if (manager == null) {
            notifyFailed(true, new IllegalStateException("no valid context for the image load"));
            return;
        }
        // The target only sets the size, since run's listener already reports the bitmap: width
        // 300 with no height asks for 300 by the original height, while buildOptions adds no
        // override because height is 0.
        run(manager.asBitmap(), false).into(new CustomTarget<Bitmap>(
            width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The listener has already had the bitmap.
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Nothing holds the bitmap.
            }
        });
    }

    public void submit() {
        start();
    }

    public void execute() {
        start();
    }

    public void load() {
        start();
    }

    // ---- internals ----

    @Nullable
    public static RequestManager manager(Context context) {
        // Answers null instead of throwing for a missing context, a finishing or destroyed
        // activity, or an argument Glide.with rejects, which is logged.
        if (context == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "load skipped: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public static Activity findActivity(Context context) {
        Context current = context;
        // Unwraps ContextWrappers until an Activity turns up; an application context ends at a
        // base that is no wrapper and gives null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public final <T> RequestBuilder<T> run(RequestBuilder<T> builder, boolean drawable) {
        // The options from buildOptions are applied to the model's load before the listener is
        // attached.
        RequestBuilder<T> request = builder.load(model).apply(buildOptions());
        if (drawable) {
            // drawable is false for bitmap builders, which take no drawable transition; the cast
            // through a wildcard lets the generic builder take the cross-fade.
            if (fade) {
                ((RequestBuilder<Drawable>) (RequestBuilder<?>) request)
                    .transition(DrawableTransitionOptions.withCrossFade());
            }
        }
        return request.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<T> t, boolean isFirstResource) {
                // Returning true from Glide's onLoadFailed keeps Glide from setting the error
                // drawable on the target.
                return notifyFailed(false, e);
            }

            @Override
            public boolean onResourceReady(T resource, Object m, Target<T> t, DataSource dataSource,
                boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // Loop and play settings are applied when the GIF is ready; the stop is posted
                    // to the target view, so it runs after this callback returns.
                    gifDrawable.setLoopCount(loop ? GifDrawable.LOOP_FOREVER : 1);
                    if (!autoPlay && target != null) {
                        target.post(gifDrawable::stop);
                    }
                }
                // The resource reaches the listeners converted by toBitmap; returning true keeps
                // Glide from putting it into the target.
                return notifyReady(toBitmap(resource));
            }
        });
    }

    public final RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (fallbackRes != 0) {
            options = options.fallback(fallbackRes);
        }
        // Both sizes must be set: width 200 with height 0 leaves the sizing to Glide's target.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (skipMemoryCache) {
            options = options.skipMemoryCache(true);
        }
        if (skipDiskCache) {
            // Skipping the disk cache means DiskCacheStrategy.NONE, so nothing is read from or
            // written to disk.
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (noAnimation) {
            options = options.dontAnimate();
        }
        List<Transformation<Bitmap>> all = new ArrayList<>();
        // Order matters: the crop comes first, then custom transformations, then the circle crop,
        // so the circle cuts the image that is already scaled.
        if (centerCrop) {
            all.add(new CenterCrop());
        } else if (fitCenter) {
            all.add(new FitCenter());
        }
        all.addAll(transformations);
        if (circleCrop) {
            all.add(new CircleCrop());
        }
        // One transformation is applied alone; two or more are chained with MultiTransformation in
        // list order; none leaves Glide's default.
        if (all.size() == 1) {
            options = options.transform(all.get(0));
        } else if (all.size() > 1) {
            options = options.transform(new MultiTransformation<>(all));
        }
        return options;
    }

    public final boolean notifyReady(Bitmap bitmap) {
        ImageLoadListener l = listener;
        if (l == null) {
            return false;
        }
        boolean handled = false;
        try {
            // |= rather than || so every callback runs after one returns true: if onLoaded returns
            // true, onSuccess and the rest still run and the result stays true.
            handled |= l.onResourceReady(bitmap, this);
            handled |= l.onImageLoaded(bitmap, this);
            handled |= l.onLoadSuccess(bitmap, this);
            handled |= l.onLoaded(bitmap, this);
            handled |= l.onSuccess(bitmap, this);
            handled |= l.onSaveImage(bitmap, this);
            if (resultCallback) {
                handled |= l.onFinish(true, null);
                handled |= l.onLoadFinished(true, null);
                handled |= l.onSaveResult(true, null);
            }
        } catch (RuntimeException e) {
            // A listener that throws stops the remaining callbacks; the error is logged and the
            // results gathered so far are returned.
            Log.e(TAG, "listener failed: " + e.getMessage());
        }
        return handled;
    }

    public final boolean notifyFailed(boolean cancelled, Exception e) {
        ImageLoadListener l = listener;
        if (l == null) {
            return false;
        }
        boolean handled = false;
        try {
            // cancelled is true only when into or start found no manager, and false for Glide's
            // own load failures.
            handled |= l.onLoadFailed(cancelled, e);
            handled |= l.onResourceFailed(cancelled, e);
            handled |= l.onFailure(cancelled, e);
            if (resultCallback) {
                handled |= l.onFinish(false, e);
                handled |= l.onLoadFinished(false, e);
                handled |= l.onSaveResult(false, e);
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "listener failed: " + ex.getMessage());
        }
        return handled;
    }

    /**
     * The bitmap behind a loaded resource: the bitmap itself, a bitmap drawable's bitmap, a GIF's
     * first frame, or any other drawable drawn at its own size.
     */
    @Nullable
    public static Bitmap toBitmap(Object resource) {
        if (resource instanceof Bitmap) {
            return (Bitmap) resource;
        }
        if (resource instanceof BitmapDrawable) {
            // getBitmap hands back the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof GifDrawable) {
            return ((GifDrawable) resource).getFirstFrame();
        }
        if (resource instanceof Drawable) {
            Drawable drawable = (Drawable) resource;
            // A drawable with no intrinsic size reports -1, so it is drawn on at least 1x1 pixels.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
        // Anything that is neither a bitmap nor a drawable gives null.
        return null;
    }

    @Override
    public String toString() {
        // Built from getUrl, so a request for a resource id prints its number.
        return "ImageRequest{" + getUrl() + "}";
    }
}
