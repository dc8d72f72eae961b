/*
 * Turns one integer load state into calls on a page's SimpleStateView, its SmartRefreshLayout or a
 * LoadingDialog. The three-argument family (updateState, applyState, updatePageState,
 * applyRefreshState) drives both views, the two-argument family (updateState, applyState,
 * handleState, all into setPageState) drives the state view alone, and handleDialog drives the
 * dialog. A null state leaves everything unchanged, except in handleDialog, where it closes the
 * dialog.
 */
package app.host.shared.base.resources.helper;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import shared.module.app.base.core.widget.loading.LoadingDialog;

/**
 * Shows a page's load state, as its view model posts it, on the page's state view and refresh
 * layout. States: 0 loading, 1 content, 2 load failed, 3 (or 11) empty, 5 more items loaded,
 * 6 loading more failed, 7 no more items.
 */
public final class PageStateHelper {
    /**
     * These are the values a view model posts; 4 and every number not named here reach no case in
     * updateState, which then does nothing, while setPageState hides the state view for them.
     */
    public static final int LOADING = 0;
    public static final int CONTENT = 1;
    public static final int ERROR = 2;
    public static final int EMPTY = 3;
    public static final int MORE_LOADED = 5;
    public static final int MORE_FAILED = 6;
    public static final int NO_MORE = 7;
    public static final int EMPTY_LIST = 11;

    private PageStateHelper() {
    }

    /**
     * The null check runs before the comparisons unbox state, so isEmpty(null) returns false
     * instead of throwing.
     */
    public static boolean isEmpty(Integer state) {
        return state != null && (state == EMPTY || state == EMPTY_LIST);
    }

    public static boolean isEmptyState(Integer state) {
        return isEmpty(state);
    }

    /**
     * Neither stateView nor refreshLayout is checked, so each must be non-null for the states that
     * use it. LOADING leaves the refresh layout alone, so a pull-to-refresh already running keeps
     * spinning until a later state ends it.
     */
    public static void updateState(SimpleStateView stateView, SmartRefreshLayout refreshLayout, Integer state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case LOADING:
                stateView.showLoading();
                break;
            case CONTENT:
                stateView.hide();
                refreshLayout.finishRefresh();
                break;
            case ERROR:
                stateView.showLoadFailed();
                // finishRefresh(false) ends the refresh as failed, unlike the plain
                // finishRefresh() used for content and empty.
                refreshLayout.finishRefresh(false);
                break;
            case EMPTY:
            case EMPTY_LIST:
                stateView.showEmpty();
                refreshLayout.finishRefresh();
                break;
            // The load-more states touch only the refresh layout, so the state view keeps whatever
            // it showed before, normally the hidden state after content.
            case MORE_LOADED:
                refreshLayout.finishLoadMore();
                break;
            case MORE_FAILED:
                refreshLayout.finishLoadMore(false);
                break;
            case NO_MORE:
                refreshLayout.finishLoadMoreWithNoMoreData();
                break;
            default:
                break;
        }
    }

    public static void updateState(SimpleStateView stateView, Integer state) {
        setPageState(stateView, state);
    }

    public static void applyState(SimpleStateView stateView, SmartRefreshLayout refreshLayout, Integer state) {
        updateState(stateView, refreshLayout, state);
    }

    public static void updatePageState(SimpleStateView stateView, SmartRefreshLayout refreshLayout, Integer state) {
        updateState(stateView, refreshLayout, state);
    }

    public static void applyRefreshState(SimpleStateView stateView, SmartRefreshLayout refreshLayout, Integer state) {
        updateState(stateView, refreshLayout, state);
    }

    /** A page without a refresh layout: only the states that the state view shows. */
    public static void setPageState(SimpleStateView stateView, Integer state) {
        if (state == null) {
            return;
        }
        // Without a refresh layout, MORE_FAILED is shown as a failed page, whereas updateState
        // only ends load-more for it; every state that is not loading, failed or empty falls to
        // hide(), e.g. 1, 5, 7 or an unnamed 4.
        if (state == LOADING) {
            stateView.showLoading();
        } else if (state == ERROR || state == MORE_FAILED) {
            stateView.showLoadFailed();
        } else if (isEmpty(state)) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
    }

    public static void applyState(SimpleStateView stateView, Integer state) {
        setPageState(stateView, state);
    }

    public static void handleState(SimpleStateView stateView, Integer state) {
        setPageState(stateView, state);
    }

    /** A blocking load shown as a dialog: open while loading, closed on any other state. */
    public static void handleDialog(LoadingDialog dialog, Integer state) {
        // Checking null first keeps the unboxing from throwing; null, like any state other than
        // LOADING, dismisses, so dialog must be non-null in both branches.
        if (state != null && state == LOADING) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
