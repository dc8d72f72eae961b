/*
 * Loads paged article search results for one knowledge base and reports them to the search
 * activity through LiveData. requestKnowledgeBaseList starts a new search at page one and posts
 * rows to listData, while requestKnowledgeBaseListMore fetches the next page into moreListData.
 * Both parse the raw response with Gson inside map, then set pageState to a separate integer for
 * the rows, empty and error outcomes. pageIndex is the only state the two methods share.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.core.android.lib.knowledge.util.LogUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.LibArticlesDto;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Description: 搜索知识库页面
 */
public class SearchKnowledgeBaseArticleAcViewModel extends BaseViewModel {

    public final String TAG = SearchKnowledgeBaseArticleAcViewModel.class.getSimpleName();

    public KnowledgeRepository repository;

    // 页面数据状态
    public KltLiveData<Integer> pageState;
    // 列表数据
    public KltLiveData<ArrayList<LibArticlesEntity>> listData;
    // 列表更多数据
    public KltLiveData<ArrayList<LibArticlesEntity>> moreListData;

    // 页码
    public int pageIndex = 1;

    public SearchKnowledgeBaseArticleAcViewModel() {
        repository = new KnowledgeRepository();
        pageState = new KltLiveData<>();
        listData = new KltLiveData<>();
        moreListData = new KltLiveData<>();
    }

    /**
     * Resets pageIndex to 1, so a new keyword always starts from the first page. The school id is
     * read fresh on each call and passed as the grade id. Non-empty rows post listData and then
     * state 1. An empty page posts only state 3, leaving the earlier rows untouched, and an error
     * posts 2.
     */
    public void requestKnowledgeBaseList(String libId, String keyword, JSONArray selectedFilterOptionCodes) {
        pageIndex = 1;
        String gradeId = SchoolManager.getInstance().getSchoolId();
        subscribe(repository.searchLibArticles("",
                libId, keyword, "", gradeId, pageIndex, 1, selectedFilterOptionCodes).map(s -> {
            LogUtils.log(TAG, s);
            // A null or empty response makes fromJson return null, so reading data.code throws
            // inside map and the stream delivers it to onError.
            LibArticlesDto data = new Gson().fromJson(s, LibArticlesDto.class);
            LogUtils.log(TAG, "data.code------" + data.code);
            return data;
        }), new BaseObserver<LibArticlesDto>() {
            @Override
            public void onNext(@NonNull LibArticlesDto libArticlesDto) {
                super.onNext(libArticlesDto);
                LogUtils.log(TAG, "requestKnowledgeBaseListMore------" + libArticlesDto.toString());
                libArticlesDto.parsingContent();
                ArrayList<LibArticlesEntity> list = libArticlesDto.getShowData();
                if (!list.isEmpty()) {
                    listData.postValue(list);
                    pageState.postValue(1);
                } else {
                    pageState.postValue(3);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.logError(TAG, e.getMessage());
                pageState.postValue(2);
            }
        });
    }

    public void requestKnowledgeBaseListMore(String libId, String keyword, JSONArray selectedFilterOptionCodes) {
        // pageIndex is raised before the request and lowered again in onError, so a failed page is
        // requested again next time. Example: after a first search pageIndex is 1, and a load-more
        // requests 2. If that fails, pageIndex returns to 1 and the next load-more requests 2
        // again.
        pageIndex++;
        String gradeId = SchoolManager.getInstance().getSchoolId();
        // The argument after pageIndex is 0 here and 1 for a first page; the other arguments match
        // the first-page request.
        subscribe(repository.searchLibArticles("",
                libId, keyword, "", gradeId, pageIndex, 0, selectedFilterOptionCodes).map(s -> {
            LogUtils.log(TAG, s);
            LibArticlesDto data = new Gson().fromJson(s, LibArticlesDto.class);
            LogUtils.log(TAG, "data.code------" + data.code);
            return data;
        }), new BaseObserver<LibArticlesDto>() {
            @Override
            public void onNext(@NonNull LibArticlesDto libArticlesDto) {
                super.onNext(libArticlesDto);
                LogUtils.log(TAG, "requestKnowledgeBaseListMore------" + libArticlesDto.toString());
                libArticlesDto.parsingContent();
                ArrayList<LibArticlesEntity> list = libArticlesDto.getShowData();
                if (!list.isEmpty()) {
                    // State 5 is posted before the rows, and state 7 when a page comes back empty.
                    // In the empty case pageIndex keeps its increment.
                    pageState.postValue(5);
                    moreListData.postValue(list);
                } else {
                    pageState.postValue(7);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.logError(TAG, e.getMessage());
                pageState.postValue(6);
                pageIndex--;
            }
        });
    }

}
