package app.client.main.core.video.api;

import android.net.Uri;

import app.http.common.AppConfig;

/**
 * Addresses of the comment and like services on the current server.
 */
public final class CommentUrls {
    private CommentUrls() {
    }

    /**
     * The like service, to which the like form is posted.
     */
    public static String getCommentUrl() {
        return join("api/universal/v1/liked");
    }

    /**
     * One page of comments of a resource, for example
     * base/api/universal/v1/comments?resourceId=v1&resourceType=smallVideo&sort=DESC&pageNum=1&pageSize=15.
     */
    public static String buildCommentListUrl(String resourceId, String resourceType, String sort, int pageNum, int pageSize) {
        return Uri.parse(join("api/universal/v1/comments")).buildUpon()
                .appendQueryParameter("resourceId", resourceId)
                .appendQueryParameter("resourceType", resourceType)
                .appendQueryParameter("sort", sort)
                .appendQueryParameter("pageNum", String.valueOf(pageNum))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .build()
                .toString();
    }

    private static String join(String path) {
        String base = AppConfig.getBaseUrl();
        if (base == null) {
            base = "";
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/" + path;
    }
}
