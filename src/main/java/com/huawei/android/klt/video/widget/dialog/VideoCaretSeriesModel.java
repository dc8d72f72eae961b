/*
 * Sends a create-series request through the Retrofit CommentApi service and reports the outcome as
 * an integer on dialogResult. The request runs asynchronously, and each callback path posts
 * exactly one value: 1 for code 200, 2 for code 901100002, 400011 passed through unchanged, and 0
 * for any other code, a parse failure, an unsuccessful response or a request failure.
 */
package com.huawei.android.klt.video.widget.dialog;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.video.api.CommentApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.video.http.dto.BaseDto;
import com.huawei.ilearning.knowledge.entity.video.CreateVideoSeriesDto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCaretSeriesModel extends BaseViewModel {

    /**
     * Observed by the series-creation dialog, which switches on these result values.
     */
    public KltLiveData<Integer> dialogResult = new KltLiveData<>();

    /**
     * 创建一个系列
     *
     */
    public void submitSeries(CreateVideoSeriesDto createVideoSeriesDto) {
        CommentApi commentService = RetrofitManager.getInstance().createService(CommentApi.class);
        commentService.createVideoSeries(createVideoSeriesDto).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialogResult.postValue(0);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful HTTP response, a null body, or an unrecognised code posts
                // 0, so the dialog shows a generic failure.
                if (response.isSuccessful() && response.body() != null) {
                    String body = response.body();
                    try {
                        // A body that fails to parse, or parses to null so that reading code
                        // throws, ends in the catch below and posts 0.
                        BaseDto baseDto = new Gson().fromJson(body, BaseDto.class);
                        if (baseDto.code == 200) {
                            dialogResult.postValue(1);
                        } else if (baseDto.code == 901100002) {
                            dialogResult.postValue(2);
                        } else if (baseDto.code == 400011) {
                            dialogResult.postValue(400011);
                        } else {
                            dialogResult.postValue(0);
                        }
                    } catch (Exception e) {
                        dialogResult.postValue(0);
                    }
                } else {
                    dialogResult.postValue(0);
                }
            }
        });
    }
}
