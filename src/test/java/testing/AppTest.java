package testing;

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
        GlobalScreenShotUtil.getShotManager().stopObserving();
        GlobalScreenShotUtil.activityControllers.clear();
        GlobalScreenShotUtil.fragmentCallbacks.clear();
    }
}
