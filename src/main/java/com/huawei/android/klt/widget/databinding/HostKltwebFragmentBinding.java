/*
 * Binds the web fragment layout: a LinearLayout root holding a content frame, a title frame, a
 * web-content ConstraintLayout, a container frame, a KltJsWebview and its loading state view. The
 * inflate overloads create the tree and pass it to bind. bind finds all six children by id in
 * field order and throws, naming the first one that is absent.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.web.KltJsWebview;

public final class HostKltwebFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameContent;

    /**
     * Typed as KltJsWebview, so the view under klt_webview must be that class or a subclass;
     * otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final KltJsWebview webview;

    @NonNull
    public final SimpleStateView webviewLoadingView;

    @NonNull
    public final ConstraintLayout layoutWebContent;

    @NonNull
    public final FrameLayout layoutWebTitle;

    @NonNull
    public final FrameLayout webviewContainer;

    public HostKltwebFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameContent,
            @NonNull KltJsWebview webview,
            @NonNull SimpleStateView webviewLoadingView,
            @NonNull ConstraintLayout layoutWebContent,
            @NonNull FrameLayout layoutWebTitle,
            @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.webview = webview;
        this.webviewLoadingView = webviewLoadingView;
        this.layoutWebContent = layoutWebContent;
        this.layoutWebTitle = layoutWebTitle;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostKltwebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostKltwebFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is false, so the inflater returns the layout's root rather than the parent,
        // which bind needs. The parent only supplies layout params, and addView attaches when
        // requested.
        View root = inflater.inflate(LayoutRes.host_kltweb_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostKltwebFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block to the throw, with id still holding the id that
        // failed.
        missingId: {
            // The ids here differ from the field names, such as frame_content for frameContent and
            // klt_webview for webview.
            id = IdRes.frame_content;
            FrameLayout frameContent = rootView.findViewById(id);
            if (frameContent == null) {
                break missingId;
            }

            id = IdRes.klt_webview;
            KltJsWebview webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            id = IdRes.klt_webview_loading_view;
            SimpleStateView webviewLoadingView = rootView.findViewById(id);
            if (webviewLoadingView == null) {
                break missingId;
            }

            id = IdRes.layout_web_content;
            ConstraintLayout layoutWebContent = rootView.findViewById(id);
            if (layoutWebContent == null) {
                break missingId;
            }

            id = IdRes.layout_web_title;
            FrameLayout layoutWebTitle = rootView.findViewById(id);
            if (layoutWebTitle == null) {
                break missingId;
            }

            id = IdRes.webview_container;
            FrameLayout webviewContainer = rootView.findViewById(id);
            if (webviewContainer == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root is cast to LinearLayout only
            // here, so a root of another class throws ClassCastException.
            return new HostKltwebFragmentBinding((LinearLayout) rootView, frameContent, webview,
                    webviewLoadingView, layoutWebContent, layoutWebTitle, webviewContainer);
        }
        // If only webview_container is absent, the first five lookups pass, id holds
        // IdRes.webview_container and the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
