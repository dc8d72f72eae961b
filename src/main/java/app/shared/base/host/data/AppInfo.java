package app.shared.base.host.data;

import c.g.a.b.b1.w.AppContext;

/**
 * The app's identity as the server knows it. The app id is read from the system property
 * klt.appId; without it the package name is used.
 */
public final class AppInfo {
    public static final AppInfo config = new AppInfo();

    private AppInfo() {
    }

    public String getAppId() {
        String appId = System.getProperty("klt.appId");
        if (appId != null && !appId.trim().isEmpty()) {
            return appId.trim();
        }
        return AppContext.getContext().getPackageName();
    }
}
