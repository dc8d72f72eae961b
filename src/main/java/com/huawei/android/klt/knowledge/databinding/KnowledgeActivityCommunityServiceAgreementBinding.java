/*
 * Binds the community service agreement screen, a LinearLayout root holding a single KWebView. The
 * single-argument inflate delegates to the three-argument one, which inflates, optionally attaches
 * to a parent and calls bind. bind finds the web view by id and returns an instance only when it
 * exists; otherwise it throws with the resource name.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.R;

public final class KnowledgeActivityCommunityServiceAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KWebView webView;

    private KnowledgeActivityCommunityServiceAgreementBinding(@NonNull LinearLayout rootView, @NonNull KWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeActivityCommunityServiceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeActivityCommunityServiceAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only provides layout parameters; the explicit
        // addView afterward needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.knowledge_activity_community_service_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeActivityCommunityServiceAgreementBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // This layout uses the id webView, unlike the knowledge_webview id used for the
            // KWebView in the comment and detail bindings, so the two ids are not interchangeable.
            id = R.id.webView;
            KWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of another type throws
            // ClassCastException even when the web view is found.
            return new KnowledgeActivityCommunityServiceAgreementBinding((LinearLayout) rootView, webView);
        }
        // With only one lookup, reaching this point always means webView was absent, and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
