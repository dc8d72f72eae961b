/*
 * Holds the pull and load state in two flags, refreshing and loading, and runs all requests
 * through startRefresh and startLoadMore so each reaches the listener once until the page calls
 * stopRefresh or stopLoadMore. Pull gestures are measured in onTouchEvent. The end of the list is
 * detected by the list acting as its own scroll listener, while a listener set by the page is kept
 * apart and sent every scroll event first. The header row is always in the list, though hidden.
 * The footer row is added or removed as load-more is turned on or off.
 */
package com.huawei.android.klt.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A ListView that asks its listener for more rows when it is scrolled to its end (or its footer
 * is tapped), and, when pull-to-refresh is on, for a refresh when it is pulled down from its top.
 * Both are off until enabled; stopLoadMore and stopRefresh end the running request.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Receives the refresh and load-more requests.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A plain text row added as a non-selectable header; it stays GONE except while a pull passes
     * the threshold or a refresh runs.
     */
    private final TextView headerView;
    /**
     * In the list only while load-more is on, which footerAdded records; a tap on it goes through
     * the same checks as reaching the end.
     */
    private final TextView footerView;
    /**
     * The pull needed for a refresh, 60dp in pixels; at density 3 that is 180px.
     */
    private final float pullDistance;
    private XListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw Y of the finger at ACTION_DOWN, or -1 when no gesture is tracked, so a MOVE or UP
     * without a recorded DOWN never counts as a pull.
     */
    private float downY = -1;
    private boolean footerAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = dp(60);
        int padding = (int) dp(14);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setTextColor(0xFF999999);
        headerView.setVisibility(GONE);
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setTextColor(0xFF999999);
        footerView.setOnClickListener(v -> startLoadMore());
        // The list must listen to its own scrolling to find its end; the overridden
        // setOnScrollListener stores the caller's listener instead of replacing this one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning refresh off ends a running refresh without telling the listener.
        if (!enable) {
            refreshing = false;
            headerView.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the load-more footer; while hidden no more rows are asked for.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Guards against adding the footer twice when load-more is enabled again.
            if (!footerAdded) {
                addFooterView(footerView, null, false);
                footerAdded = true;
            }
            // Enabling again also ends a running load, so the next scroll to the end asks again.
            loading = false;
            footerView.setText(R.string.host_xlistview_footer_hint_more);
        } else if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
            loading = false;
        }
    }

    public void stopLoadMore() {
        // Does nothing unless a load runs, so an extra call leaves the footer text alone.
        if (loading) {
            loading = false;
            footerView.setText(R.string.host_xlistview_footer_hint_more);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerView.setVisibility(GONE);
        }
    }

    private void startLoadMore() {
        // No request while disabled, already loading or refreshing, so onLoadMore is not repeated.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText(R.string.host_xlistview_footer_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        // Set before the listener runs, so onTouchEvent stops tracking pulls until stopRefresh.
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.setText(R.string.host_xlistview_header_hint_refreshing);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // super is not called here, so the list stays its own scroll listener and forwards to this
        // one.
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnable && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // At density 2 the threshold is 120px: DOWN at y 300 and MOVE at 430 (130px)
                    // shows the release hint, while MOVE at 400 hides the header.
                    if (downY >= 0 && atTop() && ev.getRawY() - downY > pullDistance) {
                        headerView.setVisibility(VISIBLE);
                        headerView.setText(R.string.host_xlistview_header_hint_release);
                    } else {
                        headerView.setVisibility(GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing past the threshold at the top starts the refresh; a shorter pull
                    // only hides the hint.
                    if (downY >= 0 && atTop() && ev.getRawY() - downY > pullDistance) {
                        startRefresh();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerView.setVisibility(GONE);
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // Every event still reaches ListView, so normal scrolling works during a pull.
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // Position 0 is the header row; the list is at its top when that row is shown with its top
        // not above the padding, and also when there are no children.
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Settled at the end of the list: ask for the next page.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            // getCount includes the header and footer: with 20 rows and both, 22 positions, so a
            // load starts once position 21 is visible.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private float dp(float value) {
        // Returns unrounded pixels; the constructor truncates it for the padding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
