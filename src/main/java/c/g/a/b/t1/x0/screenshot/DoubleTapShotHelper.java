/*
 * Wraps the children of a window's content container (android.R.id.content) in a
 * GlobalScreenShotContentVG, for an Activity or for a DialogFragment's dialog, so that the whole
 * page or dialog can receive two-finger gestures. Both methods call the same static wrapper. A
 * failure is not fatal: the three reflection exceptions it declares are caught and logged at info
 * level, and the layout is left as it was.
 */
package c.g.a.b.t1.x0.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotContentVG;

import java.lang.reflect.InvocationTargetException;

/**
 * 使用该类进行截屏功能
 */
public class DoubleTapShotHelper {
    /**
     * 将Activity中的根布局进行处理，使用[GlobalScreenShotContentVG]包裹。
     * 目的：使整个页面可以捕获双指事件
     */
    public static void enableDoubleTapShot(Activity activity) {
        ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        try {
            GlobalScreenShotContentVG.wrapChildrenInLayout(rootView);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogTool.i("GlobalScreenDTapShotUtil", "切换为可以双指触发截屏的父视图，操作失败");
        }
    }

    /**
     * 将Dialog中的根布局进行处理，使用[GlobalScreenShotContentVG]包裹，解决dialog局部截图所使用。
     * 目的：使整个dialog弹窗可以捕获双指事件
     */
    public static void enableDoubleTapShotForDialog(DialogFragment dialogFragment) {
        //对dialog做类似于activity的处理
        Dialog dialog = dialogFragment.getDialog();
        // getDialog() returns null before the fragment has built its dialog and after the dialog
        // is torn down. In either case nothing happens, so this must be called once the dialog
        // exists.
        if (dialog != null && dialog.getWindow() != null) {
            try {
                //为dialog添加触发双指截屏的可能
                ViewGroup dialogRootVG = ((ViewGroup) dialog.getWindow().getDecorView()
                        .findViewById(android.R.id.content));
                GlobalScreenShotContentVG.wrapChildrenInLayout(dialogRootVG);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                LogTool.i("GlobalScreenDTapShotUtil", "切换为可以双指触发截屏的父视图，操作失败");
            }
        }
    }
}
