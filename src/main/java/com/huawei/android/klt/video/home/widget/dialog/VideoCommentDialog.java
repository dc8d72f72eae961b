/*
 * Shows a web comment page inside a dialog and passes its JavaScript messages back to native code.
 * The constructor builds the page URL from the resource id, author id, a local-dev flag and the
 * school id, and hands it over through the fragment arguments. getJsCallbacks registers the
 * comment JS API, whose messages arrive in dispatchJsApi. A posted comment becomes a
 * bullet-comment bean sent over the event bus, and count changes go to the registered
 * CommentCountListener. The web view's height is captured after its first layout and shrunk while
 * the soft keyboard is open.
 */
package com.huawei.android.klt.video.home.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;
import app.video.shot.CommentJsonHelper;
import com.vendor.android.base.video.web.api.CommentJsApi;
import app.jsbridge.JsApi;
import app.jsbridge.JsBridgeHost;
import app.file.url.FileUrls;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.ui.dialog.ConfigChangeListener;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.video.home.bean.DanMakBean;
import com.huawei.android.klt.video.publish.bean.CommentDataBean;
import com.huawei.android.klt.video.publish.bean.CommentSuccessBean;
import com.huawei.android.klt.widget.databinding.HostKltwebFragmentBinding;
import com.huawei.android.klt.widget.web.KltBaseWebDialogFragment;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @title 嵌入网页的评论页
 */
public class VideoCommentDialog extends KltBaseWebDialogFragment implements JsBridgeHost {
    /**
     * Web view height in pixels, measured after the first layout. It stays 0 until then, and while
     * it is 0 adjustWebHeight ignores keyboard changes.
     */
    public int dialogHeight;

    public String url = "file:///android_asset/knowledegh5/commentMobile.html?type=smallVideo&moduleType=video&resourceId=";

    public boolean useDefaultHost = true;
    public CommentCountListener commentCountListener;

    public interface CommentCountListener {

        /**
         * 评论总数更新
         *
         * @param count 评论个数
         */
        void onCountUpdated(String count);
    }

    public VideoCommentDialog(String resourceId, String authorId) {
        setLayoutListener(new DialogWindowConfig());
        setCallback(this);
        // The local-development state is sent in the query string as 1 or 0.
        int isLocalDev = BridgeHolder.getNavigator().isLocalDev() ? 1 : 0;
        String schoolId = SchoolManager.getInstance().getSchoolId();
        if (!useDefaultHost) {
            url = FileUrls.getBaseUrl() + "ih5-discuss/commentMobile.html?type=smallVideo&isvconsole=1&moduleType=video&resourceId=";
        }
        // Example: resource r1 and author a1 append "r1&authorId=a1&isLocalDev=0&tenantId=" plus
        // the school id to the base URL before JsCallbacks.buildUrl handles the whole string.
        url = JsCallbacks.buildUrl(url + resourceId + "&authorId=" + authorId + "&isLocalDev=" + isLocalDev + "&tenantId=" + schoolId);

        // The URL is stored under the key "url" in the fragment arguments, which Android keeps
        // across fragment recreation.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // Calling setStyle in onCreate applies the theme before the DialogFragment builds its
        // dialog in onCreateDialog.
        setStyle(STYLE_NORMAL, StyleRes.VideoCommentDialogTheme);
    }

    @Override
    public boolean dispatchJsApi(String address, KltJsCallbackBean data) {
        // Unknown addresses fall through to default and are ignored. Every address returns false.
        switch (address) {
            case "goBackCommented":
                dismiss();
                break;
            case "successCommented":
                // A successful post first publishes the new comment as a bullet comment, then
                // forwards the count from the same payload.
                handleCommentSuccess(data.paramJson);
                updateCommentCount(data.paramJson);
                break;
            case "refreshCommentCount":
                updateCommentCount(data.paramJson);
                break;
            default:
                break;
        }
        return false;

    }

    public void setCommentCountListener(CommentCountListener commentUpdateListener) {
        this.commentCountListener = commentUpdateListener;
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 设置可取消，点击外部是否取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater,
            @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
            @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding.webviewContainer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        // Keyboard height changes observed on the activity go straight to adjustWebHeight, where
        // an offset of 0 or less means the keyboard is closed.
        KeyboardUtils.observeKeyboardHeight(getActivity(), offset -> {
            adjustWebHeight(offset);
        });
        /**
         * 获取webview初始高度
         */
        binding.webview.post(new Runnable() {
            @Override
            public void run() {
                dialogHeight = binding.webview.getHeight();
            }
        });
        return view;
    }

