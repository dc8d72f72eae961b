package com.huawei.android.klt.video.home.series;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.video.api.SmallVideoApi;
import com.huawei.android.klt.video.api.VideoResponses;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import app.http.client.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one video series with its videos for the series screen. stateLiveData carries 1 loaded,
 * 2 failed and 3 a series without videos.
 */
public class SeriesViewModel extends BaseViewModel {
    public KltLiveData<VideoSeriesDataDto> seriesLiveData = new KltLiveData<>();
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();

    public void requestSeries(long seriesId, String userId) {
        RetrofitManager.getInstance().createService(SmallVideoApi.class).getSeries(seriesId, userId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    VideoSeriesDataDto series = response.isSuccessful()
                        ? VideoResponses.dataAs(response.body(), VideoSeriesDataDto.class) : null;
                    if (series == null) {
                        stateLiveData.postValue(2);
                        return;
                    }
                    if (series.getVideoData().isEmpty()) {
                        stateLiveData.postValue(3);
                        return;
                    }
                    for (SmallVideoDataDto video : series.getVideoData()) {
                        video.setJoinedSeriesName(series.getSetName());
                    }
                    seriesLiveData.postValue(series);
                    stateLiveData.postValue(1);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    stateLiveData.postValue(2);
                }
            });
    }
}
