package host.route.base.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.host.module.main.common.account.UserSession;
import app.learning.client.kit.core.route.RouteCallback;
import app.platform.shared.modules.base.host.FragmentHost;
import app.router.handler.UrlDispatcher;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.exception.BaseException;
import com.huawei.android.klt.home.data.bean.TabIndexBean;

import org.greenrobot.eventbus.EventBus;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Opens the app's addresses. "ui://klt.module/page?a=1" opens the page that the module exports
 * under that name (the modules' exportActivity keys), with every query parameter as a string
 * extra and the address as the intent's data. Addresses of a main-page tab switch the main page
 * to that tab. "method://klt.module/name?p=v" calls the method a module exports, with the
 * parameters by name. Web addresses go through the web link dispatcher (which turns known
 * pages of the platform into their native screens) or else the web page. Failures are logged
 * and reported as false; they never reach the caller.
 */
public class Router {
    private static final String TAG = "Router";

    private static final String MAIN_ACTIVITY = "com.huawei.android.klt.MainActivity";
    private static final String LOGIN_ACTIVITY = "com.huawei.android.klt.login.ui.LoginActivity";
    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";

    private static final String HOME_ROUTE = "ui://klt.home";

    /**
     * Pages by "host/path" that no module exports.
     */
    private static final Map<String, String> PAGES = new HashMap<>();

    /**
     * Main-page tabs by "host/path": the tab's module name.
     */
    private static final Map<String, String> TABS = new HashMap<>();

    /**
     * Addresses that only the main page handles itself ("uri" extra of MainActivity).
     */
    private static final String[] MAIN_PAGE_ROUTES = {"klt.search", "klt.learningCircle/detail"};

    /**
     * Pages that the main page also shows (the video player plays in the video tab); when the
     * page itself cannot be started, the main page takes the address.
     */
    private static final String[] MAIN_PAGE_FALLBACKS = {"klt.video/play"};

    static {
        PAGES.put("klt.home/filterSearchResultActivity",
            "com.huawei.android.klt.home.index.ui.home.activity.FilterSearchResultActivity");

        // The course page reads the course parameters (courseId or courseuuid, classId or
        // classid, pageType, tenantId, applicationType...) from its extras.
        PAGES.put("klt.course/CourseDetail",
            "com.huawei.android.klt.home.index.ui.course.activity.CourseWebViewActivity");
        PAGES.put("klt.course/introduction",
            "com.huawei.android.klt.home.index.ui.course.activity.CourseWebViewActivity");
        PAGES.put("klt.video/SmallVideoManageWebViewActivity",
            "com.huawei.android.klt.video.home.SmallVideoManageWebViewActivity");

        TABS.put("klt.home", "home");
        TABS.put("klt.learning", "center");
        TABS.put("klt.center/mainFragment", "center");
        TABS.put("klt.knowledge/mainFragment", "knowledge");
        TABS.put("klt.video/smallVideoMain", "video");
        TABS.put("klt.video/smallVideoKnowledge", "knowledge");
        TABS.put("klt.me/mainFragment", "me");
        TABS.put("klt.me/meManagerFragment", "me");
        TABS.put("klt.interactive/mainInteractive", "interaction");
        // The points page of a tab: the tab comes from the "module" parameter.
        TABS.put("klt.widget/points", "");

    }

    private static volatile Router instance;

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public static Router getRouter() {
        return getInstance();
    }

    public boolean open(Context context, String uri) {
        return navigate(context, uri, null);
    }

    public boolean openUrl(Context context, String url) {
        return navigate(context, url, null);
    }

    public boolean openWithCallback(Context context, String uri, RouteCallback callback) {
        return navigate(context, uri, callback);
    }

    public boolean navigate(Context context, String uri) {
        return navigate(context, uri, null);
    }

    /**
     * Opens uri; the callback's extras go to the opened page, and showTabs shows the main page's
     * tab bar afterwards; a callback that only shows the tabs, handed back by the main page,
     * opens nothing. Returns whether the address was handled.
     */
    public boolean navigate(Context context, String uri, RouteCallback callback) {
        if (context == null || TextUtils.isEmpty(uri)) {
            Log.w(TAG, "nothing to open: " + uri);
            return false;
        }
        if (callback != null && callback.showTabs && callback.extras == null && context instanceof FragmentHost) {
            // The home feed's tabs are ready: the main page has opened its own address already
            // (dispatchIntentUri), so only the tabs are shown.
            ((FragmentHost) context).setBottomNavEnabled(true);
            return true;
        }
        boolean handled;
        try {
            handled = dispatch(context, uri.trim(), callback);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + uri, e);
            handled = false;
        }
        if (handled && callback != null && callback.showTabs && context instanceof FragmentHost) {
            ((FragmentHost) context).setBottomNavEnabled(true);
        }
        return handled;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /**
     * Opens the sign-in page; afterwards the app goes on to uri, or to the main page without one.
     */
    public void login(Context context, String uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        intent.putExtra("noJumpMainPage", false);
        start(context, intent);
    }

    /**
     * "Look around": leaves a page the user may not see for the home feed.
     */
    public void openStroll(Context context) {
        open(context, HOME_ROUTE);
    }

    private boolean dispatch(Context context, String uri, RouteCallback callback) {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme().toLowerCase(Locale.ROOT);
        switch (scheme) {
            case "ui":
                return openRoute(context, parsed, uri, callback);
            case "method":
                return callMethod(parsed);
            case "http":
            case "https":
                return openWebAddress(context, uri, callback);
            case "klt":
                // The main page takes the app's own deep links ("klt://live.room?..." and the
                // like) from its "uri" extra.
                return openOnMainPage(context, uri);
            case "":
                Log.w(TAG, "not an address: " + uri);
                return false;
            default:
                Intent view = new Intent(Intent.ACTION_VIEW, parsed);
                return start(context, view);
        }
    }

    private boolean openRoute(Context context, Uri parsed, String uri, RouteCallback callback) {
        String key = routeKey(parsed);
        BaseModule module = moduleOf(parsed);
        Class<?> exported = module == null ? null : module.getActivity(pathOf(parsed));
        String page = exported != null ? exported.getName() : PAGES.get(key);
        if (page != null) {
            Intent intent = new Intent();
            intent.setClassName(context, page);
            intent.setData(parsed);
            putQueryExtras(intent, parsed);
            if (callback != null && callback.extras != null) {
                intent.putExtras(callback.extras);
            }
            if (start(context, intent)) {
                return true;
            }
            for (String route : MAIN_PAGE_FALLBACKS) {
                if (route.equals(key)) {
                    return openOnMainPage(context, uri);
                }
            }
            return false;
        }
        if (TABS.containsKey(key)) {
            return openTab(context, key, parsed, uri);
        }
        for (String route : MAIN_PAGE_ROUTES) {
            if (route.equals(key)) {
                return openOnMainPage(context, uri);
            }
        }
        Log.w(TAG, "the app has no page for " + uri);
        return false;
    }

    /**
     * Switches the main page to a tab. The main page takes the switch as an event: the points
     * switch for home, knowledge, video and me (the tab gets the address as its open address),
     * the tab switch for the learning centre; the interaction tab is chosen from its address.
     * From any other screen the address is handed to the main page, which brings it back here.
     */
    private boolean openTab(Context context, String key, Uri parsed, String uri) {
        String module = TABS.get(key);
        if (TextUtils.isEmpty(module)) {
            module = tabOfPointsModule(parsed.getQueryParameter("module"));
            if (module == null) {
                Log.w(TAG, "no tab for " + uri);
                return false;
            }
        }
        boolean onMainPage = context instanceof FragmentHost;
        if ("interaction".equals(module) || !onMainPage) {
            // The main page switches to the interaction tab itself when it gets this address;
            // from elsewhere every tab address goes to the main page first, so that the switch
            // is posted once the main page exists.
            return onMainPage || openOnMainPage(context, uri);
        }
        if ("center".equals(module)) {
            EventBusData event = new EventBusData("tab_switch");
            event.data = new TabIndexBean();
            EventBus.getDefault().post(event);
        } else {
            String pointsModule = pointsModuleOfTab(module);
            String tabUri = uri;
            if (parsed.getQueryParameter("module") == null) {
                tabUri = uri + (uri.contains("?") ? "&" : "?") + "module=" + pointsModule;
            }
            EventBus.getDefault().post(new EventBusData("points_tab_switch", tabUri));
        }
        return true;
    }

    private boolean openOnMainPage(Context context, String uri) {
        if (context instanceof FragmentHost) {
            // Already handed over by the main page, which has done what it does for it.
            Log.w(TAG, "the main page does not handle " + uri);
            return false;
        }
        Intent main = new Intent();
        main.setClassName(context, MAIN_ACTIVITY);
        main.putExtra("uri", uri);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return start(context, main);
    }

    /**
     * Web addresses go to the web link dispatcher, which opens the platform's known pages
     * natively and the rest in the web page; what it does not take, the web page opens.
     */
    private boolean openWebAddress(Context context, String url, RouteCallback callback) {
        try {
            new UrlDispatcher().dispatch(context, URI.create(url));
            return true;
        } catch (BaseException | IllegalArgumentException e) {
            Log.i(TAG, "web link dispatcher did not take " + url + ": " + e);
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        if (callback != null && callback.extras != null) {
            intent.putExtras(callback.extras);
        }
        return start(context, intent);
    }

    /**
     * Calls an exported method on a fresh instance of its class, the parameters taken by name
     * from the query. The method delivers its own result (the role checks post an event).
     */
    private boolean callMethod(Uri parsed) {
        BaseModule module = moduleOf(parsed);
        String name = pathOf(parsed);
        String[] paramNames = module == null ? null : module.getMethodParamNames(name);
        if (paramNames == null) {
            Log.w(TAG, "no method for " + parsed);
            return false;
        }
        Object[] args = new Object[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            args[i] = parsed.getQueryParameter(paramNames[i]);
        }
        try {
            module.invokeMethod(name, args);
            return true;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot call " + parsed, e);
            return false;
        }
    }

    /** The loaded module that "klt.name" names. */
    private static BaseModule moduleOf(Uri parsed) {
        String host = parsed.getHost();
        return host == null || !host.startsWith("klt.") ? null : BaseModule.getModule(host.substring(4));
    }

    private static String pathOf(Uri parsed) {
        String key = routeKey(parsed);
        int slash = key.indexOf('/');
        return slash < 0 ? "" : key.substring(slash + 1);
    }

    private static String routeKey(Uri parsed) {
        String host = parsed.getHost() == null ? "" : parsed.getHost();
        String path = parsed.getPath() == null ? "" : parsed.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.isEmpty() ? host : host + path;
    }

    private static void putQueryExtras(Intent intent, Uri parsed) {
        if (parsed.isOpaque()) {
            return;
        }
        for (String name : parsed.getQueryParameterNames()) {
            String value = parsed.getQueryParameter(name);
            intent.putExtra(name, value == null ? "" : value);
        }
    }

    private static String tabOfPointsModule(String pointsModule) {
        if ("module_home".equals(pointsModule)) {
            return "home";
        } else if ("module_knowledge".equals(pointsModule)) {
            return "knowledge";
        } else if ("module_small_video".equals(pointsModule)) {
            return "video";
        } else if ("module_me".equals(pointsModule)) {
            return "me";
        }
        return null;
    }

    private static String pointsModuleOfTab(String tab) {
        switch (tab) {
            case "knowledge":
                return "module_knowledge";
            case "video":
                return "module_small_video";
            case "me":
                return "module_me";
            default:
                return "module_home";
        }
    }

    /**
     * Starts the page; outside an activity it gets its own task. False when no page answers.
     */
    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no page answers " + intent);
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no page answers " + intent + ": " + e.getMessage());
            return false;
        }
    }
}
