/*
 * Opens home-related destinations. Two in-app web pages are built on AppConfig's base URL and
 * opened through JsCallbacks.openUrl, and the message list screen is opened through the router.
 */
package home.util;

import android.content.Context;
import android.text.TextUtils;

import app.http.common.AppConfig;
import host.route.base.router.Router;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;

public class HomeJumpUtil {

    public static void openStatsPage(Context context,
                                      String intervalType,
                                      String departId,
                                      String currentTab,
                                      String currentCard) {
        // currentCard is added only when non-empty, e.g. "b2" appends &currentCard=b2. The other
        // parameters are concatenated as given, so a null becomes the text null.
        String cardParam = "";
        if (!TextUtils.isEmpty(currentCard)) {
            cardParam = "&currentCard=" + currentCard;
        }
        String url = AppConfig.getBaseUrl() +
                "/istats/manager.html#/home?intervalType=" + intervalType +
                "&departId=" + departId +
                "&currentTab=" + currentTab + cardParam;
        JsCallbacks.openUrl(context, url, false, false);
    }

    public static void openExamVoucher(Context context, String tabType) {
        // tabType forms the last path segment after the ExamVoucher route.
        String url = AppConfig.getBaseUrl() + "/h5/order/#/ExamVoucher/" + tabType;
        JsCallbacks.openUrl(context, url, false, false);
    }

    public static void openMessageList(Context context) {
        try {
            // Routing failures are logged as a warning and swallowed, so the caller sees no error.
            Router.getInstance().open(context, "ui://klt.me/MsgListActivity");
        } catch (Exception e) {
            LogTool.logWarn("HomeJumpUtil", e.getMessage());
        }
    }
}
