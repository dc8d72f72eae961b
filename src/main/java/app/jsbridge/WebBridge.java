/*
 * Object exposed to page JavaScript. It moves each bridge call from WebView's own calling thread
 * onto the main looper before passing it to the callback.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class WebBridge {
    public BridgeCallback callback;
    public Handler mainHandler;

    public WebBridge(BridgeCallback callback) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * WebView calls annotated methods off the main thread, so the post moves the call to the UI
     * thread; a callback set to null by then gets nothing.
     */
    @JavascriptInterface
    public void callBridge(final String method, final String params, final String callback, final String callId) {
        if (null != mainHandler) {
            this.mainHandler.post(() -> {
                if (null != this.callback) {
                    this.callback.invoke(method, params, callback, callId);
                }
            });
        }
    }
}
