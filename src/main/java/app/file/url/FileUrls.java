/*
 * Builds server URLs for uploading a file and for marking a file public. Both are rooted at the
 * configured base URL, which is forced to end with one File.separator, "/" on Android.
 */
package app.file.url;

import app.center.utils.StringUtils;
import app.config.ServerConfig;

import java.io.File;

public class FileUrls {

    public static String getBaseUrl() {
        String baseUrl = ServerConfig.getBaseUrl();
        // The check avoids a doubled separator, so a base with or without a trailing "/" both give
        // a single "/" before the path.
        if (baseUrl.endsWith(File.separator)) {
            return baseUrl;
        }
        return baseUrl + File.separator;
    }

    public static String getUploadUrl(String bucketName, String fileName) {
        return getBaseUrl() + "api/km/v1/file/upload?bucketName=" + StringUtils.encode(bucketName) + "&fileName=" + StringUtils.encode(fileName);
    }

    public static String getSetPublicUrl(String uuid) {
        return getBaseUrl() + "api/common/api/files/v1/set-public?uuid=" + uuid + "&isFilter=true";
    }
}
