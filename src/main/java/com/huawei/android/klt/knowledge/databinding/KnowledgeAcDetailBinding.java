/*
 * Binds the detail screen layout: a LinearLayout root holding a RelativeLayout container, a
 * KnowledgeStateView for loading, a title bar and a KWebView. Inflation always passes through
 * bind, which finds the four children in the order container, loading_view, title_bar,
 * knowledge_webview. The first absent child ends the search and raises an exception carrying its
 * resource name. Every field of a returned instance is therefore non-null and points into the same
 * view tree returned by getRoot.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeAcDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final KnowledgeStateView loadingView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final KWebView webView;

    private KnowledgeAcDetailBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container, @NonNull KnowledgeStateView loadingView, @NonNull KltTitleBar titleBar, @NonNull KWebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.loadingView = loadingView;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the parent for layout parameters only; the
        // explicit addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_ac_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups run in the order the fields must all succeed; a break skips the constructor
        // and leaves id on the failing lookup. For example, with container and loading_view
        // present but title_bar absent, the exception reports title_bar, and knowledge_webview is
        // never searched.
        missingId: {
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.loading_view;
            KnowledgeStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.knowledge_webview;
            KWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; the unchecked cast throws ClassCastException
            // otherwise, before any field is assigned.
            return new KnowledgeAcDetailBinding((LinearLayout) rootView, container, loadingView, titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
