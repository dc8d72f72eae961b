/*
 * The start: runs the app under Robolectric, its host here, as Android would. It starts the
 * server stand-in, then the Application that the manifest names and the launcher activity,
 * follows each activity that the app starts (its launch mode and flags honoured, a result handed
 * to the activity below when it finishes), and takes steps from the file given by -Dsteps:
 *   click <id name or text> | type <id name or hint> <text> | submit <id name or hint> | back
 *   wait <ms> | allow | scroll [id name] [up | right | left] | open <activity class> [key=value ...]
 *   screen | shot <file.png> | picture <file>
 * (a hint or text with spaces in quotes). The window is a phone's, 360x780 dp; a finger reaches the
 * top window (a dialog or pop-up over the activity) and the ones beneath while those above let
 * touches pass. The phone's gallery (its media store) holds the pictures (and .mp4 videos) that `picture` puts in.
 * Not a test: CI's test command doesn't run it (README gives the command that does).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
    private Bitmap screenBitmap;

    @Test
    public void run() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildContentProvider(Gallery.class).create("media");
        start(launch, -1);
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "steps.txt")));
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (stack.isEmpty()) {
                System.out.println("  (no activity): the app has closed, the run ends");
                break;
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
                    // the back key goes to the top window that takes keys
                    View focused = windows().stream().filter(w -> !(w.getLayoutParams() instanceof WindowManager.LayoutParams)
                            || (((WindowManager.LayoutParams) w.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(root());
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView() == focused) {
                        dialog.onBackPressed();
                    } else if (focused != current().getWindow().getDecorView()) {
                        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
                case "picture":
                    picture(words[1]);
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
        if (!stack.isEmpty()) {
            frame();
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            toastShown = SystemClock.uptimeMillis();
        }
    }

    /**
     * A requested orientation turns the screen, as a phone held upright does: landscape when the
     * top activity asks for it, else portrait; the display turns and the top activity gets the
     * turned configuration and window.
     */
    private void turn() {
        if (stack.isEmpty()) {
            return;
        }
        int asked = current().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean isLand = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if (land != isLand) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            Activity turned = current();
            stack.peek().configurationChange();
            if (current() != turned) {
                // one that doesn't handle the change is made again, as Android does, and shown
                starts.put(current(), starts.remove(turned));
                View window = current().getWindow().peekDecorView();
                if (window == null || !window.isAttachedToWindow()) {
                    stack.peek().visible();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Draws the windows a finger reaches, as the phone's screen does each frame, so that a scroll
     * driven from drawing (a pager's page turn after a tab is tapped) goes on as time passes.
     */
    private void frame() {
        for (View window : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                int side = Math.max(window.getWidth(), window.getHeight());
                if (screenBitmap == null || screenBitmap.getWidth() < side) {
                    screenBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                }
                window.draw(new Canvas(screenBitmap));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Scrolls the list or page (by id name or text, or the first on screen that can go on) by most
     * of its shown height, or sideways (right: on to its later cards; left: back) by most of its
     * width, or a paged list or pager by a page.
     */
    private void scroll(String spec) {
        String key = spec.replaceAll("(^|\\s+)(up|right|left)$", "");
        String way = spec.substring(key.length()).trim();
        int direction = way.equals("up") || way.equals("left") ? -1 : 1;
        boolean sideways = way.equals("right") || way.equals("left");
        View start = key.isEmpty() ? root() : find(unquote(key));
        View view = key.isEmpty() ? scrollable(start, direction, sideways) : start;
        // a swipe on a view goes to the nearest one around it that can go that way (a card: its row)
        while (view != null && !canScroll(view, direction, sideways)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        Rect shown = new Rect();
        if (view == null && !sideways && start != null && drag(start, direction)) {
            return;
        } else if (view == null && !sideways && !key.isEmpty() && start != null && start.getGlobalVisibleRect(shown)) {
            swipe(start, direction * shown.height() * 3 / 4);
        } else if (view == null || !view.getGlobalVisibleRect(shown)) {
            System.out.println("  nothing to scroll");
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(direction * shown.height() * 3 / 4);
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getOnFlingListener() instanceof SnapHelper) {
            // a paged list (a video feed) goes on by one page, as a swipe there settles
            RecyclerView list = (RecyclerView) view;
            View page = ((SnapHelper) list.getOnFlingListener()).findSnapView(list.getLayoutManager());
            list.smoothScrollToPosition(list.getChildAdapterPosition(page) + direction);
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + direction);
        } else if (sideways) {
            view.scrollBy(direction * shown.width() * 3 / 4, 0);
        } else {
            view.scrollBy(0, direction * shown.height() * 3 / 4);
        }
    }

    /**
     * A finger's drag on a list that can't go on by itself (all its rows laid out below a
     * collapsing bar, or at its top): the list's nested scroll hands the movement to the page
     * around it, as on a phone, so the bar above it collapses (or opens again, up), or a refresh
     * layout around it is pulled and lets go.
     */
    private boolean drag(View view, int direction) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown)) {
            return false;
        }
        if (view instanceof RecyclerView && view.isNestedScrollingEnabled()
                && ((RecyclerView) view).startNestedScroll(View.SCROLL_AXIS_VERTICAL, androidx.core.view.ViewCompat.TYPE_TOUCH)) {
            RecyclerView list = (RecyclerView) view;
            int dy = direction * shown.height() * 3 / 4;
            int[] consumed = new int[2];
            int[] before = new int[2];
            int[] after = new int[2];
            list.getLocationOnScreen(before);
            list.dispatchNestedPreScroll(0, dy, consumed, null, androidx.core.view.ViewCompat.TYPE_TOUCH);
            list.dispatchNestedScroll(0, consumed[1], 0, dy - consumed[1], null, androidx.core.view.ViewCompat.TYPE_TOUCH);
            list.getLocationOnScreen(after);
            list.stopNestedScroll(androidx.core.view.ViewCompat.TYPE_TOUCH);
            if (consumed[1] != 0 || after[1] != before[1]) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drag(((ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A finger's swipe over the named view, for a pull that only its own touch handling takes (a
     * refresh layout pulled down through the page inside it): down a quarter of the way into it,
     * across its middle, moved, let go.
     */
    private void swipe(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy * step / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private View scrollable(View view, int direction, boolean sideways) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            boolean can = canScroll(view, direction, sideways) && view.getGlobalVisibleRect(new Rect());
            if (can && !sideways) {
                return view;
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i), direction, sideways);
                if (found != null) {
                    return found;
                }
            }
            // sideways, the innermost list takes the swipe (a row of cards, not the pages around it)
            return can ? view : null;
        }
        return null;
    }

    private static boolean canScroll(View view, int direction, boolean sideways) {
        // a text goes on under a finger only with a movement method (a field's, a scrolling text's)
        return !(view instanceof TextView && ((TextView) view).getMovementMethod() == null)
                && (sideways ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction));
    }

    /** Splits "key rest" or "\"key with spaces\" rest". */
    private static String[] keyAndRest(String spec) {
        int end = spec.startsWith("\"") ? spec.indexOf('"', 1) + 1 : spec.indexOf(' ');
        return end <= 0 ? new String[] {unquote(spec), ""} : new String[] {unquote(spec.substring(0, end)), unquote(spec.substring(end).trim())};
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

    /**
     * The windows a finger reaches, the top one first: those shown over the current activity
     * (its dialogs and pop-ups, the latest on top), down to the first that takes every touch (one
     * neither not-focusable nor not-touch-modal, as a dialog, a focusable pop-up or the activity).
     */
    private List<View> windows() {
        List<View> reached = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = window.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == current() && window.getVisibility() == View.VISIBLE) {
                reached.add(0, window);
            }
        }
        reached.add(current().getWindow().getDecorView());
        int i = 0;
        while (i < reached.size() - 1 && (((WindowManager.LayoutParams) reached.get(i).getLayoutParams()).flags
                & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) != 0) {
            i++;
        }
        return reached.subList(0, i + 1);
    }

    private View root() {
        return windows().get(0);
    }

    private View find(String key) {
        for (View window : windows()) {
            View found = find(window, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key) {
        if (!onScreen(view)) {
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

    /** Shown and at least partly within its window, as the rows of a list and pages of a pager that a finger reaches. */
    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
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
        View window = current().getWindow().getDecorView();
        float density = window.getResources().getDisplayMetrics().density;
        System.out.println("  activity " + current().getClass().getName() + " (" + Math.round(window.getWidth() / density)
                + "x" + Math.round(window.getHeight() / density) + " dp)");
        for (View reached : windows()) {
            if (reached != window) {
                System.out.println(((WindowManager.LayoutParams) reached.getLayoutParams()).type
                        == WindowManager.LayoutParams.TYPE_APPLICATION ? "  dialog" : "  pop-up");
            }
            print(reached, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && SystemClock.uptimeMillis() - toastShown < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            // a toast with its own view lies in no window: its words, as it shows them
            System.out.println("  toast \"" + (toast.getView() != null ? words(toast.getView()) : ShadowToast.getTextOfLatestToast()) + "\"");
        }
    }

    private static String words(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        List<String> words = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = words(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                words.add(child);
            }
        }
        return String.join(" ", words);
    }

    private void print(View view, String indent) {
        if (!onScreen(view)) {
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

    /**
     * Puts a picture file into the phone's gallery (its camera folder), as a photo the user has; an
     * .mp4 file goes in as a video, with its type, length and size, as the phone's media store lists it.
     */
    private void picture(String file) throws Exception {
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + new File(file).getName());
        copy.getParentFile().mkdirs();
        Files.copy(Paths.get(file), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        boolean video = copy.getName().toLowerCase().endsWith(".mp4");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getPath(), size);
        long[] clip = video ? clip(copy) : null;
        if (video) {
            // the phone's media framework reads a video's length and first frame; this host has no
            // decoder, so the frame is a plain grey picture of the video's size
            size.outMimeType = "video/mp4";
            size.outWidth = (int) clip[1];
            size.outHeight = (int) clip[2];
            Bitmap frame = Bitmap.createBitmap(Math.max(1, size.outWidth), Math.max(1, size.outHeight), Bitmap.Config.ARGB_8888);
            frame.eraseColor(android.graphics.Color.GRAY);
            ShadowMediaMetadataRetriever.addFrame(copy.getPath(), 0, frame);
            ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(clip[0]));
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        row.put("bucket_id", String.valueOf(copy.getParent().hashCode()));
        row.put("bucket_display_name", "Camera");
        row.put(MediaStore.MediaColumns.DATA, copy.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, copy.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, size.outMimeType);
        row.put(MediaStore.MediaColumns.SIZE, copy.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.WIDTH, size.outWidth);
        row.put(MediaStore.MediaColumns.HEIGHT, size.outHeight);
        row.put("duration", video ? clip[0] : null);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        System.out.println("  in the gallery: " + copy.getName() + " " + size.outWidth + "x" + size.outHeight
                + (video ? ", a video of " + clip[0] + " ms" : ""));
    }

    /** An .mp4 video's length (ms) and size, from its movie header (mvhd) and first track header (tkhd). */
    private static long[] clip(File file) throws java.io.IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(bytes);
        String boxes = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        int movie = boxes.indexOf("mvhd") + 4, track = boxes.indexOf("tkhd") + 4;
        boolean wide = data.get(movie) == 1; // version 1: 64-bit times
        long length = wide ? data.getLong(movie + 24) : data.getInt(movie + 16) & 0xffffffffL;
        int sizeAt = track + (data.get(track) == 1 ? 88 : 76);
        return new long[] {length * 1000 / data.getInt(movie + (wide ? 20 : 12)), data.getInt(sizeAt) >> 16, data.getInt(sizeAt + 4) >> 16};
    }

    /** The phone's media store: its files, as the app's pickers query them (content://media/external/file). */
    public static class Gallery extends ContentProvider {
        private SQLiteDatabase files;

        @Override
        public boolean onCreate() {
            files = SQLiteDatabase.create(null);
            files.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                    + " _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, width INTEGER,"
                    + " height INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return files.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, files.insert("files", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return files.update("files", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return files.delete("files", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
