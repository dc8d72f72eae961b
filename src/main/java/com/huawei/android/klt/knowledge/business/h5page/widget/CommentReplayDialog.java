/*
 * A bottom dialog for writing a comment reply, optionally aimed at a user shown by avatar.
 * onCreateView binds the layout, then wires the listeners and opens the keyboard. Send joins the
 * trimmed text with ReplyUtils' formatted marker for the target and passes it to
 * ReplyListener.onSend. The target is set through setReplyTarget, cleared by the clear icon and
 * re-synced with the view in onResume. setReplyTarget uses binding directly, so it needs the view
 * to exist; setUploadUrl returns early instead.
 */
package com.huawei.android.klt.knowledge.business.h5page.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.resources.KnowledgeStringRes;
import app.analytics.events.LayoutRes;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.shared.modules.knowledge.util.ReplyUtils;
import app.ui.toast.ToastUtils;
import host.resource.StyleRes;

import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogCommentReplayBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

public class CommentReplayDialog extends BaseBottomDialog {
    /**
     * Empty or null means no target. Otherwise the value is passed both to ImageLoader for the
     * avatar and to openPersonPage.
     */
    public String replyTo;
    public ReplyListener replyListener;
    public KnowledgeDialogCommentReplayBinding binding;

    public final void initListeners() {
        // Adjust-resize shrinks the dialog window above the keyboard instead of letting the
        // keyboard cover the input.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //弹出软键盘
        new Handler().post(() -> {
            binding.etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) binding.etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                binding.etContent.requestFocus();
                imm.showSoftInput(binding.etContent, 0);
            }
        });
        binding.tvAction.setOnClickListener((view) -> {
            if (replyListener != null) {
                replyListener.onActionClick();
            }
        });
        binding.tvSend.setOnClickListener((view) -> {
            // Sending is refused only when both the text and the target are empty. A target with
            // no text sends just the formatted reply marker.
            if (TextUtils.isEmpty(binding.etContent.getText().toString().trim()) && TextUtils.isEmpty(replyTo)) {
                ToastUtils.show(getActivity(), getString(KnowledgeStringRes.knowledge_community_reply_text));
                return;
            }
            StringBuffer text = new StringBuffer();
            // Example: input " hi " with replyTo "u1" sends "hi" followed by
            // ReplyUtils.formatReply("u1").
            text.append(binding.etContent.getText().toString().trim());
            if (!TextUtils.isEmpty(replyTo))
                text.append(ReplyUtils.formatReply(replyTo));
            if (replyListener != null) {
                replyListener.onSend(text.toString());
            }
        });
        binding.ivClearReply.setOnClickListener((view) -> {
            replyTo = "";
            // Loading an empty source clears the old avatar image, so a later target does not
            // briefly show the previous one.
            ImageLoader.load(binding.ivReplyUser, "");
            binding.layoutReplyTarget.setVisibility(View.GONE);
        });
        binding.ivReplyUser.setOnClickListener((view) -> {
            if (!TextUtils.isEmpty(replyTo)) {
                ActivityNavigator.openPersonPage(getActivity(), replyTo);
            }
        });
    }

    /**
     * Adds the link of a file uploaded for the reply to its text, so the reply carries it.
     */
    public void setUploadUrl(String url) {
        if (binding == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Example: an empty field becomes just the link, while "ok" becomes "ok", a newline, then
        // the link. The cursor then moves to the end.
        binding.etContent.append(binding.etContent.length() == 0 ? url : "\n" + url);
        binding.etContent.setSelection(binding.etContent.length());
    }

    public void setReplyTarget(String user) {
        if (TextUtils.isEmpty(user)) {
            replyTo = "";
            binding.layoutReplyTarget.setVisibility(View.GONE);
        } else {
            replyTo = user;
            binding.layoutReplyTarget.setVisibility(View.VISIBLE);
            ImageLoader.load(binding.ivReplyUser, user);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.knowledge_dialog_comment_replay, container);
        // binding must be assigned before initListeners, which reads it right away.
        binding = KnowledgeDialogCommentReplayBinding.bind(v);
        initListeners();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows or hides the target row to match replyTo again, which covers a replyTo assigned
        // before the view existed.
        if (TextUtils.isEmpty(replyTo)) {
            binding.layoutReplyTarget.setVisibility(View.GONE);
        } else {
            ImageLoader.load(binding.ivReplyUser, replyTo);
            binding.layoutReplyTarget.setVisibility(View.VISIBLE);
        }
    }

    public interface ReplyListener {
        void onActionClick();

        void onSend(String text);
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Override
    public int getDialogHeight() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog is only as tall as its
        // content.
        return -2;
    }
}
