/*
 * Forwards a click to onSingleClick only when at least 1000 ms have passed since the last accepted
 * click. lastClickTime is static, so every instance shares one window, and a click on one view can
 * suppress a click on another.
 */
package app.ui.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime >= 1000) {
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

}
