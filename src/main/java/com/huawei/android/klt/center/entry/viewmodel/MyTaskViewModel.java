/*
 * Loads the user's tasks one page at a time, PAGE_SIZE per request, with status, type and order
 * passed straight to the request. loadTasks starts over at page 1 and bumps generation;
 * loadMoreTasks moves to the next page. request captures the page and the generation, so an answer
 * that arrives after a newer loadTasks is dropped. onLoaded and onFailed update the page counters,
 * the running item count and the three live data objects.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.MyTaskData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import app.center.network.PersonalCenterApi;
import app.http.client.RetrofitManager;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's tasks, paged: the learning centre shows the first ones, MyTaskActivity all of them
 * with filters (status, type) and an order.
 */
public class MyTaskViewModel extends BaseViewModel {

    public static final String TAG = "MyTaskViewModel";
    public static final int PAGE_SIZE = 10;
    public static final int API_VERSION = 2;

    /**
     * The tasks of the page just loaded (a further page's are added below the ones shown); taskData
     * is the same live data.
     */
    public KltLiveData<MyTaskData> taskLiveData = new KltLiveData<>();
    public KltLiveData<MyTaskData> taskData = taskLiveData;
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();
    /**
     * true while further pages remain to be loaded.
     */
    public KltLiveData<Boolean> loadMoreLiveData = new KltLiveData<>();

    public int currentPage = 1;
    /**
     * Taken from the last answer. It stays 0 until the first page arrives, so loadMoreTasks called
     * before that only reports false.
     */
    public int totalPages;
    /**
     * Running count of the records loaded since page 1. It decides between the EMPTY and NORMAL
     * states.
     */
    private int loadedCount;
    /**
     * Counts calls to loadTasks. A pending answer that carries an older value is ignored.
     */
    private int generation;

    /**
     * Loads the first page again; isRefresh leaves the loading state out (the pull spinner shows).
     */
    public void loadTasks(boolean isRefresh, int status, int type, int orderType) {
        currentPage = 1;
        generation++;
        if (!isRefresh) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        request(status, type, orderType);
    }

    public void loadMoreTasks(int status, int type, int orderType) {
        // For example, with pages 3 and currentPage 3, no request is made and observers hear that
        // nothing more remains.
        if (currentPage >= totalPages) {
            loadMoreLiveData.setValue(false);
            return;
        }
        currentPage++;
        request(status, type, orderType);
    }

    private void request(int status, int type, int orderType) {
        // Captured now because currentPage may change before the answer arrives, and onLoaded and
        // onFailed need the page that was actually asked for.
        final int page = currentPage;
        final int gen = generation;
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .getMyTasks(page, PAGE_SIZE, status, type, API_VERSION, orderType)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (gen != generation) {
                        return;
                    }
                    // A non-2xx answer and an answer that parse cannot read are both handled as a
                    // failure of this page.
                    MyTaskData data = response.isSuccessful() ? parse(response.body()) : null;
                    if (data == null) {
                        onFailed(page);
                        return;
                    }
                    onLoaded(page, data);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (gen != generation) {
                        return;
                    }
                    onFailed(page);
                }
            });
    }

    public final MyTaskData parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Only an object under "data" counts. An answer without one returns null and so is
            // treated as a failed page.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return null;
            }
            return new Gson().fromJson(data.toString(), MyTaskData.class);
        } catch (Exception e) {
            LogTool.i(TAG, "parse->" + e.getMessage());
            return null;
        }
    }

    private void onLoaded(int page, MyTaskData data) {
        totalPages = data.pages;
        if (data.records == null) {
            // Replaced with an empty list so that the count below and the observers always get a
            // list.
            data.records = new ArrayList<>();
        }
        // Page 1 resets the total. For example, 10 records on page 1 and then 3 on page 2 give 13;
        // EMPTY is shown only while the total is 0.
        loadedCount = (page == 1 ? 0 : loadedCount) + data.records.size();
        stateLiveData.setValue(loadedCount == 0 ? SimpleStateView.State.EMPTY : SimpleStateView.State.NORMAL);
        taskLiveData.setValue(data);
        // For example, page 2 of 3 gives true.
        loadMoreLiveData.setValue(page < data.pages);
    }

    private void onFailed(int page) {
        if (page > 1) {
            // The page stays to be asked again on the next load-more.
            currentPage = page - 1;
            loadMoreLiveData.setValue(true);
            return;
        }
        // A failed first page has nothing to show below it, so the whole list turns to the error
        // state and the data to null.
        stateLiveData.setValue(SimpleStateView.State.ERROR);
        taskLiveData.setValue(null);
    }
}
