/*
 * Answers page calls that check or ask for device permissions. handle turns the call's params into
 * a map from each asked name to its Android permissions through parseNames and toPermissions. A
 * check, or an ask whose groups are all held already, is answered at once. Otherwise the call is
 * parked in pending and a system request goes out on TaskExecutor. The grant or deny callback for
 * REQUEST_CODE, or a request that throws, runs answerPending, which answers every parked call from
 * the permissions held at that moment.
 */
package web.fetch;

import android.Manifest;
import android.text.TextUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.klt.mobile.core.lib.task.executor.TaskExecutor;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets a page check and ask for device permissions: checkPermission and requestPermission, with
 * "permissions" a list of short names (camera, microphone, storage, location, calendar) or
 * Android permission names. The answer's data maps each asked name to whether it is granted.
 */
public class PermissionApi extends AbstractJsApi {
    /**
     * The page API names returned by getApiNames; handle treats any name other than API_CHECK as a
     * request.
     */
    private static final String API_CHECK = "checkPermission";
    private static final String API_REQUEST = "requestPermission";
    /**
     * Passed to the system request and matched in both callbacks, so permission results carrying
     * another code leave pending untouched.
     */
    public static final int REQUEST_CODE = 65240;

    // Requests waiting for the user's answer, each with the names it asked; a request made while
    // another is showing is answered with it, once the user has answered.
    public final Map<KltJsCallbackBean, Map<String, String[]>> pending = new LinkedHashMap<>();

    public PermissionApi(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_CHECK, API_REQUEST};
    }

    @Override
    public boolean wantsPermissionCallbacks() {
        // True here because parked calls get their answer only from onPermissionsGranted,
        // onPermissionsDenied or a request that throws.
        return true;
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        // Without a host context the call is dropped with no answer at all, not even an error.
        if (host == null || host.getContext() == null) {
            return;
        }
        Map<String, String[]> names = parseNames(bean.paramJson);
        // Empty when params are null, hold neither key, or name only unknown permissions;
        // {"permissions":["bluetooth"]} gives an empty map and code -1.
        if (names.isEmpty()) {
            sendResult(bean, "-1", "permissions is empty", "{}");
            return;
        }
        // A check never prompts and reports each name's state as it is; an ask whose groups are
        // all held is answered the same way and skips the dialog.
        if (API_CHECK.equals(apiName) || allGranted(names)) {
            sendResult(bean, "0", "success", buildResult(names).toString());
            return;
        }
        // Flattens the groups into one list without repeats, in first-seen order: camera then
        // location gives CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION.
        List<String> perms = new ArrayList<>();
        for (String[] group : names.values()) {
            for (String perm : group) {
                if (!perms.contains(perm)) {
                    perms.add(perm);
                }
            }
        }
        // Parked before the request goes out, so a callback that arrives quickly still finds this
        // call; the lock is the one answerPending and onDestroy take.
        synchronized (this) {
            pending.put(bean, names);
        }
        String[] array = perms.toArray(new String[0]);
        // Runs off the calling thread; if the request throws, parked calls are answered at once
        // from the current state instead of waiting for a callback.
        TaskExecutor.getInstance().execute(() -> {
            try {
                EasyPermissions.requestPermissionsForHost(host.getContext(), array, REQUEST_CODE);
            } catch (Exception e) {
                LogTool.i(tag, "requestPermission " + e.getMessage());
                answerPending();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted and denied are handled alike: the answer is recomputed from hasPermissions
        // rather than taken from perms, so a partly granted ask is reported name by name.
        if (requestCode == REQUEST_CODE) {
            answerPending();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE) {
            answerPending();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls parked when this runs are dropped and never answered.
        synchronized (this) {
            pending.clear();
        }
    }

    public final void answerPending() {
        Map<KltJsCallbackBean, Map<String, String[]>> asked;
        // Copies and empties the map under the lock, then sends outside it; a call parked while
        // sending stays in pending for the next callback.
        synchronized (this) {
            asked = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (Map.Entry<KltJsCallbackBean, Map<String, String[]>> entry : asked.entrySet()) {
            Map<String, String[]> names = entry.getValue();
            // Every parked call is answered, whatever it asked; each gets 0 and success only if
            // all its groups are held now, else -1 and denied, with the per-name data either way.
            sendResult(entry.getKey(), allGranted(names) ? "0" : "-1", allGranted(names) ? "success" : "denied",
                buildResult(names).toString());
        }
    }

    /**
     * False as soon as hasPermissions rejects one name's group; an empty map gives true.
     */
    public final boolean allGranted(Map<String, String[]> names) {
        for (String[] group : names.values()) {
            if (!EasyPermissions.hasPermissions(host.getContext(), group)) {
                return false;
            }
        }
        return true;
    }

    public final JSONObject buildResult(Map<String, String[]> names) {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, String[]> entry : names.entrySet()) {
            try {
                // Each asked name maps to what hasPermissions reports for its whole group.
                result.put(entry.getKey(), EasyPermissions.hasPermissions(host.getContext(), entry.getValue()));
            } catch (Exception e) {
                // A failed put is logged and leaves that name out of the data.
                LogTool.i(tag, e.getMessage());
            }
        }
        return result;
    }

    /**
     * The asked names with the Android permissions each stands for; unknown short names are left
     * out.
     */
    public static Map<String, String[]> parseNames(JSONObject params) {
        Map<String, String[]> names = new LinkedHashMap<>();
        if (params == null) {
            return names;
        }
        // A "permissions" array wins; only when it is missing is a single "permission" string
        // wrapped into a one-item array, so {"permission":"camera"} acts like
        // {"permissions":["camera"]}.
        JSONArray array = params.optJSONArray("permissions");
        if (array == null) {
            String single = params.optString("permission");
            if (!TextUtils.isEmpty(single)) {
                array = new JSONArray().put(single);
            } else {
                return names;
            }
        }
        for (int i = 0; i < array.length(); i++) {
            String name = array.optString(i);
            String[] perms = toPermissions(name);
            if (perms != null) {
                // A repeated name collapses into one key, and the map keeps the order the page
                // gave.
                names.put(name, perms);
            }
        }
        return names;
    }

    public static String[] toPermissions(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Several short names share a group: microphone and record ask for the same permission, as
        // do storage and album.
        switch (name) {
            case "camera":
                return new String[]{Manifest.permission.CAMERA};
            case "microphone":
            case "record":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "storage":
            case "album":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "location":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "calendar":
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            default:
                // Any other name is passed through only when it starts with android.permission.;
                // otherwise null, and parseNames drops it.
                return name.startsWith("android.permission.") ? new String[]{name} : null;
        }
    }
}
