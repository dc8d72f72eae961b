package app.route.school;

import c.g.a.b.b1.w.AppContext;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.client.mobile.modules.common.bridge.upload.UploadListener;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.module.main.common.account.UserSession;
import app.host.route.core.base.bridge.download.DownloadCallback;
import app.shared.mobile.lib.widget.suggestions.ImageLoadListener;
import c.g.a.b.filetransfer.DownloadHelper;
import c.g.a.b.filetransfer.UploadHelper;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.log.LogTool;

import org.json.JSONObject;

import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

/**
 * The host side of the bridge. Session state comes from UserSession, the selected school from
 * the "preferences_klt" store that SchoolManager writes. Pages are started by class name; any
 * other address goes to MainActivity, whose router opens "ui://" pages. Uploads, downloads and
 * leaving a school go through the app's UploadHelper, DownloadHelper and SchoolManager.
 */
public class SchoolNavigator {
    private static final String TAG = "SchoolNavigator";

    private static final String PREFS = "preferences_klt";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Type id of the platform's default (public) school.
     */
    private static final String DEFAULT_SCHOOL_TYPE_ID = Long.toString(Long.MAX_VALUE);

    private static final String MAIN_ACTIVITY = "com.huawei.android.klt.MainActivity";
    private static final String LOGIN_ACTIVITY = "com.huawei.android.klt.login.ui.LoginActivity";
    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";
    private static final String SCHOOL_LIST_ACTIVITY = "com.huawei.android.klt.school.ui.SchoolListActivity";
    private static final String DOCUMENT_LIBRARY_ACTIVITY =
        "com.huawei.android.klt.knowledge.business.DocumentLibraryListActivity";
    private static final String SIGN_IN_ACTIVITY = "com.huawei.android.klt.compre.siginview.KltSignInViewActivity";
    private static final String PLAYER_ACTIVITY = "com.huawei.android.klt.core.player.PlayerActivity";
    private static final String THUMB_PREVIEW_ACTIVITY = "com.huawei.android.klt.widget.preview.ThumbPreviewActivity";
    private static final String COURSE_PICKER_ACTIVITY =
        "com.huawei.android.klt.home.coursepicker.ui.CoursePickerActivity";

    // ---- session ----

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /**
     * Browsing without an account.
     */
    public boolean isVisitorMode() {
        return !isLoggedIn();
    }

    /**
     * The host can serve requests: the application is running.
     */
    public boolean isReady() {
        return application() != null;
    }

    public String getUserName() {
        return UserSession.getInstance().getUserName();
    }

    // ---- selected school ----

    /**
     * Display name of the selected school: the English name outside Chinese locales when there
     * is one, otherwise the Chinese name; "" without a school.
     */
    public String getSchoolName() {
        String nameCn = school("school_name_cn");
        String nameEn = school("school_name_en");
        boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
        if (!chinese && !TextUtils.isEmpty(nameEn)) {
            return nameEn;
        }
        return TextUtils.isEmpty(nameCn) ? (nameEn == null ? "" : nameEn) : nameCn;
    }

    /**
     * Name shown at the root of the group path: the school the user is in.
     */
    public String getDefaultSchoolName() {
        return getSchoolName();
    }

    /**
     * Name of the school group for a school that belongs to none.
     */
    public String getDefaultGroupName() {
        Application app = application();
        return app == null ? "" : app.getString(R.string.host_default_group_name);
    }

    /**
     * No school is selected, or the selected one is the platform's public school.
     */
    public boolean isDefaultSchool() {
        return TextUtils.isEmpty(school("school_id")) || DEFAULT_SCHOOL_TYPE_ID.equals(school("school_type_id"));
    }

    public boolean isDefaultTenant() {
        return isDefaultSchool();
    }

    /**
     * A school of its own is selected (not the public one).
     */
    public boolean isSchoolMode() {
        return !isDefaultSchool();
    }

