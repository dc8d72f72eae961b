package com.huawei.android.klt.school.viewmodel;

import app.api.JoinReviewApi;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.JoinReViewBean;
import com.huawei.android.klt.data.bean.school.JoinReViewCountBean;
import com.huawei.android.klt.data.bean.school.ReviewResultBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The requests to join the school, page by page, for one approval status (reviewType: 0 waiting,
 * 1 approved, 2 rejected), and their approval or rejection. Every answer is posted, null when the
 * request failed.
 */
public class ReViewViewModel extends BaseViewModel {
    private static final String TAG = "ReViewViewModel";
    private static final int PAGE_SIZE = 10;

    public KltLiveData<JoinReViewBean> reviewListData = new KltLiveData<>();
    public KltLiveData<ReviewResultBean> reviewResultData = new KltLiveData<>();
    public KltLiveData<JoinReViewCountBean> reViewCountLiveData = new KltLiveData<>();

    /**
     * The page asked for next, counted from 1; the list screen moves it.
     */
    public int currentPage = 1;
    public int reviewType;

    /**
     * Loads page currentPage.
     *
     * @param loadedCount rows the screen already holds; none means the first page
     */
    public void loadReviewList(int loadedCount) {
        if (loadedCount <= 0) {
            currentPage = 1;
        }
        requestList(currentPage, PAGE_SIZE);
    }

    /**
     * Loads again, in one page, as many rows as the screen showed, so that the list keeps its
     * length after a review; later pages go on from there.
     *
     * @param loadedCount rows the screen holds now
     * @param shownCount  rows the screen showed before it was cleared
     */
    public void reloadReviewList(int loadedCount, int shownCount) {
        int rows = Math.max(Math.max(loadedCount, shownCount), PAGE_SIZE);
        int pages = (rows + PAGE_SIZE - 1) / PAGE_SIZE;
        currentPage = pages;
        requestList(1, pages * PAGE_SIZE);
    }

    private void requestList(int page, int size) {
        RetrofitManager.getInstance().createService(JoinReviewApi.class).getReviewList(reviewType, page, size)
            .enqueue(new Callback<JoinReViewBean>() {
                @Override
                public void onResponse(Call<JoinReViewBean> call, Response<JoinReViewBean> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    reviewListData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<JoinReViewBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    reviewListData.postValue(null);
                }
            });
    }

    /**
     * Approves (agree) or rejects the requests with the given ids; approved members join the
     * group deptId when one is given.
     */
    public void submitReview(List<String> ids, String deptId, boolean agree) {
        final List<String> reviewed = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        JSONObject body = new JSONObject();
        try {
            body.put("ids", new JSONArray(reviewed));
            body.put("approvalStatus", agree ? "1" : "2");
            if (deptId != null) {
                body.put("deptId", deptId);
            }
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(JoinReviewApi.class).review(body.toString())
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    ReviewResultBean result = new ReviewResultBean();
                    result.result = response.body();
                    result.ids = reviewed;
                    result.agree = agree;
                    reviewResultData.postValue(result);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    reviewResultData.postValue(null);
                }
            });
    }

    /**
     * Loads the numbers of requests waiting and being approved.
     */
    public void requestReViewCount() {
        RetrofitManager.getInstance().createService(JoinReviewApi.class).getReviewCount()
            .enqueue(new Callback<JoinReViewCountBean>() {
                @Override
                public void onResponse(Call<JoinReViewCountBean> call, Response<JoinReViewCountBean> response) {
                    reViewCountLiveData.postValue(isSuccess(response) ? response.body() : null);
                }

                @Override
                public void onFailure(Call<JoinReViewCountBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    reViewCountLiveData.postValue(null);
                }
            });
    }
}
