/*
 * Binds the comment screen layout, a LinearLayout holding a comment input view, a title bar and a
 * KWebView. The single-argument inflate delegates to the three-argument one, which inflates the
 * layout, optionally adds it to a parent and then calls bind. bind resolves the three children in
 * order: comment_view, title_bar, then knowledge_webview. It returns an instance only when all
 * three exist, and otherwise throws naming the first one missing.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.knowledge.business.h5page.base.KWebView;
import com.huawei.android.klt.knowledge.business.h5page.widget.CommentInputView;

public final class KnowledgeAcCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommentInputView commentView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final KWebView webView;

    private KnowledgeAcCommentBinding(@NonNull LinearLayout rootView, @NonNull CommentInputView commentView, @NonNull KltTitleBar titleBar, @NonNull KWebView webView) {
        this.rootView = rootView;
        this.commentView = commentView;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout parameters; attaching is done separately below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_ac_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcCommentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block acts as a shared exit: any failed lookup breaks to the code after it
        // with id still set to the failed resource. If title_bar were absent, comment_view would
        // already have been found, and the message would name title_bar.
        missingId: {
            id = R.id.comment_view;
            CommentInputView commentView = rootView.findViewById(id);
            if (commentView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.knowledge_webview;
            // The field is named webView but is looked up under the id knowledge_webview, so a
            // layout change must keep that id.
            KWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new KnowledgeAcCommentBinding((LinearLayout) rootView, commentView, titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