    /**
     * The selected school is a main school, not a sub-school of another.
     */
    public boolean isMainSchool() {
        return TextUtils.isEmpty(school("school_parent_id"));
    }

    public boolean isSchoolMember() {
        return UserSession.getInstance().isMember();
    }

    /**
     * The selected school is open ("1").
     */
    public boolean isSchoolOpen() {
        return "1".equals(school("school_is_open"));
    }

    public boolean isSchoolEnabled() {
        return isSchoolOpen();
    }

    public boolean isSchoolActive() {
        return isSchoolMode() && isSchoolOpen();
    }

    /**
     * A user of the public school, who has no school members to share with.
     */
    public boolean isPersonalUser() {
        return isDefaultSchool();
    }

    /**
     * Content may be published to everyone: only in the public school.
     */
    public boolean isPublicAllowed() {
        return isDefaultSchool();
    }

    /**
     * Class cards exist only inside a school.
     */
    public boolean isClassCardEnabled() {
        return isSchoolMode();
    }

    /**
     * The selected school has points switched on ("1").
     */
    public boolean isIntegralEnabled() {
        return "1".equals(school("school_points_switch"));
    }

    /**
     * Daily sign-in earns points, so it follows the points switch.
     */
    public boolean isSignInEnabled() {
        return isIntegralEnabled();
    }

    /**
     * Set with the system property klt.local.dev=true for a local development build.
     */
    public boolean isLocalDev() {
        return Boolean.getBoolean("klt.local.dev");
    }

    /**
     * A school has its own agreement, which a signed-in user must have accepted.
     */
    public boolean needsAgreementCheck() {
        return isSchoolMode();
    }

    /**
     * Inside a school, a signed-in user's membership is checked before content opens.
     */
    public boolean needsLoginCheck() {
        return isSchoolMode();
    }

    /**
     * The tip about creating content is for signed-in users.
     */
    public boolean canShowTips() {
        return isLoggedIn();
    }

    /**
     * The creating tip has been shown once (VideoTipsHelper keeps the flag).
     */
    public boolean isTipsShown() {
        return PreferenceUtils.getBoolean("video", "crated_center_pop_tips", false);
    }

    /**
     * Short links use the school's own domain when it has one.
     */
    public boolean useDomainShortLink() {
        return !TextUtils.isEmpty(school("school_domain"));
    }

    // ---- login ----

