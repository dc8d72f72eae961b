/*
 * The start: runs the app under Robolectric, its host here, as Android would. It starts the
 * server stand-in, then the Application that the manifest names and the launcher activity,
 * follows each activity that the app starts (its launch mode and flags honoured, a result handed
 * to the activity below when it finishes), and takes steps from the file given by -Dsteps:
 *   click <id name or text> | type <id name or hint> <text> | submit <id name or hint> | back
 *   wait <ms> | allow | scroll [id name] [up] | open <activity class> [key=value ...] | screen
 *   shot <file.png>
 * (a hint or text with spaces in quotes). The window is a phone's, 360x780 dp.
 * Not a test: CI's test command doesn't run it (README gives the command that does).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {
    static {
        // Retrofit hands its answers to the main thread only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            StubServer.startDefault(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The start of each activity on the stack, with its request code (-1 when no result is wanted). */
    private final Map<Activity, ShadowActivity.IntentForResult> starts = new HashMap<>();
    private ShadowActivity.PermissionsRequest answered;
    private int toasts;
    private long toastShown;

    @Test
    public void run() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "steps.txt")));
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "click":
                    View view = find(unquote(line.substring(6).trim()));
                    if (view == null) {
                        System.out.println("  no view: " + line.substring(6).trim());
                    } else {
                        click(view);
                    }
                    break;
                case "type":
                case "submit":
                    String[] keyText = keyAndRest(line.substring(words[0].length()).trim());
                    View field = find(keyText[0]);
                    if (!(field instanceof EditText)) {
                        System.out.println("  no text field: " + keyText[0]);
                    } else if (words[0].equals("type")) {
                        ((EditText) field).setText(keyText[1]);
                    } else {
                        // the keyboard's action key (search, send, done...) as the field sets it
                        EditorInfo info = new EditorInfo();
                        field.requestFocus();
                        field.onCreateInputConnection(info);
                        ((EditText) field).onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                    }
                    break;
                case "allow":
                    allow();
                    break;
                case "scroll":
                    scroll(line.substring(6).trim());
                    break;
                case "back":
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        current().onBackPressed();
                    }
                    break;
                case "wait":
                    waitFor(Long.parseLong(words[1]));
                    break;
                case "open":
                    open(line.substring(5).trim());
                    break;
                case "screen":
                    screen();
                    break;
                case "shot":
                    shot(words[1]);
                    break;
                default:
                    System.out.println("  unknown step: " + words[0]);
            }
            settle();
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** Starts an activity as Android does: by its launch mode and the intent's flags, the one below stopped. */
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            boolean single = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            boolean singleTop = single || mode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            ActivityController<? extends Activity> old = stack.stream()
                    .filter(c -> c.get().getClass() == type && !c.get().isFinishing()).findFirst().orElse(null);
            boolean topResumed = true;
            if (old != null && (single || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.peek() != old) {
                    drop(stack.peek(), topResumed);
                    topResumed = false;
                }
                if (!singleTop) {
                    // a standard activity under CLEAR_TOP is finished and started again
                    drop(old, topResumed);
                    topResumed = false;
                }
            }
            if (singleTop && !stack.isEmpty() && current().getClass() == type && !current().isFinishing()) {
                (topResumed ? stack.peek().pause() : stack.peek().restart()).newIntent(intent).resume();
            } else {
                ActivityController<? extends Activity> below = topResumed ? stack.peek() : null;
                if (below != null) {
                    below.pause();
                }
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
                if (below != null) {
                    below.stop();
                }
                stack.push(started);
                starts.put(started.get(), new ShadowActivity.IntentForResult(intent, requestCode));
            }
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException | RuntimeException e) {
            System.out.println("  can't start " + intent + ": " + e);
        }
        settle();
    }

    /** Finishes an activity that a launch mode or flag clears away. */
    private void drop(ActivityController<? extends Activity> cleared, boolean resumed) {
        stack.remove(cleared);
        starts.remove(cleared.get());
        cleared.get().finish();
        (resumed ? cleared.pause().stop() : cleared).destroy();
    }

    /** Ends a finished activity; the top one hands its result to the one below, which comes back. */
    private void end(ActivityController<? extends Activity> done) {
        boolean top = done == stack.peek();
        stack.remove(done);
        ShadowActivity.IntentForResult start = starts.remove(done.get());
        if (top) {
            done.pause();
            if (!stack.isEmpty()) {
                stack.peek().restart();
                if (start != null && start.requestCode >= 0) {
                    shadowOf(current()).receiveResult(start.intent, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                stack.peek().resume();
            }
            done.stop();
        }
        done.destroy();
    }

    private void open(String spec) throws ClassNotFoundException {
        String[] words = spec.split("\\s+");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(words[0]));
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        start(intent, -1);
    }

    /** Runs what is due on the main thread, follows started activities and drops finished ones. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty()) {
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(current()).getNextStartedActivity(); // the same start, in Robolectric's other list
                if (next.intent.getComponent() != null) {
                    start(next.intent, next.requestCode);
                }
                continue;
            }
            ActivityController<? extends Activity> done = stack.stream()
                    .filter(c -> c.get().isFinishing()).findFirst().orElse(null);
            if (done == null) {
                break;
            }
            end(done);
        }
        shadowOf(Looper.getMainLooper()).idle();
        turn();
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            toastShown = SystemClock.uptimeMillis();
        }
    }

    /** A requested orientation turns the screen, as a device does: the top activity's configuration changes. */
    private void turn() {
        if (stack.isEmpty()) {
            return;
        }
        int asked = current().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        boolean isLand = current().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if (land != isLand && (land || port)) {
            android.content.res.Configuration shown = org.robolectric.util.ReflectionHelpers.getField(current(), "mCurrentConfig");
            android.content.res.Configuration config = new android.content.res.Configuration(shown);
            config.orientation = land ? android.content.res.Configuration.ORIENTATION_LANDSCAPE : android.content.res.Configuration.ORIENTATION_PORTRAIT;
            config.screenWidthDp = shown.screenHeightDp;
            config.screenHeightDp = shown.screenWidthDp;
            stack.peek().configurationChange(config);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap: it reaches the nearest view that handles a click (a list's row goes to the list). */
    private void click(View view) {
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.isClickable() || v.hasOnClickListeners() || !(v.getParent() instanceof View)) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** Answers the latest permission request as the user's "Allow" does. */
    private void allow() {
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            System.out.println("  no permission asked");
            return;
        }
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        stack.peek().pause();
        // as the system's answer arrives: through the activity's result dispatch, which also ends
        // the pending request, so that the app may ask again
        Intent result = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED
        shadowOf(current()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, result);
        stack.peek().resume();
    }

    /** Scrolls the list or page (by id name, or the first on screen that can go on) by most of its shown height, or a paged list by a page. */
    private void scroll(String spec) {
        String key = spec.replaceAll("(^|\\s+)up$", "");
        int direction = key.equals(spec) ? 1 : -1;
        View view = key.isEmpty() ? scrollable(root(), direction) : find(key);
        Rect shown = new Rect();
        if (view == null || !view.getGlobalVisibleRect(shown)) {
            System.out.println("  nothing to scroll");
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(direction * shown.height() * 3 / 4);
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getOnFlingListener() instanceof SnapHelper) {
            // a paged list (a video feed) goes on by one page, as a swipe there settles
            RecyclerView list = (RecyclerView) view;
            View page = ((SnapHelper) list.getOnFlingListener()).findSnapView(list.getLayoutManager());
            list.smoothScrollToPosition(list.getChildAdapterPosition(page) + direction);
        } else {
            view.scrollBy(0, direction * shown.height() * 3 / 4);
        }
    }

    private View scrollable(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            if (view.canScrollVertically(direction) && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i), direction);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Splits "key rest" or "\"key with spaces\" rest". */
    private static String[] keyAndRest(String spec) {
        int end = spec.startsWith("\"") ? spec.indexOf('"', 1) + 1 : spec.indexOf(' ');
        return end <= 0 ? new String[] {unquote(spec), ""} : new String[] {unquote(spec.substring(0, end)), spec.substring(end).trim()};
    }

    private static String unquote(String key) {
        return key.length() > 1 && key.startsWith("\"") && key.endsWith("\"") ? key.substring(1, key.length() - 1) : key;
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private View find(String key) {
        View found = find(root(), key);
        return found != null ? found : find(current().getWindow().getDecorView(), key);
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view)) || (view instanceof TextView && (key.equals(((TextView) view).getText().toString())
                || (view instanceof EditText && key.equals(String.valueOf(((TextView) view).getHint())))))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void screen() {
        if (stack.isEmpty()) {
            System.out.println("  (no activity)");
            return;
        }
        System.out.println("  activity " + current().getClass().getName());
        print(root(), "  ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && SystemClock.uptimeMillis() - toastShown < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            if (toast.getView() != null) {
                System.out.println("  toast");
                print(toast.getView(), "   ");
            } else {
                System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        String id = idName(view);
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }

    private void shot(String file) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
