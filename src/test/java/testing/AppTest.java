package testing;

import org.junit.After;

/**
 * Base of the app's test classes. All of them run in one JVM against one server stand-in, so each
 * test waits at its end until the stand-in is quiet: no late answer then lands in the next test.
 */
public abstract class AppTest {
    @After
    public void letAnswersLand() {
        App.quiet();
    }
}
