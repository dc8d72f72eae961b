/*
 * Fetches the interactive tool currently active in a live room and registers the user for a tool
 * type, both by building full URLs and calling them through LiveInfoApi's URL-based methods.
 * fetchActiveTool chooses between the school base URL with bizDomain appended and the default base
 * URL, and between open and regular paths by isTypeMatch, then posts the result to activeTool.
 * initToolUser uses the same base-URL rule, does nothing when checkLiveRestricted is true, and
 * only logs the reply.
 */
package com.huawei.android.klt.live.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.http.common.AppConfig;
import live.remote.info.LiveInfoApi;
import live.common.LiveHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.live.data.bean.LiveToolsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理直播间工具列表的ViewModel
 *
 */
public class LiveToolsViewModel extends BaseViewModel {

    private final String TAG = LiveToolsViewModel.class.getSimpleName();

    /**
     * Gets the body when its code is 200, and null for a 2xx reply with another code or no body;
     * non-2xx replies and failures leave its value unchanged.
     */
    public KltLiveData<LiveToolsResult> activeTool = new KltLiveData<>();

    /**
     * 获取生效的互动工具
     */
    public void fetchActiveTool(String liveId, int liveType, String bizDomain) {
        String url;
        // Four URL shapes result: with bizDomain "x" and liveId "1" the open form is schoolBaseUrl
        // + "x/api/chat/livestreamchat/v1/liveTool/open/getActiveTool?liveId=1", and without
        // bizDomain the default base URL takes the place of school URL plus domain.
        if (LiveHelper.getInstance().isTypeMatch(liveType)) {
            if (!TextUtils.isEmpty(bizDomain)) {
                url = AppConfig.getSchoolBaseUrl() + bizDomain + "/api/chat/livestreamchat/v1/liveTool/open/getActiveTool?liveId=" + liveId;
            } else {
                url = AppConfig.getBaseUrl() + "/api/chat/livestreamchat/v1/liveTool/open/getActiveTool?liveId=" + liveId;
            }
        } else {
            if (!TextUtils.isEmpty(bizDomain)) {
                url = AppConfig.getSchoolBaseUrl() + bizDomain + "/api/chat/livestreamchat/v1/liveTool/getActiveTool?liveId=" + liveId;
            } else {
                url = AppConfig.getBaseUrl() + "/api/chat/livestreamchat/v1/liveTool/getActiveTool?liveId=" + liveId;
            }
        }
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getLiveToolsByUrl(url).enqueue(new Callback<LiveToolsResult>() {
            @Override
            public void onResponse(Call<LiveToolsResult> call, Response<LiveToolsResult> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().code == 200) {
                        activeTool.setValue(response.body());
                    } else {
                        activeTool.setValue(null);
                    }
                } else {
                    // Only logged; observers of activeTool are not notified.
                    LogTool.i(TAG, "getActiveTool onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<LiveToolsResult> call, Throwable t) {
                LogTool.i(TAG, "getActiveTool onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * 初始化直播间工具
     */
    public void initToolUser(String liveId, int toolType, String bizDomain) {
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            return;
        }
        String url;
        // Same base-URL rule as fetchActiveTool, with toolType added as a second query parameter,
        // e.g. ...initUserByToolType?liveId=1&toolType=2.
        if (!TextUtils.isEmpty(bizDomain)) {
            url = AppConfig.getSchoolBaseUrl() + bizDomain + "/api/chat/livestreamchat/v1/liveTool/initUserByToolType" + "?liveId=" + liveId + "&toolType=" + toolType;
        } else {
            url = AppConfig.getBaseUrl() + "/api/chat/livestreamchat/v1/liveTool/initUserByToolType" + "?liveId=" + liveId + "&toolType=" + toolType;
        }
        // The reply body is not read; only debug logs record the outcome.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getStringByUrl(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogTool.debug(TAG, "initUserByToolType onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.debug(TAG, "initUserByToolType onFailure " + t.getMessage());
            }
        });
    }
}
