/*
 * Hosts a comment web page and answers its JavaScript bridge calls natively. The JsBridgeHandler
 * built in initWebViewClient turns delete requests into a confirmation dialog and reply requests
 * into the native reply dialog. It runs the page's fetch requests through EditAcVm and sends each
 * result back into the WebView. The page is told to delete a comment by loading a
 * NativeCommentDelete script.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.knowledge.business.h5page.base.KBaseWebViewActivity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcCommentBinding;
import com.trello.rxlifecycle3.android.ActivityEvent;

import app.host.module.main.common.account.UserSession;
import app.http.client.BaseObserver;
import app.shared.android.base.core.util.StringUtil;
import app.host.resources.KnowledgeStringRes;
import h5.bridge.JsBridgeCallback;
import h5.bridge.JsBridgeHandler;
import app.core.android.lib.knowledge.util.LogUtils;
import app.ui.dialog.CommonDialog;

import org.json.JSONObject;

public class CommentAc extends KBaseWebViewActivity {
    public KnowledgeAcCommentBinding binding;
    /**
     * This is the bridge object handed out by getJsInterface. It stays null until initContentView
     * has run.
     */
    public JsBridgeHandler<CommentAc> webViewClient;
    public EditAcVm editViewModel;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The extras are read, but their values are not used here.
        intent.getStringExtra("formUserName_key");
        intent.getStringExtra("id_key");
        intent.getStringExtra("resourceId_key");
        intent.getStringExtra("resourceType_key");
        intent.getStringExtra("replyId_key");
        intent.getStringExtra("replyToUserId_key");
    }

    @Override
    public void initView() {
        // The fetch override uses this view model, so it must be set before the page issues any
        // fetch.
        editViewModel = getViewModel(EditAcVm.class);
    }

    @Override
    public void initListener() {

    }

    @Override
    public JsBridgeCallback getJsInterface() {
        return webViewClient;
    }

    @Override
    public void initPageView() {
        binding = KnowledgeAcCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The WebView is created by the binding inflated above, so its settings can only be
        // changed after inflation.
        binding.webView.getSettings().setAllowContentAccess(false);
        binding.titleBar.getRightImageButton().setVisibility(View.GONE);
        binding.commentView.setToolBarVisible(false);
        // The handler is built before commentView.attach. After this line getJsInterface no longer
        // returns null.
        initWebViewClient();
        binding.commentView.attach(this);
    }

    public final void initWebViewClient() {
        webViewClient = new JsBridgeHandler<CommentAc>(CommentAc.this) {
            @Override
            public void deletedLayerCommented(String type, String resourceId, String commentId) {
                super.deletedLayerCommented(type, resourceId, commentId);
                // The value passed on is the type argument. showDeleteDialog later hands it to the
                // page's NativeCommentDelete call.
                showDeleteDialog(type);
            }

            @Override
            public void replyCommented(String type, String originType, String commentId, String nickName, String spaceName, String id, String replyToUserName, String replyToUserId, String resourceType) {
                super.replyCommented(type, originType, commentId, nickName, spaceName, id, replyToUserName, replyToUserId, resourceType);
                // The hint names originType when it has text and falls back to type otherwise.
                if (!StringUtil.isEmpty(originType)) {
                    binding.commentView.setDialogHint(getString(KnowledgeStringRes.knowledge_comment_dialog_hint, originType));
                } else {
                    binding.commentView.setDialogHint(getString(KnowledgeStringRes.knowledge_comment_dialog_hint, type));
                }
                // The signed-in user's id from UserSession is passed as the replying user, with an
                // empty string as the last argument.
                binding.commentView.showReplyDialog(getSupportFragmentManager(), commentId, nickName, spaceName, id, replyToUserName, UserSession.getInstance().getUserId(), "");
            }

            @Override
            public void fetch(String communityId, String contextId, String networkUrl, String headers, String callbackId, String urlType) {
                super.fetch(communityId, contextId, networkUrl, headers, callbackId, urlType);
                // The request is bound to the DESTROY event through RxLifecycle, so it is disposed
                // when the activity is destroyed. Either way the page gets an answer under the
                // same callbackId and urlType: status 0 with the body on success, or -1 with an
                // empty body on error.
                editViewModel.sendRequest(communityId, contextId, networkUrl, headers, bindUntilEvent(ActivityEvent.DESTROY), new BaseObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        super.onNext(s);
                        LogUtils.info(JsBridgeHandler.TAG, "fetch:success----" + s);
                        binding.webView.callJsWithData(callbackId, urlType, 0, s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.error(JsBridgeHandler.TAG, "fetch:fail----" + e.getMessage());
                        binding.webView.callJsWithData(callbackId, urlType, -1, "");
                    }
                });
            }
        };
    }

    public final void showDeleteDialog(String commentId) {
        // The soft keyboard is hidden before the confirmation dialog appears.
        hideKeyboard(this);
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(getResources().getString(KnowledgeStringRes.knowledge_comment_dialog_delete_content));
        dialog.setTitleVisibility(View.GONE);
        dialog.setNegativeButton(getResources().getString(KnowledgeStringRes.knowledge_cancle), (dialogInterface, i) -> dialog.dismiss());
        dialog.getNegativeButton().setTextColor(Color.parseColor("#1677FF"));

        dialog.setPositiveButton(getResources().getString(KnowledgeStringRes.knowledge_sure), (dialogInterface, i) -> {
            // loadUrl is posted to the main looper, so it runs after the click handler returns and
            // on the thread that WebView calls need.
            new Handler(Looper.getMainLooper()).post(() -> binding.webView.loadUrl("javascript:NativeCommentDelete(" + toJsArgument(commentId) + ")"));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds a JavaScript literal from the value. A whole-string integer, with an optional leading
     * minus, goes in bare: "42" becomes 42 and "-7" becomes -7. Anything else is quoted and
     * escaped as a JSON string, so abc becomes "abc". A null value becomes the empty literal "".
     */
    private static String toJsArgument(String value) {
        if (value != null && value.matches("-?\\d+")) {
            return value;
        }
        return JSONObject.quote(value == null ? "" : value);
    }
}
