/*
 * Loads a user's videos a page at a time, and one video series, publishing each result, the page
 * state and a has-more flag through LiveData for the UI to observe. refresh resets pageIndex to 1,
 * and loadMore moves it forward only while hasMoreLiveData is true. Both call loadVideoList, whose
 * callback sets the state and works out hasMoreLiveData again from the size of the returned page.
 * userId must be set through setUserId before any request, since every call sends it.
 */
package com.huawei.android.klt.me.space.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.VideoListBean;
import com.huawei.android.klt.me.bean.VideoSetBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 获取”我的视频“，“视频合集”列表viewModel
 */
public class MeVideoListViewModel extends BaseViewModel {

    // 用户的userId
    public String userId;
    // 视频列表liveData
    public KltLiveData<VideoListBean> videoListLiveData = new KltLiveData<>();
    // “视频合集”视频列表liveData
    public KltLiveData<VideoSetBean> videoSetLiveData = new KltLiveData<>();
    // 页面状态数据
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    // 是否有更多视频数据liveData
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    // 每页视频数量
    public int pageSize9 = 20;
    // 视频当前的页码
    public int pageIndex = 1;

    /**
     * 获取“视频合集”视频列表
     */
    public void loadVideoSet(String seriesId) {
        // The series request sends only userId, seriesId and pageSize9, so it fetches one page of
        // at most pageSize9 items and never touches pageIndex or the page state.
        RetrofitManager.getInstance().createService(MeApi.class)
            .getVideoSeries(userId, seriesId, pageSize9)
            .enqueue(new Callback<VideoSetBean>() {
                @Override
                public void onResponse(@NotNull Call<VideoSetBean> call, @NotNull Response<VideoSetBean> response) {
                    // An unsuccessful response leaves videoSetLiveData holding its previous value.
                    if (response.isSuccessful()) {
                        videoSetLiveData.setValue(response.body());
                    }
                }

                @Override
                public void onFailure(Call<VideoSetBean> call, Throwable t) {
                }
            });
    }

    /**
     * 获取下一页视频列表
     */
    public void loadMore() {
        // A null flag, before any refresh(true) or completed load, counts as no more data, so
        // loadMore does nothing until the flag has been set.
        if (Objects.nonNull(hasMoreLiveData.getValue()) && hasMoreLiveData.getValue()) {
            // The page is advanced before the request is sent; the failure handler in
            // loadVideoList rolls it back.
            pageIndex++;
            loadVideoList();
        }
    }

    /**
     * 刷新当前页面，重新请求接口获取第一页数据
     */
    public void refresh(boolean isFirst) {
        if (isFirst) {
            // Seeding the flag with true lets loadMore run before the first response arrives.
            hasMoreLiveData.setValue(true);
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        // Every refresh restarts from page 1, whether or not the loading state was shown.
        pageIndex = 1;
        loadVideoList();
    }

    /**
     * 获取视频列表
     */
    public void loadVideoList() {
        // Records the page this request asked for, so the failure handler can tell whether
        // pageIndex has moved since, through a refresh or another loadMore.
        final int requestedPage = this.pageIndex;
        RetrofitManager.getInstance().createService(MeApi.class)
            .getMyVideos(this.userId, this.pageIndex, 1, this.pageSize9, "1D", 2)
            .enqueue(new Callback<VideoListBean>() {
                @Override
                public void onResponse(@NotNull Call<VideoListBean> call, @NotNull Response<VideoListBean> response) {
                    if (response.isSuccessful()) {
                        // The body is posted before it is checked, so observers receive it even
                        // when the state then becomes ERROR.
                        videoListLiveData.setValue(response.body());
                        VideoListBean.DataBeanX data = videoListLiveData.getValue().data;
                        // A missing data wrapper or inner list is reported as ERROR, not EMPTY.
                        if (Objects.isNull(data) || Objects.isNull(data.data)) {
                            // 错误情况
                            stateLiveData.setValue(SimpleStateView.State.ERROR);
                        } else {
                            // Emptiness is judged by the server's totalCount, not by the size of
                            // this page.
                            if (data.totalCount == 0) {
                                // 无数据
                                stateLiveData.setValue(SimpleStateView.State.EMPTY);
                                hasMoreLiveData.setValue(false);
                            } else {
                                // 正常情况
                                stateLiveData.setValue(SimpleStateView.State.NORMAL);
                                // A full page means more may follow: with pageSize9 = 20, a
                                // 20-item page keeps loadMore active, while 13 items stops it.
                                hasMoreLiveData.setValue(data.data.size() == pageSize9);
                            }
                        }
                    } else {
                        // 错误情况
                        stateLiveData.setValue(SimpleStateView.State.ERROR);
                    }
                }

                @Override
                public void onFailure(Call<VideoListBean> call, Throwable t) {
                    // Example: loadMore raises pageIndex from 2 to 3 and that request fails; if
                    // pageIndex is still 3 it drops back to 2, so the next loadMore asks for page
                    // 3 again. Page 1 is never decremented, and a pageIndex already reset by a
                    // newer refresh is left alone.
                    if (requestedPage > 1 && pageIndex == requestedPage) {
                        pageIndex--;
                    }
                    // 错误情况
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
