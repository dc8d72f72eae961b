/*
 * Fetches note pages and deletes notes through Retrofit, and publishes each result on LiveData for
 * the activity to observe. Two paged endpoints share one page counter. refreshNotes resets it to 1
 * and loads the user's own list. loadMore increments it and picks the endpoint from its argument.
 * After a failure, both fetches step it back so a retry asks for the same page. String bodies are
 * parsed with Gson, 10 records per page.
 */
package com.huawei.android.klt.me.note.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.DeleteNoteBean;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.me.bean.NoteListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteListViewModel extends BaseViewModel {

    // LiveData，用于观察数据变化
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();

    public MutableLiveData<NoteListBean> refreshLiveData = new MutableLiveData<>();
    public MutableLiveData<NoteListBean> pageLiveData = new MutableLiveData<>();
    public MutableLiveData<DeleteNoteBean> deleteLiveData = new MutableLiveData<>();
    public MutableLiveData<NewBaseResult> operationLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    /**
     * The counter never drops below 1: it starts at 1, refreshNotes resets it to 1, and decrements
     * apply only above 1.
     */
    public int page = 1;

    /**
     * 按当前页码获取我的笔记列表
     */
    public void fetchFirstPage() {
        RetrofitManager.getInstance().createService(MeApi.class).
            getMyExperienceList("", page, 10).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // If the body is empty, Gson returns null, which is read as no data.
                    NoteListBean noteListBean = new Gson().fromJson(response.body(), NoteListBean.class);
                    // The bean is posted before any state. When it has no records, no state or
                    // hasMore is posted here, and the activity moves to fetchNextPage if the total
                    // is zero.
                    refreshLiveData.setValue(noteListBean);

                    NoteListBean.DataBean dataBean = noteListBean == null ? null : noteListBean.data;
                    if (dataBean != null) {
                        List<NoteListBean.DataBean.RecordsBean> records = dataBean.records;
                        if (records != null && records.size() != 0) {
                            stateLiveData.setValue(SimpleStateView.State.NORMAL);
                            // Compares the requested page with the server's page count: page 2 of
                            // 3 gives true, page 3 of 3 gives false.
                            hasMoreLiveData.setValue(page < dataBean.pages);
                            return;
                        }
                    }
                } else {
                    // An unsuccessful response posts null, which the activity shows as the
                    // query-failure view rather than the error view.
                    if (page > 1) page--;
                    stateLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (page > 1) page--;
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

        });
    }

    /**
     * 按当前页码获取没有笔记时展示的列表
     */
    public void fetchNextPage() {
        RetrofitManager.getInstance().createService(MeApi.class).openExperienceList(page, 10)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        NoteListBean noteListBean = new Gson().fromJson(response.body(), NoteListBean.class);
                        pageLiveData.setValue(noteListBean);

                        // An empty body makes Gson return null, which is read as no data.
                        NoteListBean.DataBean dataBean = noteListBean == null ? null : noteListBean.data;
                        if (dataBean != null) {
                            List<NoteListBean.DataBean.RecordsBean> records = dataBean.records;
                            if (records != null && records.size() != 0) {
                                stateLiveData.setValue(SimpleStateView.State.NORMAL);
                                hasMoreLiveData.setValue(page < dataBean.pages);
                                return;
                            }
                        }
                        // Reached when the body has no data or no records; the activity shows its
                        // no-notes message for EMPTY.
                        stateLiveData.setValue(SimpleStateView.State.EMPTY);

                    } else {
                        if (page > 1) page--;
                        // Unlike fetchFirstPage, an unsuccessful response here posts ERROR, which
                        // shows the retryable error view.
                        stateLiveData.setValue(SimpleStateView.State.ERROR);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (page > 1) page--;
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            });
    }

    public void deleteNote(String currentDeleteId) {
        RetrofitManager.getInstance().createService(MeApi.class).deleteExperience(currentDeleteId).enqueue(new Callback<NewBaseResult>() {
            @Override
            public void onResponse(Call<NewBaseResult> call, Response<NewBaseResult> response) {
                if (response.isSuccessful()) {
                    // Only successful responses are posted. The body may be null, and the activity
                    // treats that as a failed delete.
                    operationLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<NewBaseResult> call, Throwable t) {

            }
        });
    }

    public void loadMore(int resourceType) {
        // Incremented before fetching so the request is for the next page. resourceType 1
        // continues the user's own list and any other value the fallback list; e.g. page 1 with
        // resourceType 0 requests fallback page 2.
        page++;
        if (resourceType == 1) {
            // 1：当前展示的是我的笔记，继续加载我的笔记
            fetchFirstPage();
        } else {
            fetchNextPage();
        }
    }

    public void refreshNotes(boolean isInitData) {
        if (isInitData) {
            // LOADING is posted for initial, retry and post-delete loads, but not for
            // pull-to-refresh or event-driven reloads.
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        page = 1;
        fetchFirstPage();
    }

}
