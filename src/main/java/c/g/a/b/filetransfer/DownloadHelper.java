/*
 * Downloads a URL into a local file, resuming from the bytes already on disk. startDownload sends
 * a ranged GET. handleResponse checks the reply; on a probe pass it reads the full size from
 * Content-Range and reissues the request. writeResponseToFile streams the body to disk on
 * BackgroundExecutor while reporting progress. Every outcome reaches the DownloadCallback through
 * onProgress, onComplete, onCancel or onError. The canceled field and callback.isCanceled() are
 * both checked between 2048-byte chunks, so a cancel takes effect at the next read.
 */
package c.g.a.b.filetransfer;

import android.text.TextUtils;

import app.core.log.AppLogger;
import app.host.route.core.base.bridge.download.DownloadCallback;
import app.host.route.core.base.bridge.download.DownloadResult;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadHelper {
    /**
     * Read in the write loop alongside callback.isCanceled(); once true, the loop stops at the
     * next chunk and reports onCancel.
     */
    public boolean canceled = false;

    public DownloadHelper() {
    }

    /**
     * Returns true when the reply cannot be written and onError has already been called, so
     * callers only need to return; false means a successful status with a non-null body. A null
     * reply or null body reports 9102, and a failed status reports the HTTP code and message after
     * logging the error body.
     */
    public final boolean checkResponse(Response<ResponseBody> r, DownloadCallback callback) {
        if (r == null) {
            AppLogger.debug("DownloadHelper", "download response is null");
            callback.onError(9102, "download response is null");
            return true;
        } else if (!r.isSuccessful()) {
            if (r.errorBody() != null) {
                try {
                    AppLogger.debug("DownloadHelper", "download failed, errorText = " + r.errorBody().string());
                } catch (IOException e) {
                    AppLogger.debug("DownloadHelper", "download excption, errorText = " + e.getMessage());
                }
            }
            AppLogger.debug("DownloadHelper", "download response code = " + r.code());
            callback.onError(r.code(), r.message());
            return true;
        } else if (r.body() == null) {
            AppLogger.debug("DownloadHelper", "download responseBody is null");
            callback.onError(9102, "download responseBody is null");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the file was missing and createNewFile threw, after reporting 9100 to
     * the callback; a file that already exists, or one created here, gives false. The parent
     * directory is made with mkdir when absent.
     */
    public final boolean ensureFileExists(DownloadCallback callback, File file) {
        boolean isFileNotCreated = false;
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                isFileNotCreated = true;
                LogTool.error("checkFile----", e.getMessage());
                callback.onError(9100, "IOEXCEPTION");
            }
        }
        return isFileNotCreated;
    }


    /**
     * Starts with totalLength 0 and neither probe nor recheck, so no early progress or completion
     * is reported and the request is a ranged GET from the current file length.
     */
    public void startDownload(final int requestId, final String url, final String filePath, final DownloadCallback callback) {
        requestDownload(requestId, url, filePath, 0, false, false, callback);
    }

    /**
     * Receives every reply from requestDownload. For a probe or recheck it takes the total size
     * from Content-Range. A probe then reissues the request as a normal download with that size,
     * while every other reply is written to disk.
     */
    public final void handleResponse(final int requestId, Call<ResponseBody> call, Response<ResponseBody> r, final DownloadCallback callback, final String filePath, boolean isProbe, boolean isRecheck, long totalLength, final String url) {
        if (checkResponse(r, callback)) {
            return;
        }
        if (isProbe || isRecheck) {
            String range = r.headers().get("Content-Range");
            if (!TextUtils.isEmpty(range)) {
                // the total size follows the last '/' of the Content-Range header
                int index = range.lastIndexOf('/') + 1;
                // The index is 0 when there is no '/', and the header is then ignored. Example:
                // "bytes 0-0/5000" yields "5000", so totalLength becomes 5000; a non-numeric tail
                // keeps the value passed in.
                if (index > 0) {
                    String dataSize = range.substring(index);
                    try {
                        totalLength = Long.valueOf(dataSize);
                    } catch (NumberFormatException e) {
                        AppLogger.debug("DownloadHelper", "downloading Content-Range: totalLength NumberFormatException");
                    }
                }
            }
            // The probe only learns the size and writes nothing from its reply; the follow-up call
            // may complete at once if the file is already that long.
            if (isProbe) {
                requestDownload(requestId, url, filePath, totalLength, false, false, callback);
                return;
            }
        }
        // Writing is handed to BackgroundExecutor so that the blocking body read does not run
        // inside the Retrofit callback.
        BackgroundExecutor.getInstance().execute(() -> writeResponseToFile(filePath, r, callback, call, url, requestId));
    }

    /**
     * Builds the ranged request through UploadApi.downloadFile. When totalLength is known, the
     * current file length is reported as progress first. A probe asks for the single byte range
     * 0-0 just to obtain a Content-Range header; otherwise a 500-byte partial file sends
     * bytes=500-.
     */
    public final void requestDownload(final int requestId, String url, String filePath, long totalLength, boolean isProbe, boolean isRecheck, final DownloadCallback callback) {
        final UploadApi uploadApi = RetrofitManager.getInstance().createService(UploadApi.class);
        final Map<String, String> header = new HashMap<>();
        long downloadLength = new File(filePath).length();
        if (downloadLength > 0 && totalLength > 0) {
            callback.onProgress(downloadLength, totalLength);
        }
        // Example: an 8000-byte file with totalLength 8000 calls onComplete without any request;
        // with totalLength 0 this branch cannot run.
        if ((totalLength > 0 && downloadLength >= totalLength) && !isRecheck && !isProbe) {
            callback.onComplete(new DownloadResult() {
            });
            return;
        }
        if (isProbe) {
            header.put("Range", "bytes=0" + "-0");
        } else {
            // resume from the bytes already on disk
            header.put("Range", "bytes=" + downloadLength + "-");
        }
        uploadApi.downloadFile(url, header).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> r) {
                handleResponse(requestId, call, r, callback, filePath, isProbe, isRecheck, totalLength, url);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Timeouts get 9104, kept apart from the 9101 used for every other transport
                // failure.
                if (t instanceof SocketTimeoutException) {
                    callback.onError(9104, t.toString());
                } else {
                    callback.onError(9101, t.toString());
                }
            }
        });
    }

    /**
     * Each close has its own try, so a failing input close does not skip the output close; the
     * call is cancelled last.
     */
    public final void closeStreams(Call<ResponseBody> call, InputStream bis, FileOutputStream fos) {
        try {
            if (bis != null) {
                bis.close();
            }
        } catch (IOException e) {
            AppLogger.debug("DownloadHelper", "close error-" + e.getMessage());
        }
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            AppLogger.debug("DownloadHelper", "close error-" + e.getMessage());
        }
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Runs on BackgroundExecutor. The total is the body length plus the bytes kept: with 500 bytes
     * on disk and a 206 body of 1500, progress climbs to 2000. A 200 reply restarts at 0 and
     * truncates the file. Cancel, error and completion all pass through closeStreams in finally.
     */
    public final void writeResponseToFile(String filePath, Response<ResponseBody> r, DownloadCallback callback, Call<ResponseBody> call, String url, int requestId) {
        InputStream bis = null;
        FileOutputStream fos = null;
        File file;
        file = new File(filePath);
        // The error is already reported here; the body stream is still closed and the call
        // cancelled before returning.
        if (ensureFileExists(callback, file)) {
            closeStreams(call, r.body().byteStream(), null);
            return;
        }
        bis = r.body().byteStream();
        // A 200 reply carries the whole file, so the existing bytes are replaced rather than resumed.
        boolean isPartial = r.code() == 206;
        long writtenLength = isPartial ? file.length() : 0;
        long totalLength = r.body().contentLength() + writtenLength;
        String name = file.getName();
        try {
            // Append mode is needed for a ranged (206) body so it continues the existing bytes
            // instead of overwriting them.
            fos = new FileOutputStream(file, isPartial);
            byte data[] = new byte[2048];
            int readLength = -1;
            while ((readLength = bis.read(data, 0, 2048)) != -1) {
                // Checked after each read and before the write, so a cancelled download keeps only
                // the chunks already written and onComplete is not called.
                if (canceled || callback.isCanceled()) {
                    callback.onCancel();
                    return;
                }
                fos.write(data, 0, readLength);
                writtenLength = writtenLength + readLength;
                callback.onProgress(writtenLength, totalLength);
            }
            fos.flush();
            fos.close();
            callback.onComplete(new DownloadResult() {
            });
        } catch (IOException e) {
            AppLogger.error("DownloadHelper", name + " download error-" + e);
            callback.onError(9100, "IOEXCEPTION");
        } finally {
            closeStreams(call, bis, fos);
        }
    }
}
