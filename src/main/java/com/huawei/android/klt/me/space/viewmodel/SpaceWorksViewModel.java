/*
 * Loads one kind of user work (articles, courses or exams, chosen by worksType) a page at a time,
 * and publishes each page, the page state and a has-more flag through LiveData. refresh resets
 * pageIndex to 1 and loadNextPage increments it. Both then call loadByType, which sends the
 * request for the current type. Each loader hands a failed call or non-success response to
 * showErrorState, which steps pageIndex back. It hands a missing or empty result to
 * showEmptyState, which clears the has-more flag. worksType must be set before loading, userId as
 * well for courses, and only the article request uses the search keyword.
 */
package com.huawei.android.klt.me.space.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import app.core.common.base.module.resource.list.ListItem;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.MyArticleListBean;
import com.huawei.android.klt.me.bean.MyCourseBean;
import com.huawei.android.klt.me.bean.MyExamListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取用户作品列表viewModel
 */
public class SpaceWorksViewModel extends BaseViewModel {

    // 页面状态liveData
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    // 作品liveData
    public MutableLiveData<List<ListItem>> worksLiveData = new MutableLiveData<>();
    // 是否有更多数据
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    // 当前页码
    public int pageIndex = 1;

    // 每页作品数量
    public int pageSize10 = 20;
    // 作品类型
    public int worksType;
    // 用户的id
    public String userId;

    /**
     * 请求下一页数据
     *
     * @param searchTitle 搜索关键字
     */
    public void loadNextPage(String searchTitle) {
        // The page is advanced before the request; if it fails, showErrorState steps it back so
        // the same page is requested next time.
        pageIndex++;
        loadByType(searchTitle);
    }

    /**
     * 当前页面刷新
     *
     * @param isFirst     第一次需要显示加载状态
     * @param searchTitle 搜索关键字
     */
    public void refresh(boolean isFirst, String searchTitle) {
        if (isFirst) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }

        // Resetting to 1 also makes showEmptyState report EMPTY rather than NORMAL for this load.
        pageIndex = 1;
        loadByType(searchTitle);
    }

    /**
     * 根据作品 类型，请求相应数据
     *
     * @param searchTitle 搜索关键字
     */
    public final void loadByType(String searchTitle) {
        // Any other worksType, including the default 0 when setWorksType was never called, sends
        // no request and leaves all LiveData unchanged.
        if (worksType == 1) {
            loadArticles(searchTitle);
        } else if (worksType == 2) {
            // The search keyword is not passed on; only the article request is filtered by it.
            loadCourses();
        } else if (worksType == 3) {
            loadExams();
        }
    }

    /**
     * 加载文章数据
     */
    public final void loadArticles(String searchTitle) {
        RetrofitManager.getInstance().createService(MeApi.class)
            .getMyArticles(pageSize10, pageIndex, 1, searchTitle)
            .enqueue(new Callback<MyArticleListBean>() {

                @Override
                public void onFailure(Call<MyArticleListBean> call, Throwable t) {
                    showErrorState();
                }

                @Override
                public void onResponse(Call<MyArticleListBean> call, Response<MyArticleListBean> response) {
                    boolean successful = response.isSuccessful();
                    if (!successful) {
                        showErrorState();
                        return;
                    }

                    // A missing body or data wrapper is treated as an empty result rather than an
                    // error.
                    if (response.body() != null && response.body().data != null) {

                        List<ListItem> list = response.body().data.getData();
                        // On page 1 an empty list shows EMPTY; on later pages it means the list
                        // has run out, so the state stays NORMAL.
                        if (list.isEmpty()) {
                            showEmptyState();
                            return;
                        }

                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                        // Articles judge has-more by a full page: 20 items with pageSize10 = 20
                        // means another page may exist, 7 items means none.
                        hasMoreLiveData.setValue(list.size() == pageSize10);

                        // Only the current page is posted, so observers receive each page
                        // separately rather than a combined list.
                        worksLiveData.setValue(list);

                    } else {
                        showEmptyState();
                    }
                }
            });

    }

    /**
     * 加载课程数据
     */
    public final void loadCourses() {
        RetrofitManager.getInstance().createService(MeApi.class)
            .getCreatorCourses(userId, pageIndex, pageSize10, "published")
            .enqueue(new Callback<MyCourseBean>() {

                @Override
                public void onFailure(Call<MyCourseBean> call, Throwable t) {
                    showErrorState();
                }

                @Override
                public void onResponse(Call<MyCourseBean> call, Response<MyCourseBean> response) {
                    boolean successful = response.isSuccessful();
                    if (!successful) {
                        showErrorState();
                        return;
                    }

                    // As with articles, a missing body or data wrapper counts as empty, not as an
                    // error.
                    if (response.body() == null || response.body().data == null) {
                        showEmptyState();
                        return;
                    }

                    List<ListItem> list = response.body().data.getContent();
                    if (list.isEmpty()) {
                        showEmptyState();
                    } else {
                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                        // Courses use the server's totalPages: with totalPages = 3, page 2 keeps
                        // has-more true and page 3 sets it false.
                        hasMoreLiveData.setValue(response.body().data.totalPages > pageIndex);
                        worksLiveData.setValue(list);
                    }
                }
            });
    }

    /**
     * 加载考试数据
     */
    public final void loadExams() {
        RetrofitManager.getInstance().createService(MeApi.class)
            .getExams(pageIndex, pageSize10, 1, 2)
            .enqueue(new Callback<MyExamListBean>() {
                @Override
                public void onFailure(Call<MyExamListBean> call, Throwable t) {
                    showErrorState();
                }

                @Override
                public void onResponse(Call<MyExamListBean> call, Response<MyExamListBean> response) {
                    boolean successful = response.isSuccessful();
                    if (!successful) {
                        showErrorState();
                        return;
                    }

                    if (response.body() == null || response.body().data == null) {
                        showEmptyState();
                        return;
                    }

                    List<ListItem> list = response.body().data.getRecords();
                    if (list.isEmpty()) {
                        showEmptyState();
                    } else {
                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                        // Exams compare pageIndex with the server's page count in the same way:
                        // pageIndex 1 with pages 1 gives false.
                        hasMoreLiveData.setValue((pageIndex < response.body().data.pages));
                        worksLiveData.setValue(list);
                    }
                }
            });
    }

    /**
     * 展示错误页面
     */
    public final void showErrorState() {
        // Undoes the increment from loadNextPage so a retry asks for the same page: a failure on
        // page 3 returns pageIndex to 2, while page 1 stays at 1.
        if (pageIndex > 1) pageIndex--;
        stateLiveData.setValue(SimpleStateView.State.ERROR);
    }

    /**
     * 展示为空页面
     */
    public final void showEmptyState() {
        if (stateLiveData != null) {
            // Only an empty first page shows the EMPTY view; on a later page the content already
            // shown stays in NORMAL state.
            if (pageIndex > 1) {
                stateLiveData.setValue(SimpleStateView.State.NORMAL);
            } else {
                stateLiveData.setValue(SimpleStateView.State.EMPTY);
            }
        }
        if (hasMoreLiveData != null) {
            // Empty results always end paging, whatever page they came from.
            hasMoreLiveData.setValue(false);
        }
    }

    public void setWorksType(int worksType) {
        this.worksType = worksType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
