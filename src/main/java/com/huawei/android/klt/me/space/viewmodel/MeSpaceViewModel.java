/*
 * Runs the actions of a personal space: recording a visit, following or unfollowing a user, and
 * loading the counts shown on its tabs. Each action sends a JSON string built with Gson from a
 * form and returns at once; the result is handled in a Retrofit callback. Follow and unfollow
 * results go to focusLiveData, a toast, and an event-bus post carrying the success flag, which
 * MeSpaceVisitorListFragment listens for. fetchUserInfo turns the user-info response into a
 * MeTabCountBean for tabCountLiveData.
 */
package com.huawei.android.klt.me.space.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.resources.ids.MeStringRes;
import app.ui.toast.ToastUtils;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.bean.MeTabCountBean;
import com.huawei.android.klt.me.bean.info.UserInfoData;
import com.huawei.android.klt.me.form.AddFocusForm;
import com.huawei.android.klt.me.form.UpdateVisitorForm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MeSpaceViewModel extends BaseViewModel {

    /**
     * Receives a MeTabCountBean for each user-info response that parses; its data stays null when
     * the response has no space info.
     */
    public KltLiveData<MeTabCountBean> tabCountLiveData = new KltLiveData<>();
    public KltLiveData<AddFocusBean> focusLiveData;

    public MeSpaceViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        // Shared by addFocus and cancelFocus, so a value alone does not tell which request
        // produced it.
        focusLiveData = new KltLiveData<>();
    }

    /**
     * Sends the school id, the visited user and the signed-in user. Both callbacks are empty, so a
     * failed record is neither retried nor shown.
     */
    public void recordVisitor(String userId) {
        UpdateVisitorForm updateVisitorForm = new UpdateVisitorForm(
                SchoolManager.getInstance().getSchoolId(), userId,
                UserSession.getInstance().getUserId());
        String json = new Gson().toJson(updateVisitorForm);
        RetrofitManager.getInstance().createService(MeApi.class)
                .addOrUpdateVisitor(json)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                    }
                });
    }

    /**
     * The form pairs the target user with the signed-in user.
     */
    public void addFocus(String userId) {
        AddFocusForm addFocusForm = new AddFocusForm(userId,
                UserSession.getInstance().getUserId());
        String json = new Gson().toJson(addFocusForm);
        RetrofitManager.getInstance().createService(MeApi.class)
                .addFocus(json)
                .enqueue(new Callback<AddFocusBean>() {
                    @Override
                    public void onFailure(Call<AddFocusBean> call, Throwable t) {
                        showToast(getApplication().getResources().getString(MeStringRes.me_focus_failed));
                        // Failure and a non-2xx answer both post SPACE_FOCUS_STATUS with false, so
                        // listeners hear of every attempt.
                        EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", false));
                    }

                    @Override
                    public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                        if (response.isSuccessful()) {
                            String toastText = getApplication().getResources().getString(MeStringRes.me_focus_success);
                            // On success focusLiveData is updated before the toast, and before the
                            // event is posted.
                            focusLiveData.setValue(response.body());
                            showToast(toastText);
                            EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", true));
                        } else {
                            showToast(getApplication().getResources().getString(MeStringRes.me_focus_failed));
                            EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", false));
                        }
                    }
                });
    }

    public void cancelFocus(String userId) {
        // Same form and flow as addFocus, against the unfollow endpoint, with its own toast texts
        // and the SPACE_CANCEL_FOCUS_STATUS event.
        AddFocusForm addFocusForm = new AddFocusForm(userId, UserSession.getInstance().getUserId());
        String json = new Gson().toJson(addFocusForm);
        RetrofitManager.getInstance().createService(MeApi.class)
                .cancelFocus(json)
                .enqueue(new Callback<AddFocusBean>() {
                    @Override
                    public void onFailure(Call<AddFocusBean> call, Throwable t) {
                        showToast(getApplication().getResources().getString(MeStringRes.me_focus_cancel_failed));
                        EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", false));
                    }

                    @Override
                    public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                        if (response.isSuccessful()) {
                            String toastText = getApplication().getResources().getString(MeStringRes.me_focus_cancel);
                            focusLiveData.setValue(response.body());
                            showToast(toastText);
                            EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", true));
                        } else {
                            showToast(getApplication().getResources().getString(MeStringRes.me_focus_cancel_failed));
                            EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", false));
                        }
                    }
                });
    }

    /**
     * Uses the application context, so it works without an activity.
     */
    public final void showToast(String text) {
        ToastUtils.makeText(getApplication(), text).show();
    }

    public void fetchUserInfo(String userId) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .selectUserInfo(userId)
                .enqueue(new Callback<String>() {
                    // A failed call posts nothing, so tabCountLiveData keeps its last value.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The body arrives as a raw string. The "data" member is read as
                                // text and parsed again by Gson into UserInfoData. A missing
                                // "data" key throws JSONException, which is logged, and nothing is
                                // posted.
                                JSONObject jsonObject = new JSONObject(response.body());
                                UserInfoData userInfoData = new Gson().fromJson(jsonObject.getString("data"), UserInfoData.class);
                                MeTabCountBean meTabCountBean = new MeTabCountBean();
                                // The data bean is filled only when space info is present;
                                // otherwise an empty MeTabCountBean is still posted.
                                if (!(userInfoData == null || userInfoData.personSpaceVo == null)) {
                                    MeTabCountBean.DataBean dataBean = new MeTabCountBean.DataBean();
                                    dataBean.fansCount = userInfoData.personSpaceVo.fansCount;
                                    // focusType is kept as text; for example, a value of 1 becomes
                                    // "1".
                                    dataBean.focusType = String.valueOf(userInfoData.personSpaceVo.focusType);
                                    dataBean.focusCount = userInfoData.personSpaceVo.focusCount;
                                    dataBean.settingList = userInfoData.personSpaceVo.settingList;
                                    meTabCountBean.data = dataBean;
                                }
                                tabCountLiveData.setValue(meTabCountBean);
                            } catch (JSONException | JsonSyntaxException e) {
                                LogTool.error("exception= " + e.getMessage());
                            }
                        } else {
                            // A non-2xx answer posts nothing to tabCountLiveData.
                            getErrorMessage(response, "message");
                        }
                    }
                });
    }
}
