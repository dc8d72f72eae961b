package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import app.audio.CourseAudioManager;
import app.client.android.main.widget.floating.LottieManager;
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

    /** This sandbox's stand-ins: a test run in another Robolectric sandbox (another graphics mode) loads this class again and starts its own. */
    private static final String SERVER = System.getProperty("klt.server.url"), SOCKET = System.getProperty("klt.socket.url");

    private App() {
    }

    /** Points the app, whose addresses are the JVM's properties, at this sandbox's stand-ins. */
    public static void useOwnStandIns() {
        System.setProperty("klt.server.url", SERVER);
        System.setProperty("klt.socket.url", SOCKET);
    }

    /** Signs in as the stand-in's member u1001 of school s1001, as the sign-in pages do. */
    public static void signIn() {
        LoginBean login = new LoginBean();
        login.accessToken = "token-u1001";
        login.refreshToken = "refresh-u1001";
        login.userId = "u1001";
        login.userName = "Ann Lee";
        PrivacyAgreement.saveLoginInfo(login);
        SchoolBean riverside = school("s1001", "Riverside Academy");
        SchoolUtils.selectSchool(riverside);
        // the school's own record, whose late answer would choose Riverside again over a school
        // a test chooses; a late record of a school an earlier test chose is chosen over again
        waitFor(() -> {
            if (!riverside.id.equals(SchoolManager.getInstance().getSchoolId())) {
                SchoolUtils.selectSchool(riverside);
            }
            return "riverside".equals(SchoolManager.getInstance().getSchoolSourceDomain());
        }, 10000);
    }

    /** Chooses another of the member's schools, as the school switch hands it on. */
    public static void chooseSchool(String id, String name) {
        SchoolUtils.selectSchool(school(id, name));
    }

    private static SchoolBean school(String id, String name) {
        SchoolBean school = new SchoolBean();
        school.id = id;
        school.name = name;
        return school;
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

    /**
     * Taps a view as a person does. The app's click throttles keep the last tap's time in static
     * fields, which outlive a test (and each test's clock starts again), so they are cleared first.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        unthrottle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // and the tap leaves no throttle behind for the taps of other tests
        unthrottle();
    }

    /** A finger's drag from the view's bottom to its top. */
    public static void dragUp(View view) {
        long down = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, view.getHeight() - 10, 0));
        for (int y = view.getHeight() - 40; y >= 10; y -= 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            settle(20);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Clears the click throttles, as before a person's tap (a page's bridge call is throttled too). */
    public static void unthrottle() {
        forget("com.huawei.android.klt.base.utils.ClickUtils", -1L);
        forget("app.shared.lib.core.tracking.click.ClickDebouncer", -1L);
        forget("app.ui.click.DebouncedClickListener", Long.MIN_VALUE / 2);
    }

    private static void forget(String throttle, long none) {
        try {
            java.lang.reflect.Field last = Class.forName(throttle).getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, none);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the server stand-in has been quiet for a while and runs the answers that reached
     * the main thread, so that no answer of this test lands in the next one.
     */
    public static void quiet() {
        long end = System.currentTimeMillis() + 3000;
        do {
            settle(40);
        } while (StubServer.millisSinceLastExchange() < 250 && System.currentTimeMillis() < end);
        settle(40);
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
        return findText(root, shown -> shown.toString().contains(text));
    }

    /** The first visible text view under root whose text fits, or null. */
    private static TextView findText(View root, java.util.function.Predicate<CharSequence> fits) {
        return (TextView) first(root, view -> view instanceof TextView && view.isShown() && fits.test(((TextView) view).getText()));
    }

    /** The first view of that type under root (root itself included), shown or not, or null. */
    public static <T extends View> T findView(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first view under root (root itself included, depth first) that fits, or null. */
    private static View first(View root, java.util.function.Predicate<View> fits) {
        if (fits.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), fits);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown word (the whole text of a view) as a finger does: the nearest view up from it that handles a click. */
    public static void tapWord(View root, String word) {
        View view = findText(root, word::contentEquals);
        org.junit.Assert.assertNotNull(word, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Whether the view lies inside the view with the id (a layout around it). */
    public static boolean inside(View view, int id) {
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Whether the first text shows above the second on the activity's screen. */
    public static boolean above(Activity activity, String first, String second) {
        View a = findText(activity.getWindow().getDecorView(), first);
        View b = findText(activity.getWindow().getDecorView(), second);
        int[] at = new int[2];
        int[] bt = new int[2];
        if (a == null || b == null) {
            return false;
        }
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        return at[1] < bt[1];
    }

    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Sends JSON to the server stand-in as the app would (a test putting back what it changed). */
    public static void send(String method, String path, String json) {
        try {
            java.net.HttpURLConnection request = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("klt.server.url") + path).openConnection();
            request.setRequestMethod(method);
            request.setDoOutput(true);
            request.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = request.getOutputStream()) {
                out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            org.junit.Assert.assertEquals(200, request.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the server stand-in holds at path (which the app's requests change), without spaces. */
    public static String served(String path) {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("klt.server.url") + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace(" ", "");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a toast showed the text in this test: a plain toast, or one with its own view. */
    public static boolean toasted(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) {
            return true;
        }
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && texts(toast.getView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Chooses the stand-in's child school s1101 of s1001, in department group-1, as the school list
     * hands it on; then lets the child's refresh answer.
     */
    public static void chooseChildSchool() {
        SchoolBean child = school("s1101", "Riverside Design College");
        child.parentSchoolId = "s1001";
        child.groupId = "group-1";
        SchoolUtils.selectSchool(child);
        quiet();
    }

    /** Ends a test's audio: the track, the playlist, the floating player's animation and the service. */
    public static void stopAudio(ServiceController<?> service) {
        CourseAudioManager.getInstance().stop(RuntimeEnvironment.getApplication());
        CourseAudioManager.getInstance().setPlaylist(null);
        LottieManager.getInstance().close();
        service.destroy();
    }

    /**
     * The device's media store as the pickers read it: one picture per path (in one folder, the
     * newest first), readable with the storage permissions granted.
     */
    public static void mediaStore(String... paths) {
        Media.paths = paths;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(Media.class).create(android.provider.MediaStore.AUTHORITY);
    }

    public static class Media extends QueryProvider {
        static String[] paths = {};

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args,
            String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int i = 0; i < paths.length; i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case "_id": row[c] = 100 + i; break;
                        case "bucket_id": row[c] = "camera"; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        case "_data": row[c] = paths[i]; break;
                        case "_display_name": row[c] = paths[i].substring(paths[i].lastIndexOf('/') + 1); break;
                        case "mime_type": row[c] = "image/jpeg"; break;
                        case "_size": row[c] = 2048; break;
                        case "date_added": row[c] = 1700000000 - i; break;
                        case "width": row[c] = 640; break;
                        case "height": row[c] = 480; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }
}
