/*
 * Loads a community module's discussion area. A single sequential chain fetches the catalog count,
 * then the catalog resources, builds a root "all content" catalog, and fetches the catalog's
 * discussions and then the main discussion page. Refresh and initial load rerun only the two
 * discussion requests. Load-more fetches the next page of the main discussions. All paths share
 * pageIndex and report through stateLiveData with the codes in its comment. Each intermediate
 * result is posted to its own KltLiveData as soon as its stage finishes.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.host.resources.KnowledgeStringRes;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.core.android.lib.knowledge.util.LogUtils;
import app.http.client.BaseObserver;
import app.http.client.EmptyConsumer;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.CataLogAllResoureDto;
import com.huawei.android.klt.knowledge.commondata.bean.CataLogDto;
import com.huawei.android.klt.knowledge.commondata.bean.DiscussDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ComDiscussFrgViewModel extends BaseViewModel {

    public final String logTag        = ComDiscussFrgViewModel.class.getSimpleName();

    /**
     * catalogLiveData holds the synthetic root catalog. catalogDiscussList holds discussions from
     * the catalog request. discussList holds a first page, and moreDiscussList holds each later
     * page.
     */
    public KltLiveData<CataLogEntity> catalogLiveData = new KltLiveData<>();
    public KltLiveData<ArrayList<DiscussEntity>> catalogDiscussList = new KltLiveData<>();

    public KltLiveData<ArrayList<DiscussEntity>> discussList = new KltLiveData<>();
    public KltLiveData<ArrayList<DiscussEntity>> moreDiscussList = new KltLiveData<>();
    //1=成功,2=失败,3=无数据;5、6、7 为刷新或加载更多时的成功、失败、无数据
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * The page number is 1-based. Full loads and requestDiscuss reset it to 1, and loadMoreDiscuss
     * moves it forward.
     */
    public int pageIndex = 1;

    public void loadCatalogAndDiscuss(Context activityContext,String moduleId,String catalogId) {
        // The lambdas can only capture effectively final variables, so the count goes in a holder.
        // The first map sets it, and the later doOnNext reads it, which works only because
        // concatMap runs the stages in order.
        AtomicReference<Integer> resourceCount=new AtomicReference<>(0);
        pageIndex=1;
        Observable<CataLogAllResoureDto> catalogRequest = repository.getCatalog(moduleId, "community_discuss"
        ).map(it -> {
            LogUtils.debug(logTag, it);
            CataLogAllResoureDto data = new Gson().fromJson(it, CataLogAllResoureDto.class);
            LogUtils.debug(logTag, "data.code------" + data.code);
            resourceCount.set(data.data);
            return data;
        });
        // concatMap starts the resources request only after the catalog count has arrived and been
        // stored.
        Observable<CataLogDto> catalogDtoRequest = catalogRequest.concatMap(it -> repository.getCatalogResources(moduleId, "community_discuss","2", "")
        ).map(it -> {
            LogUtils.debug(logTag, it);
            CataLogDto data = new Gson().fromJson(it, CataLogDto.class);
            LogUtils.debug(logTag, "data.code------" + data.code);
            return data;
        });

        Observable<DiscussDto> providerRequest= catalogDtoRequest.doOnNext(new EmptyConsumer<CataLogDto>() {
            @Override
            public void accept(CataLogDto cataLogDto) throws Exception {
                super.accept(cataLogDto);

                // The root entry has an empty id and the module id, and its children are the
                // fetched catalog entries. It gets a name only when a context was passed, and
                // otherwise catalogName stays unset.
                CataLogEntity cataLogEntity=new CataLogEntity();
                if (activityContext!=null){
                    cataLogEntity.catalogName=activityContext.getString(KnowledgeStringRes.knowledge_community_all_content);
                }
                cataLogEntity.id = "";
                cataLogEntity.resourceCount=resourceCount.get();
                cataLogEntity.childLibCatalogList = cataLogDto.getShowData();
                cataLogEntity.moduleId = moduleId;
                catalogLiveData.postValue(cataLogEntity);
            }
        }).concatMap(it -> {
            // pageIndex is read when this stage runs, not when loadCatalogAndDiscuss was called,
            // so it sees any change made to the field in between.
            return repository.getCatalogDiscuss(moduleId,pageIndex,catalogId);
        }).map(it -> {
            LogUtils.debug(logTag, it);
            DiscussDto datas = new Gson().fromJson(it, DiscussDto.class);
            LogUtils.debug(logTag, "data.code------" + datas.code);
            return datas;
        }).doOnNext(new EmptyConsumer<DiscussDto>() {
            @Override
            public void accept(DiscussDto discussDto) throws Exception {
                super.accept(discussDto);
                // The catalog discussions are posted before the main request starts. If the later
                // request fails, this list is still delivered even though the state becomes 2.
                catalogDiscussList.postValue(discussDto.getShowData());
            }
        }).concatMap(it -> {
            return repository.getDiscuss(moduleId,pageIndex,catalogId);
        }).map(it -> {
            LogUtils.debug(logTag, it);
            DiscussDto datas = new Gson().fromJson(it, DiscussDto.class);
            LogUtils.debug(logTag, "data.code------" + datas.code);
            return datas;
        });


        // A failure at any of the four requests or parses ends here with state 2. Only the final
        // page decides between 1 and 3.
        subscribe(providerRequest, new BaseObserver<DiscussDto>() {
            @Override
            public void onNext(@NonNull DiscussDto datas) {
                super.onNext(datas);
                LogUtils.debug(logTag, "返回成功------onNext");
                ArrayList<DiscussEntity> showData =datas.getShowData();
                if (!showData.isEmpty()) {
                    stateLiveData.postValue(1);
                    discussList.postValue(showData);
                } else {
                    stateLiveData.postValue(3);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.error(logTag, e.getMessage());
                stateLiveData.postValue(2);
            }
        });
    }




    /**
     * 刷新讨论列表
     */
    public void refreshDiscuss(String moduleId, String cataLogId) {
        requestDiscuss(moduleId,cataLogId, true);
    }

    /**
     * pageIndex is set to 1 first, so the getDiscuss call below also asks for page 1. A refresh
     * reports 5, 7 or 6, and a plain load reports 1, 3 or 2, for success, empty and failure.
     */
    public void requestDiscuss(String moduleId, String cataLogId,boolean isRefresh) {
        pageIndex=1;
        Observable<DiscussDto>  discuss= repository.getCatalogDiscuss(moduleId,1,cataLogId).map(it -> {
            return new Gson().fromJson(it, DiscussDto.class);
        }).doOnNext(new EmptyConsumer<DiscussDto>() {
            @Override
            public void accept(DiscussDto discussDto) throws Exception {
                super.accept(discussDto);
                catalogDiscussList.postValue(discussDto.getShowData());
            }
        }).concatMap(it -> {
            return repository.getDiscuss(moduleId,pageIndex,cataLogId);
        }).map(it -> {
            return new Gson().fromJson(it, DiscussDto.class);
        });
        subscribe(discuss, new BaseObserver<DiscussDto>() {
            @Override
            public void onNext(@NonNull DiscussDto dto) {
                super.onNext(dto);
                ArrayList<DiscussEntity> showData = dto.getShowData();
                if (!showData.isEmpty()) {
                    if (isRefresh) {
                        stateLiveData.postValue(5);
                    } else {
                        stateLiveData.postValue(1);
                    }
                    discussList.postValue(showData);
                } else {
                    if (isRefresh) {
                        stateLiveData.postValue(7);
                    } else {
                        stateLiveData.postValue(3);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.error(logTag, e.getMessage());
                if (isRefresh) {
                    stateLiveData.postValue(6);
                } else {
                    stateLiveData.postValue(2);
                }
            }
        });
    }

    /**
     * 拉取讨论列表
     */
    public void loadDiscuss(String moduleId, String cataLogId) {
        requestDiscuss(moduleId, cataLogId,false);
    }

    /**
     * 加载更多讨论列表
     */
    public void loadMoreDiscuss(String moduleId, String cataLogId) {
        // The index is raised before the request and lowered again in onError. For example, it
        // goes from 1 to 2, and a failure brings it back to 1, so a retry asks for page 2 again.
        pageIndex++;
        Observable<DiscussDto> trainingHours = repository.getDiscuss(moduleId,pageIndex,cataLogId)
                .map(it -> {
                    LogUtils.debug(logTag, it);
                    DiscussDto data = new Gson().fromJson(it, DiscussDto.class);
                    LogUtils.debug(logTag, "data.code------" + data.code);
                    return data;
                });
        subscribe(trainingHours, new BaseObserver<DiscussDto>() {
            @Override
            public void onNext(@NonNull DiscussDto data) {
                super.onNext(data);
                LogUtils.debug(logTag, "返回成功------onNext");
                Object listDto = data.data;
                // The page is read directly from the nested response, which must be non-null and
                // non-empty before state 5 and the list are posted. Anything else posts 7 and
                // leaves pageIndex advanced.
                if (listDto != null && ((KListDto) listDto).data != null && !((ArrayList) ((KListDto) listDto).data).isEmpty()) {
                    stateLiveData.postValue(5);
                    moreDiscussList.postValue((ArrayList<DiscussEntity>) ((KListDto) data.data).data);
                } else {
                    stateLiveData.postValue(7);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                pageIndex--;
                LogUtils.error(logTag, e.getMessage());
                stateLiveData.postValue(6);
            }
        });
    }


}
