package app.klt.host.common.base.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page client of the in-app browser. Web links stay in the page; other links (phone, mail,
 * app links) go to the app that handles them. A sign-in page that ends on an address carrying
 * "code" and "state" (an OAuth answer) is not loaded: the two values go to the screen as message
 * 101. When a page has loaded, its title goes to the screen as message 1.
 */
public class BridgeWebViewClient extends WebViewClient {
    public static final int MSG_OAUTH_RESULT = 101;

    private final Handler handler;
    private boolean oauthSent;

    public BridgeWebViewClient(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!TextUtils.isEmpty(url) && sendOauthResult(Uri.parse(url))) {
            view.stopLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // A page without a title reports its address instead, which is no title to show.
        if (handler != null && !TextUtils.isEmpty(title) && !TextUtils.equals(title, url)
            && !title.startsWith("http")) {
            handler.sendMessage(handler.obtainMessage(JsBridge.MSG_SET_TITLE, title));
        }
    }

    private boolean handleUrl(WebView view, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (sendOauthResult(uri)) {
            return true;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Nothing on the device handles the link; the page stays as it is.
        }
        return true;
    }

    /** Sends the code and state of an OAuth answer to the screen, once. */
    private boolean sendOauthResult(Uri uri) {
        if (handler == null || uri.isOpaque()) {
            return false;
        }
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");
        if (TextUtils.isEmpty(code) || state == null) {
            return false;
        }
        if (oauthSent) {
            return true;
        }
        oauthSent = true;
        Bundle data = new Bundle();
        data.putString("code", code);
        data.putString("state", state);
        Message message = handler.obtainMessage(MSG_OAUTH_RESULT);
        message.setData(data);
        handler.sendMessage(message);
        return true;
    }
}
