/*
 * Uploads a local file and reports progress and the outcome through an UploadCallback. Files under
 * 200 MiB take a single path: request upload target data, PUT the whole file, and for images
 * request a public URL before reporting. Larger files are split into 19 MiB parts on a background
 * executor. An upload task is then opened to get an upload id, every part is enqueued without
 * waiting for the others, and the success that completes the last part triggers a merge request.
 * The UploadCallback instance is shared state across all parts: its counters add up bytes and
 * finished parts, and a synchronized block guards the progress sums. Outcomes reach onResult as an
 * UpLoadBean with code 0 for success and -1 for failure.
 */
package com.huawei.android.klt.widget.filehelper;

import android.content.Context;
import android.text.TextUtils;

import app.http.client.RetrofitManager;
import c.g.a.b.b1.q.p.ProgressListener;
import app.route.school.client.base.http.body.RequestBodyFactory;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import c.g.a.b.b1.x.FileSplitUtils;
import app.center.utils.StringUtils;
import host.resource.HostStringRes;
import app.file.url.FileUrls;
import c.g.a.b.filetransfer.UploadApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.bean.UploadPartBean;
import com.huawei.android.klt.widget.web.jsbridge.network.upload.UploadInitPartFileDto;
import com.huawei.android.klt.widget.web.jsbridge.network.upload.UploadUrlData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeUploadHelper {


    public static final String TAG = KnowledgeUploadHelper.class.getSimpleName();

    /**
     * 按文件路径上传文件，大文件走分片上传
     */
    public static void uploadFileByPath(Context context, String bizId, String bizType, String path, String mediaType, UploadCallback uploadCallback) {
        // A missing path or a directory leaves totalBytes at 0. Progress 0 of 0 is still reported,
        // and the call goes down the small-file path.
        long totalBytes = 0;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            totalBytes = file.length();
        }
        uploadCallback.totalBytes = totalBytes;
        uploadCallback.onProgress(0L, totalBytes);

        // 200 * 1024 * 1024 is 209,715,200 bytes, so a file of exactly that size is already split
        // into parts.
        if (totalBytes >= 200 * 1024 * 1024) {
            uploadLargeFile(context, bizId, bizType, mediaType, uploadCallback, file, totalBytes);
        } else {
            // First step of the small-file path: fetch the upload target data. The PUT is
            // attempted only when that reply carries a non-empty data.url; any other reply or a
            // network failure reports a failure.
            String uploadUrl = FileUrls.getUploadUrl(bizId, path);
            RetrofitManager.getInstance().createService(UploadApi.class)
                    .getUploadUrl(uploadUrl)
                    .enqueue(new Callback<UploadUrlData>() {
                        @Override
                        public void onResponse(Call<UploadUrlData> call, Response<UploadUrlData> response) {
                            if (response.isSuccessful()
                                    && response.body() != null
                                    && response.body().data != null
                                    && !TextUtils.isEmpty(response.body().data.url)) {
                                LogTool.debug(TAG, response.body().toString());
                                uploadFile(context, response.body(), file, mediaType, uploadCallback);
                            } else {
                                uploadCallback.onResult(
                                        new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadUrlData> call, Throwable t) {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            LogTool.i(TAG, "requestFilePath--fail");
                        }
                    });
        }

    }

    /**
     * Starts the split upload with a null uriMap, so requestMergeParts later sends only the
     * uploadId.
     */
    public static void uploadLargeFile(Context context,
                                       String bizId,
                                       String bizType,
                                       String mediaType,
                                       UploadCallback uploadCallback,
                                       File file, long totalBytes) {
        uploadLargeFileAsync(context, bizId, bizType, mediaType, uploadCallback, file, totalBytes, null);
    }

    public static void uploadLargeFileAsync(Context context,
                                            String bizId,
                                            String bizType,
                                            String mediaType,
                                            UploadCallback uploadCallback,
                                            File file, long totalBytes, Map<String, Object> uriMap) {
        // Splitting runs on BackgroundExecutor rather than on the caller's thread. Any exception
        // inside the task, including one from FileSplitUtils or the part listing, is caught,
        // logged and reported as a single failure result.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                String fileName = file.getName();
                String path = file.getPath();
                String targetDir = FileSplitUtils.getSplitDir(context);
                File targetFile = new File(targetDir);
                // Leftover part files are removed one by one, since File.delete removes only an
                // empty directory.
                if (targetFile.exists() && targetFile.isDirectory() && targetFile.list().length > 0) {
                    File[] leftovers = targetFile.listFiles();
                    if (leftovers != null) {
                        for (File leftover : leftovers) {
                            leftover.delete();
                        }
                    }
                }
                // The part size is 19 * 1024 * 1024 = 19,922,944 bytes. The returned map goes from
                // part index to part file path, and its size becomes totalParts for the merge
                // check.
                Map<Integer, String> fileParts = FileSplitUtils.splitFile(context, fileName, path, 19 * 1024 * 1024);
                UploadInitPartFileDto uploadInitPartFileDto = new UploadInitPartFileDto();
                uploadInitPartFileDto.fileName = fileName;
                if ("video/*".equals(mediaType)) {
                    uploadInitPartFileDto.mediaType = "video";
                } else if ("audio/*".equals(mediaType)) {
                    uploadInitPartFileDto.mediaType = "audio";
                }
                String fileJson = new Gson().toJson(uploadInitPartFileDto);
                initPartUpload(bizId, bizType, fileName, totalBytes, fileJson, fileParts, uriMap, uploadCallback);
            } catch (Exception e) {
                LogTool.i(TAG, "uploadLargeFile--error" + e.getMessage());
                uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
            }
        });
    }

    /**
     * Opens the server-side multipart task. The data field of its reply is used as the upload id
     * for every part request and for the merge.
     */
    public static void initPartUpload(String bizId,
                                      String bizType,
                                      String fileName,
                                      long totalBytes,
                                      String fileJson,
                                      Map<Integer, String> fileParts, Map<String, Object> urlMap, UploadCallback uploadCallback) {
        RetrofitManager.getInstance().createService(UploadApi.class)
                .initPartUploadTask(bizId, fileJson, bizType, totalBytes)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // An unsuccessful or empty init response is reported as a failure.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.optInt("code");
                                String uploadId = jsonObject.optString("data");
                                if (code == 200 && uploadId != null) {
                                    // Parts are enqueued in the map's iteration order without
                                    // waiting for each other. They can finish in any order, and
                                    // completedParts counts them regardless of index.
                                    int totalParts = fileParts.size();
                                    for (Map.Entry<Integer, String> entry : fileParts.entrySet()) {
                                        File partFile = new File(entry.getValue());
                                        uploadPart("video/*", uploadId, entry.getKey(), partFile, totalParts, urlMap, uploadCallback);
                                    }
                                } else {
                                    uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                                }
                            } catch (JSONException e) {
                                LogTool.debug("initPartUploadTask e=" + e.getMessage());
                                uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            }
                        } else {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                    }
                });
    }

    /**
     * Uploads one part and updates the counters shared on uploadCallback. The wrapping listener
     * turns this part's progress into whole-file progress.
     */
    public static void uploadPart(String mediaType, String uploadId, int index, File partFile, int totalParts, Map<String, Object> uriMap, UploadCallback uploadCallback) {
        RequestBody requestFile = RequestBodyFactory.create(MediaType.parse(mediaType), partFile, new UploadCallback() {
            @Override
            public void onProgress(long bytesWritten, long totalBytes) {
                // Locked on the shared callback because several parts may report progress
                // concurrently, and all of them read and update uploadedBytes and progressBytes.
                synchronized (uploadCallback) {
                // A part that reaches its own total adds its size to uploadedBytes and reports
                // nothing. Otherwise, progress is uploadedBytes plus this part's bytes, stored
                // only if it is larger than before, so the reported value never goes back.
                // Example: after one 19 MiB part has finished, another part at 5 MiB gives 24 MiB;
                // a third part then at 2 MiB gives 21 MiB, which is lower, so 24 MiB is reported
                // again.
                if (bytesWritten == totalBytes) {
                    uploadCallback.uploadedBytes += bytesWritten;
                } else {
                    if ((uploadCallback.uploadedBytes + bytesWritten) > uploadCallback.progressBytes) {
                        uploadCallback.progressBytes = uploadCallback.uploadedBytes + bytesWritten;
                    }
                    uploadCallback.onProgress(uploadCallback.progressBytes, uploadCallback.totalBytes);
                }
                }
            }

            // The part's outcome is handled by the request callback below, so this listener only
            // forwards progress.
            @Override
            public void onResult(UpLoadBean bean) {

            }
        });

        // The part travels as the multipart form field "file" and is named after the part file.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", partFile.getName(), requestFile);
        RetrofitManager.getInstance().createService(UploadApi.class)
                .uploadPart(uploadId,
                        String.valueOf(index),
                        "0", file)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    uploadCallback.completedParts++;
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    int partNumber = dataJson.getInt("partNumber");
                                    // The part file is deleted only when the server returns a
                                    // positive partNumber. A failed delete is only logged and does
                                    // not affect the upload.
                                    if (partNumber > 0) {
                                        //删除已上传的分块文件
                                        if (partFile != null && partFile.isFile()) {
                                            boolean delete = partFile.delete();
                                            if (!delete) {
                                                LogTool.i(TAG, "Failed to delete the file");
                                            }
                                        }
                                    }
                                    // The merge starts from whichever response brings the count to
                                    // totalParts. For example, with 14 parts, the 14th successful
                                    // reply triggers it.
                                    if (uploadCallback.completedParts == totalParts) {
                                        mergeParts(uploadId, uriMap, uploadCallback);
                                    }
                                } else {
                                    // Each failing part reports its own failure result while other
                                    // parts keep running, so one large upload can deliver more
                                    // than one result.
                                    uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                                }
                            } catch (JSONException e) {

                                uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            }
                        } else {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            LogTool.warn("uploadPart onResponse err= " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogTool.warn("uploadPart onFailure= " + t.getMessage());
                        uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                    }
                });
    }

    public static void mergeParts(String uploadId, Map<String, Object> uriMap, UploadCallback uploadCallback) {
        requestMergeParts(uploadId, uriMap, uploadCallback);
    }

    /**
     * Builds the merge parameters from uploadId plus any extra parameters. putAll runs after the
     * put, so an uploadId key in addParams replaces the one from the init reply.
     */
    public static void requestMergeParts(String uploadId, Map<String, Object> addParams, UploadCallback uploadCallback) {
        UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        Map<String, Object> urlParmas = new HashMap<>();
        urlParmas.put("uploadId", uploadId);
        if (addParams != null) {
            urlParmas.putAll(addParams);
        }
        uploadApi.combinePart(urlParmas).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful or empty merge response is reported as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String body = response.body();
                        JSONObject json = new JSONObject(body);
                        int code = json.optInt("code");
                        JSONObject dataJson = json.optJSONObject("data");
                        // Success needs both code 200 and a data object. The result maps staticUrl
                        // to url, uuid to uuid and id to the transcode id field.
                        if (code == 200 && dataJson != null) {
                            String path = dataJson.optString("uuid");
                            String url = dataJson.optString("staticUrl");
                            String videoId = dataJson.optString("id");
                            uploadCallback.onResult(new UpLoadBean(0, DefaultNameUtils.getString(HostStringRes.host_upload_success), url, path, videoId));
                        } else {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                        }
                    } catch (JSONException e) {
                        uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                    }
                } else {
                    uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                }
            }
        });
    }

    public static void uploadFile(Context context, UploadUrlData data, File file, String mediaType, UploadCallback uploadCallback) {
        uploadFileToUrl(context, data, file, mediaType, uploadCallback);
    }

    /**
     * Result value passed to onResult. Code 0 means success and -1 failure, and failures carry
     * empty url and uuid strings.
     */
    public static class UpLoadBean implements Serializable {
        public static final long serialVersionUID = -4040525294981671220L;
        public int code;
        public String message;
        public String url;
        public String uuid;
        public String id;//转码id

        public UpLoadBean(int code, String message, String url, String uuid) {
            this.code = code;
            this.message = message;
            this.url = url;
            this.uuid = uuid;
        }

        public UpLoadBean(int code, String message, String url, String uuid, String id) {
            this.code = code;
            this.message = message;
            this.url = url;
            this.uuid = uuid;
            this.id = id;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    /**
     * PUTs the whole file to data.url with the headers from the same reply. uploadCallback is
     * handed to the request body as its progress listener, so no part bookkeeping is involved.
     */
    public static void uploadFileToUrl(Context context, UploadUrlData data, File file, String mediaType, UploadCallback uploadCallback) {
        RequestBody requestBody = RequestBodyFactory.create(MediaType.parse(mediaType), file, uploadCallback);
        String ruploadUrl = StringUtils.formatUrl(data.data.url);
        LogTool.debug(TAG, "ruploadUrl--" + ruploadUrl);
        RetrofitManager.getInstance().createService(UploadApi.class)
                .putFile(ruploadUrl, requestBody, data.data.getHeaders())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // Media types containing "image" need one more request before success
                            // is reported. For example, image/jpeg goes to uploadImage, while
                            // video/mp4 is settled here.
                            if (mediaType.contains("image")) {
                                uploadImage(context, data, uploadCallback);
                            } else {
                                try {
                                    // The transcode id is optional here. Any exception while
                                    // reading it, such as a body without data, is logged, and
                                    // success is still reported without the id.
                                    UploadPartBean uploadPartBean = new Gson().fromJson(response.body(), UploadPartBean.class);
                                    String transcodeId = uploadPartBean.data.id;
                                    if (!TextUtils.isEmpty(transcodeId)) {
                                        uploadCallback.onResult(new UpLoadBean(0, DefaultNameUtils.getString(HostStringRes.host_upload_success), data.data.staticUrl, data.data.uuid, transcodeId));
                                    } else {
                                        uploadCallback.onResult(new UpLoadBean(0, DefaultNameUtils.getString(HostStringRes.host_upload_success), data.data.staticUrl, data.data.uuid));
                                    }
                                } catch (Exception e) {
                                    LogTool.i(TAG, "uploadFile--" + "error" + e.getMessage());
                                    uploadCallback.onResult(new UpLoadBean(0, DefaultNameUtils.getString(HostStringRes.host_upload_success), data.data.staticUrl, data.data.uuid));
                                }
                            }
                        } else {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                        LogTool.i(TAG, "uploadFile--" + "error");
                    }
                });
    }

    public static void uploadImage(Context context, UploadUrlData data, UploadCallback uploadCallback) {
        requestPublicUrl(context, data, uploadCallback);
    }

    /**
     * Asks the server to make an uploaded image public, and lets that reply decide the result.
     */
    public static void requestPublicUrl(Context context, UploadUrlData data, UploadCallback uploadCallback) {
        String setPublicUrl;
        // Without a publicUrl in the upload reply, the URL is built from the uuid. Otherwise
        // "&isFilter=true" is appended and the result is formatted.
        if (TextUtils.isEmpty(data.data.publicUrl)) {
            setPublicUrl = FileUrls.getSetPublicUrl(data.data.uuid);
        } else {
            setPublicUrl = (data.data.publicUrl + "&isFilter=true");
            setPublicUrl = StringUtils.formatUrl(setPublicUrl);
            LogTool.debug(TAG, "setPublicUrl:" + "ruploadUrl--" + setPublicUrl);
        }
        RetrofitManager.getInstance().createService(UploadApi.class)
                .fetchUrl(setPublicUrl)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // Success requires the body to be exactly the string 901100001. Any
                            // other successful reply reports the audit-failure message with code
                            // -1.
                            if ("901100001".equals(response.body())) {
                                uploadCallback.onResult(new UpLoadBean(0, DefaultNameUtils.getString(HostStringRes.host_upload_success), data.data.staticUrl, data.data.uuid));
                            } else {
                                uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_pic_fiail_audit), "", ""));
                            }
                        } else {
                            uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                            LogTool.debug(TAG, "setPublicUrl--fail");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        uploadCallback.onResult(new UpLoadBean(-1, DefaultNameUtils.getString(HostStringRes.host_upload_fail), "", ""));
                        LogTool.debug(TAG, "setPublicUrl--fail");
                    }
                });
    }

    /**
     * Caller-supplied listener that also holds the counters of a split upload. uploadFileByPath
     * sets totalBytes, while uploadedBytes, completedParts and progressBytes are never reset in
     * this class, so each upload needs a fresh instance.
     */
    public static abstract class UploadCallback implements ProgressListener {

        /**
         * Sum of the sizes of parts that reached their own total.
         */
        public long uploadedBytes;
        public long totalBytes;
        /**
         * Number of parts the server accepted with code 200. It is compared with totalParts to
         * start the merge.
         */
        public int completedParts;
        /**
         * Highest whole-file progress reported so far. Progress events that would lower it are
         * ignored.
         */
        public long progressBytes;

        public abstract void onResult(UpLoadBean upLoadBean);
    }
}
