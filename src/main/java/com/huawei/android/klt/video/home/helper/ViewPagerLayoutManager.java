/*
 * Lays out full-screen pages in a vertical LinearLayoutManager and pairs it with a
 * PagerSnapHelper, so each scroll settles on one item. It reports page events to a PageListener.
 * Init-complete fires when the first child attaches. Page-selected fires when scrolling goes idle
 * on the snapped item. Page-release fires when a child detaches, flagged by the direction of the
 * last scroll. scrollOffset is the shared state: the scroll methods write it and the detach
 * callback reads it. Snapping and the child listener start only once onAttachedToWindow has run
 * for a RecyclerView.
 */
package com.huawei.android.klt.video.home.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.android.platform.video.pager.listener.PageListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    public PageListener pageListener;
    public RecyclerView recyclerView;
    /**
     * The last dx or dy passed to a scroll; zero or positive means the list moved toward later
     * items, negative toward earlier ones.
     */
    public int scrollOffset;
    /**
     * Read by canScrollVertically; false stops vertical drags and flings, but horizontal scrolling
     * keeps the LinearLayoutManager default.
     */
    public boolean scrollEnabled = true;
    public PagerSnapHelper snapHelper;
    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A count of one means the attaching child is the only one present, as on the first
            // layout of a full-screen page; during a scroll two pages are attached.
            if (ViewPagerLayoutManager.this.pageListener != null && ViewPagerLayoutManager.this.getChildCount() == 1) {
                ViewPagerLayoutManager.this.pageListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // For example, after scrollVerticallyBy(-40) the released page is reported with false,
            // and after scrollVerticallyBy(40) with true.
            if (ViewPagerLayoutManager.this.scrollOffset >= 0) {
                if (ViewPagerLayoutManager.this.pageListener != null) {
                    ViewPagerLayoutManager.this.pageListener.onPageRelease(true, ViewPagerLayoutManager.this.getPosition(view));
                }
            } else if (ViewPagerLayoutManager.this.pageListener != null) {
                ViewPagerLayoutManager.this.pageListener.onPageRelease(false, ViewPagerLayoutManager.this.getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        return this.scrollEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
        canScrollVertically();
    }

    public final void initSnapHelper() {
        // Created in the constructor so it already exists when onAttachedToWindow attaches it.
        this.snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Installs the fling and snap handling that makes each scroll stop on one page.
        this.snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        view.removeOnChildAttachStateChangeListener(this.attachStateListener);
        view.addOnChildAttachStateChangeListener(this.attachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The states are RecyclerView's idle (0), dragging (1) and settling (2); findSnapView
        // returns the child nearest the snap point.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = this.snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The second argument is true only for the last item, e.g. position 4 in a list of
                // 5.
                if (this.pageListener != null && getChildCount() == 1) {
                    this.pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_SETTLING) {
            View snapView = this.snapHelper.findSnapView(this);
            if (snapView != null) {
                getPosition(snapView);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so the detach callbacks triggered by this scroll already see
        // its direction.
        this.scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
