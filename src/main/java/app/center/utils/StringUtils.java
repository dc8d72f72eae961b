package app.center.utils;

public class StringUtils {

    /**
     * Turns null into "". Any other string is returned unchanged.
     */
    public static String nullToEmpty(String s) {
        return (s == null) ? "" : (s);
    }
}
