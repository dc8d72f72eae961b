/*
 * Fetches the user's learning figures for the last seven days and puts them into studyData. A
 * network failure, a non-2xx answer or a body that cannot be read all give null, so observers
 * treat null as no data. parse accepts the figures either wrapped under "data" or at the top
 * level.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.LearningDataBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import app.center.network.PersonalCenterApi;
import app.http.client.RetrofitManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's learning of the last seven days, shown at the top of the learning centre.
 */
public class StudyDataViewModel extends BaseViewModel {

    public static final String TAG = "StudyDataViewModel";

    /**
     * Null after any failed or unreadable load.
     */
    public KltLiveData<LearningDataBean> studyData = new KltLiveData<>();

    public void loadData() {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .getLast7DaysLearningData()
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A failure leaves nothing from an earlier load: null is set in its place.
                    studyData.setValue(response.isSuccessful() ? parse(response.body()) : null);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    studyData.setValue(null);
                }
            });
    }

    /**
     * The figures sit under "data"; an answer without that wrapper is read as the figures
     * themselves.
     */
    public final LearningDataBean parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject data = jsonObject.optJSONObject("data");
            // When "data" is missing or is not an object (an array, a string or JSON null), the
            // whole body is read as the figures. For example, {"data":{...}} reads the inner
            // object, while a bare {...} is read as it is.
            String json = data != null ? data.toString() : body;
            return new Gson().fromJson(json, LearningDataBean.class);
        } catch (Exception e) {
            LogTool.i(TAG, "parse->" + e.getMessage());
            return null;
        }
    }
}
