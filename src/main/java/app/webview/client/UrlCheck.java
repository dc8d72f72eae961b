package app.webview.client;

/**
 * A screen that wants a say in what its web page opens: accepts returns true for an address it
 * takes over itself, which the web view then does not load.
 */
public interface UrlCheck {
    boolean accepts(String url);
}
