/*
 * Loads the introduction details of a live room or replay through Retrofit and turns each server
 * answer into a page state for observers. loadLiveIntroduce and loadIntroduceDetail either request
 * details at once or first call checkLiveState, which asks verifyTenant and, when its data flag is
 * true, goes on to requestLiveDetail or requestIntroduceDetail. Detail beans go to
 * introduceDetail, and stateValue carries a StateValueBean of NORMAL, EMPTY, ERROR or FORBIDDEN.
 * showLoading is the only method that posts LOADING, so callers set it before a load.
 * requestDetailSilently writes only liveIntroduceDetail and never touches stateValue, and
 * reportPlayRecord posts playback figures without changing any state.
 */
package com.huawei.android.klt.live.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.http.client.RetrofitManager;
import c.g.a.b.b1.w.AppContext;
import app.resources.LiveStringIds;
import live.remote.info.LiveInfoApi;
import live.common.LiveHelper;

import com.google.gson.Gson;
import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.live.data.klt.belongtoschool.ResponseBean;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveIntroduceViewModel extends BaseViewModel {
    /**
     * Drives the state view: each load ends by posting a StateValueBean whose msg is the text
     * shown with ERROR, FORBIDDEN or EMPTY, and is empty for NORMAL and LOADING.
     */
    public MutableLiveData<StateValueBean> stateValue = new MutableLiveData<>();
    /**
     * Filled by requestIntroduceDetail and requestLiveDetail only when the body has resultCode
     * 20000 and non-null data.
     */
    public KltLiveData<LiveIntroduceDetailBean> introduceDetail = new KltLiveData<>();
    private static final String TAG = "LiveIntroduceViewModel";
    /**
     * Separate output of requestDetailSilently; it receives null on every failed or non-matching
     * answer, so its observers must accept null.
     */
    public KltLiveData<LiveIntroduceDetailBean> liveIntroduceDetail = new KltLiveData<>();
    /**
     * Holds the verifyTenant body from checkLiveState, with its live flag overwritten to show
     * whether the check was for a live room or a replay; it is posted before the follow-up
     * request, whether or not access is granted.
     */
    public KltLiveData<ResponseBean> responseData = new KltLiveData<>();

    /**
     * 请求详情简介
     *
     * @param liveId
     * @param replayId
     * @param liveType
     */
    public void requestIntroduceDetail(String liveId, String replayId, int liveType) {
        Call<LiveIntroduceDetailBean> call;
        if (LiveHelper.getInstance().isTypeMatch(liveType)) {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenReplayDetail(replayId);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getReplayDetail(replayId);
        }
        call.enqueue(new Callback<LiveIntroduceDetailBean>() {
            @Override
            public void onResponse(Call<LiveIntroduceDetailBean> call, Response<LiveIntroduceDetailBean> response) {
                // A non-2xx status or an empty body gets the generic server error text before any
                // resultCode is read, which lets the later branches dereference body() without
                // null checks.
                if (!response.isSuccessful() || response.body() == null) {
                    showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
                } else {
                    // Result codes map to states: 20000 with data gives NORMAL, 20000 without data
                    // gives EMPTY with the server details, 40000 gives ERROR with details, 50010
                    // gives FORBIDDEN with details, and 50006 gives FORBIDDEN with LiveHelper's
                    // permission text; any other code, e.g. 50000, falls to the generic error.
                    if (response.body().resultCode == 20000) {
                        if (response.body().getData() != null) {
                            // The bean is published before the NORMAL state, so a view reacting to
                            // NORMAL already finds the detail in introduceDetail.
                            introduceDetail.setValue(response.body());
                            stateValue.setValue(new StateValueBean(SimpleStateView.State.NORMAL, ""));
                        } else {
                            stateValue.setValue(new StateValueBean(SimpleStateView.State.EMPTY, response.body().details));
                        }
                    } else if (response.body().resultCode == 40000) {
                        showError(response.body().details);
                    } else if (response.body().resultCode == 50010) {
                        showForbidden(response.body().details);
                    } else if (response.body().resultCode == 50006) {
                        showForbidden(LiveHelper.getInstance().getPermissionText(liveType));
                    } else {
                        showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveIntroduceDetailBean> call, Throwable t) {
                // Transport and conversion failures are logged at info level and shown as the
                // generic server error.
                LogTool.i(TAG, t.getMessage());
                showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
            }
        });
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        stateValue.setValue(new StateValueBean(SimpleStateView.State.LOADING, ""));
    }

    /**
     * 直播状态校验
     *
     * @param liveType 直播类型
     * @param liveId   直播间Id
     * @param id       回放/直播Id
     */
    private void checkLiveState(int liveType, String liveId, String id, boolean isLive) {
        // The tenant check is keyed by id, the replay or live id, not by liveId.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).verifyTenant(id).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                // Only a body with resultCode 20000 continues; its boolean data then decides
                // between the detail request and a FORBIDDEN state.
                if (response.body() != null && response.body().resultCode == 20000) {
                    // isLive is written into the bean so observers of responseData can tell which
                    // flow posted it.
                    response.body().live = isLive;
                    responseData.setValue(response.body());
                    // For example, loadLiveIntroduce passes isLive true, so a granted check leads
                    // to requestLiveDetail, while loadIntroduceDetail passes false and leads to
                    // requestIntroduceDetail.
                    if (response.body().data) {
                        if (isLive) {
                            requestLiveDetail(liveId, id, liveType);
                        } else {
                            requestIntroduceDetail(liveId, id, liveType);
                        }
                    } else {
                        showForbidden(LiveHelper.getInstance().getPermissionText(liveType));
                    }
                } else if (response.body() != null && response.body().resultCode == 40000) {
                    LogTool.i(TAG, AppContext.getContext().getResources().getString(LiveStringIds.live_not_exist));
                    // The server text "live_id is invalid" is replaced by the localized not-exist
                    // message; any other 40000 details are shown as sent.
                    showError(TextUtils.equals("live_id is invalid", response.body().details) ? AppContext.getContext().getResources().getString(LiveStringIds.live_not_exist) : response.body().details);
                } else {
                    // Covers a null body and every code other than 20000 and 40000.
                    showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
            }
        });
    }

    /**
     * 加载直播简介
     *
     * @param liveId
     * @param id
     * @param liveType
     */
    public void loadLiveIntroduce(String liveId, String id, int liveType) {
        // Counterpart of loadIntroduceDetail with isLive true, so whichever branch runs, the flow
        // ends in requestLiveDetail.
        if (LiveHelper.getInstance().isSingleType(liveType)) {
            requestLiveDetail(liveId, id, liveType);
        } else {
            checkLiveState(liveType, liveId, id, true);
        }

    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 请求直播详情
     *
     * @param liveId
     * @param replayId
     * @param liveType
     */
    private void requestLiveDetail(String liveId, String replayId, int liveType) {
        Call<LiveIntroduceDetailBean> call;
        // Endpoint choice matches requestDetailSilently; both liveId and replayId are sent here.
        if (LiveHelper.getInstance().isTypeMatch(liveType)) {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenLiveIntroduce(liveId, replayId);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getLiveIntroduce(liveId, replayId);
        }
        call.enqueue(new Callback<LiveIntroduceDetailBean>() {
            @Override
            public void onResponse(Call<LiveIntroduceDetailBean> call, Response<LiveIntroduceDetailBean> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
                } else {
                    // Unlike requestIntroduceDetail, 40000 posts EMPTY and then ERROR with the
                    // same details; active observers receive both in turn, while an observer
                    // attaching later sees only ERROR.
                    switch (response.body().resultCode) {
                        case 20000:
                            if (response.body().getData() != null) {
                                introduceDetail.setValue(response.body());
                                stateValue.setValue(new StateValueBean(SimpleStateView.State.NORMAL, ""));
                            } else {
                                stateValue.setValue(new StateValueBean(SimpleStateView.State.EMPTY, response.body().details));
                            }
                            break;
                        case 40000:
                            stateValue.setValue(new StateValueBean(SimpleStateView.State.EMPTY, response.body().details));
                            showError(response.body().details);
                            break;
                        case 50006:
                            showForbidden(LiveHelper.getInstance().getPermissionText(liveType));
                            break;
                        case 50010:
                            showForbidden(response.body().details);
                            break;
                        default:
                            showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveIntroduceDetailBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                showError(AppContext.getContext().getResources().getString(LiveStringIds.live_server_error));
            }
        });
    }

    /**
     * 显示错误
     *
     * @param errorMessage
     */
    private void showError(String errorMessage) {
        // Every ERROR state in this class is posted here, so the way errors reach the view can be
        // changed in this one place.
        stateValue.setValue(new StateValueBean(SimpleStateView.State.ERROR, errorMessage));
    }

    /**
     * 显示Forbidden
     *
     * @param message
     */
    private void showForbidden(String message) {
        // Every FORBIDDEN state is posted here, carrying either server details or LiveHelper's
        // permission text.
        stateValue.setValue(new StateValueBean(SimpleStateView.State.FORBIDDEN, message));
    }

    /**
     * 上报回放记录
     *
     * @param id              直播或回放Id
     * @param currentPosition 作为videoId上报的值
     * @param playNode        播放节点
     * @param userStayTime    用户有效停留时长
     */
    public void reportPlayRecord(String id, long currentPosition, long playNode, long userStayTime) {

        // When checkLiveRestricted returns true, nothing is reported.
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            return;
        }
        // Every value is sent as a string and Gson serializes the map into one JSON body, e.g.
        // {"liveId":"abc","videoId":"12000","playNode":"3","effectiveStayDuration":"45"}, with key
        // order set by the HashMap.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("liveId", LiveHelper.getInstance().nullToEmpty(id));
        reportMap.put("videoId", String.valueOf(currentPosition));
        reportMap.put("playNode", String.valueOf(playNode));
        reportMap.put("effectiveStayDuration", String.valueOf(userStayTime));
        // The reply changes no state in either callback.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).reportReplayWatching(new Gson().toJson(reportMap)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * 静默加载数据
     *
     * @param liveId
     * @param id
     * @param liveType
     */
    public void requestDetailSilently(String liveId, String id, int liveType) {
        // Same endpoints as requestLiveDetail, but results go only to liveIntroduceDetail, so a
        // background refresh never switches the page to loading, error or empty.
        Call<LiveIntroduceDetailBean> call;
        if (LiveHelper.getInstance().isTypeMatch(liveType)) {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenLiveIntroduce(liveId, id);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getLiveIntroduce(liveId, id);
        }
        call.enqueue(new Callback<LiveIntroduceDetailBean>() {
            @Override
            public void onResponse(Call<LiveIntroduceDetailBean> call, Response<LiveIntroduceDetailBean> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    liveIntroduceDetail.setValue(null);
                } else {
                    // Any outcome other than 20000 with data posts null, so observers cannot tell
                    // a network error from a server code.
                    if (response.body().resultCode == 20000 && response.body().getData() != null) {
                        liveIntroduceDetail.setValue(response.body());
                    } else {
                        liveIntroduceDetail.setValue(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveIntroduceDetailBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                liveIntroduceDetail.setValue(null);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param liveId
     * @param replayId
     * @param liveType
     */
    public void loadIntroduceDetail(String liveId, String replayId, int liveType) {
        // Single-type rooms load details at once; every other type runs the same tenant check
        // as loadLiveIntroduce first, as a replay request (isLive false).
        if (LiveHelper.getInstance().isSingleType(liveType)) {
            requestIntroduceDetail(liveId, replayId, liveType);
        } else {
            checkLiveState(liveType, liveId, replayId, false);
        }
    }

    /**
     * Value pushed through stateValue: the view state and the text to show with it.
     */
    public static class StateValueBean extends BaseBean {
        public SimpleStateView.State state;
        public String msg;

        public StateValueBean(SimpleStateView.State state, String msg) {
            this.state = state;
            this.msg = msg;
        }
    }
}
