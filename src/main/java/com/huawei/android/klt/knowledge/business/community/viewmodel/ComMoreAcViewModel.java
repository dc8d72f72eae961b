/*
 * Loads communities of one type: a first page through queryCommunities and later pages through a
 * GET whose URL carries the id of the last community shown. Both paths turn the JSON into entities
 * with parse. Each list is posted to two LiveData at once (communityList/listLiveData or
 * moreList/moreListLiveData), along with a status code. postValue is used, so the results may
 * arrive from any thread.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Communities of one kind ("type_join", "type_admin", ...), loaded page by page: the next page
 * starts after the id of the last community shown.
 */
public class ComMoreAcViewModel extends BaseViewModel {
    /** 1 = loaded, 2 = failed, 3 = no data. */
    public KltLiveData<Integer> loadState = new KltLiveData<>();
    /**
     * Receives the same first-page list as listLiveData.
     */
    public KltLiveData<ArrayList<CommunityEntity>> communityList = new KltLiveData<>();
    /**
     * Receives the same later-page list as moreListLiveData.
     */
    public KltLiveData<ArrayList<CommunityEntity>> moreList = new KltLiveData<>();
    /** 1 = loaded, 6 = failed, 11 = no data. */
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KltLiveData<List<CommunityEntity>> listLiveData = new KltLiveData<>();
    public KltLiveData<List<CommunityEntity>> moreListLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();

    /**
     * @param isRefresh true when the user pulled to refresh (the list is replaced either way)
     */
    public void loadData(boolean isRefresh, String type) {
        // The keyword is always empty. A parse failure in map reaches onError and reports as
        // failed.
        subscribe(repository.queryCommunities("", type).map(this::parse), new BaseObserver<ArrayList<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<CommunityEntity> list) {
                super.onNext(list);
                communityList.postValue(list);
                listLiveData.postValue(list);
                // An empty first page reports no data (3 and 11) while the empty list is still
                // posted.
                loadState.postValue(list.isEmpty() ? 3 : 1);
                stateLiveData.postValue(list.isEmpty() ? 11 : 1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                loadState.postValue(2);
                stateLiveData.postValue(6);
            }
        });
    }

    /**
     * Null lastId or type become empty query values rather than being left out.
     */
    public void loadMore(String lastId, String type) {
        // Example: type "type_join" and lastId "42" build
        // "api/km/v1/communities?keyword=&type=type_join&lastId=42", with Uri encoding the values.
        String url = Uri.parse("api/km/v1/communities").buildUpon()
                .appendQueryParameter("keyword", "")
                .appendQueryParameter("type", type == null ? "" : type)
                .appendQueryParameter("lastId", lastId == null ? "" : lastId)
                .build().toString();
        subscribe(repository.get(url, "", "").map(this::parse), new BaseObserver<ArrayList<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<CommunityEntity> list) {
                super.onNext(list);
                moreList.postValue(list);
                moreListLiveData.postValue(list);
                // Only loadState reports on this path; stateLiveData stays as the first page left
                // it.
                loadState.postValue(list.isEmpty() ? 3 : 1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                loadState.postValue(2);
            }
        });
    }

    /**
     * Gson returns null for empty input; that case becomes an empty list, which callers report as
     * no data.
     */
    private ArrayList<CommunityEntity> parse(String json) {
        CommunityDto dto = new Gson().fromJson(json, CommunityDto.class);
        return dto == null ? new ArrayList<>() : dto.getShowData();
    }
}
