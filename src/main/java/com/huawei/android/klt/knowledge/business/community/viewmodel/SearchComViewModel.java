/*
 * Searches communities by keyword. search uses the repository's query call and replaces the shown
 * list, while loadMore builds its own GET with the last shown id as a cursor and delivers the next
 * items for appending. Both responses go through the same parse step, so both paths yield the same
 * list type. No page counter is kept: the caller supplies lastId, so repeating loadMore with the
 * same id asks for the same slice.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.CommunityDto;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches communities by name; the next page starts after the id of the last one shown.
 * pageState: 1 found, 2 failed, 3 nothing found; for next pages 5 more, 6 failed, 7 no more.
 */
public class SearchComViewModel extends BaseViewModel {
    public KltLiveData<Integer> pageState = new KltLiveData<>();
    public KltLiveData<List<CommunityEntity>> searchResult = new KltLiveData<>();
    public KltLiveData<List<CommunityEntity>> moreResult = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();

    public void search(String keyword) {
        subscribe(parse(repository.queryCommunities(keyword == null ? "" : keyword, "")), new BaseObserver<ArrayList<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<CommunityEntity> list) {
                super.onNext(list);
                searchResult.postValue(list);
                pageState.postValue(list.isEmpty() ? 3 : 1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                pageState.postValue(2);
            }
        });
    }

    public void loadMore(String lastId, String keyword) {
        // The builder URL-encodes each parameter. Example: keyword "a b" and lastId "42" give
        // api/km/v1/communities?keyword=a%20b&type=&lastId=42.
        String url = Uri.parse("api/km/v1/communities").buildUpon()
                .appendQueryParameter("keyword", keyword == null ? "" : keyword)
                .appendQueryParameter("type", "")
                .appendQueryParameter("lastId", lastId == null ? "" : lastId)
                .build().toString();
        subscribe(parse(repository.get(url, "", "")), new BaseObserver<ArrayList<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<CommunityEntity> list) {
                super.onNext(list);
                if (list.isEmpty()) {
                    // An empty result posts only 7, and moreResult keeps its last value.
                    pageState.postValue(7);
                } else {
                    moreResult.postValue(list);
                    pageState.postValue(5);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                pageState.postValue(6);
            }
        });
    }

    private Observable<ArrayList<CommunityEntity>> parse(Observable<String> source) {
        return source.map(it -> {
            CommunityDto dto = new Gson().fromJson(it, CommunityDto.class);
            // A body that decodes to null gives an empty list, which search reports as 3 and
            // loadMore as 7.
            return dto == null ? new ArrayList<CommunityEntity>() : dto.getShowData();
        });
    }
}
