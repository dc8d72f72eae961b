/*
 * Backs the suggestion and feedback screen by fetching server config, uploading picked images, and
 * submitting feedback with an optional zip of selected log files, with results reported through
 * live-data fields. loadSuggestionConfig posts the config response to configLiveData.
 * compressImages shrinks large images, uploads each one, and posts the collected paths to
 * imagePaths once every item has finished. uploadLogs zips the chosen files into zipFile, wraps
 * the zip in logPart and enqueues the submit request. UploadCallback then deletes that zip and
 * posts 200 or 500 to resultCodeLiveData, so zipFile is the state the upload step and its callback
 * share.
 */
package com.huawei.android.klt.widget.suggestions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.http.client.RetrofitManager;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.DeviceInfo;
import app.center.utils.StringUtils;
import app.shared.mobile.lib.core.zip.ZipUtils;
import app.shared.mobile.lib.widget.suggestions.ImageLoadListener;
import app.shared.mobile.lib.widget.suggestions.SuggestionApi;
import app.shared.mobile.lib.widget.suggestions.image.UriUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.suggestions.bean.LogFileBean;
import com.huawei.android.klt.widget.suggestions.bean.SuggestionExtendBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionsViewModel extends BaseViewModel {
    /**
     * Zip built by the latest uploadLogs call; it stays set after deletion, so deleteZipFile
     * checks that the file exists before removing it.
     */
    public File zipFile;
    /**
     * Multipart part sent with the submission: an empty unnamed form field when no files were
     * given, otherwise the zip under the "file" field.
     */
    public MultipartBody.Part logPart;
    /**
     * 存储真实日志文件列表
     */
    public List<LogFileBean> selectedFiles;
    /**
     * 存储压缩后的图片路径
     */
    public KltLiveData<List<String>> imagePaths = new KltLiveData<>();

    /**
     * 获取服务端建议与反馈配置信息
     */
    public KltLiveData<SuggestionExtendBean> configLiveData = new KltLiveData<>();
    /**
     * 上传日志文件到服务端的结果
     */
    public KltLiveData<Integer> resultCodeLiveData = new KltLiveData<>();

    /**
     * Static entry point that UploadCallback uses to delete the zip belonging to its outer view
     * model.
     */
    public static void cleanUpZipFile(SuggestionsViewModel suggestionsViewModel) {
        suggestionsViewModel.deleteZipFile();
    }

    /**
     * Does nothing when no zip was built or it is already gone, so it can run on every success and
     * failure path.
     */
    public final void deleteZipFile() {
        if (zipFile != null && zipFile.exists()) {
            zipFile.delete();
        }
    }

    /**
     * Requests both config keys in one comma-separated query; failures and non-2xx responses are
     * dropped without any post, so observers only ever receive successful bodies.
     */
    public void loadSuggestionConfig() {
        RetrofitManager.getInstance().createService(SuggestionApi.class)
            .getConfig("CUSTOMER_SERVICE_INFORMATION_SWITCH,CUSTOMER_SERVICE_INFORMATION")
            .enqueue(new Callback<SuggestionExtendBean>() {
                @Override
                public void onFailure(Call<SuggestionExtendBean> call, Throwable throwable) {
                }

                @Override
                public void onResponse(Call<SuggestionExtendBean> call, Response<SuggestionExtendBean> response) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    configLiveData.postValue(response.body());
                }
            });
    }

    /**
     * Runs on a background thread and blocks it on a latch sized to the item count until every
     * item has either finished uploading or been skipped. Only then does it post the collected
     * paths in one batch.
     */
    public void compressImages(final Context context, List<MediaItem> mediaItems) {
        final CountDownLatch latch = new CountDownLatch(mediaItems.size());
        final ArrayList<String> newPaths = new ArrayList<>();
        BackgroundExecutor.getInstance().execute(() -> {
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem mediaItem = mediaItems.get(i);
                String dstPath = "";
                // Only items whose size is above 4194304 (4 × 1024 × 1024) are compressed; smaller
                // ones keep their original path.
                if (mediaItem.size > 4194304L) {
                    dstPath = UriUtils.compressImage(
                        EasyPermissions.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"), mediaItem.path);
                }

                // An empty result means no compression was done or it failed, so the original path
                // is used instead.
                if (TextUtils.isEmpty(dstPath)) {
                    dstPath = mediaItem.path;
                }
                // A path with no file behind it is counted down without adding anything, so the
                // posted list can be shorter than mediaItems.
                if (StringUtils.fileExists(dstPath)) {
                    BridgeHolder.getNavigator().uploadFile(context, dstPath, "image/*",
                        new ImageLoadListener() {
                            @Override
                            public void onComplete(String url) {
                                super.onComplete(url);
                                newPaths.add(url);
                                latch.countDown();
                            }

                            @Override
                            public void onError(Exception e) {
                                super.onError(e);
                                // On upload failure the local path is added instead of a URL, so
                                // the list still holds one entry per uploaded item.
                                newPaths.add(mediaItem.path);
                                latch.countDown();
                            }

                        });
                } else {
                    latch.countDown();
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                LogTool.i("SuggestionsViewModel", e.getMessage());
            }
            // Entries are added in callback completion order, which may differ from the order of
            // mediaItems.
            imagePaths.postValue(newPaths);
        });

    }

    /**
     * Does file I/O (canonical paths and zipping), which is why uploadLogsAsync runs it on the
     * background executor. An IOException from either step posts 500 and removes any partly
     * written zip instead of submitting.
     */
    public final void uploadLogs(HashSet<LogFileBean> files, String title, int businessType, int type,
        String content, String phone) {
        try {
            if (files == null) {
                logPart = MultipartBody.Part.createFormData("", "");
            } else {
                // The list order follows the HashSet's iteration order, not the order shown in the
                // file list.
                selectedFiles = new ArrayList<>(files);
                String[] logFiles = new String[selectedFiles.size()];
                for (int i = 0; i < selectedFiles.size(); i++) {
                    logFiles[i] = selectedFiles.get(i).file.getCanonicalPath();
                }

                long currentTimeMillis = System.currentTimeMillis();
                // The zip is named after the current time in milliseconds inside the log
                // directory, e.g. 1700000000000.zip.
                String zipPath = LogTool.getLogDir() + String.valueOf(currentTimeMillis) + ".zip";
                ZipUtils.zip(logFiles, zipPath, "log zip", false, true);

                zipFile = new File(zipPath);
                RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/x-zip-compressed"), zipFile);
                logPart = MultipartBody.Part.createFormData("file", zipFile.getName(), requestBody);
            }

            if (TextUtils.isEmpty(content) || content == null) {
                content = "";
            }

            // Besides the feedback fields, the request carries the school, the signed-in user, the
            // device and the app version, read at call time. The reply is handled by
            // UploadCallback.
            RetrofitManager.getInstance().createService(SuggestionApi.class)
                .submitSuggestion(logPart, type, title, businessType, content,
                    SchoolManager.getInstance().getSchoolId(),
                    SchoolManager.getInstance().getSchoolNameCn(),
                    UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getUserName(),
                    UserSession.getInstance().getAccount(),
                    phone, 2, DeviceInfo.getDeviceId(),
                    DeviceInfo.getSerialNumber(),
                    Build.BRAND,
                    Build.MODEL,
                    PackageUtils.getVersionName()).enqueue(new UploadCallback());
        } catch (IOException e) {
            resultCodeLiveData.postValue(500);
            deleteZipFile();
        }
    }

    /**
     * Same arguments as uploadLogs, run off the calling thread so zipping does not block it.
     */
    public void uploadLogsAsync(HashSet<LogFileBean> files, String title, int businessType, int type,
        String content, String phone) {
        BackgroundExecutor.getInstance().execute(() -> {
            uploadLogs(files, title, businessType, type, content, phone);
        });
    }

    /**
     * Turns the submit reply into a result code: 200 only when the body is JSON whose "code" field
     * reads "200"; any other outcome gives 500.
     */
    public class UploadCallback implements Callback<String> {
        @Override
        public void onFailure(Call<String> call, Throwable throwable) {
            LogTool.i("SuggestionsViewModel", throwable.getMessage());
            resultCodeLiveData.postValue(500);
            cleanUpZipFile(SuggestionsViewModel.this);
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // The zip is deleted before the reply is checked, so it is removed on every response
            // path, not only on success.
            cleanUpZipFile(SuggestionsViewModel.this);
            if (!response.isSuccessful()) {
                resultCodeLiveData.postValue(500);
                return;
            }

            if (TextUtils.isEmpty(response.body())) {
                resultCodeLiveData.postValue(500);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if (!jsonObject.has("code")) {
                    resultCodeLiveData.postValue(500);
                    return;
                }

                // For example, a body of {"code":"200"} posts 200, while {"code":"400"} or a body
                // without "code" posts 500.
                if (TextUtils.equals("200", jsonObject.getString("code"))) {
                    resultCodeLiveData.postValue(200);
                } else {
                    resultCodeLiveData.postValue(500);
                }
            } catch (JSONException e) {
                LogTool.warn("SuggestionsViewModel", e.getMessage());
                resultCodeLiveData.postValue(500);
            }
        }
    }
}
