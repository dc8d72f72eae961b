package app.webview.client;

/**
 * Follows the navigation of a web page: whether it can go back (a page behind the current one,
 * after a link or an error), and when it should load again (after signing in).
 */
public interface WebPageListener {
    void onErrorChanged(boolean canGoBack);

    void onRetry();
}
