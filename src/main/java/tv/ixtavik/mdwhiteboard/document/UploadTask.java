/*
 * Uploads a local file to an HTTP upload service in three POST requests made from doInBackground:
 * init_upload_part sends the file name and gets back an upload id, upload_part streams the file
 * bytes as a multipart body, and complete_upload_part closes the upload and returns a document id
 * and URL. Each step runs only when the one before it succeeded: a non-empty id for the second, a
 * 200 status for the third. Progress and the final result go to the optional UploadListener on the
 * worker thread. When the token is non-empty, every request carries it as a "Token=" cookie.
 */
package tv.ixtavik.mdwhiteboard.document;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.util.MDLog;

/**
 * The Object varargs given to execute are ignored; every input comes from the constructor and the
 * listener field.
 */
public class UploadTask extends AsyncTask<Object, Integer, Void> {
    public static final String TAG = UploadTask.class.getSimpleName();

    /**
     * Endpoint paths starting with "/" are appended to this value as is, so a base ending in "/"
     * produces a doubled slash.
     */
    public String mUploadUrl;
    public String mToken;
    public String mFilePath;
    public UploadListener mUploadListener;

    /**
     * uploadProgress receives a percentage computed from bytes written so far; uploadResult gets
     * empty id and url whenever success is false.
     */
    public interface UploadListener {
        void uploadProgress(int progress);
        void uploadResult(String id, String url, boolean success);
    }

    /**
     * @param uploadUrl  base url of the upload service
     * @param filePath  path of the local file to upload
     * @param token  token sent as a cookie, may be empty
     */
    public UploadTask(String uploadUrl, String filePath, String token) {
        mUploadUrl = uploadUrl;
        mFilePath = filePath;
        mToken = token;
    }

