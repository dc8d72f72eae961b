package tv.ixtavik.mdwhiteboard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "tv.ixtavik.mdwhiteboard";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.166012595";
  // Field from build type: release
  public static final boolean ENABLE_MUDULOGGER = false;
}
