/*
 * Uploads local files to server storage by several routes. requestAndUpload fetches an upload URL
 * for the file's bucket, putFileToUrl PUTs the bytes there, and verifyPublicUrl calls a set-public
 * address and checks its JSON reply before reporting success. uploadExperienceFile posts the file
 * in one request and reads a static URL from the reply. uploadKnowledgeFile hands files under 2
 * GiB to KnowledgeUploadHelper. Results reach the UploadListener through onProgress, onSuccess or
 * onError, and the class keeps no state.
 */
package c.g.a.b.filetransfer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.client.mobile.modules.common.bridge.upload.UploadListener;
import app.route.school.client.base.http.body.RequestBodyFactory;
import app.http.client.RetrofitManager;

import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.http.common.AppConfig;

import com.huawei.android.klt.core.app.bean.PartUploadConfig;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.filehelper.KnowledgeUploadHelper;
import com.huawei.android.klt.widget.filehelper.bean.UploadUrlBean;
import com.huawei.android.klt.widget.filehelper.bean.UploadUrlData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class UploadHelper {

    public static void verifyPublicAccess(Context context, UploadUrlData result, UploadListener listener) {
        verifyPublicUrl(context, result, listener);
    }

    /**
     * Passes true for re-transcoding, so audio and video files land in the media bucket.
     */
    public static String getBucketName(String mimeType) {
        return getBucketForMimeType(mimeType, true);
    }

    /**
     * Chooses the bucket by lower-cased MIME prefix: image goes to klt-static-content, and video
     * or audio go to klt-media-service when re-transcoding is supported, else to
     * klt-static-content. Everything else goes to klt-file-service. Example: "Video/MP4" with
     * false returns klt-static-content. A null mimeType throws NullPointerException.
     */
    public static String getBucketForMimeType(String mimeType, boolean isSupportReTranscoding) {
        String mimeTypeLower = mimeType.toLowerCase(Locale.ROOT);
        if (mimeTypeLower.startsWith("image/")) {
            return "klt-static-content";
        }
        if (mimeTypeLower.startsWith("video/") || mimeTypeLower.startsWith("audio/")) {
            if (isSupportReTranscoding) {
                return "klt-media-service";
            }
            return "klt-static-content";
        }
        return "klt-file-service";
    }

    /**
     * The id ends a query string, so verifyPublicUrl can append &isFilter=true directly.
     */
    public static String getSetPublicUrl(String uuid) {
        return DefaultNameUtils.getBaseUrl() + "api/common/api-direct/files/v1/set-public?id=" + uuid;
    }

    /**
     * The file name and content type are URL encoded before they are added to the query.
     */
    public static String getExperienceUploadUrl(String bucketName, String fileName, String fileContentType) {
        return DefaultNameUtils.getBaseUrl() + "api/universal/v1/experience/uploadExperiencesFile?bucketName=" + bucketName +
                "&fileName=" + Uri.encode(fileName) + "&module=mobile&fileContentType=" + Uri.encode(fileContentType);
    }

    /**
     * The bucket comes from getBucketName and module is fixed to mobile; only the file name passes
     * through Uri.encode.
     */
    public static String getUploadUrl(String bucketName, String fileName) {
        return DefaultNameUtils.getBaseUrl() + "api/common/api-direct/files/v1/get-upload-url?bucketName=" + bucketName +
                "&fileName=" + Uri.encode(fileName) + "&module=" + "mobile";
    }

    /**
     * Transcoding defaults to on: a null combineParam or a missing isTranscode key gives true.
     * Otherwise the stored value is cast to Boolean, so a non-Boolean value throws
     * ClassCastException.
     */
    public static boolean isTranscodeEnabled(PartUploadConfig partUploadConfig) {
        if (partUploadConfig.combineParam == null || partUploadConfig.combineParam.get("isTranscode") == null) {
            return true;
        }
        return (Boolean) partUploadConfig.combineParam.get("isTranscode");
    }

    public static void uploadToStorage(Context context, UploadUrlData response, File file, String mimeType, UploadListener listener) {
        putFileToUrl(context, response, file, mimeType, listener);
    }

    /**
     * A missing path or a directory counts as size 0 and is still passed to KnowledgeUploadHelper.
     */
    public static void uploadKnowledgeFile(Context context, PartUploadConfig partUploadConfig, UploadListener listener) {
        File file = new File(partUploadConfig.filepath);
        long fileSize = (!file.exists() || !file.isFile()) ? 0 : file.length();
        // Integer division by 1073741824 (2^30) lets through only files under 2 GiB: 2147483647
        // bytes gives 1 and passes, while 2147483648 gives 2 and is rejected with -1.
        if ((fileSize / 1073741824) < 2) {
            boolean isSupportReTranscoding = isTranscodeEnabled(partUploadConfig);
            KnowledgeUploadHelper.uploadLargeFileAsync(context, getBucketForMimeType(partUploadConfig.mimeType, isSupportReTranscoding), partUploadConfig.module, partUploadConfig.mimeType, new KnowledgeUploadHelper.UploadCallback() {
                @Override
                public void onProgress(long progress, long total) {
                    if (listener != null) {
                        listener.onProgress(progress, total);
                    }
                }

                @Override
                public void onResult(KnowledgeUploadHelper.UpLoadBean upLoadBean) {
                    // A successful bean is copied into an UploadUrlBean with uuid, static URL and
                    // id; with a null bean or null listener the result is dropped.
                    if (listener != null && upLoadBean != null) {
                        if (upLoadBean.isSuccess()) {
                            UploadUrlBean uploadUrlBean = new UploadUrlBean();
                            uploadUrlBean.uuid = upLoadBean.uuid;
                            uploadUrlBean.staticUrl = upLoadBean.url;
                            uploadUrlBean.id = upLoadBean.id;
                            listener.onSuccess(uploadUrlBean);
                        } else {
                            listener.onError(upLoadBean.code, upLoadBean.message);
                        }
                    }
                }
            }, file, fileSize, partUploadConfig.combineParam);
        } else {
            if (listener != null) {
                listener.onError(-1, "file size cannot be 2 GB");
            }
        }
    }

    public static void verifyPublicUrl(Context context, UploadUrlData response, UploadListener listener) {
        String url;
        // The returned publicUrl is used only when it is present and no proxy is enabled;
        // otherwise the set-public address is built from the uuid. Both forms get &isFilter=true.
        if (!TextUtils.isEmpty(response.data.publicUrl) && !AppConfig.isProxyEnabled()) {
            url = response.data.publicUrl + "&isFilter=true";
        } else {
            url = getSetPublicUrl(response.data.uuid) + "&isFilter=true";
        }
        UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        uploadApi.fetchUrl(url).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onError(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> r) {
                if (r.isSuccessful()) {
                    String body = r.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String code = jsonObject.optString("code");
                        String data = jsonObject.optString("data");
                        // Success needs code 901100001 or a data field equal to ok ignoring case.
                        // Code 901100002 maps to error -2; any other code, or a body that fails to
                        // parse as JSON, maps to -1.
                        if ("901100001".equals(code)
                                || "ok".equalsIgnoreCase(data)) {
                            // The listener receives the data from the earlier upload-url lookup,
                            // not anything from this reply.
                            listener.onSuccess(response.data);
                        } else if ("901100002".equals(code)) {
                            listener.onError(-2, null);
                        } else {
                            listener.onError(-1, null);
                        }
                    } catch (Exception e) {
                        listener.onError(-1, null);
                    }
                } else {
                    listener.onError(r.code(), null);
                }
            }

        });
    }

    public static void uploadExperienceFile(String filePath, String mimeType, UploadListener listener) {
        // An empty path or MIME type returns without calling the listener.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
            return;
        }
        File file = new File(filePath);
        RequestBody requestBody = RequestBodyFactory.createRequestBody(file, listener);
        String baseUrl = getExperienceUploadUrl(getBucketName(mimeType), file.getName(), mimeType);
        UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        uploadApi.postFile(baseUrl, requestBody).enqueue(new Callback<String>() {


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onError(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Only resultCode 20000 counts as success, and the static URL defaults to
                        // an empty string. A missing data object makes getJSONObject throw, which
                        // reports the HTTP code.
                        if (20000 == jsonObject.optInt("resultCode")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            UploadUrlBean uploadUrlBean = new UploadUrlBean();
                            uploadUrlBean.staticUrl = data.optString("static_url", "");
                            listener.onSuccess(uploadUrlBean);
                        } else {
                            listener.onError(response.code(), null);
                        }
                    } catch (Exception e) {
                        LogTool.error("UploadHelper", e);
                        listener.onError(response.code(), null);
                    }
                } else {
                    listener.onError(response.code(), null);

                }
            }
        });
    }

    public static void putFileToUrl(Context context, UploadUrlData response, File file, String mimeType, UploadListener listener) {
        // A missing upload URL is reported as -1 with an empty message before any request is made.
        if (response == null || response.data == null || TextUtils.isEmpty(response.data.url)) {
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }
        // Headers from the upload-url reply go with the PUT; proxyType is put into the map
        // returned by getHeaders when a proxy is enabled.
        Map<String, String> headers = response.data.getHeaders();
        if (AppConfig.isProxyEnabled()) {
            headers.put("proxyType", "upload");
        }
        RequestBody requestBody = RequestBodyFactory.createRequestBodyWithType(MediaType.parse(mimeType), file, listener);
        UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        uploadApi.putFile(response.data.url, requestBody, headers).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> r) {
                // A successful PUT alone does not report success; verifyPublicAccess must first
                // confirm the file can be made public.
                if (r.isSuccessful()) {
                    verifyPublicAccess(context, response, listener);
                } else {
                    listener.onError(r.code(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onError(-1, t.getMessage());
            }

        });
    }

    /**
     * Starts the three-step flow of upload-url lookup, PUT and public check; empty arguments
     * return without any callback.
     */
    public static void requestAndUpload(Context context, String filePath, String mimeType, UploadListener listener) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(mimeType)) {
            return;
        }
        File file = new File(filePath);
        String url = getUploadUrl(getBucketName(mimeType), file.getName());
        UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        uploadApi.getFileUploadUrl(url).enqueue(new Callback<UploadUrlData>() {

            @Override
            public void onResponse(Call<UploadUrlData> call, Response<UploadUrlData> response) {
                // A 2xx reply with a null body is reported as an error with its HTTP code.
                if (response.isSuccessful() && response.body() != null) {
                    uploadToStorage(context, response.body(), file, mimeType, listener);
                } else {
                    listener.onError(response.code(), null);
                }
            }

            @Override
            public void onFailure(Call<UploadUrlData> call, Throwable t) {
                listener.onError(-1, t.getMessage());
            }
        });
    }
}