    public void login(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void openLogin(Context context, String uri) {
        openLogin(context, uri, true);
    }

    /**
     * Opens the login page; after signing in it returns to uri, or to the main page when
     * jumpToMain is set and no uri is given.
     */
    public void openLogin(Context context, String uri, boolean jumpToMain) {
        Intent intent = intent(context, LOGIN_ACTIVITY);
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        intent.putExtra("noJumpMainPage", !jumpToMain);
        start(context, intent);
    }

    public void openLoginPage(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void goLogin(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void goToLogin(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void navigateToLogin(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void startLogin(Context context, String uri) {
        openLogin(context, uri, true);
    }

    public void startLogin(Context context, String uri, boolean jumpToMain) {
        openLogin(context, uri, jumpToMain);
    }

    /**
     * Starts the login again, for example after a scanned login has expired.
     */
    public void restartLogin(Context context) {
        openLogin(context, null, true);
    }

    /**
     * The page a guest is sent to when content needs an account: the login page.
     */
    public void openPageSimple(Context context, String uri) {
        openLogin(context, uri, false);
    }

    /**
     * Signs out and shows the login page in a new task.
     */
    public void logout(Context context) {
        UserSession.getInstance().logout();
        Intent intent = intent(context, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(context, intent);
    }

    public void logoutAndRedirect(Activity activity) {
        logout(activity);
        activity.finish();
    }

    // ---- navigation ----

    /**
     * Opens an address: web addresses in the web page, anything else ("ui://" pages, deep links)
     * through the main page's router. An empty address opens the main page. Returns whether the
     * address was handed to a page.
     */
    public boolean navigate(Context context, String uri) {
        return navigate(context, uri, false);
    }

    /**
     * As navigate(context, uri); newTask starts the page in its own task.
     */
    public boolean navigate(Context context, String uri, boolean newTask) {
        if (context == null) {
            return false;
        }
        Intent intent;
        if (TextUtils.isEmpty(uri)) {
            intent = intent(context, MAIN_ACTIVITY);
        } else if (isWebAddress(uri)) {
            intent = intent(context, WEB_ACTIVITY);
            intent.putExtra("url", uri);
        } else {
            intent = intent(context, MAIN_ACTIVITY);
            intent.putExtra("uri", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return start(context, intent);
    }

    public boolean handleUri(Context context, String uri) {
        return !TextUtils.isEmpty(uri) && navigate(context, uri, false);
    }

    public void open(Context context, String uri) {
        navigate(context, uri, false);
    }

    public void openUri(Context context, String uri, boolean newTask) {
        navigate(context, uri, newTask);
    }

    public void openUrl(Context context, String url) {
        openWebPage(context, url);
    }

    public void openPortal(Context context, String url) {
        openWebPage(context, url);
    }

    public void openCourseDetail(Context context, String url) {
        openWebPage(context, url);
    }

    public void openHome(Context context, String uri) {
        navigate(context, TextUtils.isEmpty(uri) ? "ui://klt.home" : uri, false);
    }

    public void openLearnPage(Context context, String uri) {
        navigate(context, TextUtils.isEmpty(uri) ? "ui://klt.learning" : uri, false);
    }

    public void openIntegral(Context context, String uri) {
        navigate(context, TextUtils.isEmpty(uri) ? "ui://klt.widget/points" : uri, false);
    }

    /**
     * The school entry: the page of the selected school, or the given school address.
     */
    public void openSchool(Context context, String uri) {
        navigate(context, TextUtils.isEmpty(uri) ? "ui://klt.school/entry" : uri, false);
    }

    public void openSchoolPicker(Context context) {
        start(context, intent(context, SCHOOL_LIST_ACTIVITY));
    }

    public void navigateToSwitchSchool(Context context) {
        openSchoolPicker(context);
    }

    public void openDocumentLibrary(Context context, String uri) {
        Intent intent = intent(context, DOCUMENT_LIBRARY_ACTIVITY);
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        start(context, intent);
    }

    public void signIn(Context context) {
        start(context, intent(context, SIGN_IN_ACTIVITY));
    }

    /**
     * Opens the main page; clearTask starts it in a fresh task without the pages behind.
     */
    public void startMain(Context context, boolean clearTask) {
        Intent intent = intent(context, MAIN_ACTIVITY);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    /**
     * Restarts the app's pages, for example after the language changed.
     */
    public void relaunch(Activity activity) {
        startMain(activity, true);
        activity.finish();
    }

    public void startPlayer(Context context, String url, String title) {
        Intent intent = intent(context, PLAYER_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /**
     * Opens a QR code scanner (any app that answers the common scan action).
     */
    public void openScan(Activity activity) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        if (!start(activity, intent)) {
            LogTool.w(TAG, "openScan: no QR code scanner is installed");
        }
    }

    /**
     * A page's "add destination" (NavigationBridge): the course picker in team target mode, given
     * the page's parameters (with the already added items under "hasAdded") as its default
     * selection. It answers the activity with requestCode and the chosen items as a JSON string.
     */
    public void startForResult(Context context, int requestCode, String json) {
        Intent intent = intent(context, COURSE_PICKER_ACTIVITY);
        intent.putExtra("extra_is_team_target", true);
        intent.putExtra("extra_default_selected_data", json);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            LogTool.w(TAG, "startForResult: no activity to answer request " + requestCode);
        }
    }

    public void previewImages(Context context, String[] urls, int index, boolean showWatermark) {
        if (urls == null || urls.length == 0) {
            return;
        }
        Intent intent = intent(context, THUMB_PREVIEW_ACTIVITY);
        intent.putExtra("image_urls", urls);
        intent.putExtra("selected_index", Math.max(0, Math.min(index, urls.length - 1)));
        intent.putExtra("show_mark", showWatermark);
        start(context, intent);
    }

    public void previewImages(Context context, String[] urls, boolean showWatermark) {
        previewImages(context, urls, 0, showWatermark);
    }

    /**
     * Shows picked local images full screen.
     */
    public void pickImages(Context context, String[] paths, boolean showWatermark) {
        previewImages(context, paths, 0, showWatermark);
    }

    // ---- leaving a school ----

    /**
     * Leaves the selected school (for example after its agreement was refused) and reopens the
     * main page on the public school.
     */
    public void exitSchool(Activity activity) {
        clearSchool();
        startMain(activity, true);
    }

    public void exitCollege(Activity activity, boolean finish) {
        exitSchool(activity);
        if (finish) {
            activity.finish();
        }
    }

    public void exitCollegeFinal(Activity activity) {
        exitCollege(activity, true);
    }

    // ---- sharing ----

    public boolean isWeChatInstalled() {
        Application app = application();
        if (app == null) {
            return false;
        }
        try {
            app.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWXAppInstalled() {
        return isWeChatInstalled();
    }

    public void shareWebToWechat(Context context, String url, String title, String desc, String thumb) {
        shareText(context, joinShareText(title, desc, url));
    }

    public void shareWebToMoment(Context context, String url, String title, String desc, String thumb) {
        shareText(context, joinShareText(title, desc, url));
    }

    /** Same as the String form: the link is shared as text, which carries no thumbnail. */
    public void shareWebToWechat(Context context, String url, String title, String desc, Bitmap thumb) {
        shareWebToWechat(context, url, title, desc, (String) null);
    }

    public void shareWebToMoment(Context context, String url, String title, String desc, Bitmap thumb) {
        shareWebToMoment(context, url, title, desc, (String) null);
    }

    public void shareWeChatFriend(Context context, String url, String title, String desc, String thumb) {
        shareWebToWechat(context, url, title, desc, thumb);
    }

    public void shareWeChatTimeline(Context context, String url, String title, String desc, String thumb) {
        shareWebToMoment(context, url, title, desc, thumb);
    }

    /** Same as the String form: the link is shared as text, which carries no thumbnail. */
    public void shareWeChatFriend(Context context, String url, String title, String desc, Bitmap thumb) {
        shareWebToWechat(context, url, title, desc, (String) null);
    }

    public void shareWeChatTimeline(Context context, String url, String title, String desc, Bitmap thumb) {
        shareWebToMoment(context, url, title, desc, (String) null);
    }

    public void shareTextToWechat(String text) {
        Application app = application();
        if (app != null) {
            shareText(app, text);
        }
    }

    /**
     * Shares an image to WeChat (friends or moments alike): the saved file at path when given,
     * otherwise the bitmap.
     */
    public void shareImage(boolean toMoments, Bitmap bitmap, String path) {
        Application app = application();
        if (app == null) {
            return;
        }
        try {
            String stored = TextUtils.isEmpty(path)
                ? MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap, "share", null)
                : MediaStore.Images.Media.insertImage(app.getContentResolver(), path, "share", null);
            if (TextUtils.isEmpty(stored)) {
                LogTool.w(TAG, "shareImage: the image could not be stored");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendToWeChat(app, intent);
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
    }

    // ---- file transfer ----

    /**
     * Uploads a local file; the third argument is its MIME type or, when it is not one, a name
     * the type is taken from.
     */
    public void uploadFile(Context context, String filePath, String mimeType, UploadListener listener) {
        upload(context, filePath, resolveMimeType(filePath, mimeType), listener);
    }

    public void uploadFile(Context context, String filePath, String mimeType,
                           c.g.a.b.b1.h.i.UploadListener listener) {
        uploadFile(context, filePath, mimeType, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                listener.onUploadSuccess(result);
            }

            @Override
            public void onProgress(long current, long total) {
                listener.onUploadProgress(total, current);
            }

            @Override
            public void onError(int code, String message) {
                listener.onUploadFailed(code, message);
            }
        });
    }

    public void uploadFile(Context context, String filePath, String mimeType, ImageLoadListener listener) {
        uploadFile(context, filePath, mimeType, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                String url = result == null ? null : result.getStaticUrl();
                if (TextUtils.isEmpty(url)) {
                    listener.onError(new Exception("upload returned no address"));
                } else {
                    listener.onComplete(url);
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(new Exception("upload failed: " + code + (message == null ? "" : " " + message)));
            }
        });
    }

    public void uploadImage(String filePath, String mimeType, UploadListener listener) {
        upload(application(), filePath, resolveMimeType(filePath, mimeType), listener);
    }

    public void uploadImage(Context context, String filePath, String mimeType, UploadListener listener) {
        upload(context, filePath, resolveMimeType(filePath, mimeType), listener);
    }

    /**
     * Downloads url to filePath, resuming a partial file; requestId identifies the transfer.
     */
    public void download(int requestId, String url, String filePath, DownloadCallback callback) {
        try {
            new DownloadHelper().startDownload(requestId, url, filePath, callback);
        } catch (RuntimeException e) {
            LogTool.e(TAG, e);
            if (callback != null) {
                callback.onError(-1, "download is not available: " + e.getMessage());
            }
        }
    }

    // ---- tracking ----

    /**
     * Records an event with its values and extras.
     */
    public void trackEvent(String eventId, Map<String, Object> values, Map<String, Object> extras) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventId);
            json.put("values", values == null ? new JSONObject() : new JSONObject(values));
            json.put("extras", extras == null ? new JSONObject() : new JSONObject(extras));
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        LogTool.i("Track", json.toString());
    }

    // ---- helpers ----

    private void upload(Context context, String filePath, String mimeType, UploadListener listener) {
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onError(-1, "no file");
            }
            return;
        }
        try {
            UploadHelper.requestAndUpload(context, filePath, mimeType, listener);
        } catch (RuntimeException e) {
            LogTool.e(TAG, e);
            if (listener != null) {
                listener.onError(-1, "upload is not available: " + e.getMessage());
            }
        }
    }

    private static String resolveMimeType(String filePath, String given) {
        if (!TextUtils.isEmpty(given) && !given.startsWith("/") && given.matches("[\\w.+-]+/[\\w.+*-]+")) {
            return given;
        }
        String name = TextUtils.isEmpty(given) ? filePath : given;
        String guessed = name == null ? null : URLConnection.guessContentTypeFromName(name);
        if (guessed == null && filePath != null) {
            guessed = URLConnection.guessContentTypeFromName(filePath);
        }
        return guessed == null ? "application/octet-stream" : guessed;
    }

    private void clearSchool() {
        SchoolManager.getInstance().clearSchool();
    }

    private void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = intent(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        start(context, intent);
    }

    private void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        sendToWeChat(context, intent);
    }

    /**
     * Sends to WeChat when it is installed, otherwise lets the user pick an app.
     */
    private void sendToWeChat(Context context, Intent intent) {
        if (isWeChatInstalled()) {
            intent.setPackage(WECHAT_PACKAGE);
            if (start(context, intent)) {
                return;
            }
            intent.setPackage(null);
        }
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.host_share_chooser_title));
        start(context, chooser);
    }

    private static String joinShareText(String title, String desc, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private static boolean isWebAddress(String uri) {
        String lower = uri.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static String school(String key) {
        return PreferenceUtils.getString(PREFS, key, "");
    }

    private static Intent intent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }

    /**
     * Starts the page; outside an activity it gets its own task. Returns false when no page
     * answers the intent.
     */
    private static boolean start(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogTool.w(TAG, "cannot open " + intent + ": " + e.getMessage());
            return false;
        }
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
