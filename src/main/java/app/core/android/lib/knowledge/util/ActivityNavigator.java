package app.core.android.lib.knowledge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;

import host.route.base.router.Router;

import java.util.Locale;

/**
 * Pages of the knowledge part: the detail page of a library article, a resource library entry or
 * a community discussion (DetailAc), the library home, people's personal spaces and the image
 * preview; and the addresses with which such details are shared.
 */
public final class ActivityNavigator {
    private static final String TAG = "ActivityNavigator";

    private static final String DETAIL_ACTIVITY = "com.huawei.android.klt.knowledge.business.h5page.DetailAc";
    private static final String LIBRARY_HOME_ACTIVITY =
        "com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseAc";
    private static final String PREVIEW_ACTIVITY = "com.huawei.android.klt.widget.preview.ThumbPreviewActivity";

    /**
     * Detail types of DetailAc: library content (an article without a library, or a library
     * entry) and community discussions.
     */
    private static final String TYPE_LIBRARY = "lib_type";
    private static final String TYPE_DISCUSS = "discuss_type";

    private static final String PREFS = "preferences_klt";
    private static final String KEY_SCHOOL_ID = "school_id";

    private ActivityNavigator() {
    }

    // ---- details ----

    /**
     * A library article that belongs to no resource library (the user's cloud space).
     */
    public static void openArticle(Context context, String articleId) {
        openDetail(context, TYPE_LIBRARY, "", articleId);
    }

    /**
     * An article of a resource library; without a library it is a plain article.
     */
    public static void openArticle(Context context, String libId, String articleId) {
        openDetail(context, TYPE_LIBRARY, libId == null ? "" : libId, articleId);
    }

    public static void openLibrary(Context context, String libId, String resourceId) {
        openDetail(context, TYPE_LIBRARY, libId == null ? "" : libId, resourceId);
    }

    public static void openArticleDetail(Context context, String articleId) {
        openArticle(context, articleId);
    }

    public static void openLibraryDetail(Context context, String libId, String resourceId) {
        openLibrary(context, libId, resourceId);
    }

    public static void openCommunityDiscuss(Context context, String communityId, String discussId) {
        openDetail(context, TYPE_DISCUSS, communityId, discussId);
    }

    /**
     * Opens the detail of a page type as the detail pages name them: "articles", "library" or
     * "community_discuss"; other types open nothing.
     */
    public static void openPage(Context context, String pageType, String classId, String resourceId) {
        if ("articles".equals(pageType)) {
            openArticle(context, resourceId);
        } else if ("library".equals(pageType)) {
            openLibrary(context, classId, resourceId);
        } else if ("community_discuss".equals(pageType)) {
            openCommunityDiscuss(context, classId, resourceId);
        } else {
            Log.w(TAG, "no detail page of type " + pageType);
        }
    }

    /**
     * The library home (the knowledge base). With finishCurrent the page that asked closes, so
     * that back returns past it.
     */
    public static void openLibraryHome(Activity activity, boolean finishCurrent) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, LIBRARY_HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }

    // ---- people ----

    public static void openUserSpace(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        Router.getInstance().open(context, "ui://klt.me/MeSpaceActivity?user_id=" + Uri.encode(userId));
    }

    public static void openMemberPage(Context context, String memberId) {
        openUserSpace(context, memberId);
    }

    public static void openPersonPage(Context context, String userId) {
        openUserSpace(context, userId);
    }

    public static void openPersonHomePage(Context context, String userId) {
        openUserSpace(context, userId);
    }

    // ---- images ----

    public static void previewImage(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        previewImages(context, new String[] {imageUrl}, 0);
    }

    public static void previewImages(Context context, String[] imageUrls, int index) {
        if (context == null || imageUrls == null || imageUrls.length == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PREVIEW_ACTIVITY);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("selected_index", Math.max(0, Math.min(index, imageUrls.length - 1)));
        start(context, intent);
    }

    // ---- addresses ----

    /**
     * The app's address of a library article or entry (libId empty for an article).
     */
    public static String buildRoute(String libId, String resourceId) {
        return "ui://klt.knowledge/libArticleDetail?libIdKey=" + nonNull(libId) + "&IdKey=" + nonNull(resourceId);
    }

    public static String buildDiscussRoute(String communityId, String discussId) {
        return "ui://klt.knowledge/discussDetail?communityIdKey=" + nonNull(communityId) + "&IdKey="
            + nonNull(discussId);
    }

    /**
     * The web address under which a detail is shared: the platform's detail page for pageType
     * ("articles", "library" or "community_discuss"), which opens the app's own page through the
     * route it carries.
     */
    public static String buildShareUrl(String routeUrl, String pageType) {
        Uri route = Uri.parse(nonNull(routeUrl));
        String resourceId = route.isOpaque() ? null : route.getQueryParameter("IdKey");
        String libId = route.isOpaque() ? null : route.getQueryParameter("libIdKey");
        String communityId = route.isOpaque() ? null : route.getQueryParameter("communityIdKey");
        return DefaultNameUtils.getBaseUrl() + "ih5-discuss/articleDetailPage.html?type=" + nonNull(pageType)
            + "&resourceId=" + nonNull(resourceId)
            + "&libId=" + nonNull(libId)
            + "&communityId=" + nonNull(communityId)
            + "&tenantId=" + PreferenceUtils.getString(PREFS, KEY_SCHOOL_ID, "")
            + "&isShare=true"
            + "&url=" + Uri.encode(nonNull(routeUrl));
    }

    private static void openDetail(Context context, String type, String classId, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            Log.w(TAG, "no detail to open: " + type + " " + id);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_ACTIVITY);
        intent.putExtra("type_KEY", type);
        intent.putExtra("class_id_key", classId);
        intent.putExtra("id_key", id);
        intent.putExtra("tenant_id", PreferenceUtils.getString(PREFS, KEY_SCHOOL_ID, ""));
        intent.putExtra("isShareDetail", "false");
        intent.putExtra("sxz_lang", localeCode());
        start(context, intent);
    }

    /**
     * The language of the pages, as "zh_CN" or "en_US".
     */
    private static String localeCode() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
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

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
