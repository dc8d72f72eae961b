package app.base.common.core.knowledge.utils;

import app.http.common.AppConfig;

/**
 * Switches of the knowledge part: the knowledge base of communities (klt.knowledgeBase) and the
 * article library tab (klt.knowledgeLibrary), both on unless the system property turns them off;
 * and the user's state that web pages ask for.
 */
public final class FeatureToggle {

    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return flag("klt.knowledgeBase");
    }

    public static boolean isLibEnabled() {
        return flag("klt.knowledgeLibrary");
    }

    /**
     * 1 for a signed-in user, 0 for a guest.
     */
    public static int getUserState() {
        return AppConfig.isLoggedIn() ? 1 : 0;
    }

    private static boolean flag(String property) {
        String value = System.getProperty(property);
        return value == null || value.trim().isEmpty() || Boolean.parseBoolean(value.trim());
    }
}
