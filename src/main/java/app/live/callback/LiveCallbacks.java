package app.live.callback;

import com.huawei.android.klt.live.web.LiveWebCallback;

/**
 * What the live hosting screen offers to the web pages and popups shown over it.
 */
public interface LiveCallbacks extends LiveWebCallback {
    /** Height left for a popup below the top bar, in pixels. */
    int getAvailableHeight();

    void onEvent(String event);
}