    /**
     * Reads in 1 KB chunks until read returns -1, then closes the given stream; the bytes are
     * decoded with the platform default charset, and read errors propagate to the caller.
     */
    public static String getStringFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int lenght = 0;
        while ((lenght = inputStream.read(buffer)) !=-1){
            byteArrayOutputStream.write(buffer, 0, lenght);
        }
        inputStream.close();
        String json = byteArrayOutputStream.toString();
        byteArrayOutputStream.close();
        return json;
    }

    /**
     * Returns the server's upload_id, or "" after any failure; doInBackground treats an empty
     * string as the signal to stop.
     */
    private String initUploadPart() {
        String uploadId = "";
        try {
            URL url = new URL(mUploadUrl + "/init_upload_part");
            HttpURLConnection httpURLConnection = null;
            // toUpperCase makes the scheme check case-insensitive; both branches store into the
            // same HttpURLConnection variable.
            if(url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpURLConnection = (HttpsURLConnection)url.openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            // Only the connect phase is limited to 5 s; no read timeout is set, so waiting for the
            // response follows the platform default.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestProperty("Charset","UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");

            // TextUtils.isEmpty is true for both null and "", so the cookie header is sent only
            // for a real token.
            if(!TextUtils.isEmpty(mToken)) {
                httpURLConnection.setRequestProperty("cookie", "Token=" + mToken);
            }
            // Only the base name is sent, e.g. "/sdcard/docs/b.pdf" gives the body
            // {"file_name":"b.pdf"}.
            String fileName = new File(mFilePath).getName();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("file_name", fileName);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream());
            outputStreamWriter.write(jsonObject.toString());
            outputStreamWriter.flush();

            // getResponseCode completes the request; for 4xx/5xx statuses getInputStream throws,
            // so those cases land in the IOException catch.
            int statusCode = httpURLConnection.getResponseCode();
            String response = getStringFromInputStream(httpURLConnection.getInputStream());
            MDLog.d(TAG, "statusCode = " + statusCode);
            MDLog.d(TAG, "response = " + response);
            if(statusCode == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObjectTemp = new JSONObject(response);
                uploadId = jsonObjectTemp.getString("upload_id");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadId;
    }

    /**
     * Reports success with the returned id and url on a 200 status, and reports failure with empty
     * strings on other statuses or on I/O or JSON errors.
     */
    private void uploadComplete(String uploadId) {
        try {
            URL url = new URL(mUploadUrl + "/complete_upload_part?id=" + uploadId);
            HttpURLConnection httpURLConnection = null;
            if(url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpURLConnection = (HttpsURLConnection)url.openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestProperty("Charset","UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");

            if(!TextUtils.isEmpty(mToken)) {
                httpURLConnection.setRequestProperty("cookie", "Token=" + mToken);
            }
            JSONObject jsonObject = new JSONObject();
            // The count of 1 matches the single part, numbered "1", that uploadPart sends.
            jsonObject.put("parts_count", 1);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream());
            outputStreamWriter.write(jsonObject.toString());
            outputStreamWriter.flush();
            int statusCode = httpURLConnection.getResponseCode();
            String response = getStringFromInputStream(httpURLConnection.getInputStream());
            MDLog.d(TAG, "statusCode = " + statusCode);
            MDLog.d(TAG, "response = " + response);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObjectTemp = new JSONObject(response);
                String docId = jsonObjectTemp.getString("id");
                String docUrl = jsonObjectTemp.getString("url");
                if(mUploadListener != null) {
                    mUploadListener.uploadResult(docId, docUrl, true);
                }
            } else {
                if(mUploadListener != null) {
                    mUploadListener.uploadResult("", "", false);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if(mUploadListener != null) {
                mUploadListener.uploadResult("", "", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(mUploadListener != null) {
                mUploadListener.uploadResult("", "", false);
            }
        }
    }

    /**
     * Sends the whole file as part number 1 and calls uploadComplete only when the server answers
     * 200.
     */
    private void uploadPart(String uploadId) {
        String boundary = "WebKitFormBoundaryd5ATsaNBlwEqWepe";
        String lineEnd = "\r\n";
        String hyphens = "--";
        FileInputStream fileInputStream = null;
        try {
            File file = new File(mFilePath);
            long fileSize = file.length();
            fileInputStream = new FileInputStream(file);
            URL url = new URL(mUploadUrl + "/upload_part?id=" + uploadId);
            HttpURLConnection httpURLConnection = null;
            if(url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpURLConnection = (HttpsURLConnection)url.openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setConnectTimeout(5000);
            // Chunked streaming sends the body without a Content-Length and without buffering the
            // whole file in memory.
            httpURLConnection.setChunkedStreamingMode(256 * 1024);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset","UTF-8");
            // The boundary parameter is two hyphen pairs plus the token; each delimiter line in
            // the body adds one more "--" in front, and the closing delimiter also ends with "--",
            // as multipart/form-data requires.
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + hyphens + hyphens + boundary);

            if(!TextUtils.isEmpty(mToken)) {
                httpURLConnection.setRequestProperty("cookie", "Token=" + mToken);
            }
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(hyphens + hyphens + hyphens + boundary + lineEnd);
            // The file part is named "file" with the fixed filename "blob"; the real name was
            // already sent by initUploadPart.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"blob\"" + lineEnd);
            dataOutputStream.writeBytes("Content-Type: application/octet-stream" + lineEnd);
            dataOutputStream.writeBytes(lineEnd);
            long curr = 0;
            // Chunk size is the bytes still available, capped at 256 KB. If available() reports
            // the remaining bytes, a 614400-byte file goes out as 262144, 262144 and 90112 bytes,
            // with progress 42, 85 and 100.
            int bufferSize = Math.min(fileInputStream.available(), 256 * 1024);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0 , bufferSize);
            // When nothing is left, bufferSize becomes 0 and read of length 0 returns 0, which
            // ends the loop; an empty file skips the loop, so fileSize 0 is never divided by.
            while(bytesRead > 0) {
                dataOutputStream.write(buffer, 0 , bufferSize);
                curr += bufferSize;
                // The multiplication by 100 is done in long before dividing, so partial progress
                // does not truncate to 0.
                int progress = (int) (100 * curr / fileSize);
                if(mUploadListener != null) {
                    mUploadListener.uploadProgress(progress);
                }
                bufferSize = Math.min(fileInputStream.available(), 256 * 1024);
                bytesRead = fileInputStream.read(buffer, 0 , bufferSize);
            }

            // The CRLF ends the file data before the next delimiter line.
            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes(hyphens + hyphens + hyphens + boundary  + lineEnd);
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"part_number\"" + lineEnd);
            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes("1" + lineEnd);
            dataOutputStream.writeBytes(hyphens + hyphens + hyphens + boundary + hyphens);
            dataOutputStream.flush();

            // On 200, completion runs in the same background call, so the listener's final result
            // follows the last progress report.
            int statusCode = httpURLConnection.getResponseCode();
            String response = getStringFromInputStream(httpURLConnection.getInputStream());
            if(statusCode == HttpURLConnection.HTTP_OK) {
                MDLog.d(TAG, "response = " + response);
                uploadComplete(uploadId);
            } else {
                MDLog.d(TAG, "upload failed statusCode = " + statusCode + " response = " + response);
            }
        } catch (FileNotFoundException e) {
            MDLog.d(TAG, "file not found");
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            MDLog.d(TAG, "file io exception");
            e.printStackTrace();
        } finally {
            // The file stream is closed whatever the outcome; the connection streams are not
            // touched here.
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground. It logs "start upload" only when the file
     * exists and has a length above zero, and either early return skips only that log.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // 判断文件是否存在
        File file = new File(mFilePath);
        if (file.exists()) {  // 文件存在
            long fileLen = file.length();
            if(fileLen <= 0) {
                return;
            }
        } else { // 文件不存在
            return;
        }
        MDLog.d(TAG, "start upload");
    }

    /**
     * A null listener is allowed, since each callback site checks for null first.
     */
    public void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    /**
     * Runs off the UI thread: initUploadPart, then uploadPart, which chains into uploadComplete;
     * an empty upload id ends the task with no listener callback.
     */
    @Override
    public Void doInBackground(Object... params) {
        String uploadId = initUploadPart();
        if(!TextUtils.isEmpty(uploadId)) {
            uploadPart(uploadId);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Progress reaches the listener directly from uploadPart rather than through publishProgress,
     * so this override only defers to super.
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
