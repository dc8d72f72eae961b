/*
 * Callback interface through which a page reports refresh, paging, retry and toggle actions and
 * passes untyped data.
 */
package app.video.ui;

import android.view.View;

public interface PageActionListener {
    void onRefresh();

    void onLoadMore();

    void onRetry();

    void onViewAttached(View view);

    void onToggle(boolean isChecked);

    void onFinish();

    void onData(Object data);
}
