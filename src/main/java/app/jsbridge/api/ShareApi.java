/*
 * Runs three page-callable share actions and answers each call through sendResult with "0" on
 * success or "-1" and a reason. handle screens the call (host, parameters), sends the system share
 * on its own path, and requires WeChat for the other two before reading their fields. Each WeChat
 * share goes to BridgeHolder's navigator, while the system share builds an ACTION_SEND text and
 * opens the chooser. Missing JSON keys read as "" through optString, so every empty check also
 * covers absent fields.
 */
package app.jsbridge.api;

import android.content.Intent;
import android.text.TextUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.klt.mobile.core.lib.task.executor.TaskExecutor;
import app.route.school.BridgeHolder;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.R;
import host.resource.HostStringRes;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * Direct shares a page asks for without the share panel: a link to WeChat (a chat, or Moments
 * with "scene":"timeline"), a text to WeChat, or anything through the system's share sheet.
 */
public class ShareApi extends AbstractJsApi {
    private static final String API_SHARE_WEB = "shareWebToWechat";
    private static final String API_SHARE_TEXT = "shareTextToWechat";
    private static final String API_SYSTEM_SHARE = "systemShare";

    public ShareApi(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_SHARE_WEB, API_SHARE_TEXT, API_SYSTEM_SHARE};
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        // With no host or context there is nowhere to answer, so the call returns without any
        // result.
        if (host == null || host.getContext() == null) {
            return;
        }
        if (bean.paramJson == null) {
            sendResult(bean, "-1", "paramJson is empty", "{}");
            return;
        }
        // The system share is handled before the WeChat check, so it works on devices without
        // WeChat.
        if (API_SYSTEM_SHARE.equals(apiName)) {
            systemShare(bean);
            return;
        }
        if (!BridgeHolder.getNavigator().isWeChatInstalled()) {
            // The toast goes through TaskExecutor rather than being shown from this thread; the
            // page still gets its "-1" answer right away.
            TaskExecutor.getInstance().execute(() -> ToastUtils.makeToast(host.getContext(),
                host.getContext().getString(HostStringRes.host_klt_dialog_share_tips_installwechat)).show());
            sendResult(bean, "-1", "wechat not installed", "{}");
            return;
        }
        if (API_SHARE_TEXT.equals(apiName)) {
            String content = bean.paramJson.optString("content");
            if (TextUtils.isEmpty(content)) {
                sendResult(bean, "-1", "content is empty", "{}");
                return;
            }
            BridgeHolder.getNavigator().shareTextToWechat(content);
            sendResult(bean, "0", "success", "{}");
        } else if (API_SHARE_WEB.equals(apiName)) {
            String url = bean.paramJson.optString("url");
            if (TextUtils.isEmpty(url)) {
                sendResult(bean, "-1", "url is empty", "{}");
                return;
            }
            String title = bean.paramJson.optString("title");
            String desc = bean.paramJson.optString("desc");
            String coverUrl = bean.paramJson.optString("coverUrl");
            // Any scene other than "timeline", an empty or missing one included, shares to a chat.
            if ("timeline".equals(bean.paramJson.optString("scene"))) {
                BridgeHolder.getNavigator().shareWebToMoment(host.getContext(), url, title, desc, coverUrl);
            } else {
                BridgeHolder.getNavigator().shareWebToWechat(host.getContext(), url, title, desc, coverUrl);
            }
            sendResult(bean, "0", "success", "{}");
        }
    }

    /**
     * Joins title, desc, content and url, skipping empty ones, one per line: with title "A", no
     * desc or content and url "u", the text is "A\nu".
     */
    public final void systemShare(KltJsCallbackBean bean) {
        StringBuilder text = new StringBuilder();
        appendLine(text, bean.paramJson.optString("title"));
        appendLine(text, bean.paramJson.optString("desc"));
        appendLine(text, bean.paramJson.optString("content"));
        appendLine(text, bean.paramJson.optString("url"));
        // All four fields empty gives an empty builder, which is refused before any intent is
        // built.
        if (text.length() == 0) {
            sendResult(bean, "-1", "nothing to share", "{}");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        String title = bean.paramJson.optString("title");
        if (!TextUtils.isEmpty(title)) {
            // The title is sent both as the first line of the text and as the subject, for targets
            // that read only one of them.
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // startActivity can throw, for example when no activity takes the chooser; the page then
        // gets "failed" instead of a crash.
        try {
            host.getContext().startActivity(Intent.createChooser(intent,
                host.getContext().getString(R.string.host_klt_dialog_share_title)));
            sendResult(bean, "0", "success", "{}");
        } catch (Exception e) {
            LogTool.i(tag, "systemShare " + e.getMessage());
            sendResult(bean, "-1", "failed", "{}");
        }
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        // A newline is added only between lines, so the text never starts or ends with one.
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
