/*
 * Does app-specific setup for the given context and ids, reporting failures to the listener.
 */
package app.jsbridge;

import android.content.Context;

public interface BridgeInitializer {
    void init(Context context, String cid, String ac, InitErrorListener initErrorListener);
}
