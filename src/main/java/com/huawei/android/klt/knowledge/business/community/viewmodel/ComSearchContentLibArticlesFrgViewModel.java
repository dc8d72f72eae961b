/*
 * Runs a paged keyword search over the articles of a community's knowledge libraries, following
 * the same flow as the discussion search. search restarts at page 1 and replaces the list, and
 * loadMore fetches the next page into a separate LiveData. The page counter moves forward only
 * when a next page returns items, so an empty or failed loadMore can be repeated for the same
 * page. Each response is decoded with Gson and processed before its items reach observers.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.LibArticlesDto;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the articles of a community's knowledge libraries by keyword, page by page.
 * stateLiveData: 1 loaded, 2 failed, 3 nothing found (first page); 5 more loaded, 6 loading more
 * failed, 7 no more (next pages).
 */
public class ComSearchContentLibArticlesFrgViewModel extends BaseViewModel {
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KltLiveData<List<LibArticlesEntity>> listLiveData = new KltLiveData<>();
    public KltLiveData<List<LibArticlesEntity>> moreListLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * The last page that was shown. search sets it back to 1, and only a non-empty loadMore
     * increments it.
     */
    private int page = 1;

    public void search(boolean isRefresh, String keyword, String communityId) {
        // The reset comes first so that the next loadMore requests page 2 of this keyword.
        page = 1;
        subscribe(request(keyword, communityId, page), new BaseObserver<ArrayList<LibArticlesEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<LibArticlesEntity> list) {
                super.onNext(list);
                listLiveData.postValue(list);
                stateLiveData.postValue(list.isEmpty() ? 3 : 1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                stateLiveData.postValue(2);
            }
        });
    }

    public void loadMore(String keyword, String communityId) {
        // Example: page 3 requests page 4, and page becomes 4 only when that response has
        // articles.
        subscribe(request(keyword, communityId, page + 1), new BaseObserver<ArrayList<LibArticlesEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<LibArticlesEntity> list) {
                super.onNext(list);
                if (list.isEmpty()) {
                    // An empty next page posts only 7. The counter and moreListLiveData are left
                    // unchanged.
                    stateLiveData.postValue(7);
                } else {
                    page++;
                    moreListLiveData.postValue(list);
                    stateLiveData.postValue(5);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                stateLiveData.postValue(6);
            }
        });
    }

    private Observable<ArrayList<LibArticlesEntity>> request(String keyword, String communityId, int page) {
        // A null keyword is passed as an empty search term. The page number passed in decides
        // which slice the repository asks for.
        return repository.searchLibArticles(communityId, "", keyword == null ? "" : keyword, "", "", page, 1, null).map(it -> {
            LibArticlesDto dto = new Gson().fromJson(it, LibArticlesDto.class);
            if (dto == null) {
                return new ArrayList<LibArticlesEntity>();
            }
            // parsingContent runs on the decoded DTO before its items are read, so getShowData
            // returns the processed content.
            dto.parsingContent();
            return dto.getShowData();
        });
    }
}
