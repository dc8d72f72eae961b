/*
 * Fetches the video list of one topic through CommentApi and publishes the result to three
 * observable fields that a screen watches. requestTopicList queues an asynchronous call. Its
 * callback parses the JSON envelope and converts the nested data array with Gson. It posts the
 * videos and total count before posting loadState, so observers of loadState can find the other
 * two already set. loadState carries 1 for a non-empty list and 3 for an empty one. It carries 2
 * for every failure: transport error, unsuccessful or null response, a code other than 200, or
 * malformed JSON.
 */
package com.huawei.android.klt.video.home;

import com.google.gson.reflect.TypeToken;
import app.http.client.RetrofitManager;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.huawei.android.klt.video.api.CommentApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailsViewModel extends BaseViewModel {
    /**
     * Set only on success with a new list per response, so a failed request leaves the previous
     * list in place.
     */
    public KltLiveData<List<SmallVideoDataDto>> topicVideos = new KltLiveData<>();
    public KltLiveData<Integer> loadState = new KltLiveData<>();
    /**
     * Taken from data.totalCount and posted on its own, apart from how many items the array
     * actually holds.
     */
    public KltLiveData<Integer> totalCount = new KltLiveData<>();
    private static final String TAG = "TopicDetailsViewModel";

    /**
     * 获取专题的列表
     *
     * @param topicId topicId
     */
    public void requestTopicList(String topicId) {
        RetrofitManager.getInstance().createService(CommentApi.class).getTopicList(topicId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String body = response.body();
                        JSONObject jObject = new JSONObject(body);
                        // optInt gives 0 when code is absent or not numeric, which leads to the
                        // failure state 2.
                        int code = jObject.optInt("code");
                        if (code == 200) {
                            // Expects {code, data:{data:[...], totalCount:n}}. A missing key
                            // throws JSONException, which the catch below reports as state 2.
                            JSONArray jsonArray = jObject.getJSONObject("data").getJSONArray("data");
                            int totalCountData = jObject.getJSONObject("data").getInt("totalCount");
                            Type listType = new TypeToken<ArrayList<SmallVideoDataDto>>() {
                            }.getType();
                            ArrayList<SmallVideoDataDto> list = new Gson().fromJson(jsonArray.toString(), listType);
                            // Copied into a fresh list so the posted value does not share the Gson
                            // result object.
                            List<SmallVideoDataDto> videos = new ArrayList<>();
                            videos.addAll(list);
                            topicVideos.postValue(videos);
                            totalCount.postValue(totalCountData);
                            // 3: empty, 1: success
                            if (videos.isEmpty()) {
                                loadState.postValue(3);
                            } else {
                                loadState.postValue(1);
                            }
                        } else {
                            loadState.postValue(2);
                        }
                    } catch (JSONException e) {
                        LogTool.i(TAG, "requestTopicList:" + e.getMessage());
                        loadState.postValue(2);
                    }
                } else {
                    LogTool.i(TAG, "requestTopicList:Fail");
                    loadState.postValue(2);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "requestTopicList: " + t);
                loadState.postValue(2);
            }
        });
    }
}