    /**
     * Resizes the web view around the keyboard. With dialogHeight 1600 and offset 700 the web view
     * becomes 900 pixels tall; with offset 0 it goes back to MATCH_PARENT. Calls made before the
     * height is captured, or after the context or view is gone, do nothing.
     */
    public final void adjustWebHeight(int offset) {
        if (dialogHeight <= 0 || getContext() == null || binding == null || binding.webview == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.webview.getLayoutParams();
        if (offset > 0) {
            //有键盘,webview高度 = dialogHeight - 键盘高度
            params.height = dialogHeight - offset;
        } else {
            //无键盘,高度=match_parent
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.webview.setLayoutParams(params);
    }

    @Override
    public List<JsApi> getJsCallbacks() {
        // Each call returns a new list holding one CommentJsApi built on the dialog's callback.
        List<JsApi> apis = new ArrayList<>();
        apis.add(new CommentJsApi(callback));
        return apis;
    }


    /**
     * Sets the window before a configuration change: bottom gravity, full width, a fixed height
     * converted from dp, and the bottom pop-up animation. A null window or null parameters skip
     * all of this.
     */
    public class DialogWindowConfig implements ConfigChangeListener {
        @Override
        public void onBeforeConfigChange(
                Configuration cfg, Window window, WindowManager.LayoutParams params) {
            if (window == null || params == null) {
                return;
            }
            int height = 588;
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dpToPx(height);
            // 底部弹出窗口
            params.windowAnimations = StyleRes.common_bottomPop;
            window.setAttributes(params);
        }

        @Override
        public void onAfterConfigChange(
                Configuration cfg, Window window, WindowManager.LayoutParams params) {
        }
    }

    /**
     * 通知评论总数更新
     *
     * @param data js回传的参数
     */
    public final void updateCommentCount(JSONObject data) {
        if (data == null) {
            return;
        }
        // optString yields an empty string when totalCount is missing, so the listener may receive
        // "" rather than null.
        String totalCount = data.optString("totalCount");
        // Updates that arrive after the activity starts finishing, or after the fragment is
        // detached, are dropped.
        if (AppContext.isActivityFinishing(getActivity()) || !isAdded()) {
            return;
        }
        if (commentCountListener != null) {
            commentCountListener.onCountUpdated(totalCount);
        }


    }

    public final void handleCommentSuccess(JSONObject json) {
        // Only the comments part extracted from the payload is parsed. An empty result ends the
        // method without posting anything.
        String extractCommentsJson = CommentJsonHelper.extractCommentsJson(json.toString());
        if (TextUtils.isEmpty(extractCommentsJson)) {
            return;
        }
        CommentSuccessBean bean = new Gson().fromJson(extractCommentsJson, CommentSuccessBean.class);
        CommentDataBean data = bean.data;
        DanMakBean danMakBean = new DanMakBean();
        // With no reply, or a blank reply text, the bullet comment takes the top-level comment's
        // text, author flag and user image. Otherwise it takes them from the reply.
        if (data.getRepliesDto() == null || StringUtils.isBlank(data.getRepliesDto().getReplyContent())) {
            danMakBean.setContent(data.getCommentsDto().getContent());
            danMakBean.setAuthor(data.getCommentsDto().isAuthor());
            danMakBean.setImageUrl(data.getCommentsDto().getFromUserUrl());
        } else {
            danMakBean.setAuthor(data.getRepliesDto().isAuthor());
            if (danMakBean.isAuthor()) {
                // An author's reply gets the localized author-reply label in front of the reply
                // text.
                danMakBean.setContent(getString(StringRes.video_danmuk_author_reply) + data.getRepliesDto().getReplyContent());
            } else {
                danMakBean.setContent(data.getRepliesDto().getReplyContent());
            }
            danMakBean.setImageUrl(data.getRepliesDto().getReplyUserUrl());
        }
        EventBusHelper.post(new EventBusData("COMMENT_SUCCESS_DATA", danMakBean));
    }
}
