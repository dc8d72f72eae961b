/*
 * Sends live-note create and update requests to LiveNoteApi and turns each asynchronous answer
 * into LiveData values the UI can observe. Both methods put the fields in a map, serialize it with
 * Gson into one JSON string, and enqueue the call through the shared RetrofitManager service.
 * Their callbacks parse the reply body as JSON. They then post either a text on createMessage or
 * updateMessage, or the value 0 on the shared resultCode when the server code is 901100002.
 */
package com.huawei.android.klt.widget.experience.viewmodel;

import com.huawei.android.klt.live.data.bean.LiveExperienceDTO;

import app.http.client.RetrofitManager;
import host.resource.HostStringRes;
import c.g.a.b.t1.s.r.LiveNoteApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUpdateExperciseViewModel extends BaseViewModel {
    /**
     * Receives the create outcome text: the localized success or failure string, the server's msg
     * field, or an exception message.
     */
    public KltLiveData<String> createMessage = new KltLiveData<>();
    public KltLiveData<String> updateMessage = new KltLiveData<>();

    /**
     * Shared by both requests. It receives 0 when the server code is 901100002, and in that case
     * no text is posted to either message field.
     */
    public KltLiveData<Integer> resultCode = new KltLiveData<>();

    public CreateUpdateExperciseViewModel() {
        super();
    }

    public void createLiveNote(int type, String liveId, String content, boolean assignment,
                               boolean resourceFrom, String screenshotUrl, long timeLine, String title,
                               String cover, int liveScope) {
        // Top-level body fields. Booleans are sent as 1 or 0, so assignment true gives isOpen 1.
        Map<String, Object> view = new HashMap<>();
        view.put("type", type);
        view.put("content", content);
        view.put("isOpen", assignment ? 1 : 0);
        view.put("resourceTitle", title);
        view.put("resourceCoverUrl", cover);
        LiveExperienceDTO dto = new LiveExperienceDTO();
        dto.liveId = liveId;
        dto.liveScope = liveScope;
        dto.resourceFrom = resourceFrom ? 1 : 0;
        dto.screenshotUrl = screenshotUrl;
        // timeLine is copied only when resourceFrom is true; otherwise it is ignored and the DTO's
        // timeline stays as constructed.
        if (resourceFrom) {
            dto.timeline = timeLine;
        }
        // The DTO is stored as an object, so Gson writes it as a nested JSON object inside the
        // body, not as a string.
        view.put("liveExperienceDTO", dto);
        String gson = new Gson().toJson(view);
        RetrofitManager
                .getInstance()
                .createService(LiveNoteApi.class)
                .createNote(gson)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        createMessage.postValue(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only a successful HTTP status with a non-null body is parsed; anything
                        // else, such as a 500 reply, posts the generic create-failed string.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // optInt yields 0 when code is missing or not numeric, which falls
                                // through to the msg branch. For example, {"msg":"x"} posts "x",
                                // and a missing msg posts an empty string.
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    createMessage.postValue(getResources().getString(HostStringRes.host_live_note_create_success));
                                } else if (code == 901100002) {
                                    resultCode.postValue(0);
                                } else {
                                    createMessage.postValue(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object posts the parser's exception
                                // message instead of a localized string.
                                createMessage.postValue(e.getMessage());
                            }
                        } else {
                            createMessage.postValue(getResources().getString(HostStringRes.host_live_note_create_failed));
                        }
                    }
                });
    }

    public void updateLiveNote(int type,
                               String content,
                               String noteId,
                               boolean assignment) {
        // Here isOpen is put as the boolean itself, so Gson writes true or false. noteId is not
        // part of the body and is passed to updateNote as a separate argument.
        Map<String, Object> view = new HashMap<>();
        view.put("type", type);
        view.put("content", content);
        view.put("isOpen", assignment);

        String gson = new Gson().toJson(view);
        RetrofitManager.getInstance().createService(LiveNoteApi.class)
                .updateNote(gson, noteId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        updateMessage.postValue(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Same decision order as createLiveNote: HTTP success, then code 200, then
                        // 901100002, else the server msg. Parse errors post the exception message.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    updateMessage.postValue(getResources().getString(HostStringRes.host_live_note_update_success));
                                } else if (code == 901100002) {
                                    resultCode.postValue(0);
                                } else {
                                    updateMessage.postValue(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                updateMessage.postValue(e.getMessage());
                            }
                        } else {
                            updateMessage.postValue(getResources().getString(HostStringRes.host_live_note_update_failed));
                        }
                    }
                });
    }
}
