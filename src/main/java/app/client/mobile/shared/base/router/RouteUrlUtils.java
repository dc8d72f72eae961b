package app.client.mobile.shared.base.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import host.route.base.router.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Sorts the web addresses of the platform that the web link dispatcher meets, and opens the ones
 * that have a page of their own in the app (knowledge, document library, college).
 */
public final class RouteUrlUtils {
    private static final String TAG = "RouteUrlUtils";
    private static final String UTF_8 = "UTF-8";

    private RouteUrlUtils() {
    }

    /**
     * A page of the knowledge area (find, communities) that the knowledge detail page shows.
     */
    public static boolean isKnowledgeUrl(String url) {
        return url != null && url.contains("/knowledge/");
    }

    public static void routeKnowledge(Context context, String url) {
        Router.getRouter().navigate(context, "ui://klt.knowledge/findDetail?url=" + encode(url));
    }

    /**
     * The document library.
     */
    public static boolean isLibraryUrl(String url) {
        return url != null && (url.contains("/documentLibrary") || url.contains("/library/"));
    }

    public static void routeLibrary(Context context, String url) {
        Router.getRouter().navigate(context, "ui://klt.knowledge/documentLibraryList?url=" + encode(url));
    }

    /**
     * A page of a college (school) that the school entry opens: joining it, its home.
     */
    public static boolean isCollegeUrl(String url) {
        return url != null && url.contains("/college/");
    }

    public static void routeCollege(Context context, String url) {
        Router.getRouter().navigate(context, "ui://klt.school/entry?url=" + encode(url));
    }

    /**
     * A page that only a signed-in user may see: it says so with needLogin=true (or 1).
     */
    public static boolean isLoginRequiredUrl(String url) {
        String needLogin = queryParameter(url, "needLogin");
        return "true".equalsIgnoreCase(needLogin) || "1".equals(needLogin);
    }

    /**
     * The address a page forwards to (its jumpUrl parameter); empty when it has none.
     */
    public static String extract(String url) {
        String jumpUrl = queryParameter(url, "jumpUrl");
        return jumpUrl == null ? "" : jumpUrl;
    }

    public static String decode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url, UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /**
     * A web address (http or https), which the app's web page opens.
     */
    public static boolean isNativeRouteUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * An address of the app's own routes (ui:// pages, method:// calls).
     */
    public static boolean isEmbeddedRouteUrl(String url) {
        return url != null && (url.startsWith("ui://") || url.startsWith("method://"));
    }

    /**
     * A page of a school portal, which keeps the portal's own navigation.
     */
    public static boolean isPortalUrl(String url) {
        return url != null && url.contains("/portal/");
    }

    /**
     * Hands an address that is not a web page (tel:, mailto:, another app's scheme) to the app
     * that handles it.
     */
    public static void routeWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "nothing opens " + url + ": " + e.getMessage());
        }
    }

    private static String queryParameter(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    private static String encode(String url) {
        try {
            return URLEncoder.encode(url == null ? "" : url, UTF_8);
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
