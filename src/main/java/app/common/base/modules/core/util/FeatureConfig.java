package app.common.base.modules.core.util;

import app.http.common.AppConfig;

/**
 * Switches of features that depend on how the app is built.
 */
public final class FeatureConfig {
    private FeatureConfig() {
    }

    /**
     * The school edition tints progress marks with the theme colour.
     */
    public static boolean useThemeTint() {
        return AppConfig.isSchoolVersion();
    }

    /**
     * Builds without the home feed (SDK and stand-alone builds) have nowhere to "look around", so
     * the button that leads there is hidden.
     */
    public static boolean isStrollHidden() {
        return AppConfig.isSdkMode() || AppConfig.isStandaloneMode();
    }
}
