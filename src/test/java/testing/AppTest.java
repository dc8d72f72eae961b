package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the app's test classes. All of them run in one JVM against one server stand-in, so each
 * test waits at its end until the stand-in is quiet: no late answer then lands in the next test.
 * Its screens end with it, so the screenshot hooks, which are static, forget them and stop watching.
 */
public abstract class AppTest {
    @Before
    public void useOwnStandIns() {
        App.useOwnStandIns();
    }

    @After
    public void letAnswersLand() {
        App.quiet();
        endScreens();
        GlobalScreenShotUtil.getShotManager().stopObserving();
        GlobalScreenShotUtil.activityControllers.clear();
        GlobalScreenShotUtil.fragmentCallbacks.clear();
    }

    /**
     * Ends the screens the test opened and left open as leaving them does (paused, stopped,
     * destroyed, their window removed), so that their players, sockets and timers end with them.
     */
    private static void endScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                shadowOf(Looper.getMainLooper()).runPaused(() -> {
                    if (activity.isDestroyed()) {
                        return;
                    }
                    if (stage == Stage.RESUMED) {
                        instrumentation.callActivityOnPause(activity);
                    }
                    if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                        instrumentation.callActivityOnStop(activity);
                    }
                    instrumentation.callActivityOnDestroy(activity);
                    View window = activity.getWindow().peekDecorView();
                    if (window != null && window.isAttachedToWindow()) {
                        activity.getWindowManager().removeViewImmediate(window);
                    }
                });
            }
        }
    }
}
