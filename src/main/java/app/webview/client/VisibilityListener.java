package app.webview.client;

/**
 * The screen around a web page, told when a full-screen view of the page (a video played full
 * screen, so in landscape) appears or goes.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean fullScreenShown);
}
