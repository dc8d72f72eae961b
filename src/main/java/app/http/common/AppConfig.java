package app.http.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.utils.DeviceInfo;

import java.net.URI;
import java.util.Locale;

/**
 * The app's configuration.
 * <p>
 * Server addresses: every address of the learning platform is built from the system property
 * {@code klt.server.url} (for example http://127.0.0.1:8765/), which the run command and the tests
 * point at the server stand-in; without it the root is {@value #DEFAULT_SERVER}. The URL getters
 * return the root without a trailing '/', since callers append paths that start with one; the
 * prefix getters, to which callers append a school or site domain and then a path, return the
 * root with a trailing '/', so such requests reach the same server too.
 * <p>
 * Build flags (the app variants: lite, SDK, trial, school edition...) are read from the system
 * properties {@code klt.<flag>} ({@code -Dklt.liteMode=true}); without one each flag keeps the
 * value of the full phone app. Flags that describe the device or the session (tablet, dark mode,
 * network, login, chosen site) are read from the device and from the stored session.
 */
public final class AppConfig {
    private static final String SERVER_PROPERTY = "klt.server.url";
    private static final String SOCKET_PROPERTY = "klt.socket.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
    private static final String PROPERTY_PREFIX = "klt.";

    private static final String PREFS = "preferences_klt";

    private AppConfig() {
    }

    // ---- server addresses ----

    /**
     * The server root without a trailing '/', for example http://127.0.0.1:8765.
     */
    public static String getBaseUrl() {
        String root = System.getProperty(SERVER_PROPERTY);
        if (root == null || root.trim().isEmpty()) {
            root = DEFAULT_SERVER;
        }
        root = root.trim();
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root;
    }

    /**
     * The server root with a trailing '/'.
     */
    private static String rootPrefix() {
        return getBaseUrl() + "/";
    }

    public static String getWebBaseUrl() {
        return getBaseUrl();
    }

    public static String getH5BaseUrl() {
        return getBaseUrl();
    }

