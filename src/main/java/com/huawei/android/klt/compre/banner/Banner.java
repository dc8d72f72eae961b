/*
 * Shows a BannerAdapter's pages in a ViewPager2 that it creates and adds to itself. It converts
 * the pager's adapter positions to data positions for listeners, the dot indicator and callers.
 * While looping, the adapter adds an extra page at each end; when a scroll settles on one, the
 * pager jumps without animation to its twin, so wrapping looks endless. A task on a main-thread
 * handler advances one page every three seconds and reposts itself; a touch pauses it and resumes
 * it only if it was running. The indicator's gravity, margins and dot gap are stored, so they can
 * be set before or after the indicator.
 */
package com.huawei.android.klt.compre.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.common.lib.shared.widget.banner.listener.OnBannerItemListener;
import app.host.module.main.widget.banner.listener.PageChangeListener;

import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.compre.banner.config.IndicatorConfig;
import com.huawei.android.klt.compre.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally paging banner over a ViewPager2. It can loop (the last page is followed by the
 * first), turn pages by itself every few seconds, show a dot indicator, and show the neighbouring
 * pages smaller at its sides. Positions given to listeners and taken by setCurrentItem are real
 * data positions.
 */
public class Banner extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns, and before the first one after
     * startLoop.
     */
    private static final long LOOP_TIME = 3000L;

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PageChangeListener> listeners = new ArrayList<>();
    private BannerAdapter<?, ? extends RecyclerView.ViewHolder> adapter;
    private CircleIndicator indicator;
    private boolean loopEnabled = true;
    private boolean autoLoop = true;
    /**
     * True while automatic turning has been started and not stopped; a touch keeps its value so
     * the turning can resume when the finger lifts.
     */
    private boolean looping;
    /** Indicator position along the bottom edge: 0 start, 1 centre (default), 2 end. */
    private int indicatorGravity = 1;
    /** Set by setIndicatorMargins; null keeps the default margins. */
    private IndicatorConfig.Margins indicatorMargins;
    /** Gap between the indicator's dots in pixels; negative keeps the indicator's own. */
    private int indicatorSpace = -1;
    @SuppressWarnings("rawtypes")
    private OnBannerItemListener bannerListener;

    /**
     * Advances one page and reposts itself, so once posted it runs every LOOP_TIME until its
     * callbacks are removed. Without looping it wraps from the last page to page 0 itself; with
     * looping it may land on the extra end page, which the idle handler then swaps for its twin.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Nothing to turn with no adapter, a single page or automatic turning off; returning
            // without reposting ends the cycle.
            if (adapter == null || adapter.getItemCount() <= 1 || !autoLoop) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (!adapter.isLooping() && next >= adapter.getItemCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setOffscreenPageLimit(1);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = realPosition(position);
                // Iterates a copy, so a listener that adds listeners from inside its callback does
                // not disturb the loop.
                for (PageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With N data items a looping adapter has N + 2 pages, so pages 0 and N + 1 are
                // the extra ones.
                if (adapter != null && adapter.isLooping()
                    && (position == 0 || position == adapter.getItemCount() - 1)) {
                    // The extra page at either end is left for its twin once the scroll settles.
                    return;
                }
                int real = realPosition(position);
                if (indicator != null) {
                    indicator.setCurrentPosition(real);
                }
                for (PageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the scroll stops on an extra page, the pager jumps without animation to the
                // real page it copies. With 3 items (5 pages, last = 4), page 0 shows item 2 and
                // jumps to page 3, and page 4 shows item 0 and jumps to page 1. That jump fires
                // onPageSelected for the real page, which updates the indicator and listeners.
                if (state == ViewPager2.SCROLL_STATE_IDLE && adapter != null && adapter.isLooping()) {
                    int position = viewPager.getCurrentItem();
                    int last = adapter.getItemCount() - 1;
                    if (position == 0) {
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (position == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                for (PageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        // The loop flag reaches the adapter before the pager does, so the pager's first item count
        // already includes the extra pages. Page 1 is the first data item when looping.
        adapter.setLoop(loopEnabled);
        if (bannerListener != null) {
            adapter.setOnBannerListener(bannerListener);
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.isLooping() ? 1 : 0, false);
        updateIndicator();
    }

    /**
     * Sets the adapter; isInfiniteLoop false stops the pages from wrapping from last to first.
     */
    @SuppressWarnings("rawtypes")
    public void setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
        // Stored, so setLoopEnabled and any later adapter use the same setting.
        this.loopEnabled = isInfiniteLoop;
        setAdapter(adapter);
    }

    /**
     * Tapping a page calls the listener with its item and real position; kept for adapters set
     * later too.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setOnBannerListener(OnBannerItemListener listener) {
        // Kept, so setAdapter can hand it to an adapter set later.
        this.bannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
    }

    /**
     * Margins of the indicator, in pixels.
     */
    public void setIndicatorMargins(IndicatorConfig.Margins margins) {
        this.indicatorMargins = margins;
        applyIndicatorLayout();
    }

    /**
     * Gap between the indicator's dots, in pixels.
     */
    public void setIndicatorSpace(int space) {
        this.indicatorSpace = space;
        // A negative gap is stored but not passed on, which leaves the indicator's own gap.
        if (indicator != null && space >= 0) {
            indicator.setSpace(space);
        }
    }

    /**
     * The gallery look: side pages show itemWidth dp at each side, pageMargin dp apart, scaled
     * down to scale.
     */
    public void setGalleryEffect(int itemWidth, int pageMargin, float scale) {
        setIndicatorStyle(itemWidth, pageMargin, scale);
    }

    public void setBannerGalleryEffect(int itemWidth, int pageMargin, float scale) {
        setIndicatorStyle(itemWidth, pageMargin, scale);
    }

    /**
     * Copies the stored margins over the indicator's current ones; with none stored it keeps what
     * setIndicator or setIndicatorGravity gave. Does nothing before an indicator has been added to
     * this layout.
     */
    private void applyIndicatorLayout() {
        if (indicator == null || !(indicator.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (indicatorMargins != null) {
            // Sets both the relative and the absolute margin on each side, so the values hold
            // whichever pair the layout resolves by.
            params.setMarginStart(indicatorMargins.leftMargin);
            params.leftMargin = indicatorMargins.leftMargin;
            params.topMargin = indicatorMargins.topMargin;
            params.setMarginEnd(indicatorMargins.rightMargin);
            params.rightMargin = indicatorMargins.rightMargin;
            params.bottomMargin = indicatorMargins.bottomMargin;
        }
        indicator.setLayoutParams(params);
    }

    public void setIndicator(CircleIndicator indicator) {
        // Only one indicator at a time: the old one leaves the view before the new one is added.
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            indicatorLayoutGravity());
        // Defaults are 12 dp above the bottom edge, plus 12 dp at the sides when not centred;
        // applyIndicatorLayout then replaces them with any margins from setIndicatorMargins.
        params.bottomMargin = dp(12);
        if (indicatorGravity != 1) {
            params.setMarginStart(dp(12));
            params.setMarginEnd(dp(12));
        }
        addView(indicator, params);
        if (indicatorSpace >= 0) {
            indicator.setSpace(indicatorSpace);
        }
        applyIndicatorLayout();
        // Gives the new indicator the current page count and position, if an adapter is already
        // set.
        updateIndicator();
    }

    /**
     * The pager that shows the pages.
     */
    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    /**
     * Where the indicator sits along the bottom edge: 0 start, 1 centre, 2 end.
     */
    public void setIndicatorGravity(int gravity) {
        // Stored for a later setIndicator; an existing indicator moves at once.
        indicatorGravity = gravity;
        if (indicator != null && indicator.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) indicator.getLayoutParams();
            params.gravity = indicatorLayoutGravity();
            if (gravity != 1) {
                params.setMarginStart(dp(12));
                params.setMarginEnd(dp(12));
            }
            indicator.setLayoutParams(params);
            // Applies the explicit margins again, so the default side margins just set do not
            // replace them.
            applyIndicatorLayout();
        }
    }

    /**
     * Any value other than 0 or 2 centres the indicator.
     */
    private int indicatorLayoutGravity() {
        if (indicatorGravity == 0) {
            return Gravity.BOTTOM | Gravity.START;
        }
        if (indicatorGravity == 2) {
            return Gravity.BOTTOM | Gravity.END;
        }
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Turns wrapping from the last page to the first on or off; set before the adapter.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        if (adapter != null) {
            // Reads the data position before the page count changes, then returns to it under the
            // new numbering: item 2 is page 3 with looping and page 2 without.
            int real = getCurrentItem();
            adapter.setLoop(loopEnabled);
            setCurrentItem(real);
        }
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        // Turning it off also cancels the pending turn; turning it on starts nothing until
        // startLoop.
        if (!autoLoop) {
            stopLoop();
        }
    }

    public void startLoop() {
        // Removing the task first keeps at most one pending, so repeated calls do not speed up the
        // turning. With autoLoop off this only stops.
        stopLoop();
        if (autoLoop) {
            looping = true;
            handler.postDelayed(loopTask, LOOP_TIME);
        }
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    /**
     * Number of data pages, without the extra looping pages.
     */
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getRealCount();
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (adapter == null) {
            return;
        }
        // When looping, the data position is shifted by one past the extra first page; the move is
        // animated.
        viewPager.setCurrentItem(adapter.isLooping() ? position + 1 : position, true);
    }

    /**
     * Shows the neighbouring pages at the sides: each page is narrowed by itemWidth dp on both
     * sides, pages are pageMargin dp apart, and pages off the centre are scaled down to scale.
     */
    public void setIndicatorStyle(int itemWidth, int pageMargin, float scale) {
        // ViewPager2 keeps its pages in a RecyclerView as its first child. Padding that child
        // narrows each page, and turning off clipping to padding lets neighbouring pages show in
        // the padding. For example, itemWidth 20 and pageMargin 10 pad each side by 30 dp.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            int padding = dp(itemWidth) + dp(pageMargin);
            child.setPadding(padding, 0, padding, 0);
            ((RecyclerView) child).setClipToPadding(false);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(dp(pageMargin)));
        }
        transformer.addTransformer((page, position) -> {
            // The scale runs from 1 for the centred page down to scale one page away, and stays
            // there beyond that. With scale 0.8, a page half off (position 0.5) gets 0.8 + 0.2 ×
            // 0.5 = 0.9.
            float factor = scale + (1 - scale) * (1 - Math.min(1f, Math.abs(position)));
            page.setScaleY(factor);
            page.setScaleX(factor);
        });
        viewPager.setPageTransformer(transformer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down the task is removed but looping is set back to its old value. On up or
        // cancel, startLoop then restarts only a turning that was running before the touch.
        if (autoLoop) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                boolean wasLooping = looping;
                stopLoop();
                looping = wasLooping;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && looping) {
                startLoop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so it does not run while the view is off the window; the
        // looping flag keeps its value.
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    /**
     * Without an adapter the position passes through unchanged.
     */
    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    private void updateIndicator() {
        if (indicator != null && adapter != null) {
            indicator.setCount(adapter.getRealCount());
            indicator.setCurrentPosition(getCurrentItem());
        }
    }

    /**
     * Converts dp to pixels, truncating toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
