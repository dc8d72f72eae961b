/*
 * Declares a pair of callbacks that receive the new Configuration with a Window and its layout
 * params, one before a configuration change and one after.
 */
package app.ui.dialog;

import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

public interface ConfigChangeListener {
    /**
     * 配置改变前的回调
     */
    void onBeforeConfigChange(Configuration newConfig, Window win, WindowManager.LayoutParams lp);

    /**
     * 配置改变后的回调
     */
    void onAfterConfigChange(Configuration newConfig, Window win, WindowManager.LayoutParams lp);
}
