package app.client.android.main.widget.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.widget.floating.FloatData;
import com.huawei.android.klt.widget.floating.KltFloatView;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coordinates the floating mini-player bar of the main page. The bar is hidden while the current
 * tab does not want it (a tab that hides it, an audio tab, the short video page, the expanded
 * study room) or after the user closed it. While a bound list or app bar scrolls, the bar and the
 * views bound with bindView slide out of the way and come back shortly after scrolling stops;
 * isAnimating tells whether that is under way.
 */
public class LottieManager {

    private static final long SLIDE_DURATION = 200L;
    private static final long RESTORE_DELAY = 600L;

    private static volatile LottieManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<View>> companions = new ArrayList<>();
    private final Runnable restoreRunnable = this::restoreAfterScroll;

    private WeakReference<View> floatViewRef;
    private FloatData floatData;
    private boolean hideFloatTab;
    private boolean audioTab;
    private boolean smallVideoVisible;
    private boolean taskExpanded;
    private boolean closed;
    private boolean scrolledAway;
    private int runningSlides;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleRestore();
            } else {
                slideAway();
            }
        }
    };

    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        private int lastOffset = Integer.MIN_VALUE;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (lastOffset != Integer.MIN_VALUE && lastOffset != verticalOffset) {
                slideAway();
                scheduleRestore();
            }
            lastOffset = verticalOffset;
        }
    };

    public static LottieManager getInstance() {
        if (instance == null) {
            synchronized (LottieManager.class) {
                if (instance == null) {
                    instance = new LottieManager();
                }
            }
        }
        return instance;
    }

    // ----------------------------------------------------------------- floating bar

    /**
     * Takes the floating bar of the current page (called on every resume) and shows or hides it
     * for the current state.
     */
    public void attach(View floatView) {
        floatViewRef = floatView == null ? null : new WeakReference<>(floatView);
        if (floatView != null) {
            floatView.animate().cancel();
            floatView.setTranslationY(scrolledAway ? floatView.getHeight() : 0f);
        }
        bindFloatData();
        updateVisibility();
    }

    /**
     * Shows what is playing (a course audio, a live) in the floating bar, now and on every page
     * that attaches the bar later; it also undoes an earlier close.
     */
    public void showFloatView(FloatData data) {
        floatData = data;
        closed = false;
        bindFloatData();
        updateVisibility();
    }

    /**
     * Progress or state of the course audio that the bar shows: its time and playing state.
     */
    public void updateAudioInfo(CourseAudioBean audio) {
        if (audio == null || floatData == null || floatData.type != 200
                || audio.audioId == null || !audio.audioId.equals(floatData.id)) {
            return;
        }
        FloatData updated = new FloatData();
        updated.id = floatData.id;
        updated.title = audio.displayName == null ? floatData.title : audio.displayName;
        updated.desc = floatData.desc;
        updated.cover = audio.cardImageUrl == null ? floatData.cover : audio.cardImageUrl;
        updated.openUri = floatData.openUri;
        updated.isWeb = floatData.isWeb;
        updated.isCacheView = floatData.isCacheView;
        updated.type = floatData.type;
        updated.status = audio.status;
        floatData = updated;
        bindFloatData();
    }

    /**
     * The course audio service's state of what plays (track, cover, playing or paused): shown in
     * the bar like showFloatView, except that a bar the user closed stays closed.
     */
    public void sendFloatData(FloatData data) {
        if (data == null || data.equals(floatData)) {
            return;
        }
        floatData = data;
        bindFloatData();
        updateVisibility();
    }

    /**
     * The course audio service's progress of the track that plays.
     */
    public void sendProgress(CourseAudioBean audio) {
        updateAudioInfo(audio);
    }

    /**
     * Hands the data to the attached bar: the bar itself, or the one kept in its container (added
     * there the first time).
     */
    private void bindFloatData() {
        View view = floatView();
        if (view == null || floatData == null) {
            return;
        }
        KltFloatView floatBar = null;
        if (view instanceof KltFloatView) {
            floatBar = (KltFloatView) view;
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof KltFloatView) {
                    floatBar = (KltFloatView) group.getChildAt(i);
                    break;
                }
            }
            if (floatBar == null) {
                floatBar = new KltFloatView(view.getContext());
                group.addView(floatBar);
            }
        }
        if (floatBar != null) {
            floatBar.updateFloatData(floatData);
            floatBar.registerPlayerListener();
        }
    }

    private View floatView() {
        return floatViewRef == null ? null : floatViewRef.get();
    }

    private boolean shouldShowFloat() {
        return !closed && !hideFloatTab && !audioTab && !smallVideoVisible && !taskExpanded;
    }

    private void updateVisibility() {
        View view = floatView();
        if (view != null) {
            view.setVisibility(shouldShowFloat() ? View.VISIBLE : View.GONE);
        }
    }

    public void setHideFloatTab(boolean hide) {
        this.hideFloatTab = hide;
        updateVisibility();
    }

    public void setAudioTab(boolean audioTab) {
        this.audioTab = audioTab;
        updateVisibility();
    }

    public void setSmallVideoVisible(boolean visible) {
        this.smallVideoVisible = visible;
        updateVisibility();
    }

    /**
     * The study room above the home feed is open (true) or closed again (false).
     */
    public void setTaskFlag(boolean expanded) {
        this.taskExpanded = expanded;
        updateVisibility();
    }

    /**
     * The user closed the bar: it stays hidden until playback starts again.
     */
    public void close() {
        closed = true;
        handler.removeCallbacks(restoreRunnable);
        restoreAfterScroll();
        updateVisibility();
    }

    /**
     * Playback was started from the bar: it is shown again and back in place.
     */
    public void onPlayStarted() {
        closed = false;
        restoreAfterScroll();
        updateVisibility();
    }

    /**
     * A touch on the bar brings it back at once if it was slid away.
     */
    public void onFloatTouched() {
        handler.removeCallbacks(restoreRunnable);
        if (scrolledAway) {
            restoreAfterScroll();
        }
    }

    /**
     * True while the bar is sliding or slid away because content is scrolling.
     */
    public boolean isAnimating() {
        return scrolledAway || runningSlides > 0;
    }

    /**
     * Forgets the bar and every bound view, when the main page goes away.
     */
    public void release() {
        handler.removeCallbacks(restoreRunnable);
        View view = floatView();
        if (view != null) {
            view.animate().cancel();
        }
        floatViewRef = null;
        companions.clear();
        scrolledAway = false;
        runningSlides = 0;
    }

    // ----------------------------------------------------------------- scroll sources

    /**
     * Slides the bar away while the list scrolls. A null list is ignored.
     */
    public void attach(RecyclerView recyclerView) {
        bind(recyclerView);
    }

    public void bind(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void bindAppBar(AppBarLayout appBarLayout) {
        if (appBarLayout == null) {
            return;
        }
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * A view that slides away together with the bar; a Lottie view also pauses its animation
     * while it is away.
     */
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        Iterator<WeakReference<View>> it = companions.iterator();
        while (it.hasNext()) {
            View bound = it.next().get();
            if (bound == null || bound == view) {
                it.remove();
            }
        }
        companions.add(new WeakReference<>(view));
    }

    private void scheduleRestore() {
        handler.removeCallbacks(restoreRunnable);
        handler.postDelayed(restoreRunnable, RESTORE_DELAY);
    }

    private void slideAway() {
        handler.removeCallbacks(restoreRunnable);
        if (scrolledAway) {
            return;
        }
        scrolledAway = true;
        View view = floatView();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            slide(view, view.getHeight());
        }
        for (WeakReference<View> ref : companions) {
            View companion = ref.get();
            if (companion == null) {
                continue;
            }
            if (companion instanceof LottieAnimationView) {
                ((LottieAnimationView) companion).pauseAnimation();
            }
            slide(companion, companion.getHeight());
        }
    }

    private void restoreAfterScroll() {
        if (!scrolledAway) {
            return;
        }
        scrolledAway = false;
        View view = floatView();
        if (view != null) {
            slide(view, 0f);
        }
        for (WeakReference<View> ref : companions) {
            View companion = ref.get();
            if (companion == null) {
                continue;
            }
            slide(companion, 0f);
            if (companion instanceof LottieAnimationView) {
                ((LottieAnimationView) companion).resumeAnimation();
            }
        }
    }

    private void slide(View view, float translationY) {
        runningSlides++;
        view.animate().cancel();
        view.animate()
            .translationY(translationY)
            .setDuration(SLIDE_DURATION)
            .setListener(new AnimatorListenerAdapter() {
                private boolean done;

                private void finish() {
                    if (!done) {
                        done = true;
                        runningSlides = Math.max(0, runningSlides - 1);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finish();
                }
            })
            .start();
    }
}
