package app.client.android.modules.me.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import host.route.base.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Pages opened from the "me" part: its entrance grid (orders, coupons, redeem codes, favourites,
 * homework checks, points), the about and account pages, the notes, the personal space's videos
 * and the targets of messages. Native pages of other parts are opened through their routes, the
 * platform's pages in the web page.
 */
public final class PageNavigator {
    private static final String TAG = "PageNavigator";

    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";
    private static final String FEEDBACK_ACTIVITY = "com.huawei.android.klt.widget.suggestions.SuggestionsActivity";

    private static final String PREFS = "preferences_klt";
    private static final String KEY_SCHOOL_ID = "school_id";

    private PageNavigator() {
    }

    // ---- entrance grid ----

    /**
     * My orders.
     */
    public static void openLearningRecord(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "h5/order/#/myOrder?sxz-lang=" + lang());
    }

    public static void openCoupons(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "h5/order/#/myCoupon?sxz-lang=" + lang());
    }

    /**
     * Redeeming a code.
     */
    public static void openAchievements(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "h5/order/#/redeem?sxz-lang=" + lang());
    }

    /**
     * My favourites.
     */
    public static void openEntrancePage(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "h5/weportal/#/myCollection?tenantId=" + schoolId());
    }

    /**
     * Homework to check.
     */
    public static void openCustomPage(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "h5/weportal/#/homework/check?tenantId=" + schoolId());
    }

    /**
     * The points details in the "me" tab.
     */
    public static void openPoints(Activity activity) {
        Router.getInstance().open(activity, "ui://klt.widget/points?module=module_me&Page=points_details");
    }

    // ---- about and account ----

    public static void openPermissionList(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "commonUsage/permissionList.htm?lang=" + pageLanguage());
    }

    public static void openThirdPartyInfo(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "commonUsage/thirdPartyInfo.htm?lang=" + pageLanguage());
    }

    /**
     * The list of personal information the app collects.
     */
    public static void openUserInfo(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "commonUsage/personalInfo.htm?lang=" + pageLanguage());
    }

    /**
     * Help with the account's security.
     */
    public static void openHelpPage(Activity activity) {
        openWeb(activity, DefaultNameUtils.getBaseUrl() + "commonUsage/accountHelp.htm?lang=" + pageLanguage());
    }

    // ---- notes and videos ----

    /**
     * The live lesson (or its replay, redirect type 2) that a note was taken in, showing the
     * note's screenshot as the cover.
     */
    public static void navigate(Context context, String liveId, int redirectType, String screenshotUrl,
        String noteId, int viewMode) {
        if (TextUtils.isEmpty(liveId)) {
            Log.w(TAG, "note " + noteId + " has no live lesson");
            return;
        }
        Router.getInstance().open(context, "ui://klt.live/LiveMainActivity?liveId=" + Uri.encode(liveId)
            + "&rePlay=" + (redirectType == 2 ? "1" : "0")
            + "&cover=" + Uri.encode(screenshotUrl == null ? "" : screenshotUrl)
            + "&noteId=" + Uri.encode(noteId == null ? "" : noteId)
            + "&viewMode=" + viewMode);
    }

    /**
     * A video of a personal space, played from that video on.
     */
    public static void openVideoDetail(Context context, String videoId, String authorId, int position) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Router.getInstance().open(context, "ui://klt.video/VideoPortalToStartActivity?videoId=" + Uri.encode(videoId)
            + "&isFirstIdVideos=true&userId=" + Uri.encode(authorId == null ? "" : authorId)
            + "&position=" + position);
    }

    // ---- message targets ----

    /**
     * Library content (an article when libId is empty).
     */
    public static void openDetail(Context context, String libId, String resourceId) {
        Router.getInstance().open(context, "ui://klt.knowledge/libArticleDetail?libIdKey="
            + Uri.encode(libId == null ? "" : libId) + "&IdKey=" + Uri.encode(resourceId == null ? "" : resourceId));
    }

    public static void openDiscussDetail(Context context, String communityId, String discussId) {
        Router.getInstance().open(context, "ui://klt.knowledge/discussDetail?communityIdKey="
            + Uri.encode(communityId == null ? "" : communityId) + "&IdKey="
            + Uri.encode(discussId == null ? "" : discussId));
    }

    /**
     * A live lesson; jump type "1" opens its replay.
     */
    public static void openLive(Context context, String liveId, String jumpType, String tenantId, String scope) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        StringBuilder route = new StringBuilder("ui://klt.live/LiveMainActivity?liveId=").append(Uri.encode(liveId))
            .append("&rePlay=").append("1".equals(jumpType) ? "1" : "0");
        if (!TextUtils.isEmpty(scope)) {
            route.append("&scope=").append(Uri.encode(scope));
        }
        if (!TextUtils.isEmpty(tenantId)) {
            route.append("&tenantId=").append(Uri.encode(tenantId));
        }
        Router.getInstance().open(context, route.toString());
    }

    public static void openQuestionnaire(Context context, String questionnaireId) {
        if (TextUtils.isEmpty(questionnaireId)) {
            return;
        }
        openWeb(context, DefaultNameUtils.getBaseUrl() + "mobile/questionnaire.htm?questionnaireId="
            + Uri.encode(questionnaireId));
    }

    /**
     * The learning tasks arranged for the user.
     */
    public static void openArrangement(Context context) {
        Router.getInstance().open(context, "ui://klt.center/MyTaskActivity");
    }

    public static void openFeedback(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, FEEDBACK_ACTIVITY);
        start(context, intent);
    }

    /**
     * A class's page; defParam carries the class id (or the page's address), tab the class page's
     * tab and role the user's role in the class.
     */
    public static void openClass(Context context, String defParam, String tab, String role) {
        String classId = paramOf(defParam, "classId");
        if (TextUtils.isEmpty(classId)) {
            openLink(context, defParam);
            return;
        }
        StringBuilder url = new StringBuilder(DefaultNameUtils.getBaseUrl())
            .append("commonUsage/classInfo.htm?classId=").append(Uri.encode(classId));
        if (!TextUtils.isEmpty(role)) {
            url.append("&userRole=").append(Uri.encode(role));
        }
        if (!TextUtils.isEmpty(tab)) {
            url.append("&tabBar=").append(Uri.encode(tab));
        }
        Intent intent = webIntent(context, url.toString());
        if (intent != null) {
            intent.putExtra("is_class_page", true);
            start(context, intent);
        }
    }

    /**
     * A small video of a school.
     */
    public static void openVideo(Context context, String videoId, String tenantId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Router.getInstance().open(context, "ui://klt.video/VideoPortalToStartActivity?videoId=" + Uri.encode(videoId)
            + "&isFirstIdVideos=true&tenantId=" + Uri.encode(tenantId == null ? "" : tenantId));
    }

    public static void openReview(Context context, String defParam) {
        openLink(context, defParam);
    }

    public static void openMessage(Context context, String defParam) {
        openLink(context, defParam);
    }

    /**
     * The page a message links to: an app address or a web address, given as such, as a path on
     * the platform, or inside a JSON object ("url", "link" or "jumpUrl").
     */
    public static void openLink(Context context, String defParam) {
        String link = linkOf(defParam);
        if (TextUtils.isEmpty(link)) {
            Log.w(TAG, "message without a link: " + defParam);
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            openWeb(context, link);
        } else {
            Router.getInstance().open(context, link);
        }
    }

    public static void openLearnCircle(Context context, String tenantId, String circleId) {
        if (TextUtils.isEmpty(circleId)) {
            return;
        }
        Router.getInstance().open(context, "ui://klt.learningCircle/detail?circleId=" + Uri.encode(circleId)
            + "&tenantId=" + Uri.encode(tenantId == null ? "" : tenantId));
    }

    // ---- helpers ----

    /**
     * A value of a message's parameters, which come as a JSON object or as a query.
     */
    private static String paramOf(String defParam, String key) {
        if (TextUtils.isEmpty(defParam)) {
            return "";
        }
        String value = defParam.trim();
        if (value.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(value);
                return json.isNull(key) ? "" : json.optString(key, "");
            } catch (JSONException e) {
                return "";
            }
        }
        Uri uri = Uri.parse(value.contains("://") ? value : "klt://local?" + value.replaceFirst("^[^?]*\\?", ""));
        String found = uri.isOpaque() ? null : uri.getQueryParameter(key);
        return found == null ? "" : found;
    }

    private static String linkOf(String defParam) {
        if (TextUtils.isEmpty(defParam)) {
            return null;
        }
        String value = defParam.trim();
        if (value.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(value);
                for (String key : new String[] {"url", "link", "jumpUrl"}) {
                    String found = json.optString(key, "");
                    if (!TextUtils.isEmpty(found)) {
                        return linkOf(found);
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "not a message link: " + value);
            }
            return null;
        }
        if (value.contains("://")) {
            return value;
        }
        return DefaultNameUtils.getBaseUrl() + (value.startsWith("/") ? value.substring(1) : value);
    }

    private static void openWeb(Context context, String url) {
        Intent intent = webIntent(context, url);
        if (intent != null) {
            start(context, intent);
        }
    }

    private static Intent webIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }

    private static String schoolId() {
        return Uri.encode(PreferenceUtils.getString(PREFS, KEY_SCHOOL_ID, ""));
    }

    /**
     * Language of the platform's pages, as "zh-CN" or "en-US".
     */
    private static String pageLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "zh-CN" : "en-US";
    }

    /**
     * Language of the order pages, as "zh_CN" or "en_US".
     */
    private static String lang() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "zh_CN" : "en_US";
    }
}
