package com.shared.android.modules.core.utils;

import app.http.common.AppConfig;

/**
 * The build environment of the app.
 */
public class EnvUtils {

    /**
     * Whether the app runs against the production environment (klt.env "prod", the default).
     */
    public static boolean isRelease() {
        return "prod".equals(AppConfig.getEnvironment());
    }
}
