/*
 * Builds in-app video route strings and opens them through the router, logging failures instead of
 * throwing them.
 */
package app.video.ui;

import android.content.Context;
import android.net.Uri;

import com.huawei.android.klt.core.log.LogTool;
import host.route.base.router.Router;

import org.json.JSONObject;

/**
 * <p>用于处理视频相关scheme的工具类.</p>
 */
public class VideoSchemeUtils {

    public static String buildSeriesUrl(Uri uri) {
        return "ui" +"://klt.video/SeriesActivity?seriesId=" +
                parseJsonField(uri.getQueryParameter("extra"), "resourcesId") +
                "&userId=" + parseJsonField(uri.getQueryParameter("extra"), "userId") +
                "&isRequestSeries=true";
    }

    public static String parseJsonField(String json, String key) {
        String value = "";

        // Any exception, such as malformed JSON or a missing key, is logged and the empty default
        // is returned.
        try {
            value = new JSONObject(json).getString(key);
        } catch (Exception exception) {
            LogTool.error(exception.getMessage());
        }

        return value;
    }

    public static String buildPlayUrl(String id, String tId, boolean createVideo) {
        return "ui" + "://klt.video/play?videoId=" + id +
                "&" + "video_home_isShare" + "=" + createVideo +
                "&tenantId=" + tId;
    }


    public static void openShare(Context context, String shareContent) {
        try {
            Router.getInstance().open(context, shareContent);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }


}
