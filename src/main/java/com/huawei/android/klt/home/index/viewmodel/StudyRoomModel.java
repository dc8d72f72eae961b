/*
 * Loads learning tasks of a given type and reports both the data and a view state. stateLiveData
 * goes to LOADING only on refresh, then to EMPTY, NORMAL or ERROR once the call ends.
 * studyRoomLiveData is written only when the response holds a non-null task list.
 */
package com.huawei.android.klt.home.index.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import home.api.HomeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.StudyRoomBean;
import com.huawei.android.klt.widget.loading.SimpleStateView.State;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyRoomModel extends BaseViewModel {

    public KltLiveData<StudyRoomBean> studyRoomLiveData = new KltLiveData<>();

    public MutableLiveData<State> stateLiveData = new MutableLiveData<>();

    /**
     * 加载学习任务
     */
    public void loadStudyRoom(boolean isRefresher, int type) {
        // Only a refresh shows the loading state. Other calls keep whatever state is already
        // displayed.
        if (isRefresher) {
            stateLiveData.setValue(State.LOADING);
        }
        HomeApi homeApi = RetrofitManager.getInstance().createService(HomeApi.class);
        // The second and third arguments are fixed, so every call differs only by type.
        Call<StudyRoomBean> call = homeApi.getLearningTasks(type, 20, "1");
        call.enqueue(new Callback<StudyRoomBean>() {
            @Override
            public void onResponse(Call<StudyRoomBean> call, Response<StudyRoomBean> response) {
                if (response.isSuccessful()) {
                    // A missing body, data or list at any level counts as empty. An empty but
                    // non-null list falls through to NORMAL.
                    if (response.body() == null || response.body().data == null || response.body().data.learningTaskDataList == null) {
                        //数据为空
                        stateLiveData.postValue(State.EMPTY);
                    } else {
                        // postValue queues the state for the main thread, while setValue delivers
                        // the bean at once, so observers receive the bean before NORMAL.
                        stateLiveData.postValue(State.NORMAL);
                        studyRoomLiveData.setValue(response.body());
                    }
                } else {
                    //加载失败提示
                    stateLiveData.postValue(State.ERROR);
                    // Logs the text that translateResponseMessage derives from the error response.
                    Log.w("TAG", translateResponseMessage(response, "message"));
                }
            }

            // Network and conversion failures give the same ERROR state as an error status, but
            // nothing is logged.
            @Override
            public void onFailure(Call<StudyRoomBean> call, Throwable t) {
                //加载失败提示网络错误
                stateLiveData.postValue(State.ERROR);
            }
        });
    }
}
