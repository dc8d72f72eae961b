/*
 * Shows the current FloatData as a floating card: a tag chosen by type, title, description, cover
 * and a play/pause icon, with a content panel that slides in or out. Clicking the content opens
 * floatData.openUri through the navigator, a web page or the router. The play button toggles
 * CourseCacheManager playback and broadcasts an action built by CourseAudioHelper. For type 200
 * the view registers itself as the player listener, and the start/stop callbacks update entries in
 * the playlist captured by setTag. updateFloatData must run first, because registerPlayerListener
 * and most callbacks return early while floatData is null.
 */
package com.huawei.android.klt.widget.floating;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import host.route.base.router.Router;
import app.core.util.DateUtils;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import app.DrawableRes;
import host.resource.HostStringRes;
import app.analytics.events.LayoutRes;
import app.audio.CourseAudioHelper;
import app.audio.CourseAudioManager;
import app.client.android.main.widget.floating.LottieManager;
import app.klt.android.modules.widget.player.CourseCacheManager;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.widget.databinding.HostLayoutFloatingBinding;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.List;

public class KltFloatView extends FrameLayout implements CourseCacheManager.PlayerListener {

    /**
     * The item currently on the card; null means nothing has been set, and the click, status and
     * audio handlers return early on it.
     */
    public FloatData floatData = null;
    /**
     * Set by the slide animation's listener from start to end; setFloatViewStatus ignores every
     * request while it is true, so a second toggle cannot interrupt a running slide.
     */
    public boolean animating = false;
    public HostLayoutFloatingBinding binding;
    public Context context;
    /**
     * A single Intent reused for every broadcast; its action is overwritten before each send.
     */
    public Intent intent;
    /**
     * Playlist taken from CourseAudioManager when a type 200 item is shown; the audio callbacks
     * change the status of its matching entries.
     */
    public List<CourseAudioBean> audioList;

    public KltFloatView(Context context) {
        this(context, null);
    }

    public KltFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Maps the type code to the tag text and to whether the play button shows. 100 and 101 show a
     * live tag and hide play. 200 shows the course tag and play, fetches the playlist and starts a
     * fresh intent. Any other type only hides the tag and leaves playLayout's visibility as it
     * was.
     */
    private void setTag(int type) {
        switch (type) {
            case 100 -> {
                binding.tvTag.setVisibility(VISIBLE);
                binding.tvTag.setText(HostStringRes.host_floating_tag_live);
                binding.playLayout.setVisibility(GONE);
            }
            case 101 -> {
                binding.tvTag.setVisibility(VISIBLE);
                binding.tvTag.setText(HostStringRes.host_floating_tag_live_playback);
                binding.playLayout.setVisibility(GONE);
            }
            case 200 -> {
                binding.tvTag.setVisibility(VISIBLE);
                binding.tvTag.setText(HostStringRes.host_sign_comp_dialog_tips_course);
                binding.playLayout.setVisibility(VISIBLE);
                audioList = CourseAudioManager.getInstance().getPlaylist();
                intent = new Intent();
            }
            default -> binding.tvTag.setVisibility(GONE);
        }
    }

    @Override
    public void onMessage(String message, int status) {
    }

    @Override
    public void onStart() {

    }

    /**
     * Sets status 1 on every playlist entry whose audioId equals floatData.id; the time argument
     * is not used.
     */
    @Override
    public void onAudioStarted(int time) {
        if (floatData == null) {
            return;
        }
        for (CourseAudioBean audio : audioList) {
            if (audio != null && !TextUtils.isEmpty(audio.audioId) && audio.audioId.equals(floatData.id)) {
                audio.status = 1;
            }
        }
    }

    /**
     * Sets status 0 on each matching playlist entry and calls reportSelected(false) once for each
     * match.
     */
    @Override
    public void onAudioStopped() {
        if (floatData == null) {
            return;
        }
        for (CourseAudioBean audio : audioList) {
            if (audio != null && !TextUtils.isEmpty(audio.audioId) && audio.audioId.equals(floatData.id)) {
                CourseAudioHelper.reportSelected(false);
                audio.status = 0;
            }
        }
    }

    @Override
    public void onAudioPaused() {
    }

    @Override
    public void onAudioPrepared() {
    }

    /**
     * Unlike the start and stop callbacks, this runs even when floatData is null. It resets the
     * icon to play and broadcasts the "onCompleted" action.
     */
    @Override
    public void onAudioCompleted() {
        CourseAudioHelper.reportSelected(true);
        binding.ivPlay.setImageResource(DrawableRes.common_float_play);
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(CourseAudioHelper.buildActionName("onCompleted"));
        context.sendBroadcast(intent);
    }

    @Override
    public void onAudioResumed() {
    }

    @Override
    public void onProgressChanged(int max, int progress, float percent) {
    }

