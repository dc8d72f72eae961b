package app.host.shared.modules.core.util;

/**
 * Settings of the app's web views.
 */
public class WebConfigUtils {

    /**
     * Safe mode (klt.webSafeMode) turns off JavaScript and web debugging in the knowledge pages;
     * it is off unless set.
     */
    public static boolean isSafeMode() {
        return Boolean.parseBoolean(System.getProperty("klt.webSafeMode", "false"));
    }
}
