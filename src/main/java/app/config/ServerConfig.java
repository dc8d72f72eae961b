package app.config;

import app.http.common.AppConfig;

/**
 * The server address used for file uploads; it is the one the app's configuration holds.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return AppConfig.getBaseUrl();
    }
}
