/*
 * Binds the knowledge_dialog_comment_replay layout: an EditText for content, two ImageViews, a
 * LinearLayout for the reply target and two action TextViews under a LinearLayout root. inflate
 * creates the tree and passes the root to bind. bind finds each of the six child views by id in
 * field order and fails on the first absent one. The returned binding exposes them as public final
 * fields, and getRoot gives the outer LinearLayout.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeDialogCommentReplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivClearReply;

    @NonNull
    public final ImageView ivReplyUser;

    @NonNull
    public final LinearLayout layoutReplyTarget;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvSend;

    private KnowledgeDialogCommentReplayBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView ivClearReply, @NonNull ImageView ivReplyUser, @NonNull LinearLayout layoutReplyTarget, @NonNull TextView tvAction, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivClearReply = ivClearReply;
        this.ivReplyUser = ivReplyUser;
        this.layoutReplyTarget = layoutReplyTarget;
        this.tvAction = tvAction;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogCommentReplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogCommentReplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never done by the inflater, so the result is this layout's root rather than
        // parent, while parent still provides layout params.
        View root = inflater.inflate(R.layout.knowledge_dialog_comment_replay, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogCommentReplayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block lets every lookup share one exit. A null at, say, layout_reply_target
        // leaves id set to R.id.layout_reply_target, so the message names that view, and tv_action
        // and tv_send are not looked up.
        missingId: {
            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_clear_reply;
            ImageView ivClearReply = rootView.findViewById(id);
            if (ivClearReply == null) {
                break missingId;
            }

            id = R.id.iv_reply_user;
            ImageView ivReplyUser = rootView.findViewById(id);
            if (ivReplyUser == null) {
                break missingId;
            }

            id = R.id.layout_reply_target;
            // findViewById searches rootView and all its descendants, so the reply target
            // container may be nested at any depth in the layout.
            LinearLayout layoutReplyTarget = rootView.findViewById(id);
            if (layoutReplyTarget == null) {
                break missingId;
            }

            id = R.id.tv_action;
            TextView tvAction = rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = rootView.findViewById(id);
            if (tvSend == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown even though every child was found.
            return new KnowledgeDialogCommentReplayBinding((LinearLayout) rootView, etContent, ivClearReply, ivReplyUser, layoutReplyTarget, tvAction, tvSend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
