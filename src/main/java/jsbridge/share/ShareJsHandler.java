/*
 * Serves web-page requests for share dialogs, toasts, points tips and a video-control
 * notification. handle sends most APIs to the background executor, but "singInTipsEveryDay" runs
 * on the calling thread. Work that touches views is posted back to the main thread. The
 * custom-share path loads an optional cover image first and shows the dialog from the image
 * callback. Several paths return without any reply when a guard fails, and the video notification
 * path can reply to one callback many times. onDestroy stops the notification service.
 */
package jsbridge.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.route.school.BridgeHolder;
import app.share.util.ShareUtils;
import app.audio.VideoNotificationManager;
import app.ui.toast.ToastUtils;
import host.resource.HostStringRes;
import integral.viewmodel.IntegralDelegate;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.dialog.sharemenu.KltBottomShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.integral.model.KltIntegralViewModel;
import com.huawei.android.klt.widget.notification.VideoControlNotificationBroadCastReceiver;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareJsHandler extends AbstractJsApi {
    private static final String API_CUSTOM_SHARE = "showCustomizeShareDialog";
    private static final String API_SHARE_DIALOG = "shareDialog";
    private static final String API_SHARE_SATISFACTION = "shareSatisfaction";
    private static final String API_SHOW_TOAST = "showToast";
    private static final String API_INTEGRAL = "integralTips";
    private static final String API_RECEIVE_INTEGRAL = "singInTipsEveryDay";
    private static final String API_VIDEO_NOTIFICATION = "videoNotification";

    public ShareJsHandler(JsBridgeHost host) {
        super(host);
    }

    @Override public String[] getApiNames() {
        return new String[]{
            API_RECEIVE_INTEGRAL,
            API_SHOW_TOAST,
            API_CUSTOM_SHARE,
            API_SHARE_SATISFACTION,
            API_SHARE_DIALOG,
            API_INTEGRAL,
            API_VIDEO_NOTIFICATION
        };
    }

    /**
     * Calls made while no host is attached are dropped without a reply.
     */
    @Override public void handle(String api, KltJsCallbackBean bean) {
        if (host == null) {
            return;
        }
        if (API_VIDEO_NOTIFICATION.equals(api)) {
            // Each API except the points-tips one is queued on the background executor, so handle
            // returns before the work runs.
            BackgroundExecutor.getInstance().execute(() -> openVideoNotification(bean));
        } else if (API_SHARE_DIALOG.equals(api)) {
            BackgroundExecutor.getInstance().execute(() -> shareFromDialog(bean));
        } else if (API_INTEGRAL.equals(api)) {
            BackgroundExecutor.getInstance().execute(() -> grantIntegral(bean));
        } else if (API_CUSTOM_SHARE.equals(api) || API_SHARE_SATISFACTION.equals(api)) {
            BackgroundExecutor.getInstance().execute(() -> shareContent(bean));
        } else if (API_SHOW_TOAST.equals(api)) {
            BackgroundExecutor.getInstance().execute(() -> showToast(bean));
        } else if (API_RECEIVE_INTEGRAL.equals(api)) {
            openResource(bean);
        }
    }

    public final void shareContent(final KltJsCallbackBean bean ) {
        // A fast repeat click, missing params or a missing "extra" object (checked further down)
        // return without sending any reply.
        if (bean == null || bean.paramJson == null || ClickUtils.isFastClick()) {
            return;
        }

        final ShareData shareData = new ShareData();
        // A missing shareType defaults to 0.
        int shareType = bean.paramJson.optInt("shareType", 0);
        shareData.shareType = shareType;
        shareData.title = bean.paramJson.optString("title");
        shareData.desc = bean.paramJson.optString("desc");
        shareData.url = bean.paramJson.optString("url");

        String coverUrl = bean.paramJson.optString("coverUrl");
        JSONObject extra = bean.paramJson.optJSONObject("extra");
        if (extra == null) {
            return;
        }
        final ShareBean sBean = new ShareBean();
        // The card type is derived from the whole params object, and the poster settings come from
        // extra.
        sBean.cardType = ShareUtils.getShareTypeFromJson(bean.paramJson);
        sBean.jsonPosterParams = extra.optJSONObject("poster");
        shareData.shareBean = sBean;
        sBean.title = shareData.title;

        JSONArray shareIcons = extra.optJSONArray("shareIcons");
        // With a cover URL, the image is loaded at 150x150, skipping both the memory and disk
        // caches, and BitmapShareCallback shows the dialog once loading finishes. Without a cover
        // URL, the dialog is shown directly on the main thread with no thumbnail.
        if (!TextUtils.isEmpty(coverUrl)){
            ImageRequest request = ImageLoader.getInstance().load(coverUrl);
            request.context(host.getContext());
            request.reset();
            request.size(150, 150);
            request.skipMemory(true);
            request.skipDisk(true);
            request.listener( new BitmapShareCallback(shareData, shareIcons));
            request.start();
        } else {
            BackgroundExecutor.getInstance().runOnMainThread(() -> ShareUtils.showConfiguredShareDialog(
                (BaseMvvmActivity) host.getContext(),
                shareData,
                ShareUtils.parseShareConfig(shareIcons),
                ShareUtils.buildShareItems(shareIcons, host.getContext()),
                null, null, null
            ));
        }
        // Success is reported right away, before the image loads or the dialog appears, so it does
        // not confirm that anything was shown or shared.
        sendResult(bean, "0", "success", "{}");
    }

    public final void grantIntegral(KltJsCallbackBean bean) {
        // Unlike shareContent, a fast click here is answered with "failed".
        if (ClickUtils.isFastClick() || bean.paramJson == null) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        int timesToday = bean.paramJson.optInt("timesToday", 0);
        String integral = bean.paramJson.optString("points", "");
        String resourceType = bean.paramJson.optString("resourceType", "");
        boolean isAgendaTask = bean.paramJson.optBoolean("isTask", false);
        // The points tip gets the resourceType, timesToday, the points string and the isTask flag,
        // with defaults of "", 0, "" and false.
        KltIntegralViewModel.showIntegralPoints(host.getContext(), resourceType, timesToday, integral, isAgendaTask);
        sendResult(bean, "0", "success", "{}");
    }

    /**
     * Builds a bottom share menu for plain text. Item 0 shares the text to WeChat, showing an
     * install hint if WeChat is missing. Item 1 copies the text to the clipboard and shows a
     * toast. Any other index does nothing.
     */
    public final void showShareDialog(final String content) {
        KltBottomShareDialog kltBottomShareDialog = new KltBottomShareDialog();
        kltBottomShareDialog.setShareListener(new KltBottomShareDialog.ShareMenuListener() {
            @Override public void onDismiss() {

            }

            @Override public void onShareItemClick(int which) {
                if (which == 0) {
                    if (!BridgeHolder.getNavigator().isWXAppInstalled()) {
                        ToastUtils.makeToast(host.getContext(),
                            host.getContext()
                                .getString(HostStringRes.host_klt_dialog_share_tips_installwechat))
                            .show();
                        return;
                    }
                    BridgeHolder.getNavigator().shareTextToWechat(content);
                    return;
                }
                if (which == 1) {
                    AppContext.copyToClipboard(host.getContext(), content);
                    ToastUtils.makeToast(host.getContext(),
                        host.getContext()
                            .getString(HostStringRes.host_klt_dialog_share_tips_copycdkey))
                        .show();
                }
            }
        });
        // The dialog must be shown on the main thread, using the activity's fragment manager with
        // the tag "share". The cast holds only because shareFromDialog checked the context type
        // first.
        BackgroundExecutor.getInstance().runOnMainThread(() ->
            kltBottomShareDialog.show(((BaseMvvmActivity) host.getContext()).getSupportFragmentManager(), "share"));
    }

    /**
     * Every guard here returns silently, and even the success path sends no result to the page.
     */
    public final void shareFromDialog(final KltJsCallbackBean bean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!(host.getContext() instanceof BaseMvvmActivity)) {
            return;
        }
        if (bean.paramJson == null) {
            return;
        }
        final String content = bean.paramJson.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        showShareDialog(content);
    }

    /**
     * A successful call only shows the points tip; no success reply is sent, while a missing id or
     * type gets "failed".
     */
    public final void openResource(KltJsCallbackBean bean) {
        if (bean.paramJson == null) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        String resourceId = bean.paramJson.optString("resourceId");
        String resourceType = bean.paramJson.optString("resourceType");
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourceType)) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        IntegralDelegate.showIntegralTips(host.getContext(), resourceId, resourceType);
    }

    public final void showToast(KltJsCallbackBean bean) {
        if (bean.paramJson == null) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        String toast = bean.paramJson.optString("toast");
        if (TextUtils.isEmpty(toast)) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        // The toast is posted to the main thread, and success is replied without waiting for it to
        // appear.
        BackgroundExecutor.getInstance().runOnMainThread(() -> ToastUtils.makeToast(host.getContext(), toast).show());
        sendResult(bean, "0", "success", "{}");
    }

    /**
     * The listener stays bound after this call, so each pause, rewind, play or forward action
     * sends one more reply on the same bean, told apart by its "type" field. Non-activity contexts
     * and missing params are ignored without a reply.
     */
    public final void openVideoNotification(KltJsCallbackBean bean) {
        if (!(host.getContext() instanceof BaseMvvmActivity)) {
            return;
        }
        if (bean.paramJson == null) {
            return;
        }
        VideoNotificationManager.getInstance()
            .updateNotification(host.getContext(), bean.paramJson, new VideoControlNotificationBroadCastReceiver.ControlListener() {
                @Override public void onPause() {
                    sendResult(bean, "0", "success", "{\"type\":\"onPause\"}");
                }

                @Override public void onRewind() {
                    sendResult(bean, "0", "success", "{\"type\":\"onFastRewind\"}");
                }

                @Override public void onPlaying() {
                    sendResult(bean, "0", "success", "{\"type\":\"onPlaying\"}");
                }

                @Override public void onForward() {
                    sendResult(bean, "0", "success", "{\"type\":\"onFastForward\"}");
                }
            });
    }

    @Override public void onDestroy() {
        // Runs when the handler is destroyed, so the notification does not outlive the page that
        // started it.
        VideoNotificationManager.getInstance().unbindAndStop(host.getContext());
    }

    /**
     * Holds the share data and icon config until the cover bitmap arrives, then shows the dialog
     * with that bitmap set as the thumbnail.
     */
    public class BitmapShareCallback implements ImageLoadListener {
        public final ShareData shareData;
        public final JSONArray shareIcons;

        public BitmapShareCallback(ShareData data, JSONArray icons) {
            shareData = data;
            shareIcons = icons;
        }

        @Override public boolean onSuccess(final Bitmap resource, ImageRequest request) {
            // When AppContext.isBlocked reports true for the host context, the bitmap is dropped
            // and no dialog is shown.
            if (AppContext.isBlocked(host.getContext())) {
                return false;
            }
            shareData.thumb = resource;
            ShareUtils.showConfiguredShareDialog(
                (BaseMvvmActivity) host.getContext(),
                shareData,
                ShareUtils.parseShareConfig(shareIcons),
                ShareUtils.buildShareItems(shareIcons, host.getContext()),
                null, null, null
            );
            return false;
        }

        @Override public boolean onFailure(boolean isFirstResource, Exception e) {
            // error handling
            if (!isFirstResource) {
                ShareUtils.showConfiguredShareDialog(
                    (BaseMvvmActivity) host.getContext(),
                    shareData,
                    ShareUtils.parseShareConfig(shareIcons),
                    ShareUtils.buildShareItems(shareIcons, host.getContext()),
                    null, null, null
                );
                return false;
            }
            return false;
        }
    }
}
