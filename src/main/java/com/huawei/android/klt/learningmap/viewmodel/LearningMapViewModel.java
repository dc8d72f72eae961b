/*
 * Sends a create-learning-map request as a JSON string body through the MivoVex Retrofit service
 * and reports the answer through createResult. createMap fills the body, enqueues the call and
 * returns at once. The callback later posts the MapCreateBean on success. A response that fails
 * isSuccess is routed into onFailure, so both failure paths log and post null.
 */
package com.huawei.android.klt.learningmap.viewmodel;

import app.api.MivoVexApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.mivovex.MapCreateBean;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates learning maps. Every answer is posted to createResult, null when the request failed.
 */
public class LearningMapViewModel extends BaseViewModel {
    private static final String TAG = "LearningMapViewModel";
    private static final String CREATE_MAP_URL = "api/personal-center/mivoVex/create";

    /**
     * Observers get one value per answer: the created map, or null when the request failed in
     * transport or by status.
     */
    public KltLiveData<MapCreateBean> createResult = new KltLiveData<>();

    /**
     * A new map starts enabled and lets learners study after its end time.
     */
    public void createMap(String schoolId, String creatorId, String name, String startTime, String endTime) {
        JSONObject body = new JSONObject();
        try {
            body.put("schoolId", schoolId);
            // tenantId carries the same value as schoolId, so the server receives the school id
            // under both keys.
            body.put("tenantId", schoolId);
            body.put("creatorId", creatorId);
            body.put("name", name);
            body.put("startTime", startTime);
            body.put("endTime", endTime);
            body.put("status", 1);
            body.put("overdue", true);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent, carrying the keys put before
            // the failure.
            LogTool.e(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(MivoVexApi.class).createMivoVex(CREATE_MAP_URL, body.toString())
            .enqueue(new Callback<MapCreateBean>() {
                @Override
                public void onResponse(Call<MapCreateBean> call, Response<MapCreateBean> response) {
                    if (!isSuccess(response)) {
                        // Reusing onFailure keeps one failure path: the response is turned into a
                        // Throwable, its message is logged, and null is posted.
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    createResult.postValue(response.body());
                }

                @Override
                public void onFailure(Call<MapCreateBean> call, Throwable t) {
                    LogTool.e(TAG, t.getMessage());
                    createResult.postValue(null);
                }
            });
    }
}
