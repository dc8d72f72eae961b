/*
 * Host events passed to each API; the two wants methods decide whether ApisManager passes activity
 * results and permission results on to the API.
 */
package app.jsbridge;

import android.content.Intent;

import java.util.List;

public interface JsApiLifecycle {
    void onCreate();

    void onResume();

    void onDestroy();

    boolean wantsActivityResult();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean wantsPermissionCallbacks();

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);

}
