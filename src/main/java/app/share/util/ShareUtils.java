/*
 * Builds and shows the bottom share dialog and carries out the share channel the user picks. Each
 * show helper fills a ShareConfig, and showConfiguredShareDialog copies its flags onto a
 * KltShareDialog made by createShareDialog. The ShareDialogListener attached there routes tapped
 * type codes to shareToWechat, shareToWechatMoment, shareBySystem or saveImage, and reports
 * progress through ShareListener.onStep. Content is either a web link (shareType 0) or an image
 * (shareType 2); for image shares with a shareBean, the bitmap is captured from the dialog's own
 * view at tap time, so the dialog must still have a view. ShareData is shared and changed in
 * place: captures overwrite thumb, and shareType can flip from 0 to 2. Helpers turn a JSON array
 * of channel codes into ShareConfig flags or ShareItem lists.
 */
package app.share.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import c.g.a.b.b1.w.AppContext;
import app.route.school.BridgeHolder;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.host.android.app.widget.R;
import app.ui.dialog.ConfigChangeListener;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareConfig;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareUtils {

    /**
     * Optional reporter used only by reportEvent; while it stays null, events are dropped.
     */
    public static ShareReporter shareHandler;

    /**
     * Holds the same ShareData, dialog and activity that createShareDialog was given, so each
     * channel can read the content and capture the dialog's view.
     */
    public static class ShareDialogListener implements ShareActionListener {

        public final ShareData shareData;
        public final KltShareDialog dialog;
        public final FragmentActivity activity;
        /**
         * May be null; every onStep call below checks it first.
         */
        public final ShareListener callback;

        public ShareDialogListener(ShareData shareData, KltShareDialog dialog, FragmentActivity activity,
                                   ShareListener callback) {
            this.shareData = shareData;
            this.dialog = dialog;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onItemSelected(int type, String cardType) {
            // The click is logged before dispatch, so codes with no action here, such as unknown
            // values, are still recorded.
            ShareLogger.logItemClick(type, shareData, dialog.isShowPoster());
            switch (type) {
                case 0:
                    // Code 0 is the item built for "wechat" in addShareItem, and code 2 is
                    // "timeline".
                    shareToWechat(activity, callback, shareData, dialog, cardType);
                    break;
                case 2:
                    shareToWechatMoment(activity, callback, shareData, dialog, cardType);
                    break;
                // Code 4 ("genPoster") turns a link share into an image share by opening a second
                // dialog with the poster hidden and save-to-album shown. The new shareType stays
                // on the shared ShareData, so this dialog's window adjuster and later taps see 2.
                // If shareType is already 2, only onStep runs.
                case 4:
                    if (callback != null) {
                        callback.onStep(4);
                    }

                    // 纯网页时转为图片分享
                    if (shareData.shareType == 0) {
                        shareData.shareType = 2;
                        showSimpleShareDialogWithCallback(activity, shareData, false, true, callback);
                    }
                    break;
                case 3:
                    shareBySystem(callback, shareData, activity, dialog, cardType);
                    break;
                case 5:
                    saveImage(callback, shareData, dialog, activity, cardType);
                    break;
                // Code 6 ("learningCircle") only reports the step; any further handling is up to
                // the callback.
                case 6:
                    if (callback != null) {
                        callback.onStep(6);
                    }
                    break;
                // Code 7 ("qrCode") reports step 4, not 7, and otherwise behaves exactly like code
                // 4.
                case 7:
                    if (callback != null) {
                        callback.onStep(4);
                    }
                    // 纯网页时转为图片分享
                    if (shareData.shareType == 0) {
                        shareData.shareType = 2;
                        showSimpleShareDialogWithCallback(activity, shareData, false, true, callback);
                    }
                    break;
            }
        }

        @Override
        public void onDismiss() {
            // Only logs; the callback is not told about the dismissal.
            ShareLogger.logDismiss(shareData);
        }
    }

    @NotNull
    public static KltShareDialog createShareDialog(FragmentActivity activity, ShareData shareData,
                                                   ShareListener callback) {
        final KltShareDialog dialog = new KltShareDialog();
        // Reapplies the bottom-sheet window layout on configuration changes such as rotation.
        dialog.setWindowAdjuster(new ConfigChangeListener() {
            @Override
            public void onBeforeConfigChange(Configuration newConfig, Window window, WindowManager.LayoutParams oldParam) {
                // Without all three there is nothing to adjust, and the window keeps its current
                // attributes.
                if (window == null || oldParam == null || newConfig == null) {
                    return;
                }
                oldParam.width = -1;// 水平充满
                // -1 and -2 are LayoutParams MATCH_PARENT and WRAP_CONTENT. An image share with a
                // shareBean fills the screen height, and everything else wraps. shareType is read
                // at change time, so a code-4 conversion to 2 changes the result.
                if (shareData.shareBean != null && shareData.shareType == 2) {
                    oldParam.height = -1;// 垂直充满
                } else {
                    oldParam.height = -2;// 垂直自适应
                }
                oldParam.gravity = Gravity.BOTTOM;
                window.setAttributes(oldParam);
            }

            @Override
            public void onAfterConfigChange(Configuration newConfig, Window window, WindowManager.LayoutParams oldParam) {
            }
        });
        // The listener holds this dialog instance so the handlers can later call dialog.getView()
        // to capture images.
        dialog.setShareListener(new ShareDialogListener(shareData, dialog, activity, callback));
        return dialog;
    }

    /**
     * Maps one channel code to an item whose last argument is the type code later passed to
     * onItemSelected: wechat 0, timeline 2, learningCircle 6, systemShare 3, genPoster 4,
     * saveAlbum 5, qrCode 7. Unknown codes add nothing, and repeated codes add repeated items.
     * buildShareItems never passes null, because it reads codes with a "" default.
     */
    public static void addShareItem(Context context, List<ShareItem> shareItems, String code) {
        switch (code) {
            case "wechat":
                shareItems.add(new ShareItem(R.drawable.common_share_wechat,
                        context.getString(R.string.host_klt_dialog_share_wechat), 0));
                break;
            case "timeline":
                shareItems.add(new ShareItem(R.drawable.common_share_circle,
                        context.getString(R.string.host_klt_dialog_share_wechat_moment), 2));
                break;
            case "learningCircle":
                shareItems.add(new ShareItem(R.drawable.common_share_study_circle,
                        context.getString(R.string.host_klt_dialog_share_study_circle), 6));
                break;
            case "systemShare":
                shareItems.add(new ShareItem(R.drawable.common_share_system,
                        context.getString(R.string.host_klt_dialog_share_system_share), 3));
                break;
            case "genPoster":
                shareItems.add(new ShareItem(R.drawable.common_share_poster,
                        context.getString(R.string.host_klt_dialog_share_generated_poster), 4));
                break;
            case "saveAlbum":
                shareItems.add(new ShareItem(R.drawable.common_share_save,
                        context.getString(R.string.host_klt_dialog_share_save_to_album), 5));
                break;
            case "qrCode":
                shareItems.add(new ShareItem(R.drawable.host_share_qr_code,
                        context.getString(R.string.host_integral_qr_code), 7));
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks the thumbnail when either side exceeds 150 px. For example, 300×100 and 100×200 both
     * go through resize(150, 150), while 150×150 is left as is. A play badge scaled to 14 dp
     * square is then overlaid. If the badge drawable is missing, the resized thumbnail is returned
     * without it; null input returns null.
     */
    public static Bitmap buildThumb(Bitmap thumb) {
        if (thumb == null) {
            return null;
        }
        int width = thumb.getWidth();
        int height = thumb.getHeight();
        if (width > 150 || height > 150) {
            thumb = BitmapUtils.resize(thumb, 150, 150);
        }
        BitmapDrawable shareLebo = (BitmapDrawable) AppContext.getContext().getDrawable(R.mipmap.host_share_play);
        if (shareLebo == null) {
            return thumb;
        }
        return BitmapUtils.overlay(thumb, BitmapUtils.resize(shareLebo.getBitmap(),
                DensityUtils.dpToPx(14.0F), DensityUtils.dpToPx(14.0F)));
    }

    /**
     * Maps the JSON "type" field: "formteam" becomes "qrCode", "classSatisfaction" passes through,
     * and anything else, including a missing field, yields "". The object itself must not be null.
     */
    public static String getShareTypeFromJson(JSONObject jsonObject) {
        String type = jsonObject.optString("type", "");
        if ("formteam".equals(type)) {
            return "qrCode";
        }
        if ("classSatisfaction".equals(type)) {
            return "classSatisfaction";
        }
        return "";
    }

    /**
     * Creates link-share data (shareType 0) with the same 150 px cap as buildThumb but no play
     * badge; a null thumb leaves shareData.thumb unset.
     */
    public static ShareData buildShareData(String title, String desc, String url, Bitmap thumb, int shareFrom) {
        ShareData shareData = new ShareData();
        shareData.shareType = 0;
        shareData.title = title;
        shareData.desc = desc;
        shareData.url = url;
        if (thumb != null) {
            int width = thumb.getWidth();
            int height = thumb.getHeight();
            if (width > 150 || height > 150) {
                thumb = BitmapUtils.resize(thumb, 150, 150);
            }
            shareData.thumb = thumb;
        }
        shareData.shareFrom = shareFrom;
        return shareData;
    }

    /**
     * Turns channel codes into dialog flags. A null array returns a fresh ShareConfig with its own
     * defaults untouched. Any non-null array, even an empty one, first clears the five flags
     * below, so only listed channels turn on. isShowWeChat is never changed here.
     */
    public static ShareConfig parseShareConfig(JSONArray shareTypeArray) {
        ShareConfig shareConfig = new ShareConfig();
        if (shareTypeArray == null) {
            return shareConfig;
        }
        shareConfig.isShowSystemShare = false;
        shareConfig.isShowGeneratedPoster = false;
        shareConfig.isShowSaveToAlbum = false;
        shareConfig.isShowStudyCircle = false;
        shareConfig.isShowQrCode = false;

        // A lone "qrCode" entry turns on system share and save-to-album but leaves isShowQrCode
        // false. When "qrCode" appears alongside other codes, the loop runs instead and
        // isShowQrCode becomes true.
        if (shareTypeArray.length() == 1 && "qrCode".equals(shareTypeArray.optString(0, ""))) {
            shareConfig.isShowSystemShare = true;
            shareConfig.isShowSaveToAlbum = true;

        } else {
            for (int index = 0; index < shareTypeArray.length(); index++) {

                String code = shareTypeArray.optString(index, "");
                // Maps in two steps, from code to a local index and then from index to flag.
                // Unknown codes stay -1 and set nothing, and "wechat" and "timeline" are not
                // handled here.
                int type = -1;
                switch (code) {
                    case "systemShare":
                        type = 0;
                        break;
                    case "saveAlbum":
                        type = 1;
                        break;
                    case "genPoster":
                        type = 2;
                        break;
                    case "learningCircle":
                        type = 3;
                        break;
                    case "qrCode":
                        type = 4;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                        shareConfig.isShowSystemShare = true;
                        break;
                    case 1:
                        shareConfig.isShowSaveToAlbum = true;
                        break;
                    case 2:
                        shareConfig.isShowGeneratedPoster = true;
                        break;
                    case 3:
                        shareConfig.isShowStudyCircle = true;
                        break;
                    case 4:
                        shareConfig.isShowQrCode = true;
                        break;
                    default:
                        break;
                }
            }

        }
        return shareConfig;
    }

    /**
     * Builds the item list from the same codes. A lone "qrCode" expands to four fixed items in the
     * order 0, 2, 5, 3 (friend, moments, save, system) rather than a QR item. Otherwise items
     * follow array order through addShareItem, and a null array returns an empty list.
     */
    public static List<ShareItem> buildShareItems(JSONArray shareTypeArray, Context context) {
        List<ShareItem> shareItems = new ArrayList<>();
        if (shareTypeArray == null) {
            return shareItems;
        }
        if (shareTypeArray.length() == 1 && "qrCode".equals(shareTypeArray.optString(0, ""))) {
            shareItems.add(new ShareItem(R.drawable.common_share_wechat,
                    context.getString(R.string.host_klt_dialog_share_wechat), 0));
            shareItems.add(new ShareItem(R.drawable.common_share_circle,
                    context.getString(R.string.host_klt_dialog_share_wechat_moment), 2));
            shareItems.add(new ShareItem(R.drawable.common_share_save,
                    context.getString(R.string.host_klt_dialog_share_save_to_album), 5));
            shareItems.add(new ShareItem(R.drawable.common_share_system,
                    context.getString(R.string.host_klt_dialog_share_system_share), 3));
        } else {
            for (int index = 0; index < shareTypeArray.length(); index++) {
                String code = shareTypeArray.optString(index, "");
                addShareItem(context, shareItems, code);
            }
        }
        return shareItems;
    }

    /**
     * Joins desc and url with a newline. Desc "Hi" with url "u" gives "Hi\nu"; an empty desc gives
     * "u"; desc "Hi" with no url gives "Hi\n"; both empty, or null shareData, gives "".
     */
    public static String buildShareText(ShareData shareData) {
        if (shareData == null) {
            return "";
        }
        String text = "";
        String url = "";
        if (!TextUtils.isEmpty(shareData.url)) {
            url = shareData.url;
        }
        if (!TextUtils.isEmpty(shareData.desc)) {
            text = shareData.desc + "\n" + url;
        } else {
            text = url;
        }
        return text;
    }

    /**
     * True only when getShareTypeFromJson recognises the type, that is "formteam" or
     * "classSatisfaction".
     */
    public static boolean hasShareType(JSONObject jsonObject) {
        return !TextUtils.isEmpty(getShareTypeFromJson(jsonObject));
    }

    /**
     * 保存bitmap到本地相册
     */
    public static void saveImage(ShareListener callback, ShareData shareData, KltShareDialog dialog,
                                 FragmentActivity activity, String cardType) {
        // Step 5 is reported before any check, so the callback hears it even when nothing ends up
        // saved.
        if (callback != null) {
            callback.onStep(5);
        }
        // With a shareBean, the card rendered in the dialog replaces any earlier thumb.
        // requireNonNull throws if the dialog's view is already gone, and "certificate" captures
        // the circle layout instead of the scroll view.
        if (shareData.shareBean != null) {
            View view = Objects.requireNonNull(dialog.getView());
            if ("certificate".equals(cardType)) {
                ConstraintLayout circleLayout = view.findViewById(R.id.host_layout_circle);
                shareData.thumb = ShareImageUtils.captureView(circleLayout);
            } else {
                NestedScrollView scrollView = view.findViewById(R.id.host_share_sv);
                shareData.thumb = ShareImageUtils.captureView(scrollView);
            }
        }
        // Saves only a live, unrecycled bitmap and only for image shares (shareType 2); a link
        // share stops here silently.
        if (null != shareData.thumb && !shareData.thumb.isRecycled()) {
            if (shareData.shareType == 2) {
                try {
                    AppContext.saveBitmapToFile(activity, shareData.thumb);

                    // 提示语
                    if (shareData.shareBean != null && "certificate".equals(shareData.shareBean.cardType)) {
                        ToastUtils.makeToast(activity, activity.getString(R.string.host_saved_successfully)).show();
                    } else {
                        ToastUtils.makeToast(activity, activity.getString(R.string.host_share_save_image_tips)).show();
                    }
                } catch (Exception e) {
                    LogTool.i("ShareUtils", "error" + e.getMessage());
                }
            }
        }
    }

    /**
     * 分享到微信好友
     *
     * @param activity  FragmentActivity
     * @param shareData ShareData
     */
    public static void shareToWechat(FragmentActivity activity, ShareListener callback, ShareData shareData,
                                     KltShareDialog dialog, String cardType) {
        // When WeChat is missing, a toast is shown and no step is reported. Link shares go out as
        // a web card with url, title, desc and thumb, and image shares capture the dialog view. An
        // image share without a shareBean, or any other shareType, does nothing after onStep.
        if (!BridgeHolder.getNavigator().isWeChatInstalled()) {
            ToastUtils.makeToast(activity.getApplicationContext(),
                    activity.getString(R.string.host_klt_dialog_share_tips_installwechat)).show();
            return;
        }
        if (callback != null) {
            callback.onStep(0);
        }
        if (shareData.shareType == 0) {
            BridgeHolder.getNavigator().shareWebToWechat(AppContext.getContext(), shareData.url,
                    shareData.title, shareData.desc, shareData.thumb);
        } else if (shareData.shareType == 2) {
            if (shareData.shareBean != null) {
                if ("certificate".equals(cardType)) {
                    ConstraintLayout circleLayout = Objects
                            .requireNonNull(dialog.getView())
                            .findViewById(R.id.host_layout_circle);
                    // true selects the chat target; shareToWechatMoment passes false to the same
                    // method.
                    shareWechatImage(activity, true, ShareImageUtils.captureView(circleLayout));
                } else {
                    NestedScrollView scrollView = Objects
                            .requireNonNull(dialog.getView())
                            .findViewById(R.id.host_share_sv);
                    shareWechatImage(activity, true, ShareImageUtils.captureView(scrollView));
                }
            }
        }
    }

    /**
     * Same flow as shareToWechat, but with step 2, the moment web-share call, and false for
     * shareWechatImage.
     */
    public static void shareToWechatMoment(FragmentActivity activity, ShareListener callback, ShareData shareData,
                                           KltShareDialog dialog, String cardType) {
        if (!BridgeHolder.getNavigator().isWeChatInstalled()) {
            ToastUtils.makeToast(activity.getApplicationContext(),
                    activity.getString(R.string.host_klt_dialog_share_tips_installwechat)).show();
            return;
        }
        if (callback != null) {
            callback.onStep(2);
        }
        if (shareData.shareType == 0) {
            BridgeHolder.getNavigator().shareWebToMoment(AppContext.getContext(), shareData.url,
                    shareData.title, shareData.desc, shareData.thumb);
        } else if (shareData.shareType == 2) {
            if (shareData.shareBean != null) {
                if ("certificate".equals(cardType)) {
                    ConstraintLayout circleLayout = Objects
                            .requireNonNull(dialog.getView())
                            .findViewById(R.id.host_layout_circle);
                    shareWechatImage(activity, false, ShareImageUtils.captureView(circleLayout));
                } else {
                    NestedScrollView scrollView = Objects
                            .requireNonNull(dialog.getView())
                            .findViewById(R.id.host_share_sv);
                    shareWechatImage(activity, false, ShareImageUtils.captureView(scrollView));
                }
            }
        }
    }

    /**
     * 调用手机分享面板
     *
     * @param activity  FragmentActivity
     * @param shareData ShareData
     */
    public static void shareBySystem(ShareListener callback, ShareData shareData, FragmentActivity activity,
                                     KltShareDialog dialog, String cardType) {
        // There is no installed-app check here; the system chooser lists whatever can handle the
        // intent.
        if (callback != null) {
            callback.onStep(3);
        }
        if (shareData.shareType == 0) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(shareData));
                // The subject falls back from title to desc; with both empty, no subject extra is
                // set.
                if (!TextUtils.isEmpty(shareData.title)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.title);
                } else if (!TextUtils.isEmpty(shareData.desc)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.desc);
                }
                shareIntent.setType("text/plain");
                activity.startActivity(Intent
                        .createChooser(shareIntent,
                                AppContext.getContext().getString(R.string.host_klt_dialog_share_title)));
            } catch (Exception e) {
                LogTool.i("ShareUtils", "error" + e.getMessage());
            }
        } else if (shareData.shareType == 2) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                if (shareData.shareBean != null) {
                    if ("certificate".equals(cardType)) {
                        ConstraintLayout circleLayout = Objects
                                .requireNonNull(dialog.getView())
                                .findViewById(R.id.host_layout_circle);
                        shareData.thumb = ShareImageUtils.captureView(circleLayout);
                    } else {
                        NestedScrollView scrollView = Objects
                                .requireNonNull(dialog.getView())
                                .findViewById(R.id.host_share_sv);
                        shareData.thumb = ShareImageUtils.captureView(scrollView);
                    }
                }
                // The thumb is written to a file and the returned path string is attached as the
                // stream. Without a thumb, the chooser still opens with no image.
                if (shareData.thumb != null) {
                    String url = AppContext.saveBitmapToFile(activity, shareData.thumb);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                }

                shareIntent.setType("image/*");
                activity.startActivity(Intent
                        .createChooser(shareIntent,
                                AppContext.getContext().getString(R.string.host_klt_dialog_share_title)));
            } catch (Exception e) {
                // Errors from capture, saving or starting the chooser are logged and swallowed.
                LogTool.i("ShareUtils", "error" + e.getMessage());
            }
        }
    }

    /**
     * 埋点上报
     *
     * @param context 上下文
     * @param type    类型
     */
    public static void reportEvent(Context context, String type) {
        // Needs both a registered handler and a non-empty type.
        if (shareHandler != null && !TextUtils.isEmpty(type)) {
            shareHandler.report(context, type);
        }
    }

    /**
     * 分享图片到微信，像素过多时先保存到缓存再分享
     *
     * @param context context
     * @param type    type
     * @param bitmap  图片
     */
    public static void shareWechatImage(Context context, boolean type, Bitmap bitmap) {
        // Returns quietly for a null bitmap or when AppContext.isInvalid reports the context
        // unusable.
        if (bitmap == null || AppContext.isInvalid(context)) {
            return;
        }
        // Images above 3,240,000 pixels go through a cache file. For example, 2000×2000 =
        // 4,000,000 takes the background path, while 1000×1500 = 1,500,000 is shared directly with
        // a null path.
        boolean is = bitmap.getWidth() * bitmap.getHeight() > 3240000;
        if (!is) {
            BridgeHolder
                    .getNavigator()
                    .shareImage(type, bitmap, null);
            return;
        }
        // The task writes the bitmap to the cache and shares only if a path comes back. On failure
        // nothing is shared and no message is shown, and the share call runs on the executor's
        // thread.
        BackgroundExecutor.getInstance().execute(() -> {
            String imgPath = ImageSaveUtils.saveToCache(context, bitmap);
            if (!TextUtils.isEmpty(imgPath)) {
                BridgeHolder
                        .getNavigator()
                        .shareImage(type, bitmap, imgPath);
            }
        });
    }

    /**
     * Shows WeChat, system share and poster, with save-to-album off and no callback.
     */
    public static KltShareDialog showShareDialog(FragmentActivity activity, ShareData shareData) {
        return showShareDialogWithItems(activity, shareData, true, null, null);
    }

    /**
     * Same flags as showShareDialog, plus a callback for each step.
     */
    public static KltShareDialog showShareDialogWithCallback(FragmentActivity activity, ShareData shareData,
                                                             ShareListener callback) {
        return showShareDialogWithItemsAndCallback(activity, shareData, true, null, null, callback);
    }

    public static KltShareDialog showConfiguredShareDialog(FragmentActivity activity, ShareData shareData,
                                                           ShareConfig config, List<ShareItem> items,
                                                           List<ShareItem> itemsExtra,
                                                           ShareStateListener shareStateListener,
                                                           ShareListener callback) {
        // Returns null instead of showing when the activity is finishing or destroyed or there is
        // no data, so callers must handle null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || shareData == null) {
            return null;
        }
        KltShareDialog dialog = createShareDialog(activity, shareData, callback);
        // Without a config, the dialog keeps its own defaults. Poster, save, study circle, QR and
        // share-enabled flags and the bean are applied only when shareData has a shareBean;
        // otherwise only system-share and list visibility are set.
        if (config != null) {
            dialog.setShowSystemShare(config.isShowSystemShare);
            dialog.setShowShareList(config.isShowWeChat);
            if (shareData.shareBean != null) {

                // A bean that asks for a poster forces it on unless save-to-album is enabled, in
                // which case the config's poster flag decides.
                if (shareData.shareBean.showGenPoster && !config.isShowSaveToAlbum) {
                    dialog.setShowPoster(true);
                } else {
                    dialog.setShowPoster(config.isShowGeneratedPoster);
                }
                dialog.setShowSaveAlbum(config.isShowSaveToAlbum);
                dialog.setShowStudyCircle(config.isShowStudyCircle);
                dialog.setShowQrCode(config.isShowQrCode);
                dialog.setEnableShare(config.isTryShowBlackBG);
                dialog.setShareBean(shareData.shareBean);
            }
        }

        // itemsExtra and the state listener go to setShareData, and items goes to setShareItems;
        // every caller in this class passes null for items.
        dialog.setShareData(itemsExtra, shareStateListener);
        dialog.setShareItems(items);
        // The dialog is shown with the tag "share" on the activity's fragment manager and then
        // logged.
        dialog.show(activity.getSupportFragmentManager(), "share");
        ShareLogger.logShow(shareData, "ShareUtils");
        return dialog;
    }

    /**
     * 分享弹窗，无分享回调
     *
     * @param activity          FragmentActivity
     * @param shareData         分享数据
     * @param isShowSystemShare 系统分享显示与否
     */
    public static KltShareDialog showShareDialogWithItems(FragmentActivity activity, ShareData shareData,
                                                          boolean isShowSystemShare, List<ShareItem> items,
                                                          ShareStateListener shareStateListener) {

        // Always turns WeChat on; the items argument travels down as the extra items list, not as
        // setShareItems items.
        return showShareDialogWithOptions(activity, shareData, true, isShowSystemShare, items, shareStateListener, null);
    }

    public static KltShareDialog showShareDialogWithItemsAndCallback(FragmentActivity activity, ShareData shareData,
                                                                     boolean isShowSystemShare, List<ShareItem> items,
                                                                     ShareStateListener shareStateListener,
                                                                     ShareListener callback) {
        return showShareDialogWithOptions(activity, shareData, true, isShowSystemShare, items, shareStateListener,
                callback);
    }

    /**
     * Poster and save flags come straight from the caller, with no extra items or listeners. The
     * code-4 handler uses the callback variant below with poster false and save true.
     */
    public static KltShareDialog showSimpleShareDialog(FragmentActivity activity, ShareData shareData,
                                                       boolean isShowPoster, boolean showSaveAlbum) {
        ShareConfig config = new ShareConfig();
        config.isShowWeChat = true;
        config.isShowSystemShare = true;
        config.isShowGeneratedPoster = isShowPoster;
        config.isShowSaveToAlbum = showSaveAlbum;
        return showConfiguredShareDialog(activity, shareData, config, null, null, null, null);
    }

    public static KltShareDialog showSimpleShareDialogWithCallback(FragmentActivity activity, ShareData shareData,
                                                                   boolean isShowPoster, boolean showSaveAlbum,
                                                                   ShareListener callback) {
        ShareConfig config = new ShareConfig();
        config.isShowWeChat = true;
        config.isShowSystemShare = true;
        config.isShowGeneratedPoster = isShowPoster;
        config.isShowSaveToAlbum = showSaveAlbum;
        return showConfiguredShareDialog(activity, shareData, config, null, null, null, callback);
    }

    /**
     * Fixes poster on and save-to-album off, then delegates.
     */
    public static KltShareDialog showShareDialogWithOptions(FragmentActivity activity, ShareData shareData,
                                                            boolean isShowWeChat, boolean isShowSystemShare,
                                                            List<ShareItem> items,
                                                            ShareStateListener shareStateListener,
                                                            ShareListener callback) {
        return showShareDialogFull(activity, shareData, isShowWeChat, isShowSystemShare,
                true, false, items, shareStateListener, callback);
    }

    /**
     * Every show helper except the two simple ones ends here; it copies the four flags into a new
     * config.
     */
    public static KltShareDialog showShareDialogFull(FragmentActivity activity, ShareData shareData,
                                                     boolean isShowWeChat, boolean isShowSystemShare,
                                                     boolean isShowPoster, boolean showSaveAlbum,
                                                     List<ShareItem> itemsExtra,
                                                     ShareStateListener shareStateListener,
                                                     ShareListener callback) {
        ShareConfig config = new ShareConfig();
        config.isShowSystemShare = isShowSystemShare;
        config.isShowWeChat = isShowWeChat;
        config.isShowGeneratedPoster = isShowPoster;
        config.isShowSaveToAlbum = showSaveAlbum;
        return showConfiguredShareDialog(activity, shareData, config, null, itemsExtra, shareStateListener, callback);
    }

    /**
     * Returns nothing, so the caller cannot reach the dialog or learn that it was not shown.
     */
    public static void showShareDialogDefault(FragmentActivity activity, ShareData shareData,
                                              List<ShareItem> itemsExtra, boolean isShowPoster,
                                              ShareStateListener shareStateListener,
                                              ShareListener callback) {

        ShareUtils.showShareDialogFull(activity, shareData, true, true,
                isShowPoster, false, itemsExtra, shareStateListener, callback);

    }
}
