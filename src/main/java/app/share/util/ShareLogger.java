/*
 * Writes share-panel events to the log through LogTool, and tracks some of them with EventTracker.
 * The panel being shown, a channel being tapped and the editor being shown are both logged and
 * tracked. A dismissal and a publish answer are only logged. Every log line ends with a null-safe
 * summary of the shared content built by the two describe methods.
 */
package app.share.util;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

/**
 * Records what happens in the share panel (shown, a channel tapped, closed, the study-circle editor
 * and its publish result) in the log and as analytics events, with the shared content's type and
 * id.
 */
public final class ShareLogger {
    private static final String TAG = "ShareLogger";

    private ShareLogger() {
    }

    public static void logShow(ShareData shareData, String source) {
        LogTool.i(TAG, "share dialog shown from " + source + ": " + describe(shareData));
        EventTracker.getInstance().trackEvent("share_dialog_show", source);
    }

    public static void logItemClick(int channel, ShareData shareData, boolean showPoster) {
        LogTool.i(TAG, "share channel " + channel + " (poster shown: " + showPoster + "): " + describe(shareData));
        // Each channel gets its own event name, so channel 4 is tracked as "share_channel_4", with
        // the content summary as its value.
        EventTracker.getInstance().trackEvent("share_channel_" + channel, describe(shareData));
    }

    public static void logDismiss(ShareData shareData) {
        LogTool.i(TAG, "share dialog dismissed: " + describe(shareData));
    }

    public static void logEditDialogShow(ShareBean shareBean, String source) {
        LogTool.i(TAG, "study circle editor shown from " + source + ": " + describe(shareBean));
        EventTracker.getInstance().trackEvent("share_edit_show", source);
    }

    public static void logShareResult(ShareBean shareBean, String source) {
        LogTool.i(TAG, "study circle publish answered in " + source + ": " + describe(shareBean));
    }

    private static String describe(ShareData shareData) {
        if (shareData == null) {
            return "no data";
        }
        // Shared data without a bean still gives a full line, such as "type=… url=… card=none".
        return "type=" + shareData.shareType + " url=" + shareData.url + " " + describe(shareData.shareBean);
    }

    private static String describe(ShareBean shareBean) {
        if (shareBean == null) {
            return "card=none";
        }
        return "card=" + shareBean.cardType + " id=" + shareBean.id + " resourceType=" + shareBean.resourceType;
    }
}
