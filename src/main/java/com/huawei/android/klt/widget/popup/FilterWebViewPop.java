/*
 * Shows a DialogFragment whose whole content is a WebView loading the filter page, with the
 * current choice passed in the query string that filterUrl builds. Setters have to be called
 * before showPop, because the address is built once in onCreateView. The page answers through the
 * Bridge object, whose calls arrive off the main thread and are posted to mainHandler; a selection
 * dismisses the dialog and hands the parsed array to the callback. Both setCallback and
 * setFilterListener fill the same callback field, so the last one set wins, and each dismissal
 * also reaches that callback's onDismiss.
 */
package com.huawei.android.klt.widget.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.http.common.AppConfig;

import com.huawei.android.klt.core.log.LogTool;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The search page's filter panel: a web page (the platform's category filter) in a sheet that
 * slides from the top. The page is opened with the ids of the nodes already chosen; it answers
 * through the "kltFilter" bridge: onSelected(json) with the chosen nodes (an array of
 * {id, title, children}) and close() to dismiss without a choice.
 */
public class FilterWebViewPop extends DialogFragment {
    /**
     * Also the fragment tag passed to show().
     */
    private static final String TAG = "FilterWebViewPop";
    /**
     * Appended to the base address from AppConfig in filterUrl.
     */
    private static final String FILTER_PATH = "/h5/search/#/filter";

    public interface Callback {
        void onSelected(JSONArray selectedNodes);

        void onDismiss();
    }

    /**
     * Listener of the knowledge library's filter: the chosen facets ({id, title, path} each), or
     * the panel closing.
     */
    public interface FilterListener {
        void onFacetsSelected(JSONArray facets);

        void onDismiss();
    }

    /**
     * Bridge calls come in on a WebView thread; everything they do is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    /**
     * Setters turn null into an empty string, so filterUrl can always encode it.
     */
    private String selectedIds = "";
    /**
     * When empty, filterUrl leaves the libId parameter out.
     */
    private String libId = "";
    /**
     * Held so onDestroyView can remove the bridge and destroy the page.
     */
    private WebView webView;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The chosen node ids, joined by commas, that the page marks when it opens.
     */
    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds == null ? "" : selectedIds;
    }

    public void setFilterListener(FilterListener listener) {
        // A null listener also clears a callback given through setCallback, since both use the
        // same field.
        if (listener == null) {
            this.callback = null;
            return;
        }
        // Adapts the listener to Callback, passing the page's array through unchanged as the
        // facets.
        this.callback = new Callback() {
            @Override
            public void onSelected(JSONArray selectedNodes) {
                listener.onFacetsSelected(selectedNodes);
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        };
    }

    /**
     * Filters a knowledge library: the page offers that library's facets, with the chosen ones
     * (ids joined by commas) marked.
     */
    public void setLibAndSelectedIds(String libId, String selectedIds) {
        this.libId = libId == null ? "" : libId;
        setSelectedIds(selectedIds);
    }

    public void showWithListener(FragmentManager manager) {
        // Same checks and effect as showPop.
        showPop(manager);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void showPop(FragmentManager manager) {
        // Skipped when there is no manager, when it has saved its state (show would throw then),
        // or when this fragment is already added, so repeated calls never add it twice.
        if (manager == null || manager.isStateSaved() || isAdded()) {
            return;
        }
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog shows content, so it is done while the dialog is
        // created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        // The filter page needs JavaScript to run and to call the bridge; DOM storage lets it keep
        // its own state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The name must match the one removed in onDestroyView and the one the page calls.
        webView.addJavascriptInterface(new Bridge(), "kltFilter");
        webView.loadUrl(filterUrl());
        return webView;
    }

    private String filterUrl() {
        // Example: selectedIds "12,34" and libId "L1" give base + FILTER_PATH +
        // "?selectedIds=12%2C34&libId=L1", since Uri.encode escapes the comma.
        String url = AppConfig.getH5BaseUrl() + FILTER_PATH + "?selectedIds=" + Uri.encode(selectedIds);
        return TextUtils.isEmpty(libId) ? url : url + "&libId=" + Uri.encode(libId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created, which has happened by onStart.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 70% of the screen height, e.g. 2000 px gives a 1400 px sheet.
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for each way the dialog goes away, including the dismissal after a selection and
        // the page's close().
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The bridge is removed before the page is destroyed; the field is nulled so a
            // recreated view builds its own WebView.
            webView.removeJavascriptInterface("kltFilter");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Called by the page on its own thread; every answer is moved to the main thread.
     */
    private final class Bridge {
        @JavascriptInterface
        public void onSelected(String json) {
            mainHandler.post(() -> {
                JSONArray nodes;
                try {
                    // An empty answer counts as no nodes; malformed JSON is logged and dropped,
                    // leaving the dialog open and the callback untold.
                    nodes = TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
                } catch (JSONException e) {
                    LogTool.i(TAG, "bad filter selection: " + e.getMessage());
                    return;
                }
                // The callback is read before dismissing, so the nodes go to the one set when the
                // answer arrived.
                Callback current = callback;
                // The post can run after the fragment was removed or after the host saved its
                // state, hence the isAdded check and dismissAllowingStateLoss.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
                if (current != null) {
                    current.onSelected(nodes);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            mainHandler.post(() -> {
                // Only dismisses; the callback then hears onDismiss with no selection.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            });
        }
    }
}
