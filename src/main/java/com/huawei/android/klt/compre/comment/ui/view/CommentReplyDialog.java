/*
 * Builds its bottom dialog layout in code: a weighted text field, an optional picture button and a
 * send button. A send tap only checks the text, disables itself and calls the action listener.
 * sendComment posts a JSON body through Retrofit and passes a JSON string to the result listener,
 * re-enabling the send button on every outcome. Failures arrive as a JSON object that holds only a
 * code.
 */
package com.huawei.android.klt.compre.comment.ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import app.host.module.main.base.util.KeyboardUtils;
import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The comment input at the bottom of the screen: a text field with a send button (and a picture
 * button that can be hidden). sendComment posts the comment and hands the server's answer, JSON
 * text, to the result listener.
 */
public class CommentReplyDialog extends BaseBottomDialog {
    private static final String TAG = "CommentReplyDialog";

    public interface OnActionClickListener {
        void onSendClick(View view);

        void onCancelClick(View view);
    }

    public interface OnCommentResultListener {
        void onCommentResult(String result);
    }

    /** The comment service. */
    interface CommentService {
        @POST("api/universal/v1/comments/add")
        Call<String> addComment(@Body Object comment);
    }

    /**
     * Read only when the view is built, so a later change shows only once the view is built again.
     */
    private boolean showPicture = true;
    private String hint;
    private EditText input;
    private TextView sendView;
    private OnActionClickListener actionListener;
    private OnCommentResultListener resultListener;

    public void setShowPicture(boolean showPicture) {
        this.showPicture = showPicture;
    }

    public void setHint(String hint) {
        // Before the view exists the hint is only stored; onCreateView uses it, or a default
        // string when it is empty.
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
    }

    public void setOnCommentResultListener(OnCommentResultListener listener) {
        this.resultListener = listener;
    }

    public String getInputText() {
        // Returns "" before the view is built; the text is trimmed, so text of only spaces counts
        // as empty.
        return input == null ? "" : input.getText().toString().trim();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(getContext(), 12);
        root.setPadding(padding, padding, padding, padding);

        input = new EditText(getContext());
        input.setHint(TextUtils.isEmpty(hint) ? getString(R.string.video_home_danmaku_hint) : hint);
        input.setMaxLines(4);
        input.setTextSize(14);
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.parseColor("#FFF5F5F5"));
        inputBackground.setCornerRadius(DensityUtils.dp2px(getContext(), 18));
        input.setBackground(inputBackground);
        input.setPadding(padding, padding / 2, padding, padding / 2);
        // Zero width with weight 1 lets the field take whatever width the buttons leave.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (showPicture) {
            ImageView picture = new ImageView(getContext());
            picture.setImageResource(android.R.drawable.ic_menu_gallery);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 32),
                DensityUtils.dp2px(getContext(), 32));
            params.setMarginStart(padding);
            root.addView(picture, params);
        }

        sendView = new TextView(getContext());
        sendView.setText(R.string.video_comment_send);
        sendView.setTextColor(Color.parseColor("#FF0D94FF"));
        sendView.setTextSize(15);
        sendView.setPadding(padding, padding / 2, 0, padding / 2);
        sendView.setOnClickListener(v -> {
            // Empty or blank text does nothing. Disabling the button blocks repeated taps; only
            // deliver turns it back on, when a sendComment answer or failure arrives.
            if (TextUtils.isEmpty(getInputText())) {
                return;
            }
            v.setEnabled(false);
            if (actionListener != null) {
                actionListener.onSendClick(v);
            }
        });
        root.addView(sendView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (input != null) {
            input.requestFocus();
            // Focus is requested now; the keyboard is asked for 100 ms later through the field's
            // message queue.
            input.postDelayed(() -> KeyboardUtils.showSoftInput(input), 100);
        }
    }

    @Override
    public void onCancel(@NonNull android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel is reported through the same listener, with the send view as its view, once
        // that view has been built.
        if (actionListener != null && sendView != null) {
            actionListener.onCancelClick(sendView);
        }
    }

    /**
     * Posts a comment (or a reply, when commentId is given) on a resource. The answer goes to the
     * result listener; when it does not echo the comment, the comment as sent is added to it, so
     * the listener can show it at once.
     */
    public void sendComment(String commentId, String resourceId, String resourceType, String replyId,
                            String replyUserId, String ownerId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", commentId);
        comment.addProperty("resourceId", resourceId);
        comment.addProperty("resourceType", resourceType);
        comment.addProperty("replyId", replyId);
        comment.addProperty("replyUserId", replyUserId);
        comment.addProperty("ownerId", ownerId);
        comment.addProperty("content", content);
        comment.addProperty("fromUserId", UserSession.getInstance().getUserId());
        comment.addProperty("fromUserUrl", UserSession.getInstance().getAvatarUrl());
        // True only when the resource's owner is the signed-in user; a null ownerId gives false.
        boolean isAuthor = ownerId != null && ownerId.equals(UserSession.getInstance().getUserId());
        comment.addProperty("isAuthor", isAuthor);
        RetrofitManager.getInstance().createService(CommentService.class).addComment(comment)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // An HTTP error is reported as a code-only object holding the status, for
                    // example {"code":500}, and the body is not read.
                    deliver(response.isSuccessful() ? withComment(response.body(), comment) : failure(response.code()));
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A transport failure is logged and reported with code -1.
                    LogTool.w(TAG, "comment not sent: " + t.getMessage());
                    deliver(failure(-1));
                }
            });
    }

    private void deliver(String result) {
        // Re-enables send for every outcome, so the user can try again after a failure.
        if (sendView != null) {
            sendView.setEnabled(true);
        }
        if (resultListener != null) {
            resultListener.onCommentResult(result);
        }
    }

    private static String failure(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply.toString();
    }

    private static String withComment(String body, JsonObject sent) {
        JsonObject reply;
        try {
            // A null body is parsed as an empty string, which does not give an object, and text
            // that is not JSON throws and is caught. Both cases end as failure(-1).
            JsonElement element = JsonParser.parseString(body == null ? "" : body);
            reply = element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            reply = null;
        }
        if (reply == null) {
            return failure(-1);
        }
        JsonElement data = reply.get("data");
        // A missing or non-object data entry is replaced with an empty object so that commentsDto
        // can be added to it.
        JsonObject dataObject = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        // For example, the body {"code":0} becomes {"code":0,"data":{"commentsDto":{the fields
        // sent}}}. A commentsDto object already in the answer is kept as it is.
        if (!dataObject.has("commentsDto") || !dataObject.get("commentsDto").isJsonObject()) {
            dataObject.add("commentsDto", sent);
        }
        reply.add("data", dataObject);
        return reply.toString();
    }
}
