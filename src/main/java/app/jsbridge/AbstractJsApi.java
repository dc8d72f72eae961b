/*
 * Base class for bridge APIs: it supplies every lifecycle method of JsApi, so a subclass only has
 * to give its names and handle calls. By default it declines activity-result and permission
 * callbacks, so ApisManager's dispatch loops skip it. The other lifecycle hooks only log, tagged
 * with the runtime subclass name. Its three send helpers pass straight to JsCallbacks, so
 * subclasses can reply to a page without importing it.
 */
package app.jsbridge;

import android.content.Intent;

import app.core.log.AppLogger;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.List;

public abstract class AbstractJsApi implements JsApi {
    /**
     * Uses getClass() at construction, so each subclass logs under its own simple name, not this
     * base name.
     */
    public final String tag = this.getClass().getSimpleName();
    public final JsBridgeHost host;

    public AbstractJsApi(JsBridgeHost host) {
        this.host = host;
    }

    public void sendResult(KltJsCallbackBean callback, String code, String errMsg, String jsonStr) {
        JsCallbacks.sendResult(callback, code, errMsg, jsonStr);
    }

    public void sendEvent(String name, String params, String callback, String callbackId, String webviewCode, String domain) {
        JsCallbacks.sendEvent(name, params, callback, callbackId, webviewCode, domain);
    }

    public void sendBeanResult(KltJsCallbackBean callback, String code, String errMsg, String jsonStr) {
        JsCallbacks.sendBeanResult(callback, code, errMsg, jsonStr);
    }

    /**
     * Returning false keeps dispatchActivityResult from calling onActivityResult; subclasses that
     * start activities must override this and that method together.
     */
    @Override
    public boolean wantsActivityResult() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.info(tag, "onActivityResult");
    }


    /**
     * Returning false keeps both permission dispatch methods from reaching this API; override it
     * to receive onPermissionsGranted and onPermissionsDenied.
     */
    @Override
    public boolean wantsPermissionCallbacks() {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppLogger.info(tag, "onPermissionsGranted");
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppLogger.info(tag, "onPermissionsDenied");
    }

    @Override
    public void onCreate() {
        AppLogger.info(tag, "onCreate");
    }

    @Override
    public void onResume() {
        AppLogger.info(tag, "onResume");
    }

    @Override
    public void onDestroy() {
        AppLogger.info(tag, "onDestroy");
    }
}
