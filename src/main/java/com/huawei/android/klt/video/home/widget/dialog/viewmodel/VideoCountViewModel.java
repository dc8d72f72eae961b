/*
 * View model for a video's play-count data and for following or unfollowing a resource, each done
 * with an asynchronous Retrofit call to CommentApi. Follow and unfollow send the resource id and
 * the current user id as a Gson-serialized form. They toast the outcome and publish the resource
 * id to focusedId or cancelledId only on success. loadVideoCount parses the raw JSON string
 * response itself and reports through countData and countState. The methods return nothing, so
 * observers must read the LiveData fields.
 */
package com.huawei.android.klt.video.home.widget.dialog.viewmodel;

import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.ui.toast.ToastUtils;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.video.api.CommentApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.form.AddFocusForm;
import com.huawei.android.klt.video.home.widget.dialog.bean.VideoCountDataBean;
import com.huawei.android.klt.widget.custom.Prompt;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCountViewModel extends BaseViewModel {
    /**
     * 播放量
     */
    public KltLiveData<VideoCountDataBean> countData = new KltLiveData<>();
    /**
     * 获取播放量的加载状态：1 成功，2 失败，3 无数据
     */
    public KltLiveData<Integer> countState = new KltLiveData<>();
    /**
     * 获取关注成功
     */
    public KltLiveData<String> focusedId = new KltLiveData<>();
    /**
     * 取消关注成功
     */
    public KltLiveData<String> cancelledId = new KltLiveData<>();

    /**
     * Toasts through the application context, so it does not depend on any activity.
     */
    public final void showMessage(String message) {
        ToastUtils.makePromptToast(getApplication(), message, Prompt.NORMAL).show();
    }

    /**
     * 关注资源
     *
     * @param mResourceId 资源ID
     */
    public void addFocus(String mResourceId) {
        // The form pairs the resource with whichever user the session holds at call time.
        String userId = UserSession.getInstance().getUserId();
        AddFocusForm addFocusForm = new AddFocusForm(mResourceId, userId);
        String toJson = new Gson().toJson(addFocusForm);

        RetrofitManager.getInstance().createService(CommentApi.class).addFocus(toJson).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                showMessage(getApplication().getResources().getString(StringRes.video_focus_failed));
            }

            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                // Success needs an HTTP success status, a non-null body and resultCode 200; every
                // other case, including transport failure, shows the same failure toast and leaves
                // focusedId unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    AddFocusBean data = response.body();
                    Map<String, Object> uData = new HashMap<>();
                    if (data.resultCode == 200) {
                        // setValue, unlike postValue, must run on the main thread, so this relies
                        // on the callback being delivered there.
                        focusedId.setValue(mResourceId);
                        showMessage(getApplication().getResources().getString(StringRes.video_focus_success));
                    } else {
                        showMessage(getApplication().getResources().getString(StringRes.video_focus_failed));
                    }
                } else {
                    showMessage(getApplication().getResources().getString(StringRes.video_focus_failed));
                }
            }
        });
    }

    /**
     * 取消关注资源
     *
     * @param mResourceId 资源ID
     */
    public void cancelFocus(String mResourceId) {
        String userId = UserSession.getInstance().getUserId();
        AddFocusForm addFocusForm = new AddFocusForm(mResourceId, userId);
        String toJson = new Gson().toJson(addFocusForm);

        RetrofitManager.getInstance().createService(CommentApi.class).cancelFocus(toJson).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                showMessage(getApplication().getResources().getString(StringRes.video_focus_cancel_failed));
            }

            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                // Same success rule as addFocus: HTTP success, a non-null body and resultCode 200
                // publish cancelledId; anything else only toasts the cancel failure.
                if (response.isSuccessful() && response.body() != null) {
                    AddFocusBean focusBean = response.body();
                    Map<String, Object> uData = new HashMap<>();
                    if (focusBean.resultCode == 200) {
                        cancelledId.setValue(mResourceId);
                        showMessage(getApplication().getResources().getString(StringRes.video_focus_cancel));
                    } else {
                        showMessage(getApplication().getResources().getString(StringRes.video_focus_cancel_failed));
                    }
                } else {
                    showMessage(getApplication().getResources().getString(StringRes.video_focus_cancel_failed));
                }
            }
        });
    }

    /**
     * 获取视频播放量
     *
     * @param resourceId   视频资源id
     */
    public void loadVideoCount(String resourceId, int resourceType, int moduleType) {
        // The response is taken as a plain String and parsed with org.json rather than mapped by
        // Retrofit, so the server's code field can be checked first.
        RetrofitManager.getInstance().createService(CommentApi.class).getVideoCount(resourceId, resourceType, moduleType).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.error(t.getMessage());

                // postValue can be called from any thread; the value reaches observers on the main
                // thread.
                countState.postValue(2);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String body = response.body();
                    try {
                        JSONObject object = new JSONObject(body);
                        // optInt yields 0 when code is missing, which falls into the failure
                        // branch and posts state 2.
                        int state = object.optInt("code");
                        if (state == 200) {
                            // getJSONObject throws if data is absent or not an object, which lands
                            // in the catch that posts 2.
                            JSONObject data = object.getJSONObject("data");
                            VideoCountDataBean bean = new Gson().fromJson(data.toString(), VideoCountDataBean.class);
                            // countData is posted before countState, even when the collection is
                            // empty.
                            countData.postValue(bean);
                            // Only a non-null but empty collection gives state 3; a null bean or a
                            // null collection still gives 1. E.g. a bean whose getData() returns
                            // an empty collection posts 3, while one whose getData() returns null
                            // posts 1.
                            if (bean != null && bean.getData() != null && bean.getData().isEmpty()) {
                                countState.postValue(3);
                            } else {
                                countState.postValue(1);
                            }

                        } else {

                            countState.postValue(2);
                        }
                    } catch (JSONException e) {
                        LogTool.error(e.getMessage());

                        countState.postValue(2);
                    }
                } else {

                    countState.postValue(2);
                }
            }
        });
    }

}
