package tv.ixtavik.mdwhiteboard;

/**
 * MuduWhiteBoard provides the SDK name and version.
 */
public class MuduWhiteBoard {
    /**
     * Gets the SDK name of MuduWhiteBoard.
     * @return A string of SDK Name.
     */
    public static String getLoggerSDKName() {
        // Fixed name reported to the logger, independent of the package name.
        return "MDWhiteboardSDK";
    }

    /**
     * Gets the version number of MuduWhiteBoard.
     * @return A string of version number.
     */
    public static String getVersion() {
        // Taken from the generated build config, so it changes only with the build.
        return BuildConfig.VERSION_NAME;
    }
}