    /**
     * Returns early if equal data is already shown, or if floating is disabled for this context;
     * in that case the previous floatData is kept. A null argument clears the field but leaves the
     * views showing their old content. Otherwise it refreshes the tag, texts, icon and cover.
     */
    public void updateFloatData(FloatData floatData) {
        if (this.floatData != null && this.floatData.equals(floatData)) {
            return;
        }
        if (AppContext.isFloatDisabled(this.getContext())){
            return;
        }
        this.floatData = floatData;
        if (floatData == null) {
            return;
        }
        setTag(floatData.type);
        binding.tvTitle.setText(floatData.title);
        binding.tvDesc.setText(floatData.desc);

        // A status of 0 shows the play icon, and any other value shows the pause icon.
        if (floatData.status == 0) {
            binding.ivPlay.setImageResource(DrawableRes.common_float_play);
        } else {
            binding.ivPlay.setImageResource(DrawableRes.common_float_pause);
        }

        // An empty cover URL skips loading and shows the placeholder directly.
        if (!TextUtils.isEmpty(floatData.cover)) {
            ImageRequest request = ImageLoader.getInstance().loadUrl(floatData.cover);
            request.with(getContext());
            request.placeholder(DrawableRes.common_placeholder);
            request.into(binding.ivCover);
        } else {
            binding.ivCover.setImageResource(DrawableRes.common_placeholder);
        }
        // The panel is shown only while LottieManager is not animating and is hidden otherwise;
        // setFloatViewStatus does nothing if the panel is already in that state.
        setFloatViewStatus(!LottieManager.getInstance().isAnimating());
    }

    /**
     * Inflates the floating layout into this view and wires up the content, play, close and touch
     * listeners. The constructors call it, so binding is never null afterwards.
     */
    public final void initView(Context context) {
        this.context = context;
        binding = HostLayoutFloatingBinding.bind(FrameLayout.inflate(context, LayoutRes.host_layout_floating, this));
        // Debounced. Returns when there is no openUri, and also when the navigator handles the
        // URI. Otherwise web items open the web base URL with openUri appended and other items go
        // to the router. Any exception is swallowed, so a bad URI does nothing.
        binding.contentLayout.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            if (floatData == null || TextUtils.isEmpty(floatData.openUri)) {
                return;
            }

            if (BridgeHolder.getNavigator().handleUri(context, floatData.openUri)) {
                return;
            }

            try {
                if (floatData.isWeb) {
                    JsCallbacks.openWebPage(context,
                        AppConfig.getWebBaseUrl() + floatData.openUri, false, false);
                } else {
                    Router.getInstance().open(context, floatData.openUri);
                }
            } catch (Exception ignore) {
            }
        });
        binding.playLayout.setOnClickListener(new PlayClickListener(context));
        binding.closeView.setOnClickListener(v -> {
            LottieManager.getInstance().close();
        });
        // Forwards each touch to LottieManager and returns false, so the event is not consumed and
        // the click listeners still receive it.
        setOnTouchListener((v, e) -> {
            LottieManager.getInstance().onFloatTouched();
            return false;
        });
    }

    public boolean isFloatViewShown() {
        return binding.floatContent.getVisibility() == VISIBLE;
    }

    /**
     * Skips while a slide runs, when there is no data, or when the panel is already in the
     * requested state. Otherwise it starts the slide and sets the final visibility at once.
     */
    public void setFloatViewStatus(boolean show) {
        if (animating) {
            return;
        }
        if (this.floatData == null) {
            return;
        }
        if (isFloatViewShown() == show) {
            return;
        }
        binding.floatContent.startAnimation(createSlideAnimation(show));
        binding.floatContent.setVisibility(show ? VISIBLE : GONE);
    }

    @NonNull
    public final Animation createSlideAnimation(boolean show) {
        TranslateAnimation mExitAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        mExitAnimation.setDuration(200);
        mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return mExitAnimation;
    }

    /**
     * Releases course audio using the application context rather than the view's context.
     */
    public void release() {
        CourseAudioHelper.releaseAudio(AppContext.getApplicationContext());
    }

    /**
     * Registers only for type 200 items and needs floatData to be set first.
     */
    public void registerPlayerListener() {
        if (floatData == null) {
            return;
        }
        if (floatData.type == 200) {
            CourseCacheManager.getInstance(context).setPlayerListener(this);
        }
    }

    /**
     * Toggles course playback through CourseCacheManager and broadcasts the matching action. It
     * reads and writes the outer view's intent, binding and floatData.
     */
    public class PlayClickListener implements OnClickListener {

        public final Context context;

        public PlayClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            if (intent == null) {
                intent = new Intent();
            }
            // When playing, it pauses, sets "onPause" and shows the play icon. Otherwise it
            // rewinds a finished track before playing, for example position 60000 with duration
            // 60000 leads to seekTo(0). It then plays, notifies Lottie for cached views, sets
            // "onPrepared", shows pause and marks the manager ready. Both branches send the
            // broadcast.
            if (CourseCacheManager.getInstance(context).isPlaying()) {
                CourseCacheManager.getInstance(context).pause();
                intent.setAction(CourseAudioHelper.buildActionName("onPause"));
                binding.ivPlay.setImageResource(DrawableRes.common_float_play);
            } else {
                if (CourseCacheManager.getInstance(context).getCurrentPosition()
                        >= CourseCacheManager.getInstance(context).getDuration()) {
                    CourseCacheManager.getInstance(context).seekTo(0);
                }
                CourseCacheManager.getInstance(context).play();
                if (floatData.isCacheView) {
                    LottieManager.getInstance().onPlayStarted();
                }
                intent.setAction(CourseAudioHelper.buildActionName("onPrepared"));
                binding.ivPlay.setImageResource(DrawableRes.common_float_pause);
                CourseAudioManager.getInstance().setReady(true);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Shows elapsed and total time separated by "/", each formatted by DateUtils.formatDuration,
     * and uses duration as the bar maximum and time as its progress.
     */
    public void updateProgress(CourseAudioBean audio) {
        binding.tvDesc.setText(DateUtils.formatDuration(audio.time) + "/" + DateUtils.formatDuration(audio.duration));
        binding.progressBar.setMax(audio.duration);
        binding.progressBar.setProgress(audio.time);
    }

}
