/*
 * Both entry points share one private request path. request enqueues the call, parse unwraps the
 * JSON envelope into a SchoolDeptData page, and onResponse stores currentPage and totalPage before
 * handing the page to the caller's PageResult, so the callbacks already read the new counters.
 * loadMore depends on those counters: both start at 0, so until a search has received a page it
 * sends no request and only reports that nothing remains.
 */
package com.huawei.android.klt.compre.select.viewmodel;

import androidx.annotation.NonNull;

import app.http.client.RetrofitManager;

import com.google.gson.Gson;
import com.huawei.android.klt.compre.select.data.api.SelectDeptApi;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches a school's departments and members by keyword, one page at a time. A new search
 * starts from the first page (searchResult); loadMore asks for the next one (loadMoreResult).
 * loadMoreEnable says whether pages remain, loadFinished (the page count) ends a load-more and
 * pageState carries the loading and error states of a search.
 */
public class SearchDeptViewModel extends BaseViewModel {
    private static final String TAG = "SearchDeptViewModel";

    public KltLiveData<List<SchoolDeptBean>> searchResult = new KltLiveData<>();
    public KltLiveData<List<SchoolDeptBean>> loadMoreResult = new KltLiveData<>();
    public KltLiveData<Boolean> loadMoreEnable = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> pageState = new KltLiveData<>();
    public KltLiveData<Integer> loadFinished = new KltLiveData<>();

    /** The page last received; 0 before any. */
    public int currentPage;
    /**
     * Page count the server last reported; loadMore stops asking once currentPage reaches it.
     */
    public int totalPage;

    /** Answered with the page, or null when the request failed. */
    private interface PageResult {
        void onPage(SchoolDeptData page);
    }

    public void search(String keyword, String schoolId) {
        pageState.postValue(SimpleStateView.State.LOADING);
        // A new search always asks for page 1, whatever page was shown before.
        request(keyword, schoolId, 1, page -> {
            if (page == null) {
                pageState.postValue(SimpleStateView.State.ERROR);
                return;
            }
            List<SchoolDeptBean> records = page.getRecords();
            // An empty first page sets the empty state, but its list is still posted so observers
            // can replace the earlier results.
            pageState.postValue(records.isEmpty() ? SimpleStateView.State.EMPTY : SimpleStateView.State.NORMAL);
            searchResult.postValue(records);
            // For example current 1 of pages 3 posts true; current 1 of pages 1 posts false.
            loadMoreEnable.postValue(currentPage < totalPage);
        });
    }

    public void loadMore(String keyword, String schoolId) {
        // No request is sent here: for example currentPage 3 with totalPage 3 posts false and then
        // 3.
        if (currentPage >= totalPage) {
            loadMoreEnable.postValue(false);
            loadFinished.postValue(totalPage);
            return;
        }
        request(keyword, schoolId, currentPage + 1, page -> {
            // A failed page posts no records and leaves the counters as they were, so the next
            // loadMore asks for the same page number again.
            if (page != null) {
                loadMoreResult.postValue(page.getRecords());
                loadMoreEnable.postValue(currentPage < totalPage);
            }
            // Posted on success and on failure alike, so observers learn that the load ended
            // either way.
            loadFinished.postValue(totalPage);
        });
    }

    private void request(String keyword, String schoolId, int pageNumber, PageResult result) {
        RetrofitManager.getInstance().createService(SelectDeptApi.class)
                .searchDeptAndMembers(schoolId, keyword, pageNumber, pageSize)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        // An answer with a non-2xx HTTP status reaches parse as a null body and so
                        // counts as failed.
                        SchoolDeptData page = parse(response.isSuccessful() ? response.body() : null);
                        if (page != null) {
                            // A server that gives no positive current keeps the requested number:
                            // asking for page 2 and getting current 0 records 2.
                            currentPage = page.current > 0 ? page.current : pageNumber;
                            totalPage = page.pages;
                        }
                        result.onPage(page);
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        LogTool.i(TAG, "search failed: " + t.getMessage());
                        // A network failure reaches the caller as a null page, exactly like an
                        // answer that could not be used.
                        result.onPage(null);
                    }
                });
    }

    private static SchoolDeptData parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject envelope = new JSONObject(body);
            // The status may come as resultCode or as code; resultCode wins when both appear, and
            // when neither is present optInt gives 0, which fails the check below.
            int code = envelope.has("resultCode") ? envelope.optInt("resultCode") : envelope.optInt("code");
            JSONObject data = envelope.optJSONObject("data");
            // Only status 200 with an object under data is accepted.
            if (code != 200 || data == null) {
                return null;
            }
            return new Gson().fromJson(data.toString(), SchoolDeptData.class);
        } catch (Exception e) {
            LogTool.i(TAG, "search answer not understood: " + e.getMessage());
            return null;
        }
    }
}
