/*
 * The start: runs the app under Robolectric, its host here, as Android would. It starts the
 * server stand-in, then the Application that the manifest names and the launcher activity,
 * follows each activity that the app starts, and takes steps from the file given by -Dsteps:
 *   click <id name or text> | type <id name> <text> | back | wait <ms>
 *   open <activity class> [key=value ...] | screen | shot <file.png>
 * Not a test: CI's test command doesn't run it (README gives the command that does).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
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

    @Test
    public void run() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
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
                    View view = find(line.substring(6).trim());
                    if (view == null) {
                        System.out.println("  no view: " + line.substring(6).trim());
                    } else if (!view.performClick() && view.getParent() instanceof View) {
                        ((View) view.getParent()).performClick();
                    }
                    break;
                case "type":
                    View field = find(words[1]);
                    if (field instanceof EditText) {
                        ((EditText) field).setText(words.length > 2 ? words[2] : "");
                    } else {
                        System.out.println("  no text field: " + words[1]);
                    }
                    break;
                case "back":
                    current().onBackPressed();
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

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("  can't start " + intent + ": " + e);
        }
        settle();
    }

    private void open(String spec) throws ClassNotFoundException {
        String[] words = spec.split("\\s+");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(words[0]));
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        start(intent);
    }

    /** Runs what is due on the main thread, follows started activities and drops finished ones. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty()) {
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            if (current().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                continue;
            }
            break;
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        if (key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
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
