/*
 * Runs a paged keyword search over a community's discussions. search restarts from page 1 and
 * replaces the list, while loadMore asks for the page after the current one and delivers it
 * through a separate LiveData for appending. Both use the same request builder and share the page
 * counter. The counter advances only after a next page actually returns items, so a failed or
 * empty next page is retried with the same number.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.DiscussDto;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a community's discussions by keyword, page by page.
 * stateLiveData: 1 loaded, 2 failed, 3 nothing found (first page); 5 more loaded, 6 loading more
 * failed, 7 no more (next pages).
 */
public class ComSearchContentDiscussFrgViewModel extends BaseViewModel {
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KltLiveData<List<DiscussEntity>> listLiveData = new KltLiveData<>();
    public KltLiveData<List<DiscussEntity>> moreListLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * The last page that was shown successfully. search resets it, and a non-empty loadMore
     * advances it.
     */
    private int page = 1;

    public void search(boolean isRefresh, String keyword, String communityId) {
        // The reset happens before the request so that a later loadMore continues from page 2 of
        // this search, not of an earlier one.
        page = 1;
        subscribe(request(keyword, communityId, page), new BaseObserver<ArrayList<DiscussEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<DiscussEntity> list) {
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
        // Asks for page + 1 without changing page yet. Example: with page 1 this fetches page 2,
        // and page becomes 2 only if that page has items.
        subscribe(request(keyword, communityId, page + 1), new BaseObserver<ArrayList<DiscussEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<DiscussEntity> list) {
                super.onNext(list);
                if (list.isEmpty()) {
                    // An empty page marks the end. page stays where it is, and moreListLiveData is
                    // not touched.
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

    private Observable<ArrayList<DiscussEntity>> request(String keyword, String communityId, int page) {
        // The Uri builder URL-encodes keyword, page and pageSize as query parameters, so spaces or
        // symbols in the keyword stay one value. A null keyword is searched as empty.
        return repository.get(android.net.Uri.parse("api/km/v1/communities/" + communityId + "/discuss").buildUpon().appendQueryParameter("keyword", keyword == null ? "" : keyword).appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("pageSize", String.valueOf(pageSize)).build().toString(), "", "").map(it -> {
            DiscussDto dto = new Gson().fromJson(it, DiscussDto.class);
            // A body that decodes to null gives an empty list, which search reports as 3 and
            // loadMore as 7. Otherwise the DTO's getShowData supplies the items.
            return dto == null ? new ArrayList<DiscussEntity>() : dto.getShowData();
        });
    }
}
