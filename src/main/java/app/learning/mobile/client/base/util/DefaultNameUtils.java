package app.learning.mobile.client.base.util;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.res.Resources;
import android.net.Uri;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.http.common.AppConfig;

import java.util.Locale;

/**
 * Application-wide strings: resource texts read through the application's Resources, and the
 * addresses of the learning platform's pages. Every address is built on the server root that
 * AppConfig gives.
 */
public final class DefaultNameUtils {

    private static final String PORTAL_PATH = "portal/index.htm";
    private static final String UNIPORTAL_AUTH_PATH = "oauth/uniportal/authorize.htm";
    private static final String VENDOR_AUTH_PATH = "oauth/vendor/authorize.htm";

    private DefaultNameUtils() {
    }

    // resources

    public static Resources getResources() {
        return application().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId, null);
    }

    /**
     * The text followed by a colon: the full-width one for Chinese, ": " otherwise.
     */
    public static String getLabel(int resId) {
        return getString(resId) + (isChinese() ? "：" : ": ");
    }

    // server pages

    /**
     * The server root, always ending with "/".
     */
    public static String getBaseUrl() {
        String root = AppConfig.getBaseUrl();
        return root.endsWith("/") ? root : root + "/";
    }

    public static String getUserAgreementUrl() {
        return getBaseUrl() + "commonUsage/userAgreement.htm?lang=" + language();
    }

    /**
     * The terms of service are the user agreement.
     */
    public static String getServiceUrl() {
        return getUserAgreementUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return getBaseUrl() + "commonUsage/privacyStatement.htm?lang=" + language();
    }

    public static String getPrivacyUrl() {
        return getPrivacyPolicyUrl();
    }

    /**
     * The statement of the exclusive (school) edition.
     */
    public static String getStatementUrl() {
        return getBaseUrl() + "commonUsage/exclusiveStatement.htm?lang=" + language();
    }

    public static String getVipUrl() {
        return getBaseUrl() + "commonUsage/vip.htm?lang=" + language();
    }

    /**
     * The platform's portal page; with full false only its path, which pages and titles of the
     * portal contain.
     */
    public static String getDefaultName(boolean full) {
        return full ? getBaseUrl() + PORTAL_PATH : PORTAL_PATH;
    }

    public static String getDefaultName() {
        return getDefaultName(true);
    }

    /**
     * The app's landing page, the target of QR codes that carry no link of their own.
     */
    public static String getDefaultUrl() {
        return getBaseUrl() + "mobile/download.htm";
    }

    /**
     * The share landing page; callers append their query.
     */
    public static String getShareUrl() {
        return getBaseUrl() + "mobile/share.htm";
    }

    /**
     * The learning map page of the selected school.
     */
    public static String getDefaultMap() {
        return getBaseUrl() + "h5/weportal/#/map?tenantId=" + schoolId();
    }

    /**
     * The QR content for a value: a link is kept as it is, anything else (a user id) becomes the
     * share page for that user.
     */
    public static String buildQrCodeUrl(String value) {
        if (value != null && (value.startsWith("http://") || value.startsWith("https://"))) {
            return value;
        }
        return getShareUrl() + "?userId=" + Uri.encode(value == null ? "" : value)
            + "&tenantId=" + Uri.encode(schoolId());
    }

    /**
     * The page of one resource, e.g. .../h5/weportal/#/exam/123?tenantId=...
     */
    public static String buildPageUrl(String resourceId, String resourceType) {
        return getBaseUrl() + "h5/weportal/#/" + resourceType + "/" + resourceId + "?tenantId=" + schoolId();
    }

    /**
     * The page of a resource inside an application (class, map...), identified by its id and type.
     */
    public static String buildPageUrlWithId(String resourceId, String resourceType, String applicationId,
        String applicationType) {
        return buildPageUrl(resourceId, resourceType) + "&applicationId=" + Uri.encode(applicationId)
            + "&applicationType=" + Uri.encode(applicationType);
    }

    /**
     * A native route (ui://...) as a web link that the in-app browser hands back to the router.
     */
    public static String toRouteUrl(String route) {
        return getBaseUrl() + "mobile/route.htm?route=" + Uri.encode(route);
    }

    // sign-in pages

    public static String getPhoneLoginUrl() {
        return getBaseUrl() + "mobile/login.htm?type=phone&lang=" + language();
    }

    public static String getEmailLoginUrl() {
        return getBaseUrl() + "mobile/login.htm?type=email&lang=" + language();
    }

    /**
     * The account page for an action such as "phone" or "email" (register, reset password).
     */
    public static String buildAccountUrl(String action) {
        return getBaseUrl() + "mobile/account.htm?action=" + Uri.encode(action) + "&lang=" + language();
    }

    /**
     * Authorization page of the uniportal account, used to bind it.
     */
    public static String getUniportalUrl() {
        return getBaseUrl() + UNIPORTAL_AUTH_PATH;
    }

    /**
     * Authorization page of the device vendor's account, used to bind it.
     */
    public static String getVendorAccountUrl() {
        return getBaseUrl() + VENDOR_AUTH_PATH;
    }

    public static String getUniportalLoginAction() {
        return getUniportalUrl() + "?scene=login";
    }

    public static String getHuaweiLoginAction() {
        return getVendorAccountUrl() + "?scene=login";
    }

    /**
     * The platform type of a third-party sign-in page, as the account services name it.
     */
    public static String getLoginType(String url) {
        if (url != null && url.contains(UNIPORTAL_AUTH_PATH)) {
            return "uniportal";
        }
        return "huawei";
    }

    // guide

    /**
     * The first-use guide is done once its flag has been cleared.
     */
    public static boolean isGuideCompleted() {
        return !PreferenceUtils.getBoolean("preferences_klt", "login_user_first_guide", true);
    }

    private static String schoolId() {
        return PreferenceUtils.getString("preferences_klt", "school_id", "");
    }

    private static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    private static String language() {
        return isChinese() ? "zh-CN" : "en-US";
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
