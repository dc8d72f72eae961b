/*
 * Shows scrolling text items over the live player. Each item is a SpannableString with a rounded
 * translucent background, and icon items also get a rounded avatar span. bindView starts the
 * DanmakuView. addIconDanmaku loads a bitmap, builds the avatar span on a background thread and
 * hands it to showDanmaku, which posts back to this view's thread to add the item; addDanmaku adds
 * a text-only item directly. The visible flag gates both add methods, setBarrageViewVisibility
 * pauses or restarts the view, and onActivityStopped, run on ON_DESTROY, releases danmakuView and
 * sets it to null.
 */
package com.huawei.android.klt.live.ui.livewidget.barrage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.platform.android.shared.component.danmaku.DanmakuItem;
import com.platform.android.shared.live.R;
import com.platform.android.shared.live.util.activity.ActivityStateUtils;
import com.huawei.android.klt.widget.span.RoundedAvatarSpan;
import com.platform.android.shared.widget.span.RoundedBackgroundSpan;

import com.huawei.android.klt.compre.danmaku.DanmakuView;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveFullscreenBarrageViewLayoutBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;

public class BarrageView extends BaseRelativeLayout {
    public static final String TAG = BarrageView.class.getSimpleName();
    /**
     * Cleared by onActivityStopped and by pausing. setBarrageViewVisibility sets it back to true
     * only while danmakuView is non-null, so after release it stays false.
     */
    public boolean visible = true;
    public LiveFullscreenBarrageViewLayoutBinding binding;
    public DanmakuView danmakuView;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.live_fullscreen_barrage_view_layout;
    }

    @Override
    public void bindView(View contentView) {
        binding = LiveFullscreenBarrageViewLayoutBinding.bind(contentView);
        // binding.barrageView and danmakuView are the same view here; later adds go through
        // binding while the null checks look at danmakuView.
        danmakuView = binding.barrageView;
        //启动弹幕系统
        danmakuView.start();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public void addIconDanmaku(final String info, final String iconUrl) {
        if (!visible) {
            return;
        }
        // dpToPx uses scaledDensity, so these paddings grow with the user's font scale, unlike
        // sizePx; at scaledDensity 3.0 they are 48 px and 30 px.
        final float paddingH = dpToPx(16);
        final float paddingV = dpToPx(10);
        final int sizePx = DensityUtils.dp2px(AppContext.getContext(), 32);
        ImageRequest request = ImageLoader.getInstance().load(iconUrl);
        request.with(getContext());
        request.asBitmap();
        request.override(sizePx, sizePx);
        // Both caches are skipped, so every call fetches and decodes the icon again at sizePx by
        // sizePx.
        request.skipMemoryCache(true);
        request.skipDiskCache(true);
        request.setListener(new ImageLoadListener() {
                    @Override
                    public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                        // The default avatar is shown only when isFirstResource is false and the
                        // hosting activity is still usable; otherwise a failed load adds no item.
                        if (!isFirstResource && getContext() instanceof Activity
                                && !ActivityStateUtils.isInvalid((Activity) getContext())) {
                            RoundedAvatarSpan roundedAvatarSpan = new RoundedAvatarSpan(getContext(), R.drawable.live_icon_default, 2, (int) paddingV);
                            //若图片加载失败，则显示默认图片
                            showDanmaku(roundedAvatarSpan, info, paddingH, paddingV);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, ImageRequest model) {
                        if (getContext() instanceof Activity && !ActivityStateUtils.isInvalid((Activity) getContext())) {
                            // Resizing runs off the main thread, and showDanmaku then posts the
                            // item back to this view's thread. A null resize result or any
                            // exception falls back to the default drawable.
                            BackgroundExecutor.getInstance().execute(() -> {
                                RoundedAvatarSpan roundedAvatarSpan = null;
                                //若图片加载成功，则使用加载到的图片
                                try {
                                    Bitmap newBitmap = BitmapUtils.resizeBitmap(resource, sizePx, sizePx);
                                    if (newBitmap != null) {
                                        roundedAvatarSpan = new RoundedAvatarSpan(getContext(), newBitmap, 2, (int) paddingV);
                                    } else {
                                        roundedAvatarSpan = new RoundedAvatarSpan(getContext(), R.drawable.live_icon_default, 2, (int) paddingV);
                                    }
                                } catch (Exception exception) {
                                    //用默认图片代替
                                    roundedAvatarSpan = new RoundedAvatarSpan(getContext(), R.drawable.live_icon_default, 2, (int) paddingV);
                                }
                                showDanmaku(roundedAvatarSpan, info, paddingH, paddingV);
                            });
                        }
                        return false;
                    }
                });
        request.submit();
    }

    /**
     * Appends the fixed prompt text to userName and adds a text-only item. A null userName ends up as the
     * literal "null" in the text.
     */
    public void addDanmaku(String userName) {
        LogTool.error(TAG, "addDanmaku: " + userName);
        if (visible) {
            float paddingH = dpToPx(16);
            float paddingV = dpToPx(10);
            String content = userName + "发表了心得，去看看~";
            SpannableString weiboString = new SpannableString(content);
            RoundedBackgroundSpan bgSpan = new RoundedBackgroundSpan(Color.parseColor("#66333333"), Color.WHITE, paddingH, paddingV, paddingH / 2);
            // The background span covers the whole text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
            // from growing over text inserted at either end.
            weiboString.setSpan(bgSpan, 0, weiboString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final DanmakuItem danmaku = new DanmakuItem(getContext(), weiboString, danmakuView.getWidth(), 100, -2,
                    20, 2);
            binding.barrageView.add(danmaku);
        }
    }

    /**
     * Runs on ON_DESTROY via onStateChanged. After it, visible stays false and the view is gone,
     * so no later call here adds items or restarts playback.
     */
    public void onActivityStopped() {
        LogTool.error(TAG, "onActivityStopped: ");
        visible = false;
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    public final void showDanmaku(RoundedAvatarSpan roundedAvatarSpan, String info, float paddingH, float paddingV) {
        // Items with no avatar span, or with null or empty text, are dropped without any message.
        if (roundedAvatarSpan != null && !TextUtils.isEmpty(info)) {
            post(() -> {
                // The pattern \r|\n removes every carriage return and line feed, so "a\r\nb"
                // becomes "ab".
                SpannableString weiboString = new SpannableString(info.replaceAll("\r|\n", ""));
                RoundedBackgroundSpan bgSpan = new RoundedBackgroundSpan(Color.parseColor("#66333333"), Color.parseColor("#ffffff"), paddingH, paddingV, paddingH / 2.0F);
                weiboString.setSpan(bgSpan, 0, weiboString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The avatar span is set with start and end both 0, so it covers none of the
                // characters of the text.
                weiboString.setSpan(roundedAvatarSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This runs in a posted runnable, so danmakuView may already be null if the
                // activity was destroyed in between; the item is dropped then.
                final DanmakuView currentView = danmakuView;
                if (currentView == null) {
                    return;
                }
                final DanmakuItem danmaku = new DanmakuItem(getContext(), weiboString, currentView.getWidth(), 100, R.color.host_image_blue,
                        20, 2.0F);
                binding.barrageView.add(danmaku);
            });
        }
    }

    public int dpToPx(float dpVal) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 16 dp at scaledDensity 2.625
        // is 42.0, giving 42, and 10 dp is 26.25, giving 26.
        return (int) (dpVal * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onActivityStopped();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes, so hiding a parent
        // with GONE clears pending items too; INVISIBLE keeps them.
        if (visibility == View.GONE) {
            if (danmakuView != null) {
                danmakuView.clear();
            }
        }
    }

    public void setBarrageViewVisibility(boolean isVisible) {
        // The visible flag changes only when the paused state actually flips, while setVisibility
        // always runs. Hiding this way both pauses the view and, through onVisibilityChanged,
        // clears its items.
        if (isVisible) {
            if (danmakuView != null && danmakuView.isPaused()) {
                visible = true;
                danmakuView.start();
            }
        } else {
            if (danmakuView != null && !danmakuView.isPaused()) {
                visible = false;
                danmakuView.pause();
            }
        }
        setVisibility(isVisible ? VISIBLE : GONE);
    }
}
