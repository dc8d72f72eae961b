/*
 * Creates a community in two steps that the page drives. uploadCover sends an image file as
 * multipart and reports the stored URL, and createCommunity then posts the name, introduction, tag
 * list and that cover URL as JSON. The create response is read as a loose map, so the new id can
 * be taken from data either as an object's id or as a plain value. splitTags is shared with
 * community editing so both send tags the same way.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.http.client.HttpClientFactory;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creating a community: uploading its cover, then sending name, introduction and tags.
 */
public class CreateCommunityViewModel extends BaseViewModel {
    public KltLiveData<UploadResult> uploadResultLiveData = new KltLiveData<>();
    public KltLiveData<String> toastLiveData = new KltLiveData<>();
    /** 1 when a request has ended (the loading dialog closes). */
    public KltLiveData<Integer> loadingStateLiveData = new KltLiveData<>();
    /** The new community's id. */
    public KltLiveData<String> createSuccessLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();

    /** Result of a cover upload; url is the stored image's address. */
    public static class UploadResult {
        /**
         * success defaults to false, so a result built in onError reads as a failed upload that
         * carries only a message.
         */
        public boolean success;
        public String url;
        public String message;

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * "a, b, c" -> [a, b, c]; blank parts are dropped.
     */
    public static List<String> splitTags(String tags) {
        // Example: " a, ,b " splits into " a", " " and "b ", and yields [a, b]. null or "" returns
        // an empty list.
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(tags)) {
            return list;
        }
        for (String tag : tags.split(",")) {
            if (!TextUtils.isEmpty(tag.trim())) {
                list.add(tag.trim());
            }
        }
        return list;
    }

    public void createCommunity(String coverUrl, String name, String introduction, String tags) {
        JSONObject body = new JSONObject();
        try {
            body.put("communityCover", coverUrl);
            body.put("communityName", name);
            body.put("communityIntroduction", introduction);
            body.put("tag", new JSONArray(splitTags(tags)));
        } catch (JSONException e) {
            // Closes the loading dialog without sending a request when the body cannot be built.
            loadingStateLiveData.postValue(1);
            return;
        }
        subscribe(repository.post("api/km/v1/communities/create", body.toString(), "").map(it -> {
            // Decoded into a plain Map so the shape of data need not be fixed. Gson turns JSON
            // numbers in such maps into Double, which is why code is checked as a Number below.
            Map<String, Object> map = new Gson().fromJson(it, new TypeToken<Map<String, Object>>() { }.getType());
            return map == null ? new java.util.HashMap<String, Object>() : map;
        }), new BaseObserver<Map<String, Object>>() {
            @Override
            public void onNext(@NonNull Map<String, Object> map) {
                super.onNext(map);
                // Posted first on every response, so the loading dialog closes whether or not
                // creation succeeded.
                loadingStateLiveData.postValue(1);
                Object code = map.get("code");
                Object data = map.get("data");
                if (code instanceof Number && ((Number) code).intValue() == KDto.SUCCESS_CODE) {
                    // Example: data {id: "c1"} gives "c1", and data "c1" gives "c1".
                    String id = data instanceof Map ? String.valueOf(((Map<?, ?>) data).get("id")) : String.valueOf(data);
                    createSuccessLiveData.postValue(id);
                } else {
                    // The server message is shown as a toast, or empty text when there is no
                    // message.
                    toastLiveData.postValue(map.get("message") == null ? "" : String.valueOf(map.get("message")));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                loadingStateLiveData.postValue(1);
                toastLiveData.postValue(e.getMessage() == null ? "" : e.getMessage());
            }
        });
    }

    /**
     * Sends the cropped cover image as multipart "file".
     */
    public void uploadCover(String path, String mimeType) {
        // The whole upload runs inside fromCallable, so any IO or parse exception is delivered to
        // onError instead of being thrown to the caller.
        Observable<UploadResult> upload = Observable.fromCallable(() -> {
            File file = new File(path);
            // Falls back to image/jpeg when no MIME type is given.
            MediaType type = MediaType.parse(TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                    .build();
            // The upload bypasses the repository and goes straight through the default HTTP
            // client, using an absolute URL built from the base address.
            String base = app.learning.mobile.client.base.util.DefaultNameUtils.getBaseUrl();
            Request request = new Request.Builder().url(base + "api/km/v1/files/upload").post(body).build();
            UploadResult result = new UploadResult();
            // try-with-resources closes the response and releases the connection even when reading
            // or parsing throws.
            try (Response response = HttpClientFactory.getDefaultClient().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                KDto<Map<String, Object>> dto = new Gson().fromJson(text, new TypeToken<KDto<Map<String, Object>>>() { }.getType());
                // Success needs a success code and a data object. url is read from data's url
                // field only on success, otherwise it stays null.
                result.success = dto != null && dto.code != null && dto.code == KDto.SUCCESS_CODE && dto.data != null;
                result.url = result.success ? String.valueOf(dto.data.get("url")) : null;
                result.message = dto == null ? "" : dto.message;
            }
            return result;
        });
        subscribe(upload, new BaseObserver<UploadResult>() {
            @Override
            public void onNext(@NonNull UploadResult result) {
                super.onNext(result);
                uploadResultLiveData.postValue(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A fresh result has success false and url null, so observers handle an exception
                // like any other failed upload, with the exception's message.
                UploadResult result = new UploadResult();
                result.message = e.getMessage() == null ? "" : e.getMessage();
                uploadResultLiveData.postValue(result);
            }
        });
    }
}
