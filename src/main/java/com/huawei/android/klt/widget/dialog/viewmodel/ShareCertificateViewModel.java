package com.huawei.android.klt.widget.dialog.viewmodel;

import androidx.annotation.NonNull;

import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.dialog.data.LearningCircleApi;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a certificate or learning result to the study circle. shareResult gets 0 when the post
 * was taken, 1 when it failed, 2 when the content was refused by the review.
 */
public class ShareCertificateViewModel extends BaseViewModel {
    private static final String TAG = "ShareCertificateViewModel";
    /**
     * Reply code of a post whose text did not pass the content review.
     */
    private static final int CODE_CONTENT_REFUSED = 40031;

    public final KltLiveData<Integer> shareResult = new KltLiveData<>();

    /**
     * @param circleType    kind of post (4 is a shared certificate or learning result)
     * @param content       the user's words
     * @param isPublic      whether everyone may see the post
     * @param quotation     a quoted text, may be empty
     * @param screenshotUrl an attached picture, may be empty
     * @param resourceId    the shared certificate record
     */
    public void publishShare(int circleType, String content, boolean isPublic, String quotation,
            String screenshotUrl, String resourceId) {
        JSONObject body = new JSONObject();
        try {
            body.put("circleType", circleType);
            body.put("content", content);
            body.put("isPublic", isPublic);
            body.put("quotation", quotation);
            body.put("screenshotUrl", screenshotUrl);
            body.put("circleAssociationId", resourceId);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(LearningCircleApi.class).publish(body.toString())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        shareResult.postValue(resultOf(response));
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        LogTool.i(TAG, "publishShare failed: " + t.getMessage());
                        shareResult.postValue(1);
                    }
                });
    }

    private static int resultOf(Response<String> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return 1;
        }
        try {
            int code = new JSONObject(response.body()).optInt("code");
            if (code == 200) {
                return 0;
            }
            return code == CODE_CONTENT_REFUSED ? 2 : 1;
        } catch (JSONException e) {
            return 1;
        }
    }
}
