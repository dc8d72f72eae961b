package app.shared.android.base.center.ability;

import android.view.View;

/**
 * Told when a view of an ability page is clicked, so the page's host can react.
 */
public interface ViewClickListener {
    void onClick(View view);
}
