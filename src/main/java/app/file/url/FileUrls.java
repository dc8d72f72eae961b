package app.file.url;

import app.config.ServerConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUrls {

    public static String getBaseUrl() {
        String baseUrl = ServerConfig.getBaseUrl();
        if (baseUrl.endsWith(File.separator)) {
            return baseUrl;
        }
        return baseUrl + File.separator;
    }

    public static String getUploadUrl(String bucketName, String fileName) {
        return getBaseUrl() + "api/km/v1/file/upload?bucketName=" + encodeParam(bucketName) + "&fileName=" + encodeParam(fileName);
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSetPublicUrl(String uuid) {
        return getBaseUrl() + "api/common/api/files/v1/set-public?uuid=" + uuid + "&isFilter=true";
    }
}
