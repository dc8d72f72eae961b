package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.host.privacy.PrivacyAgreement;
import app.school.util.SchoolUtils;
import server.StubServer;

/**
 * What the tests share: the server stand-in (started once), Retrofit answering on the main thread
 * as it does on Android's VM, the signed-in member of the stand-in's data, and waiting for the
 * app's answers while its main thread runs.
 */
public final class App {
    static {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            StubServer.startDefault(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private App() {
    }

    /** Signs in as the stand-in's member u1001 of school s1001, as the sign-in pages do. */
    public static void signIn() {
        LoginBean login = new LoginBean();
        login.accessToken = "token-u1001";
        login.refreshToken = "refresh-u1001";
        login.userId = "u1001";
        login.userName = "Ann Lee";
        PrivacyAgreement.saveLoginInfo(login);
        SchoolBean school = new SchoolBean();
        school.id = "s1001";
        school.name = "Riverside Academy";
        SchoolUtils.selectSchool(school);
    }

    /** Runs the main thread until the condition holds; fails after timeoutMs. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the app work for ms (network answers, timers) on its main thread. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last from this one, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first visible view under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown()
            && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }
}
