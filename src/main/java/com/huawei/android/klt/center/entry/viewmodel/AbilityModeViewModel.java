/*
 * Loads the ability model for a degree, picks the position it belongs to, then fetches that
 * position's description before showing the result. Control goes queryAbility, then
 * choosePositionId, then loadDescription, then publish, so loadingState and abilityModelData
 * change together only at the end of the chain. sendFeedback is separate: it posts the user's id
 * and a message and reports a status code through feedbackResult. showTip and
 * showPositionConfigTip both lead into sendFeedback.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.AbilityModelBean;
import com.huawei.android.klt.center.bean.PositionDescriptionBean;
import com.huawei.android.klt.center.bean.PostlearningBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import app.center.network.PersonalCenterApi;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ability model of the position and degree the user studies for, with the position's
 * description; and the feedback a user sends when the position's courses are not set up.
 */
public class AbilityModeViewModel extends BaseViewModel {

    public static final String TAG = "AbilityModeViewModel";

    /**
     * Set to LOADING when queryAbility starts and to ERROR only when the model request fails or
     * yields no model. Otherwise publish sets it to NORMAL, so a failed description request still
     * ends in NORMAL.
     */
    public KltLiveData<SimpleStateView.State> loadingState = new KltLiveData<>();
    /**
     * Holds the model together with the chosen position id and, when it could be loaded, the
     * description.
     */
    public KltLiveData<PostlearningBean> abilityModelData = new KltLiveData<>();
    /**
     * 200 the feedback was taken, 0 it had been sent already, other values failure.
     */
    public KltLiveData<Integer> feedbackResult = new KltLiveData<>();
    /**
     * Points to the same object as feedbackResult, so observers of either one receive the same
     * codes.
     */
    public KltLiveData<Integer> feedbackLiveData = feedbackResult;

    /**
     * updateDegree is passed to the request unchanged. positionId is not sent here; it only serves
     * as the last fallback in choosePositionId.
     */
    public void queryAbility(String degreeId, String positionId, int updateDegree) {
        loadingState.setValue(SimpleStateView.State.LOADING);
        // A null degreeId is sent as an empty string.
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .getAbilityModelList(degreeId == null ? "" : degreeId, updateDegree)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    AbilityModelBean model = null;
                    // model stays null on a non-2xx answer, on an empty body or when Gson throws,
                    // and every one of these cases ends in ERROR below.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            model = new Gson().fromJson(response.body(), AbilityModelBean.class);
                        } catch (Exception e) {
                            LogTool.i(TAG, "queryAbility->" + e.getMessage());
                        }
                    }
                    if (model == null) {
                        loadingState.setValue(SimpleStateView.State.ERROR);
                        return;
                    }
                    PostlearningBean bean = new PostlearningBean();
                    bean.abilityModel = model;
                    // The position id must be set before loadDescription, which decides from it
                    // whether a second request is made.
                    bean.positionId = choosePositionId(model, positionId);
                    loadDescription(bean);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingState.setValue(SimpleStateView.State.ERROR);
                }
            });
    }

    /**
     * Order of preference: the first selected degree's position, then the current degree's, then
     * the caller's. For example, with an empty selectDegreeList and a currentDegreeDto whose
     * positionId is "p1", the result is "p1" whatever the caller passed. The result can be null or
     * empty when none of them is set.
     */
    public final String choosePositionId(AbilityModelBean model, String positionId) {
        if (model.data != null && model.data.selectDegreeList != null && !model.data.selectDegreeList.isEmpty()
            && model.data.selectDegreeList.get(0) != null
            && !TextUtils.isEmpty(model.data.selectDegreeList.get(0).positionId)) {
            return model.data.selectDegreeList.get(0).positionId;
        }
        if (model.data != null && model.data.currentDegreeDto != null
            && !TextUtils.isEmpty(model.data.currentDegreeDto.positionId)) {
            return model.data.currentDegreeDto.positionId;
        }
        return positionId;
    }

    /**
     * The description is optional: without a position, or when it fails, the model is published
     * without it.
     */
    public final void loadDescription(PostlearningBean bean) {
        // With no position there is nothing to ask for, so the model is published at once.
        if (TextUtils.isEmpty(bean.positionId)) {
            publish(bean);
            return;
        }
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .getPositionDescDoc(bean.positionId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The description is read only from an answer with code 200 and a
                            // "data" key. Any other answer leaves positionDescription unset.
                            if (jsonObject.optInt("code") == 200 && jsonObject.has("data")) {
                                bean.positionDescription = new Gson().fromJson(jsonObject.getString("data"),
                                    PositionDescriptionBean.class);
                            }
                        }
                    } catch (Exception e) {
                        LogTool.i(TAG, "loadDescription->" + e.getMessage());
                    }
                    // Every path of the callback ends here or in onFailure, so each query
                    // publishes exactly once.
                    publish(bean);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    publish(bean);
                }
            });
    }

    /**
     * The state is set before the data, so a NORMAL state is observed before the new model
     * arrives.
     */
    private void publish(PostlearningBean bean) {
        loadingState.setValue(SimpleStateView.State.NORMAL);
        abilityModelData.setValue(bean);
    }

    /**
     * Sends the message as feedback, in the same way as showPositionConfigTip.
     */
    public void showTip(String message) {
        sendFeedback(message);
    }

    public void showPositionConfigTip(String message) {
        sendFeedback(message);
    }

    /**
     * Tells the school's managers that the user's position has no courses set up yet.
     */
    public final void sendFeedback(String message) {
        JSONObject body = new JSONObject();
        try {
            // If a put throws, the body is still sent with whatever fields were added before it.
            body.put("userId", UserSession.getInstance().getUserId());
            body.put("message", message);
        } catch (Exception e) {
            LogTool.i(TAG, "sendFeedback->" + e.getMessage());
        }
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .addMessage(body.toString())
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // -1 stands for any failure: a non-2xx answer, an empty body, unparseable JSON
                    // or a missing "code".
                    int code = -1;
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            code = jsonObject.optInt("code", -1);
                            // A message already sent is answered with data false.
                            if (code == 200 && jsonObject.has("data") && !jsonObject.optBoolean("data", true)) {
                                // For example, {"code":200,"data":false} gives 0, while
                                // {"code":200,"data":true} and {"code":200} both stay 200.
                                code = 0;
                            }
                        } catch (Exception e) {
                            LogTool.i(TAG, "sendFeedback->" + e.getMessage());
                        }
                    }
                    feedbackResult.setValue(code);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure is reported with the same -1 as a bad answer.
                    feedbackResult.setValue(-1);
                }
            });
    }
}
