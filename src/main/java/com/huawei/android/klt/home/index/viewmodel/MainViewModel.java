package com.huawei.android.klt.home.index.viewmodel;

import android.annotation.SuppressLint;
import android.util.Pair;

import app.home.api.HomeApi;
import app.http.client.BaseObserver;
import app.http.client.RetrofitManager;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.home.data.bean.HomeBulletinBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryParamBean;
import com.huawei.android.klt.home.data.bean.SearchHistoryAndHot;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page's own data: navigation tabs, the bulletin, the learning-task count, hot search
 * words, unread messages and the search page's sort options.
 */
public class MainViewModel extends HomeBaseViewModel {
    private static final String TAG = "MainViewModel";

    /** The bulletin to show on top of the home page, or null when there is none. */
    public KltLiveData<HomeBulletinBean> bulletin = new KltLiveData<>();
    /** Pending learning tasks: total tasks and records already made. */
    public KltLiveData<TaskCount> tasks = new KltLiveData<>();
    /** Whether the search page may offer the smart ("intelligent") sort. */
    public KltLiveData<Boolean> intelligentSortLiveData = new KltLiveData<>();

    /** False while the page is busy (tips animating, list scrolling): task checks wait. */
    private boolean refreshEnabled = true;
    private boolean tipsEnabled = true;
    private boolean taskCheckPending;

    /**
     * Number of learning tasks and of records already made for them.
     */
    public static class TaskCount {
        public int total;
        public int records;
    }

    /**
     * Reloads the bulletin and the task count.
     */
    public void refresh() {
        loadBulletin();
        checkTasks();
    }

    /**
     * Called when the page shows again: reloads what may have changed meanwhile.
     */
    public void refreshState() {
        refresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        if (enabled && taskCheckPending) {
            checkTasks();
        }
    }

    /**
     * The tips were shown or hidden; while they are off no task count is asked for.
     */
    public void updateTipsState(boolean enabled) {
        this.tipsEnabled = enabled;
        if (enabled && taskCheckPending) {
            checkTasks();
        }
    }

    public void loadBulletin() {
        RetrofitManager.getInstance().createService(HomeApi.class).getBulletin(System.currentTimeMillis())
            .enqueue(new Callback<HomeBulletinBean>() {
                @Override
                public void onResponse(Call<HomeBulletinBean> call, Response<HomeBulletinBean> response) {
                    bulletin.setValue(response.isSuccessful() ? response.body() : null);
                }

                @Override
                public void onFailure(Call<HomeBulletinBean> call, Throwable t) {
                    LogTool.i(TAG, "bulletin: " + t.getMessage());
                    bulletin.setValue(null);
                }
            });
    }

    /**
     * Asks for the learning-task count; while refreshing is off the check waits until it is on.
     */
    public void checkTasks() {
        if (!refreshEnabled || !tipsEnabled) {
            taskCheckPending = true;
            return;
        }
        taskCheckPending = false;
        RetrofitManager.getInstance().createService(HomeApi.class).getLearningRecords()
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(response.body()).optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        TaskCount count = new TaskCount();
                        count.total = data.optInt("total");
                        count.records = data.optInt("records");
                        tasks.setValue(count);
                    } catch (Exception e) {
                        LogTool.i(TAG, "tasks: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.i(TAG, "tasks: " + t.getMessage());
                }
            });
    }

    /**
     * The home tabs of the current school. onNext gets the tabs; onError gets (true, message) on a
     * failed request and (false, message) when the school has no tabs.
     */
    @SuppressLint("CheckResult")
    public void queryNavigation(Consumer<Pair<Boolean, String>> onError, Consumer<HomeTabBean> onNext,
                                LifecycleTransformer<HomeTabBean> transformer) {
        dataSource.getHomeTab(SchoolManager.getInstance().getSchoolId())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(transformer)
            .subscribe(bean -> {
                if (bean == null || bean.data == null || bean.data.getNavigationPages().isEmpty()) {
                    onError.accept(new Pair<>(false, bean == null ? null : bean.details));
                } else {
                    onNext.accept(bean);
                }
            }, throwable -> onError.accept(new Pair<>(true, throwable.getMessage())));
    }

    public void loadSearchHot(LifecycleTransformer<SearchHistoryAndHot> transformer,
                              BaseObserver<SearchHistoryAndHot> observer) {
        subscribeWithConverter(dataSource.getHotSearchHistory(), transformer, observer);
    }

    public void loadMsgCount(LifecycleTransformer<MsgCountBean> transformer, BaseObserver<MsgCountBean> observer) {
        subscribeWithConverter(dataSource.getMsgCount(), transformer, observer);
    }

    public void loadSchoolOpenDetails(String tenantId, LifecycleTransformer<SchoolOpenDetailsBean> transformer,
                                      BaseObserver<SchoolOpenDetailsBean> observer) {
        subscribeWithConverter(dataSource.getSchoolOpenDetails(tenantId), transformer, observer);
    }

    public void search(SearchAndCategoryParamBean param, LifecycleTransformer<SearchAndCategoryBean> transformer,
                       BaseObserver<SearchAndCategoryBean> observer) {
        subscribeWithConverter(dataSource.getSearchAndCategory(param), transformer, observer);
    }

    /**
     * Whether the smart sort is on for this school: the unified search switch of the portal.
     */
    public void loadData() {
        RetrofitManager.getInstance().createService(HomeApi.class).getUnisearchStatus()
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean enabled = false;
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Object data = json.opt("data");
                            enabled = Boolean.TRUE.equals(data) || "true".equals(String.valueOf(data))
                                || "1".equals(String.valueOf(data));
                        } catch (Exception e) {
                            LogTool.i(TAG, "unisearch: " + e.getMessage());
                        }
                    }
                    intelligentSortLiveData.setValue(enabled);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    intelligentSortLiveData.setValue(false);
                }
            });
    }
}
