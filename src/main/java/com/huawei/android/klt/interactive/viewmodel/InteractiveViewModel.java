/*
 * Fetches team data from the interactive API asynchronously and publishes each result on one of
 * two live-data fields: loadTeamList feeds teamListLiveData and loadTeamAndGoalDetail feeds
 * teamDetailLiveData. Each response body is a JSON string. It is parsed with org.json, its code
 * field is checked for 200, and its "data" object is mapped to TeamInfoBean with Gson. Every path
 * through a callback ends in a postValue on that request's field. A null value marks a failure: a
 * network error, a non-2xx status, an empty body, a code other than 200, or (mostly) a parse
 * exception.
 */
package com.huawei.android.klt.interactive.viewmodel;

import com.host.android.base.core.network.NetworkManager;
import app.client.android.modules.base.util.CacheManager;
import com.host.android.base.interactive.api.InteractiveApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.interactive.beans.IntearalInfoBean;
import com.huawei.android.klt.interactive.beans.TeamInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class InteractiveViewModel extends BaseViewModel {
    /**
     * Receives each page result of loadTeamList, or null when that request fails.
     */
    public KltLiveData<TeamInfoBean> teamListLiveData = new KltLiveData<>();
    /**
     * Receives each detail result of loadTeamAndGoalDetail, or null when that request fails.
     */
    public KltLiveData<TeamInfoBean> teamDetailLiveData = new KltLiveData<>();

    /**
     * pageIndex and pageSize are passed to the request unchanged, and isAcitve is sent as 1 for
     * true and 0 for false. The method returns at once, and the result arrives later on
     * teamListLiveData.
     */
    public void loadTeamList(final int pageIndex, final int pageSize, final boolean isAcitve) {
        NetworkManager.getInstance().create(InteractiveApi.class)
                .getAllTeam(pageIndex, pageSize, isAcitve ? 1 : 0)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // HTTP success (a 2xx status) is checked first. The body's own code field
                        // is checked separately below.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                String result = response.body();
                                TeamInfoBean teamInfoBean = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // optInt yields 0 when code is missing or not a number, so
                                    // such bodies take the null branch.
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
                                        // getJSONObject throws if data is absent or not an object,
                                        // and the catch below handles that case.
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        teamInfoBean = new Gson().fromJson(dataJson.toString(),TeamInfoBean.class);
                                        if (teamInfoBean != null) {
                                            // Only the first page is cached, under a fixed key, so
                                            // loading later pages never overwrites the cached
                                            // copy.
                                            if (teamInfoBean.pageNum == 1) {
                                                //缓存数据到本地
                                                CacheManager.getInstance().saveObject("interavtiver_team_list_cache_page_1", teamInfoBean);
                                            }
                                        }
                                        teamListLiveData.postValue(teamInfoBean);
                                    } else {
                                        teamListLiveData.postValue(null);
                                    }
                                } catch (Exception e) {
                                    LogTool.error("getAllTeam:" + e.getMessage());
                                    // teamInfoBean is still null if parsing failed, and then null
                                    // is posted. If the exception came after the bean was built,
                                    // for example while caching, the parsed bean is posted
                                    // instead.
                                    teamListLiveData.postValue(teamInfoBean);
                                }
                            } else {
                                teamListLiveData.postValue(null);
                            }
                        } else {
                            teamListLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogTool.error("getAllTeam onFailure:" + t.getMessage());
                        teamListLiveData.postValue(null);
                    }
                });
    }

    /**
     * infoBean must not be null, because its id is read before the request is made. A null
     * argument throws here and posts nothing.
     */
    public void loadTeamAndGoalDetail(final IntearalInfoBean infoBean) {
        NetworkManager.getInstance().create(InteractiveApi.class)
                .getTeamAndGoalDetail(infoBean.id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                String result = response.body();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        TeamInfoBean teamInfoBean = new Gson().fromJson(dataJson.toString(), TeamInfoBean.class);
                                        if (teamInfoBean != null) {
                                            // The requesting item is attached to the result, so
                                            // observers of teamDetailLiveData receive it together
                                            // with the detail.
                                            teamInfoBean.refreshData = infoBean;
                                        }
                                        teamDetailLiveData.postValue(teamInfoBean);
                                    } else {
                                        teamDetailLiveData.postValue(null);
                                    }
                                } catch (Exception e) {
                                    LogTool.error("getTeamAndGoalDetail:" + e.getMessage());
                                    teamDetailLiveData.postValue(null);
                                }
                            } else {
                                teamDetailLiveData.postValue(null);
                            }
                        } else {
                            teamDetailLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogTool.error("getTeamAndGoalDetail onFailure:" + t.getMessage());
                        teamDetailLiveData.postValue(null);
                    }
                });
    }

}
