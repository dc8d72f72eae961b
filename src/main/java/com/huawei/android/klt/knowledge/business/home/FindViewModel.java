/*
 * Loads and pages the find page's articles and publishes them through three LiveData streams: a
 * full list, appended pages and an integer load state. loadArticles goes back to page 1. When it
 * is not a refresh, it first reads the cached result on a background thread, posts that result if
 * it is a FindArticleDto, and then asks the network; a refresh goes straight to the network.
 * requestArticles replaces the list and caches non-empty results, while loadMore moves the page
 * forward and posts only the new items. savedPage remembers the last page that loaded
 * successfully, and an error sets page back to it.
 */
package com.huawei.android.klt.knowledge.business.home;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.android.modules.base.util.CacheManager;
import app.core.android.lib.knowledge.util.LogUtils;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.FindArticleDto;
import com.huawei.android.klt.knowledge.commondata.entity.FindArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页viewModel
 */
public class FindViewModel extends BaseViewModel {
    public static final String TAG = "FindViewModel";
    // 仓库类
    public KnowledgeRepository repository;
    // 分页参数
    public int page;
    // 保存page页
    public int savedPage = 1;
    // 文章数据
    public KltLiveData<List<FindArticleEntity>> articles;
    // 加载更多文章
    public KltLiveData<List<FindArticleEntity>> moreArticles;
    // 响应状态
    public KltLiveData<Integer> loadState;

    public FindViewModel() {
        repository = new KnowledgeRepository();
        articles = new KltLiveData<>();
        moreArticles = new KltLiveData<>();
        loadState = new KltLiveData<>();
        page = 1;
    }

    /**
     * 加载文章
     */
    public void loadArticles(boolean isRefresh) {
        // Reset before both paths so each request asks for page 1.
        page = 1;
        if (!isRefresh) {
            // 先展示缓存数据，再请求网络
            BackgroundTaskRunner.getInstance().execute(() -> {
                // Runs off the main thread; the callback below posts the result only if it is a
                // FindArticleDto.
                return CacheManager.getInstance().get("find/api/km/v1/articles");
            }, result -> {
                if (result instanceof FindArticleDto) {
                    FindArticleDto dto = (FindArticleDto) result;
                    loadState.postValue(1);
                    articles.postValue(dto.getShowData());
                }
                // Called from inside the callback, so any cached list is posted before the network
                // request starts, whether or not the cache held a result.
                requestArticles(false);
            });
        } else {
            requestArticles(true);
        }
    }

    public final void requestArticles(boolean isRefresh) {
        subscribe(repository.getFindArticles(page)
                .map(result -> {
                    LogUtils.debug(TAG, result);
                    // The JSON is parsed inside map, so the observer always receives a
                    // FindArticleDto.
                    FindArticleDto dto = new Gson().fromJson(result, FindArticleDto.class);
                    LogUtils.debug(TAG, "data.code------" + dto.code);
                    return dto;
                }), new BaseObserver<FindArticleDto>() {
            @Override
            public void onNext(@NonNull FindArticleDto dto) {
                super.onNext(dto);
                LogUtils.debug(TAG, "返回成功------onNext");
                // parsingContent is called before getShowData reads the items that will be shown.
                dto.parsingContent();
                ArrayList<FindArticleEntity> filterData = dto.getShowData();
                // Updated on every success, even when the result is empty.
                savedPage = page;
                if (!filterData.isEmpty()) {
                    articles.postValue(filterData);
                    loadState.postValue(isRefresh ? 5 : 1);
                    // Only non-empty results are cached, so an empty response leaves the previous
                    // cached list in place.
                    CacheManager.getInstance().put("find/api/km/v1/articles", dto);
                } else {
                    // An empty result on a refresh always posts 7. Otherwise code 400019 posts 13
                    // and any other code posts 3, the state the fragment handles by clearing its
                    // list.
                    if (dto.code == 400019) {
                        loadState.postValue(isRefresh ? 7 : 13);
                    } else {
                        loadState.postValue(isRefresh ? 7 : 3);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                page = savedPage;
                LogUtils.error(TAG, e.getMessage());
                // If no list has ever been posted, error state 2 is posted. If a list exists, only
                // a refresh posts 6, and a failed non-refresh load leaves the cached list and its
                // state as they were.
                if (articles.getValue() == null) {
                    loadState.postValue(2);
                } else {
                    if (isRefresh) {
                        loadState.postValue(6);
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Moved forward before the request: from page 2 this asks for page 3. If that fails,
        // onError sets page back to savedPage, 2, so the next loadMore asks for page 3 again.
        page += 1;
        subscribe(repository.getFindArticles(page)
                .map(result -> {
                    LogUtils.debug(TAG, result);
                    FindArticleDto dto = new Gson().fromJson(result, FindArticleDto.class);
                    LogUtils.debug(TAG, "data.code------" + dto.code);
                    return dto;
                }), new BaseObserver<FindArticleDto>() {
            @Override
            public void onNext(@NonNull FindArticleDto findArticleDto) {
                super.onNext(findArticleDto);
                LogUtils.debug(TAG, "返回成功------onNext");
                findArticleDto.parsingContent();
                ArrayList<FindArticleEntity> filterData = findArticleDto.getShowData();
                savedPage = page;
                if (!filterData.isEmpty()) {
                    // Here the state is posted before the data, the reverse of the order in
                    // requestArticles.
                    loadState.postValue(5);
                    moreArticles.postValue(filterData);
                } else {
                    // savedPage has already moved to this page, so the next loadMore asks for the
                    // page after it.
                    loadState.postValue(7);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                page = savedPage;
                LogUtils.error(TAG, e.getMessage());
                loadState.postValue(6);
            }
        });
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Puts null under the key that loadArticles reads and requestArticles writes.
        CacheManager.getInstance().put("find/api/km/v1/articles", null);
    }
}
