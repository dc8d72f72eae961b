/*
 * Drives the knowledge-base list screen. Each request method builds an RxJava chain over
 * KnowledgeRepository, parses the returned JSON strings with Gson, and publishes results through
 * the KltLiveData fields that the screen observes. The full load in requestKnowledgeBaseList runs
 * these steps one after another: creating permission, available-library flag, library list, chosen
 * library, facet template and facets, first article page, total resource count, then catalog.
 * requestFilteredKnowledgeBase and requestCatalog rerun the tail of that chain for a library that
 * is already known. Paging lives in pageNum: refresh methods reset it to 1 and requestMoreArticles
 * advances it, so load-more depends on an earlier refresh. Article responses pass through
 * handleArticleResult, which turns server codes and list emptiness into integer listState values.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.EmptyConsumer;
import app.http.client.BaseObserver;
import app.host.resources.KnowledgeStringRes;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.core.android.lib.knowledge.util.LogUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.CataLogAllResoureDto;
import com.huawei.android.klt.knowledge.commondata.bean.CataLogDto;
import com.huawei.android.klt.knowledge.commondata.bean.CategoryIdDto;
import com.huawei.android.klt.knowledge.commondata.bean.FacetDto;
import com.huawei.android.klt.knowledge.commondata.bean.KnowledgeBaseBean;
import com.huawei.android.klt.knowledge.commondata.bean.LibArticlesDto;
import com.huawei.android.klt.knowledge.commondata.bean.ResourceLibDto;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class KnowledgeBaseListViewModel extends BaseViewModel {

    public final String TAG = KnowledgeBaseListViewModel.class.getSimpleName();

    /**
     * One repository shared by every chain; each of its calls used here yields an Observable of
     * the raw JSON response string, which the next map step parses.
     */
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * 列表状态
     */
    public KltLiveData<Integer> listState = new KltLiveData<>();
    /**
     * 是否有可用知识库
     */
    public KltLiveData<Boolean> libAvailable = new KltLiveData<>();
    /**
     * 列表选中的角标
     */
    public KltLiveData<Integer> selectedIndex = new KltLiveData<>();

    /**
     * 目录数据
     */
    public KltLiveData<CataLogEntity> catalogLiveData = new KltLiveData<>();
    /**
     * 当前知识库
     */
    public KltLiveData<ResourceLibEntity> currentLibLiveData = new KltLiveData<>();
    /**
     * 获取知识库列表
     */
    public KltLiveData<ArrayList<ResourceLibEntity>> libListLiveData = new KltLiveData<>();
    /**
     * 获取分面
     */
    public KltLiveData<ArrayList<FacetEntity>> facetLiveData = new KltLiveData<>();
    /**
     * 获取内容列表（刷新）
     */
    public KltLiveData<ArrayList<LibArticlesEntity>> articlesLiveData = new KltLiveData<>();
    /**
     * 获取更多内容列表
     */
    public KltLiveData<ArrayList<LibArticlesEntity>> moreArticlesLiveData = new KltLiveData<>();

    public KltLiveData<ArrayList<ResourceLibEntity>> searchLibListLiveData = new KltLiveData<>();

    /**
     * 当前页数
     */
    public int pageNum = 1;

    /**
     * 获取知识库列表
     *
     * @param context
     * @param communityId
     * @param appId
     * @param libId
     * @param filter 筛选
     */
    public void requestKnowledgeBaseList(final Context context, String communityId, String appId, String libId, JSONArray filter) {
        // Mutable holder for the total count. Lambdas can only capture effectively final locals,
        // so the count-parsing step stores the value here and the later catalog step reads it.
        final AtomicReference<Integer> resourceCount = new AtomicReference<>(0);
        // Resets paging. The getLibArticles step below reads pageNum only when that step runs, so
        // this chain fetches page 1 and a following requestMoreArticles asks for page 2.
        pageNum = 1;

        // An empty appId falls back to the school id from SchoolManager. The result is used for
        // both the library list and the article query.
        final String realSchoolId = TextUtils.isEmpty(appId) ?
                SchoolManager.getInstance().getSchoolId() : appId;
        // Carries results between chain steps: permission flags, parsed DTOs and the chosen libId.
        // It starts with the caller's libId so findLibIdInList can look for it in the fetched
        // list.
        KnowledgeBaseBean knowledgeBaseBean = new KnowledgeBaseBean();
        knowledgeBaseBean.libId = libId;
        // Each concatMap starts its request only after the previous step emits, so the requests
        // run strictly in order. An error from any step skips the rest and goes to the observer's
        // onError below.
        subscribe(repository
                .getLibCreatingPerm()
                .map(new CreatingPermParser())
                .doOnNext(new EmptyConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        super.accept(aBoolean);
                        // Kept for the empty-list branch of the filter below, which chooses state
                        // 19 or 10 from it.
                        knowledgeBaseBean.isLibCreatingPerm = aBoolean;
                    }
                })
                .concatMap(result -> repository.getAvailableLib())
                .map(new CreatingPermParser())
                .doOnNext(result -> {
                    knowledgeBaseBean.isAvailableLib = result;
                })
                //获取知识库列表
                .concatMap(result -> repository.getResourceLibList(communityId, realSchoolId))
                .map(result -> {
                    LogUtils.debug(TAG, result);
                    knowledgeBaseBean.resourceLibDto = new Gson().fromJson(result, ResourceLibDto.class);
                    return knowledgeBaseBean.resourceLibDto;
                })
                .filter(resourceLibDto -> {
                    LogUtils.debug(TAG, "communityId------" + communityId);
                    LogUtils.debug(TAG, "data.code------" + resourceLibDto.code);
                    LogUtils.debug(TAG, "data.getShowData().isEmpty()------" + resourceLibDto.getShowData().isEmpty());
                    // A failed library-list response clears articles, libraries and catalog and
                    // posts state 2, the same state the error observer posts. Returning false
                    // drops the chain's only emission, so no facet, article or catalog request
                    // follows.
                    if (!resourceLibDto.isSuccess()) {
                        articlesLiveData.postValue(new ArrayList<>());
                        listState.postValue(2);
                        libListLiveData.postValue(new ArrayList<>());
                        CataLogEntity catalogDataObj = new CataLogEntity();
                        catalogDataObj.childLibCatalogList = new ArrayList<>();
                        catalogLiveData.postValue(catalogDataObj);
                        return false;
                    }
                    // 无知识库数据
                    if (resourceLibDto.getShowData().isEmpty()) {
                        articlesLiveData.postValue(new ArrayList<>());
                        libAvailable.postValue(knowledgeBaseBean.isAvailableLib);
                        if (knowledgeBaseBean.isLibCreatingPerm) {
                            listState.postValue(19);
                        } else {
                            listState.postValue(10);
                        }
                        libListLiveData.postValue(new ArrayList<>());
                        CataLogEntity catalogDataObj = new CataLogEntity();
                        catalogDataObj.childLibCatalogList = new ArrayList<>();
                        catalogLiveData.postValue(catalogDataObj);
                        return false;
                    }
                    return resourceLibDto.isSuccess() && !resourceLibDto.getShowData().isEmpty();
                })
                .doOnNext(new EmptyConsumer<ResourceLibDto>() {
                    @Override
                    public void accept(ResourceLibDto resourceLibDto) throws Exception {
                        super.accept(resourceLibDto);
                        libAvailable.postValue(false);
                        //设置当前知识库
                        knowledgeBaseBean.libId = findLibIdInList(resourceLibDto.getShowData(), knowledgeBaseBean);
                        libListLiveData.postValue(resourceLibDto.getShowData());
                    }
                })
                //获取分面对应的模板
                .concatMap(result -> {
                    String resolvedLibId = knowledgeBaseBean.getLibId();
                    LogUtils.debug(TAG, "libid------" + resolvedLibId);
                    return repository
                            .getCategoryId(resolvedLibId);
                })
                .map(result -> new Gson().fromJson(result, CategoryIdDto.class))
                .concatMap(result -> {
                    // Without a facet template id no facet request is sent. The empty string flows
                    // on, and the Gson step below turns it into an empty FacetDto.
                    if (TextUtils.isEmpty(result.data)) {
                        return Observable.just("");
                    } else {
                        return repository
                                .getFacets(result.data);
                    }
                })
                .map(result -> {
                    // Gson returns null for empty input and can throw on malformed JSON. Both
                    // cases fall back to a new FacetDto, so facetLiveData is still posted and the
                    // chain goes on to the articles.
                    FacetDto dto = null;
                    try {
                        dto = new Gson().fromJson(result, FacetDto.class);
                    } catch (Exception e) {
                        LogTool.logException(TAG, e);
                    }
                    if (dto == null) {
                        dto = new FacetDto();
                        LogUtils.debug(TAG, "dto null to init");
                    }
                    return dto;
                })
                .doOnNext(new EmptyConsumer<FacetDto>() {
                    @Override
                    public void accept(FacetDto facetDto) throws Exception {
                        super.accept(facetDto);
                        LogUtils.debug(TAG, "accept");
                        facetLiveData.postValue(facetDto.getShowData());
                    }
                })
                .concatMap(result -> {
                    String resolvedLibId = knowledgeBaseBean.getLibId();
                    return repository
                            .getLibArticles("",
                                    resolvedLibId,
                                    communityId,
                                    realSchoolId,
                                    pageNum,
                                    filter);
                })
                .map(result -> {
                    LogUtils.debug(TAG, result);
                    // Stored on the bean as well as passed on; handleArticleResult then posts the
                    // list and its state before the count request starts.
                    knowledgeBaseBean.libArticlesDto = new Gson().fromJson(result, LibArticlesDto.class);
                    return knowledgeBaseBean.libArticlesDto;
                })
                //不管有没有内容都继续执行后续请求
                .doOnNext(data -> handleArticleResult(data, false))
                //获取总数
                .concatMap(result -> {
                    String resolvedLibId = knowledgeBaseBean.getLibId();
                    return repository.getCatalogAllResource(resolvedLibId, "library");
                })
                .map(catalogAllResoureDto -> {
                    LogUtils.debug(TAG, catalogAllResoureDto);
                    CataLogAllResoureDto allResoureDto = new Gson().fromJson(catalogAllResoureDto, CataLogAllResoureDto.class);
                    // The count is kept in resourceCount because the next step receives only the
                    // catalog response, not this DTO.
                    resourceCount.set((Integer) allResoureDto.data);
                    return allResoureDto;
                })
                //获取目录数据
                .concatMap(catalogAllResoureDto -> {
                    String resolvedLibId = knowledgeBaseBean.getLibId();
                    return repository
                            .getCatalog(resolvedLibId, "library", "2", "");
                })
                .map(catalogDto -> {
                    LogUtils.debug(TAG, catalogDto);
                    knowledgeBaseBean.cataLogDto = new Gson().fromJson(catalogDto, CataLogDto.class);
                    return knowledgeBaseBean.cataLogDto;
                })
                .doOnNext(new EmptyConsumer<CataLogDto>() {
                    @Override
                    public void accept(CataLogDto dto) throws Exception {
                        super.accept(dto);
                        // Wraps the catalog children in a root entry named by the all-content
                        // string, with id "" and the total count. For example, a count of 42 and
                        // three child catalogs give one root with resourceCount 42 and three
                        // children.
                        CataLogEntity entity = new CataLogEntity();
                        entity.catalogName = context.getString(KnowledgeStringRes.knowledge_community_all_content);
                        entity.id = "";
                        entity.resourceCount = resourceCount.get();
                        entity.childLibCatalogList = dto.getShowData();
                        catalogLiveData.postValue(entity);
                    }
                }), new BaseObserver<CataLogDto>() {
            // On an error, articles are cleared and state 2 is posted. The library, facet and
            // catalog LiveData keep whatever earlier steps had already posted.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.error(TAG, e.getMessage());
                articlesLiveData.postValue(new ArrayList<>());
                listState.postValue(2);
            }
        });
    }

    /**
     * 获取知识库列表
     *
     * @param context
     * @param communityId
     * @param appId
     * @param filter
     */
    public void requestKnowledgeBase(Context context, String communityId, String appId, JSONArray filter) {
        // 默认不传第一个知识库id
        String libId = "";
        // Delegates with an empty libId, so findLibIdInList picks the current library from the
        // fetched list.
        requestKnowledgeBaseList(context, communityId, appId, libId, filter);
    }

    /**
     * 获取内容页面
     */
    public void requestLibArticles(String communityId, String schoolId, String libId, String keyword, JSONArray filter) {
        // Non-search refresh: results post state 1 or 3 and errors post state 2.
        requestArticlePage(communityId, schoolId, libId, keyword, filter, false);
    }

    /**
     * 获取内容页面
     */
    public void requestLibArticlesBySchool(String communityId, String libId, String keyword, JSONArray filter) {
        requestArticlePage(communityId, SchoolManager.getInstance().getSchoolId(), libId, keyword, filter, false);
    }

    /**
     * 获取分面内容
     *
     * @param context
     * @param appId
     * @param communityId
     * @param libId
     * @param filter
     */
    public void requestFilteredKnowledgeBase(final Context context, String appId, String communityId, String libId, JSONArray filter) {
        final String realSchoolId = TextUtils.isEmpty(appId) ?
                SchoolManager.getInstance().getSchoolId() : appId;
        // Reset so a later requestMoreArticles asks for page 2. The article call below passes the
        // literal 1 rather than reading pageNum.
        final AtomicReference<Integer> resourceCount = new AtomicReference<>(0);
        pageNum = 1;
        // Reruns the tail of the full load for a library that is already chosen: articles first,
        // then facets, total count and catalog. It skips the permission and library-list steps, so
        // libAvailable and libListLiveData are not refreshed.
        subscribe(repository
                .getLibArticles("",
                        libId,
                        communityId,
                        realSchoolId,
                        1,
                        filter)
                .map(result -> {
                    LogUtils.debug(TAG, result);
                    LibArticlesDto data = new Gson().fromJson(result, LibArticlesDto.class);
                    LogUtils.debug(TAG, "data.code------" + data.code);
                    return data;
                })
                //不管有没有内容都继续执行后续请求
                .doOnNext(data -> handleArticleResult(data, false))
                //获取分面对应的模板
                .concatMap(result -> {
                    LogUtils.debug(TAG, "\u7b5b\u9009 libid------" + libId);
                    return repository
                            .getCategoryId(libId);
                })
                .map(result -> new Gson().fromJson(result, CategoryIdDto.class))
                .concatMap(result -> {
                    LogUtils.debug(TAG, "222\u7b5b\u9009\u6a21\u677f id------" + result.data);
                    if (TextUtils.isEmpty(result.data)) {
                        return Observable.just("");
                    }
                    return repository
                            .getFacets(result.data);
                })
                .map(result -> {
                    FacetDto dto = null;
                    try {
                        dto = new Gson().fromJson(result, FacetDto.class);
                    } catch (Exception e) {
                        LogUtils.debug(TAG, e.getMessage());
                    }
                    // Here an exception only logs, leaving dto null, so both malformed and empty
                    // input end in an empty FacetDto.
                    return dto == null ? new FacetDto() : dto;
                })
                .doOnNext(new EmptyConsumer<FacetDto>() {
                    @Override
                    public void accept(FacetDto facetDto) throws Exception {
                        super.accept(facetDto);
                        LogUtils.debug(TAG, "doOnNext");
                        facetLiveData.postValue(facetDto.getShowData());
                    }
                })
                //获取总数
                .concatMap(s -> repository
                        .getCatalogAllResource(libId, "library")
                )
                .map(catalogAllResoureDto -> {
                    CataLogAllResoureDto allResoureDto = new Gson().fromJson(catalogAllResoureDto, CataLogAllResoureDto.class);
                    resourceCount.set((Integer) allResoureDto.data);
                    return allResoureDto;
                })
                //获取目录数据
                .concatMap(catalogAllResoureDto -> repository
                        .getCatalog(libId, "library", "2", ""))
                .map(catalogDto -> new Gson().fromJson(catalogDto, CataLogDto.class))
                .doOnNext(new EmptyConsumer<CataLogDto>() {
                    @Override
                    public void accept(CataLogDto cataLogDto) throws Exception {
                        super.accept(cataLogDto);
                        ArrayList<CataLogEntity> data = cataLogDto.getShowData();
                        // Unlike the full load, an empty catalog posts an entity with only an
                        // empty child list, without the all-content name or the count.
                        if (!data.isEmpty()) {
                            CataLogEntity entity = new CataLogEntity();
                            entity.catalogName = context.getString(KnowledgeStringRes.knowledge_community_all_content);
                            entity.id = "";
                            entity.resourceCount = resourceCount.get();
                            entity.childLibCatalogList = data;
                            catalogLiveData.postValue(entity);
                        } else {
                            CataLogEntity catalogDataObj = new CataLogEntity();
                            catalogDataObj.childLibCatalogList = new ArrayList<>();
                            catalogLiveData.postValue(catalogDataObj);
                        }
                    }
                }), new BaseObserver<CataLogDto>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // Errors clear the articles and post state 2, as in the full load.
                articlesLiveData.postValue(new ArrayList<>());
                listState.postValue(2);
            }
        });
    }

    /**
     * 获取分面内容
     *
     * @param context
     * @param communityId
     * @param libId
     * @param filter
     */
    public void requestFilteredKnowledgeBaseBySchool(final Context context, String communityId, String libId, JSONArray filter) {
        requestFilteredKnowledgeBase(context, SchoolManager.getInstance().getSchoolId(), communityId, libId, filter);
    }

    /**
     * 请求内容数据页面
     *
     * @param communityId
     * @param schoolId
     * @param libId
     * @param keyword
     * @param filter
     * @param isSearch
     */
    public void requestArticlePage(String communityId, String schoolId, String libId, String keyword, JSONArray filter, final boolean isSearch) {
        // Every page request restarts at page 1. getLibArticles is called directly, not inside a
        // lambda, so the reassigned schoolId parameter can be passed.
        pageNum = 1;
        schoolId = TextUtils.isEmpty(schoolId) ?
                SchoolManager.getInstance().getSchoolId() : schoolId;
        subscribe(repository
                        .getLibArticles(keyword,
                                libId,
                                communityId,
                                schoolId,
                                pageNum,
                                filter)
                        .map(result -> new Gson().fromJson(result, LibArticlesDto.class)),
                new BaseObserver<LibArticlesDto>() {
                    @Override
                    public void onNext(@NonNull LibArticlesDto data) {
                        super.onNext(data);
                        // The isSearch flag decides which pair of states handleArticleResult
                        // posts.
                        handleArticleResult(data, isSearch);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.error(TAG, e.getMessage());
                        articlesLiveData.postValue(new ArrayList<>());
                        // Search failures post 6 and refresh failures post 2, following the same
                        // split as handleArticleResult.
                        listState.postValue(isSearch ? 6 : 2);
                    }
                });
    }

    /**
     * 获取更多内容列表
     */
    public void requestMoreArticles(String communityId, String schoolId, String libId, String keyword, JSONArray filter) {
        // Advances the page before the request. For example, after a refresh pageNum is 1 and this
        // call fetches page 2.
        pageNum++;
        schoolId = TextUtils.isEmpty(schoolId) ?
                SchoolManager.getInstance().getSchoolId() : schoolId;
        subscribe(repository
                        .getLibArticles(keyword,
                                libId,
                                communityId,
                                schoolId,
                                pageNum,
                                filter)
                        .map(result -> new Gson().fromJson(result, LibArticlesDto.class)),
                new BaseObserver<LibArticlesDto>() {
                    @Override
                    public void onNext(@NonNull LibArticlesDto data) {
                        super.onNext(data);
                        LogUtils.debug(TAG, "requestKnowledgeBaseListMore------" + data.toString());
                        // parsingContent runs before getShowData, in the same order
                        // handleArticleResult uses.
                        data.parsingContent();
                        ArrayList<LibArticlesEntity> articlesEntityList = data.getShowData();
                        // A non-empty page goes to moreArticlesLiveData with state 5 so the screen
                        // can append it. An empty page posts 7 and leaves pageNum advanced.
                        if (!articlesEntityList.isEmpty()) {
                            moreArticlesLiveData.postValue(articlesEntityList);
                            listState.postValue(5);
                        } else {
                            listState.postValue(7);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.error(TAG, e.getMessage());
                        listState.postValue(6);
                        // Rolls back so a retry requests the same page again. For example, 1
                        // becomes 2, the request fails and it returns to 1, so the next call asks
                        // for 2 again.
                        pageNum--;
                    }
                });
    }

    /**
     * 获取更多内容列表
     *
     * @param communityId
     * @param libId
     * @param keyword
     * @param filter
     */
    public void requestMoreArticlesBySchool(String communityId, String libId, String keyword, JSONArray filter) {
        requestMoreArticles(communityId, SchoolManager.getInstance().getSchoolId(), libId, keyword, filter);
    }

    /**
     * 获取内容页面
     */
    public void requestSearchArticles(String communityId, String schoolId, String libId, String keyword, JSONArray filter) {
        requestArticlePage(communityId, schoolId, libId, keyword, filter, true);
    }

    /**
     * Shared by the full load, the filtered load and requestArticlePage. It turns one article
     * response into articlesLiveData plus a listState value.
     */
    public void handleArticleResult(LibArticlesDto data, boolean isSearch) {
        // 特定错误码：返回空列表
        if (data.code == 900004) {
            articlesLiveData.postValue(new ArrayList<>());
            listState.postValue(15);
            return;
        }
        // Code 900005 is handled like 900004 but posts 16. Neither branch calls parsingContent or
        // changes libAvailable.
        if (data.code == 900005) {
            articlesLiveData.postValue(new ArrayList<>());
            listState.postValue(16);
            return;
        }
        // Must run before getShowData so the shown list is built from the parsed content.
        data.parsingContent();
        ArrayList<LibArticlesEntity> articlesEntityList = data.getShowData();
        articlesLiveData.postValue(articlesEntityList);
        libAvailable.postValue(false);
        // Non-search posts 1 for rows and 3 for none; search posts 5 and 7. For example, a search
        // returning ten rows posts 5.
        if (!articlesEntityList.isEmpty()) {
            listState.postValue(isSearch ? 5 : 1);
        } else {
            listState.postValue(isSearch ? 7 : 3);
        }
    }

    /**
     * 搜索内容列表
     *
     * @param communityId
     * @param libId
     * @param keyword
     * @param filter
     */
    public void requestSearchArticlesBySchool(String communityId, String libId, String keyword, JSONArray filter) {
        requestArticlePage(communityId, SchoolManager.getInstance().getSchoolId(), libId, keyword, filter, true);
    }

    /**
     * 请求目录数据
     *
     * @param context
     * @param appId
     * @param libId
     * @param filter
     */
    public void requestCatalog(final Context context, String appId, String libId, JSONArray filter) {
        // Refreshes facets and catalog for a known library without touching articles or pageNum.
        // The catalog goes out as an EventBus event through sendCatalogUpdate, not through
        // catalogLiveData.
        final AtomicReference<Integer> resourceCount = new AtomicReference<>(0);
        subscribe(repository
                        .getCategoryId(libId)
                        .map(result -> new Gson().fromJson(result, CategoryIdDto.class))
                        .concatMap(result -> {
                            if (TextUtils.isEmpty(result.data)) {
                                return Observable.just("");
                            }
                            return repository
                                    .getFacets(result.data);
                        })
                        .map(result -> {
                            // Here an exception sets an empty FacetDto directly, and a null from
                            // empty input is replaced at the return.
                            FacetDto dto;
                            try {
                                dto = new Gson().fromJson(result, FacetDto.class);
                            } catch (Exception e) {
                                dto = new FacetDto();
                                LogUtils.error(TAG, "exception " + e.getMessage());
                            }
                            return dto == null ? new FacetDto() : dto;
                        })
                        .doOnNext(new EmptyConsumer<FacetDto>() {
                            @Override
                            public void accept(FacetDto facetDto) throws Exception {
                                super.accept(facetDto);
                                facetLiveData.postValue(facetDto.getShowData());
                            }
                        })
                        //获取总数
                        .concatMap(s -> repository
                                .getCatalogAllResource(libId, "library")
                        )
                        .map(catalogAllResoureDto -> {
                            LogUtils.debug(TAG, catalogAllResoureDto);
                            CataLogAllResoureDto allResoureDto = new Gson().fromJson(catalogAllResoureDto, CataLogAllResoureDto.class);
                            resourceCount.set((Integer) allResoureDto.data);
                            return allResoureDto;
                        })
                        //获取目录数据
                        .concatMap(catalogAllResoureDto -> repository
                                .getCatalog(libId, "library", "2", ""))
                        .map(catalogDto -> new Gson().fromJson(catalogDto, CataLogDto.class)),
                new BaseObserver<CataLogDto>() {
                    @Override
                    public void onNext(@NonNull @NotNull CataLogDto cataLogDto) {
                        super.onNext(cataLogDto);
                        // The count step finished before the catalog request started, so
                        // resourceCount already holds the total here.
                        sendCatalogUpdate(cataLogDto, context, resourceCount, libId);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Failures are only logged; no LiveData or listState value changes.
                        LogUtils.error(TAG, e.getMessage());
                    }
                });
    }

    /**
     * 请求更新事件
     *
     * @param libId
     * @param completePlayTime
     * @param sortRule
     * @param title
     * @param catalogEntity
     */
    public void requestCatalogUpdate(String libId, String completePlayTime, String sortRule, String
            title, CataLogEntity catalogEntity) {
        // Fetches a catalog with the given sort and title arguments, writes its children into the
        // caller's catalogEntity and reposts that same instance.
        subscribe(repository
                        .getCatalog(libId, completePlayTime, sortRule, title)
                        .map(s -> {
                            LogUtils.debug(TAG, s);
                            CataLogDto data = new Gson().fromJson(s, CataLogDto.class);
                            LogUtils.debug(TAG, "data.code------" + data.code);
                            return data;
                        }),
                new BaseObserver<CataLogDto>() {
                    @Override
                    public void onNext(@NonNull CataLogDto dto) {
                        super.onNext(dto);
                        // Nothing is posted unless both the raw data and the shown list are
                        // non-empty, so observers keep the previous catalog otherwise.
                        if (!dto.data.isEmpty()) {
                            ArrayList<CataLogEntity> data = dto.getShowData();
                            //有目录
                            if (!data.isEmpty()) {
                                catalogEntity.childLibCatalogList = data;
                                catalogLiveData.postValue(catalogEntity);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.error(TAG, e.getMessage());
                    }
                });
    }

    /**
     * 处理目录数据刷新
     *
     * @param dto
     * @param context
     * @param resourceCount
     * @param libId
     */
    public final void sendCatalogUpdate(@NotNull CataLogDto dto, Context context
            , AtomicReference<Integer> resourceCount, String libId) {
        // Builds the same all-content root as the full load but publishes it on the event bus
        // together with the library id. An empty catalog sends no event.
        ArrayList<CataLogEntity> data = dto.getShowData();
        //有目录
        if (!data.isEmpty()) {
            CataLogEntity entity = new CataLogEntity();
            entity.catalogName = context.getString(KnowledgeStringRes.knowledge_community_all_content);
            entity.id = "";
            entity.resourceCount = resourceCount.get();
            entity.childLibCatalogList = data;
            Bundle bundle = new Bundle();
            // The event name and both bundle keys are plain string literals; a receiver has to use
            // the same literals to read them.
            bundle.putSerializable("cataLogEntity", entity);
            bundle.putString("libId_key", libId);
            EventBusHelper.post(new EventBusData("NEW_KNOWLEDGEBASE_ARTICLE_CATALOG_UPADATE", bundle));
        }
    }

    /**
     * 找到前页面传过来的libId
     *
     * @param showData
     * @param knowledgeBaseBean
     * @return 当前知识库id
     */
    public final String findLibIdInList(List<ResourceLibEntity> showData, KnowledgeBaseBean knowledgeBaseBean) {
        // 前页面传值空 或者 返回列表空，返回空
        if (knowledgeBaseBean == null || showData.isEmpty()) {
            return "";
        }
        // Linear scan in list order. The first entity whose libId equals the bean's becomes
        // current, and selectedIndex is not posted in that case. For example, with list [A, B] and
        // caller libId B this returns B; with libId X it returns A, posts A and selects index 0.
        for (int i = 0; i < showData.size(); i++) {
            // 找到前页面传值对应当前知识库
            ResourceLibEntity entity = showData.get(i);
            if (knowledgeBaseBean.getLibId().equals(entity.getLibId())) {
                currentLibLiveData.postValue(entity);
                return entity.getLibId();
            }
        }
        // 没有默认前页面传过来的，获取第0个为当前知识库
        currentLibLiveData.postValue(showData.get(0));
        selectedIndex.postValue(0);
        return showData.get(0).getLibId();
    }

    // 解析接口返回的 data 布尔字段
    public static class CreatingPermParser implements Function<String, Boolean> {
        @Override
        public Boolean apply(@NotNull String s) throws Exception {
            // Any parse failure or a missing data field yields false. For example, {"data":true}
            // gives true and {"code":0} gives false.
            boolean creatingPerm = false;
            try {
                JSONObject obj = new JSONObject(s);
                creatingPerm = obj.optBoolean("data", false);
            } catch (Exception exception) {
                LogUtils.debug("MapCreatingPerm", exception.getMessage());
            }
            return creatingPerm;
        }
    }
}
