/*
 * Loads notification messages of one type, 10 to a page, and publishes the state, page data and a
 * has-more flag through LiveData. loadFirstPage shows the loading view and then, like refreshPage,
 * resets page to 1; loadMorePage advances it. All of them end in request, which passes the type,
 * page, page size and PUSH_CLIENT to the message list call. loadUnreadCount and refreshReadState
 * are separate calls that fill the unread count and mark messages read.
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
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.me.bean.MsgListBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the notification messages of one type (10 a page) and keeps the unread count.
 */
public class MsgListViewModel extends BaseViewModel {
    /** The client code this app sends with message requests. */
    public static final int PUSH_CLIENT = 2;
    public static final int PAGE_SIZE = 10;

    public MutableLiveData<SimpleStateView.State> stateLiveData = new MutableLiveData<>();
    /**
     * True whenever an answer arrives, even one with an error status; false only when the call
     * itself fails.
     */
    public MutableLiveData<Boolean> refreshFinishLiveData = new MutableLiveData<>();
    public MutableLiveData<MsgListBean> firstPageLiveData = new MutableLiveData<>();
    public MutableLiveData<MsgListBean> morePageLiveData = new MutableLiveData<>();
    /**
     * Posted after each page: true while more pages can be loaded (the list turns the footer's
     * no-more state on with the inverse).
     */
    public MutableLiveData<Boolean> noMoreLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> readStateLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> unreadCountLiveData = new MutableLiveData<>();

    public int page = 1;

    public void loadFirstPage(int msgType) {
        // Always switches to the loading view first, while refreshPage alone keeps the current
        // view during the reload.
        stateLiveData.setValue(SimpleStateView.State.LOADING);
        refreshPage(msgType);
    }

    public void refreshPage(int msgType) {
        page = 1;
        request(msgType, true);
    }

    public void loadMorePage(int msgType) {
        page++;
        request(msgType, false);
    }

    public void request(int msgType, boolean first) {
        // Captured so the has-more check compares against the page this call asked for, not a
        // later value of page.
        final int requested = page;
        RetrofitManager.getInstance().createService(MeApi.class)
                .getMessagePageList(msgType, requested, PAGE_SIZE, PUSH_CLIENT, 0, 0)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        refreshFinishLiveData.setValue(true);
                        MsgListBean bean = response.isSuccessful() ? parse(response.body()) : null;
                        if (bean == null) {
                            if (first) {
                                stateLiveData.setValue(SimpleStateView.State.SERVER_ERROR);
                            } else {
                                // Rolls back loadMorePage's increment so the same page is asked
                                // for next time; nothing is posted to morePageLiveData for the
                                // failed page.
                                page--;
                            }
                            return;
                        }
                        // A null records list counts as empty, the same as an empty one.
                        boolean empty = bean.records == null || bean.records.isEmpty();
                        if (first) {
                            stateLiveData.setValue(empty ? SimpleStateView.State.EMPTY : SimpleStateView.State.NORMAL);
                            firstPageLiveData.setValue(bean);
                        } else {
                            morePageLiveData.setValue(bean);
                        }
                        // For example, records on page 1 with pageCount 3 gives true, while page 3
                        // of 3, or a page with no records, gives false.
                        noMoreLiveData.setValue(!empty && requested < bean.pageCount);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        refreshFinishLiveData.setValue(false);
                        if (first) {
                            stateLiveData.setValue(t instanceof SocketTimeoutException
                                    ? SimpleStateView.State.TIMEOUT : SimpleStateView.State.ERROR);
                        } else {
                            page--;
                        }
                    }
                });
    }

    /** The list sits under "data" in the answer, or is the answer itself. */
    public static MsgListBean parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            // Uses data only when it is an object; otherwise the root itself is read as the list.
            JsonElement data = root.has("data") && root.get("data").isJsonObject() ? root.get("data") : root;
            return new Gson().fromJson(data, MsgListBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Unread messages of the signed-in user; the type picks nothing more on the server. */
    public void loadUnreadCount(int msgType) {
        RetrofitManager.getInstance().createService(MeApi.class).getMessageCount(PUSH_CLIENT)
                .enqueue(new Callback<MsgCountBean>() {
                    @Override
                    public void onResponse(Call<MsgCountBean> call, Response<MsgCountBean> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The count may be posted as null when the answer holds no data; a
                            // failed call leaves the last count unchanged.
                            unreadCountLiveData.setValue(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgCountBean> call, Throwable t) {
                    }
                });
    }

    /** Marks the messages read on the server. */
    public void refreshReadState() {
        RetrofitManager.getInstance().createService(MeApi.class).updateMsg(PUSH_CLIENT)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful()) {
                            // Posted only for a successful status; a failed call leaves
                            // readStateLiveData unchanged.
                            readStateLiveData.setValue(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }
                });
    }
}