    public static String getH5DomainUrl() {
        return getBaseUrl();
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String getApiHost() {
        return getBaseUrl();
    }

    public static String getRootUrl() {
        return getBaseUrl();
    }

    public static String getDefaultHost() {
        return getBaseUrl();
    }

    public static String getImageBaseUrl() {
        return getBaseUrl();
    }

    /**
     * The web address shown for the features managed on the web site.
     */
    public static String getLinkUrl() {
        return getBaseUrl();
    }

    /**
     * The root that relative web-page requests are resolved against, ending with '/'.
     */
    public static String getBaseDir() {
        return rootPrefix();
    }

    /**
     * The server's context path: the platform is served at the root.
     */
    public static String getContextPath() {
        return "";
    }

    public static String getSchoolBaseUrl() {
        return rootPrefix();
    }

    public static String getHostPrefix() {
        return rootPrefix();
    }

    public static String getSchoolUrlPrefix() {
        return rootPrefix();
    }

    public static String getUrlPrefix() {
        return rootPrefix();
    }

    public static String getBaseUrlPrefix() {
        return rootPrefix();
    }

    public static String getTenantUrlPrefix() {
        return rootPrefix();
    }

    /**
     * The server's host and port, for example 127.0.0.1:8765.
     */
    public static String getHost() {
        URI uri = serverUri();
        if (uri == null || uri.getHost() == null) {
            return "";
        }
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    public static String getDomain() {
        return getHost();
    }

    /**
     * The host and port of the live chat's sockets: the setting klt.socket.url (for example
     * ws://127.0.0.1:8766), else the server's host.
     */
    public static String getSocketHost() {
        URI uri = socketUri();
        if (uri == null || uri.getHost() == null) {
            return getHost();
        }
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    /**
     * A socket address on the configured socket host, in the scheme that setting names: a plain
     * ws:// socket server is reached as ws:// though the caller wrote wss://. A socket on the
     * server's own host (the chat's fallback when a live names no chat server) is reached there too.
     */
    public static String socketUrl(String url) {
        URI uri = socketUri();
        if (url == null || uri == null || uri.getHost() == null || !"ws".equalsIgnoreCase(uri.getScheme())) {
            return url;
        }
        for (String host : new String[] {getSocketHost(), getHost()}) {
            String secure = "wss://" + host + "/";
            if (url.startsWith(secure)) {
                return "ws://" + getSocketHost() + "/" + url.substring(secure.length());
            }
        }
        return url;
    }

    private static URI socketUri() {
        String socket = System.getProperty(SOCKET_PROPERTY);
        if (socket == null || socket.trim().isEmpty()) {
            return null;
        }
        try {
            return URI.create(socket.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The app's download page, which the share-app QR code leads to.
     */
    public static String getDownloadUrl() {
        return getBaseUrl() + "/mobile/download.htm";
    }

    /**
     * The join page of the selected school.
     */
    public static String getInviteLink() {
        return getBaseUrl() + "/commonUsage/joinCollegePage.htm?code=" + prefs().getString("school_code", "");
    }

    /**
     * A site domain as an address on the configured server's scheme.
     */
    public static String formatDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return "";
        }
        String bare = domain.trim();
        int scheme = bare.indexOf("://");
        if (scheme >= 0) {
            bare = bare.substring(scheme + 3);
        }
        while (bare.endsWith("/")) {
            bare = bare.substring(0, bare.length() - 1);
        }
        URI uri = serverUri();
        String serverScheme = uri != null && uri.getScheme() != null ? uri.getScheme() : "http";
        return serverScheme + "://" + bare;
    }

    /**
     * Whether a host is the configured server's.
     */
    public static boolean isMyDomain(String host) {
        URI uri = serverUri();
        return host != null && uri != null && uri.getHost() != null && host.equalsIgnoreCase(uri.getHost());
    }

    public static boolean isTrustedHost(String host) {
        return isMyDomain(host);
    }

    private static URI serverUri() {
        try {
            return URI.create(getBaseUrl());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- app identity ----

    /**
     * The build environment: sit, uat or prod (klt.env).
     */
    public static String getEnvironment() {
        String env = System.getProperty(PROPERTY_PREFIX + "env");
        return env == null || env.trim().isEmpty() ? "prod" : env.trim().toLowerCase(Locale.ROOT);
    }

    public static String getAppName() {
        return property("appName", AppContext.getContext().getPackageName());
    }

    /**
     * The build's iteration: the version code.
     */
    public static String getIterationVersion() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return "";
        }
        long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    public static String getSdkVersion() {
        PackageInfo info = packageInfo();
        return property("sdkVersion", info == null || info.versionName == null ? "" : info.versionName);
    }

    /**
     * The service WeChat account shown as contact; empty keeps the screen's own.
     */
    public static String getServiceWeChat() {
        return property("serviceWeChat", "");
    }

    /**
     * The service e-mail address shown as contact; empty keeps the screen's own.
     */
    public static String getServiceEmail() {
        return property("serviceEmail", "");
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- session and device ----

    /**
     * Signed in when the session holds an access token and a user id.
     */
    public static boolean isLoggedIn() {
        SharedPreferences prefs = prefs();
        return !prefs.getString("user_access_token", "").isEmpty() && !prefs.getString("user_id", "").isEmpty();
    }

    /**
     * The China site is the default one: no other site has been chosen.
     */
    public static boolean isChinaSite() {
        return prefs().getString("login_site_domain_key", "").isEmpty();
    }

    public static boolean isNetworkUnavailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isPadVersion() {
        return DeviceInfo.isTablet();
    }

    public static boolean isPhoneVersion() {
        return !DeviceInfo.isTablet();
    }

    public static boolean isTabletMode() {
        return DeviceInfo.isTablet();
    }

    /**
     * The system's night mode.
     */
    public static boolean isDarkMode() {
        int mode = AppContext.getContext().getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * klt.debugMode when set, otherwise whether the app is a debuggable build.
     */
    public static boolean isDebugMode() {
        String value = System.getProperty(PROPERTY_PREFIX + "debugMode");
        if (value != null && !value.trim().isEmpty()) {
            return Boolean.parseBoolean(value.trim());
        }
        return (AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- build flags ----

    public static boolean isLiteMode() {
        return flag("liteMode", false);
    }

    public static boolean isSimpleMode() {
        return flag("simpleMode", false);
    }

    public static boolean isSdkMode() {
        return flag("sdkMode", false);
    }

    public static boolean isLocalMode() {
        return flag("localMode", false);
    }

    public static boolean isGuestMode() {
        return flag("guestMode", false);
    }

    public static boolean isSchoolMode() {
        return flag("schoolMode", false);
    }

    public static boolean isSchoolVersion() {
        return flag("schoolVersion", false);
    }

    public static boolean isSchoolLogin() {
        return flag("schoolLogin", false);
    }

    public static boolean isSchoolLoginSupported() {
        return flag("schoolLoginSupported", false);
    }

    public static boolean isStandaloneMode() {
        return flag("standaloneMode", false);
    }

    public static boolean isSpecialMode() {
        return flag("specialMode", false);
    }

    public static boolean isCollegeMode() {
        return flag("collegeMode", false);
    }

    public static boolean isTrainingModeEnabled() {
        return flag("trainingModeEnabled", false);
    }

    public static boolean isLimitedVersion() {
        return flag("limitedVersion", false);
    }

    public static boolean isTrialVersion() {
        return flag("trialVersion", false);
    }

    public static boolean isLsVersion() {
        return flag("lsVersion", false);
    }

    public static boolean isDefaultVip() {
        return flag("defaultVip", false);
    }

    public static boolean isProxyEnabled() {
        return flag("proxyEnabled", false);
    }

    public static boolean isSslEnabled() {
        return flag("sslEnabled", false);
    }

    public static boolean isMdmEnabled() {
        return flag("mdmEnabled", false);
    }

    public static boolean isThirdDomainEnabled() {
        return flag("thirdDomainEnabled", false);
    }

    public static boolean isExclusiveSplash() {
        return flag("exclusiveSplash", false);
    }

    public static boolean hasExternalGuideState() {
        return flag("externalGuideState", false);
    }

    public static boolean isGuideDisabled() {
        return flag("guideDisabled", false);
    }

    public static boolean isPrivacyCheckEnabled() {
        return flag("privacyCheckEnabled", true);
    }

    public static boolean isSupportHome() {
        return flag("supportHome", true);
    }

    public static boolean isAllianceSupported() {
        return flag("allianceSupported", true);
    }

    public static boolean isAllianceRestricted() {
        return flag("allianceRestricted", false);
    }

    public static boolean isFeatureEnabled() {
        return flag("featureEnabled", false);
    }

    public static boolean isRestricted() {
        return flag("restricted", false);
    }

    public static boolean isSwitchHidden() {
        return flag("switchHidden", false);
    }

    public static boolean isIforceEnabled() {
        return flag("iforceEnabled", false);
    }

    public static boolean isEndedLiveVisible() {
        return flag("endedLiveVisible", true);
    }

    public static boolean isHideLoginWay() {
        return flag("hideLoginWay", false);
    }

    public static boolean isMapIconEnabled() {
        return flag("mapIconEnabled", false);
    }

    public static boolean isCreateEntryHidden() {
        return flag("createEntryHidden", false);
    }

    public static boolean isShareOnly() {
        return flag("shareOnly", false);
    }

    public static boolean isLanguageSettingEnabled() {
        return flag("languageSettingEnabled", true);
    }

    public static boolean isFollowSystemLanguage() {
        return flag("followSystemLanguage", false);
    }

    public static boolean isSystemLanguageIgnored() {
        return flag("systemLanguageIgnored", false);
    }

    private static boolean flag(String name, boolean defaultValue) {
        String value = System.getProperty(PROPERTY_PREFIX + name);
        return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    private static String property(String name, String defaultValue) {
        String value = System.getProperty(PROPERTY_PREFIX + name);
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
