/*
 * Callback interface reporting a view's clicks, visibility changes and dismissal.
 */
package app.video.ui;

import android.view.View;

public interface ViewStateListener {
    void onViewClicked(View view);

    void onVisibilityChanged(boolean isVisible);

    void onDismissed();
}
