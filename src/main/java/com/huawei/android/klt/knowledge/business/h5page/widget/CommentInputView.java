package com.huawei.android.klt.knowledge.business.h5page.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.rx.scheduler.RxSchedulers;
import app.file.url.FileUrls;
import app.host.module.main.common.account.UserSession;
import app.host.resources.KnowledgeStringRes;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment bar under a comment page: a "write a comment" field that opens the reply sheet, which
 * sends the comment (or the reply to a comment) to the server and reloads the page to show it.
 */
public class CommentInputView extends LinearLayout {
    private static final String TAG = "CommentInputView";
    private static final String COMMENTS_PATH = "api/km/v1/comments";

    private final TextView inputHint;
    private final KnowledgeRepository repository = new KnowledgeRepository();
    private final CompositeDisposable requests = new CompositeDisposable();
    private FragmentActivity activity;
    private String dialogHint;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(dp(16), padding, dp(16), padding);
        setBackgroundColor(Color.WHITE);

        inputHint = new TextView(context);
        inputHint.setText(KnowledgeStringRes.knowledge_comment_write_hint);
        inputHint.setTextColor(Color.parseColor("#999999"));
        inputHint.setTextSize(14);
        inputHint.setGravity(Gravity.CENTER_VERTICAL);
        inputHint.setPadding(dp(12), 0, dp(12), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(dp(18));
        inputHint.setBackground(background);
        addView(inputHint, new LayoutParams(0, dp(36), 1f));
    }

    /**
     * Shows or hides the bar; replies can still be written through showReplyDialog.
     */
    public void setToolBarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Binds the bar to its page, whose intent names the resource commented on ("resourceId_key",
     * "resourceType_key"); a tap on the bar writes a comment on that resource.
     */
    public void attach(FragmentActivity host) {
        this.activity = host;
        inputHint.setOnClickListener(v -> {
            Intent intent = host.getIntent();
            String resourceId = intent == null ? "" : intent.getStringExtra("resourceId_key");
            String resourceType = intent == null ? "" : intent.getStringExtra("resourceType_key");
            showReplyDialog(host.getSupportFragmentManager(), "", resourceId, resourceType, "", "",
                UserSession.getInstance().getUserId(), "");
        });
    }

    /**
     * The hint of the next reply sheet, e.g. "Comment Alice".
     */
    public void setDialogHint(String hint) {
        this.dialogHint = hint;
    }

    /**
     * Opens the reply sheet. The comment page names what is answered in its replyCommented call
     * (id, resource_id, resource_type, reply_to_reply_id, reply_to_user_id), passed on in that order.
     *
     * @param commentId     the comment answered, "" for a comment on the resource itself
     * @param resourceId    the resource commented on
     * @param resourceType  kind of resource commented on
     * @param replyId       the reply answered within the comment, may be empty
     * @param replyToUserId who is answered, may be empty
     * @param userId        the user who writes
     * @param extra         extra data sent along, may be empty
     */
    public void showReplyDialog(FragmentManager manager, String commentId, String resourceId, String resourceType,
                                String replyId, String replyToUserId, String userId, String extra) {
        // A page's bridge calls arrive on the web view's own thread; the sheet is shown on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> showReplyDialog(manager, commentId, resourceId, resourceType, replyId, replyToUserId, userId, extra));
            return;
        }
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        CommentReplayDialog dialog = new CommentReplayDialog();
        dialog.replyListener = new CommentReplayDialog.ReplyListener() {
            @Override
            public void onActionClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onSend(String text) {
                sendComment(dialog, text, commentId, resourceId, resourceType, replyId, replyToUserId, userId, extra);
            }
        };
        dialog.show(manager, TAG);
        manager.executePendingTransactions();
        if (dialog.binding != null && !TextUtils.isEmpty(dialogHint)) {
            dialog.binding.etContent.setHint(dialogHint);
        }
        dialogHint = null;
    }

    private void sendComment(@NonNull CommentReplayDialog dialog, String text, String commentId, String resourceId,
                             String resourceType, String replyId, String replyToUserId, String userId,
                             String extra) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", "cm-" + System.currentTimeMillis());
            body.put("resourceId", resourceId);
            body.put("resourceType", resourceType);
            body.put("parentId", commentId);
            body.put("replyId", replyId);
            body.put("replyToUserId", replyToUserId);
            body.put("userId", userId);
            body.put("fromUserName", UserSession.getInstance().getUserName());
            body.put("content", text);
            body.put("extra", extra);
        } catch (JSONException e) {
            LogTool.e(TAG, e.getMessage());
            return;
        }
        requests.add(repository.post(FileUrls.getBaseUrl() + COMMENTS_PATH, body.toString(), "")
            .compose(RxSchedulers.applySchedulers())
            .subscribe(reply -> {
                dialog.dismissAllowingStateLoss();
                ToastUtils.show(getContext(), getContext().getString(KnowledgeStringRes.knowledge_comment_sent));
                reloadPage();
            }, error -> {
                LogTool.e(TAG, "comment failed: " + error.getMessage());
                ToastUtils.show(getContext(), getContext().getString(KnowledgeStringRes.knowledge_comment_failed));
            }));
    }

    /**
     * Reloads the page's web view so that it lists the new comment.
     */
    private void reloadPage() {
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(R.id.knowledge_webview);
        if (view instanceof WebView) {
            ((WebView) view).reload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        requests.clear();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
