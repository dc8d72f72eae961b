/*
 * Static hook that hands init to an initializer installed on the static field beforehand, and
 * reports an error through the listener when none is set.
 */
package app.jsbridge;

import android.content.Context;

public class AppBridgeHelper {
    public static BridgeInitializer initializer;

    public static void init(Context context, String cid, String ac, InitErrorListener listener) {
        if (null == initializer) {
            if (listener != null) {
                listener.onError("app has not init listener!");
            }
            return;
        }
        initializer.init(context, cid, ac, listener);
    }
}
