/*
 * Loads the full community list and a recommendation list at the same time, then combines them.
 * The recommendations go into one synthetic "top" row that follows the third community. It also
 * runs keyword searches. Results and status are published through KltLiveData. communityList and
 * loadState hold the list outcome. searchResult holds the search outcome. hasData is shared by
 * both paths: a list load sets it only when refreshing, and a search always sets it.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import androidx.annotation.NonNull;

import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.http.client.BaseObserver;
import app.core.android.lib.knowledge.util.LogUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.CommunityDto;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * @description 所有圈子列表与圈子搜索的viewmodel
 */
public class ComBottomAllFrgViewModel extends BaseViewModel {
    public KltLiveData<List<CommunityEntity>> communityList = new KltLiveData<>();
    public KltLiveData<List<CommunityEntity>> searchResult = new KltLiveData<>();
    public KltLiveData<Boolean> hasData = new KltLiveData<>();
    public KltLiveData<Integer> loadState = new KltLiveData<>();//1=成功,2=失败,3=无数据
    public KnowledgeRepository repository = new KnowledgeRepository();

    /**
     * 查询所有圈子列表
     */
    public void loadCommunityList(boolean isRefresh) {
        // Both responses are JSON strings that are parsed with Gson into CommunityDto, and
        // getShowData gives the entity list.
        Observable<List<CommunityEntity>> communitys = repository.queryCommunities("", "").
                map(it -> {
                    CommunityDto communityDto = new Gson().fromJson(it, CommunityDto.class);
                    return communityDto.getShowData();
                });

        Observable<List<CommunityEntity>> recommendCommunities = repository.getRecommendCommunities(6).
                map(it -> {
                    CommunityDto recommendCommunityDto = new Gson().fromJson(it, CommunityDto.class);
                    return recommendCommunityDto.getShowData();
                });

        // zip pairs the first emission of each request, so it waits for both. A failure in either
        // request sends the whole merge to onError.
        Observable<List<CommunityEntity>> mergedCommunities = Observable.zip(communitys, recommendCommunities, ComBottomAllFrgViewModel::insertTopCommunities);
        subscribe(mergedCommunities, new BaseObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(@NonNull List<CommunityEntity> entityList) {
                super.onNext(entityList);
                communityList.postValue(entityList);
                // loadState is posted on every outcome, while hasData changes only on a refresh. A
                // load that is not a refresh, such as a later page, therefore leaves the empty or
                // content state as it was.
                if (entityList.isEmpty()) {
                    if (isRefresh) {
                        hasData.postValue(false);
                    }
                    loadState.postValue(3);
                } else {
                    if (isRefresh) {
                        hasData.postValue(true);
                    }
                    loadState.postValue(1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.error("ComBottomAllFrgViewModel", e.getMessage());
                // On a failed refresh, hasData is set to true, and loadState 2 tells the UI that
                // the load failed.
                if (isRefresh) {
                    hasData.postValue(true);
                }
                loadState.postValue(2);
            }
        });
    }

    /**
     * When the main list has at least three entries and recommendations exist, a new entity is
     * inserted at index 3. Its type is "top", it carries the recommendations, and it copies the
     * third entry's id. For example, five items become six, with the top row fourth. With two
     * items, or with no recommendations, the list comes back unchanged. The list passed in is
     * changed in place and must be mutable.
     */
    public static List<CommunityEntity> insertTopCommunities(List<CommunityEntity> current, List<CommunityEntity> topList) throws Exception{
        if (current.size()>=3&&!topList.isEmpty()){
            CommunityEntity topEntity=current.get(2);
            CommunityEntity communityEntity=new CommunityEntity();
            communityEntity.id=topEntity.id;
            communityEntity.topList=topList;
            communityEntity.type="top";
            current.add(3,communityEntity);
        }
        return current;
    }

    /**
     * 搜索圈子列表
     */
    public void searchCommunities(String key) {
        // The same query call is made with the user's key. The raw response and the parsed code
        // are logged before the result is passed on.
        Observable<CommunityDto> communities = repository.queryCommunities(key, "").map(it -> {
            LogUtils.debug("ComBottomAllFrgViewModel", it);
            CommunityDto data = new Gson().fromJson(it, CommunityDto.class);
            LogUtils.debug("ComBottomAllFrgViewModel", "data.code------" + data.code);
            return data;
        });
        subscribe(communities, new BaseObserver<CommunityDto>() {
            @Override
            public void onNext(@NonNull CommunityDto communityDto) {
                super.onNext(communityDto);
                searchResult.postValue(communityDto.getShowData());
                // Only hasData and searchResult change here. loadState belongs to the list path
                // and is not touched.
                if (communityDto.getShowData().isEmpty()) {
                    hasData.postValue(false);
                } else {
                    hasData.postValue(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.error("ComBottomAllFrgViewModel", e.getMessage());
                // A failed search leaves searchResult as it was and sets hasData to true.
                hasData.postValue(true);
            }
        });
    }
}
