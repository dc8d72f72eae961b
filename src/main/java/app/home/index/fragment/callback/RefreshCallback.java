/*
 * Single-method callback for refresh requests, usable as a lambda.
 */
package app.home.index.fragment.callback;

public interface RefreshCallback {
    void onRefresh();
}
