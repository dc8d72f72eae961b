/*
 * Callbacks for receiving title, tinted icon, expand or collapse, and progress changes.
 */
package app.home.index.fragment.callback;

import android.graphics.drawable.Drawable;

public interface HomeViewCallback {
    void setTitle(String title);
    void setIcon(Drawable icon,int color);
    void onToggle(boolean expand);
    void onProgressChanged(int progress,int max);
}
