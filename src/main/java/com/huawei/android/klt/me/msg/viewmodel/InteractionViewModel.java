/*
 * Loads interaction messages page by page and publishes the results through LiveData fields that a
 * screen observes. loadFirstPage and loadMorePage set the shared page counter and call request.
 * request posts a JSON body with curPage and pageSize and routes the answer to firstPageLiveData
 * or morePageLiveData, along with a state for the first page and a has-more flag. A failed later
 * page rolls the counter back, so the next load asks for the same page again. loadUnreadCount and
 * loadDetail are separate requests that fill the unread count and the module of a tapped resource.
 */
package com.huawei.android.klt.me.msg.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.bean.DiscussBean;
import com.huawei.android.klt.me.bean.InteractionBean;
import com.huawei.android.klt.me.bean.InteractionData;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the interaction messages (replies, comments), 10 a page, and finds the module a
 * tapped resource belongs to.
 */
public class InteractionViewModel extends BaseViewModel {
    public static final int PAGE_SIZE = 10;

    /**
     * Drives the loading, empty and error views; only first-page requests change it.
     */
    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<InteractionBean>> firstPageLiveData = new MutableLiveData<>();
    public MutableLiveData<List<InteractionBean>> morePageLiveData = new MutableLiveData<>();
    /**
     * Posted after each page: true while more pages can be loaded (the list turns the footer's
     * no-more state on with the inverse).
     */
    public MutableLiveData<Boolean> noMoreLiveData = new MutableLiveData<>();
    /** The module of the tapped resource, or null when it is not known. */
    public MutableLiveData<DiscussBean.DataBean> detailLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> unreadCountLiveData = new MutableLiveData<>();

    /**
     * The last page asked for. It starts at 1, and only request's callbacks lower it, after a
     * later page fails.
     */
    public int page = 1;

    public void loadFirstPage() {
        // LOADING is set only before the first result, so during a later reload the current view
        // stays on screen while the request runs.
        if (stateLiveData.getValue() == null) {
            stateLiveData.setValue(SimpleStateView.State.LOADING);
        }
        page = 1;
        request(true);
    }

    public void loadMorePage() {
        page++;
        request(false);
    }

    public void request(boolean first) {
        // Captured so the has-more check uses the page this call asked for, even if page changes
        // before the answer arrives.
        final int requested = page;
        JsonObject body = new JsonObject();
        body.addProperty("curPage", requested);
        body.addProperty("pageSize", PAGE_SIZE);
        RetrofitManager.getInstance().createService(MeApi.class).getInteractionMsgList(body.toString())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx status and a body that parse cannot read are treated alike, as
                        // a server error.
                        InteractionData data = response.isSuccessful() ? parse(response.body()) : null;
                        if (data == null) {
                            if (first) {
                                stateLiveData.setValue(SimpleStateView.State.SERVER_ERROR);
                            } else {
                                // Undoes loadMorePage's increment: if page 3 fails, page goes back
                                // to 2 and the next loadMorePage asks for 3 again. The null posted
                                // next tells observers that the load failed.
                                page--;
                                morePageLiveData.setValue(null);
                            }
                            return;
                        }
                        List<InteractionBean> list = data.getReturnData();
                        if (first) {
                            // An empty first page shows the empty view instead of the list.
                            stateLiveData.setValue(list.isEmpty() ? SimpleStateView.State.EMPTY : SimpleStateView.State.NORMAL);
                            firstPageLiveData.setValue(list);
                        } else {
                            morePageLiveData.setValue(list);
                        }
                        // Without paging info, totalPage equals the requested page, so the flag
                        // below comes out false and no further page is offered.
                        int totalPage = data.pageVO != null ? data.pageVO.totalPage : requested;
                        // For example, page 2 of 5 with items gives true, while page 5 of 5, or an
                        // empty page, gives false.
                        noMoreLiveData.setValue(!list.isEmpty() && requested < totalPage);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (first) {
                            // A timeout gets its own state, separate from other network errors.
                            stateLiveData.setValue(t instanceof SocketTimeoutException
                                    ? SimpleStateView.State.TIMEOUT : SimpleStateView.State.ERROR);
                        } else {
                            page--;
                            morePageLiveData.setValue(null);
                        }
                    }
                });
    }

    /** The page sits under "data" in the answer, or is the answer itself. */
    public static InteractionData parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            // Falls back to the root object when data is absent or is not an object, for example
            // when data is null or an array.
            JsonElement data = root.has("data") && root.get("data").isJsonObject() ? root.get("data") : root;
            return new Gson().fromJson(data, InteractionData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void loadUnreadCount(int pushClient) {
        RetrofitManager.getInstance().createService(MeApi.class).getMessageCount(pushClient)
                .enqueue(new Callback<MsgCountBean>() {
                    @Override
                    public void onResponse(Call<MsgCountBean> call, Response<MsgCountBean> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Posts the data field as it is, which may be null; a failed call
                            // leaves the last count in place.
                            unreadCountLiveData.setValue(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgCountBean> call, Throwable t) {
                    }
                });
    }

    public void loadDetail(String resourceId) {
        RetrofitManager.getInstance().createService(MeApi.class).getResourceBelong(resourceId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        DiscussBean.DataBean found = null;
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                DiscussBean bean = new Gson().fromJson(response.body(), DiscussBean.class);
                                // Only the first entry of the answer's data list is taken as the
                                // module.
                                if (bean != null && bean.data != null && !bean.data.isEmpty()) {
                                    found = bean.data.get(0);
                                }
                            } catch (RuntimeException ignored) {
                                // an answer of another shape: the module stays unknown
                            }
                        }
                        // Posted for every answer, and onFailure posts null too, so the screen
                        // always gets a result; null means the module is unknown.
                        detailLiveData.setValue(found);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        detailLiveData.setValue(null);
                    }
                });
    }
}
