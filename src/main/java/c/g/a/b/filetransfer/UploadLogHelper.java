/*
 * Uploads a zipped log to the feedback endpoint in one blocking call and records the outcome.
 * uploadLog builds a query of app and device details and sends the zip as a multipart part named
 * file. It then passes the response and timings to reportUploadLog, which sends an
 * uploadFeedbackLog event through ReportHelper. The calling thread waits until the reply arrives.
 */
package c.g.a.b.filetransfer;

import android.net.Uri;
import android.os.Build;

import com.huawei.android.klt.core.utils.NetworkUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.shared.platform.core.infra.util.DeviceUtils;
import app.route.school.client.report.ReportHelper;
import app.route.school.client.base.log.LogFileUtils;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utility.PackageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class UploadLogHelper {

    /**
     * Success or error parameters come from ReportHelper, with the HTTP code added on failure. The
     * zip name and log name go into the event's own parameters. Any exception is logged and
     * swallowed, so reporting cannot change the upload result.
     */
    public static void reportUploadLog(Response<String> r, File zipFile, File file, long startTime, long endTime) {
        try {
            Map<String, Object> appParams;
            if (r.isSuccessful()) {
                appParams = ReportHelper.buildSuccessParams(startTime, endTime);
            } else {
                appParams = ReportHelper.buildErrorParams(r.code(), startTime, endTime);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("zipName", zipFile.getName());
            params.put("logNames", new String[]{file.getName()});
            ReportHelper.getInstance().report("uploadFeedbackLog", appParams, params);
        } catch (Exception e) {
            LogTool.i("UploadLogHelper", e.getMessage());
        }
    }

    /**
     * Example: a BRAND value with a space or '&' is escaped by Uri.encode and stays within its own
     * parameter.
     */
    public static String getFeedbackLogUrl(String appVersion, String logType, String networkType,
                                           String osType, String phoneManufacturer, String phoneType, String uuid) {
        // Device and app values are URL encoded, so a brand or model containing spaces or '&'
        // cannot change the query.
        return DefaultNameUtils.getBaseUrl() + "api/school/feedback/uploadFeedbackLog?" +
                "appVersion=" + Uri.encode(appVersion) +
                "&logType=" + Uri.encode(logType) +
                "&networkType=" + Uri.encode(networkType) +
                "&osType=" + Uri.encode(osType) +
                "&phoneManufacturer=" + Uri.encode(phoneManufacturer) +
                "&phoneType=" + Uri.encode(phoneType) +
                "&uuid=" + Uri.encode(uuid);
    }

    /**
     * Returns whether the HTTP status was 2xx; a transport failure propagates as IOException and
     * no report is sent. The file argument only supplies the log type and log name, while zipFile
     * is the content that is sent.
     */
    public static boolean uploadLog(File zipFile, File file) throws IOException {
        long startTime = System.currentTimeMillis();
        String url = getFeedbackLogUrl(PackageUtils.getVersionName(),
                LogFileUtils.getLogType(file), NetworkUtils.getNetworkType(), "Android",
                android.os.Build.BRAND, Build.MODEL, DeviceUtils.getUuid());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-zip-compressed"), zipFile);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", zipFile.getName(), requestBody);
        Response<String> r = RetrofitManager.getInstance().createService(UploadApi.class).uploadMultipart(url, filePart).execute();
        LogTool.error("UploadLogHelper", "response: " + r);
        reportUploadLog(r, zipFile, file, startTime, System.currentTimeMillis());
        return r.isSuccessful();
    }
}
