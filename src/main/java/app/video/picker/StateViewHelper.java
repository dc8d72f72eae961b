/*
 * Converts integer state codes into calls on two kinds of state view and on a SmartRefreshLayout.
 * The two state mappings differ: 2 means error on the video view but load-failed on the simple
 * view, and 4 means no-network versus server error. The combined methods pass the same code to a
 * state view and to the refresh layout.
 */
package app.video.picker;

import com.huawei.android.klt.video.core.VideoSimpleStateView;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StateViewHelper {

    /**
     * The switch unboxes state, so it must not be null. Code 5 and any other unlisted code leave
     * the view as it is.
     */
    public static void applyVideoState(VideoSimpleStateView stateView, Integer state) {
        if (stateView == null) return;
        switch (state) {
            case 6: stateView.showUnderConstruction(); break;
            case 0: stateView.showLoadingState(); break;
            case 1: stateView.hideState(); break;
            case 3: stateView.showEmptyState(); break;
            case 4: stateView.showNoNetworkState(); break;
            case 2: stateView.showErrorState(); break;
        }
    }

    /**
     * Only codes 0 to 4 act. Anything else, including 5 and 6, changes nothing.
     */
    public static void applySimpleState(SimpleStateView stateView, Integer firstState) {
        if (stateView == null) return;
        int i = firstState;
        if (i == 0) {
            stateView.showLoading();
        } else if (i == 1) {
            stateView.hide();
        } else if (i == 2) {
            stateView.showLoadFailed();
        } else if (i == 3) {
            stateView.showEmpty();
        } else if (i == 4) {
            stateView.showServerError();
        }
    }

    /**
     * With code 5 the state view is left as it is and the refresh layout closes. With code 1 the
     * view is hidden and the refresh layout is left as it is.
     */
    public static void applyVideoStateWithRefresh(VideoSimpleStateView stateView,
        SmartRefreshLayout refreshLayout, Integer firstState) {
        applyVideoState(stateView, firstState);
        applyRefreshState(refreshLayout, firstState);
    }

    public static void applySimpleStateWithRefresh(SimpleStateView stateView,
        SmartRefreshLayout refreshLayout, Integer firstState) {
        applySimpleState(stateView, firstState);
        applyRefreshState(refreshLayout, firstState);
    }

    public static void applyRefreshState(SmartRefreshLayout refreshLayout, Integer state) {
        if (refreshLayout == null) return;
        // Comparing with the literal unboxes state, so a null state throws here.
        if (state == 5) {
            refreshLayout.closeHeaderOrFooter();
        }
    }
}
