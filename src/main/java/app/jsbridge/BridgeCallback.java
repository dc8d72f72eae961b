/*
 * Receives a page bridge call as method name, raw params, callback name and call id.
 */
package app.jsbridge;

public interface BridgeCallback {
    void invoke(String method, String params, String callback, String callId);
}
