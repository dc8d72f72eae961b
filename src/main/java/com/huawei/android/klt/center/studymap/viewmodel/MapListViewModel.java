/*
 * Drives the learning-map list screen: it loads either the recommended maps or a tenant's map
 * list, ten per page, supports paged search, joins a map, sends a notice to administrators and
 * asks the router for manager rights. Paging state lives in currentPage and totalPages. The
 * refresh methods reset currentPage to 1, the load-more methods raise it only while it is below
 * totalPages, and handleLoadFailure lowers it again when a later page fails. Results reach the
 * screen only through the KltLiveData fields, which each request sets or posts when it finishes.
 */
package com.huawei.android.klt.center.studymap.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;
import app.center.utils.CenterUtils;
import app.host.module.main.common.account.UserSession;
import host.route.base.router.Router;
import c.g.a.b.b1.w.AppContext;
import app.client.android.modules.base.util.CacheManager;
import app.center.utils.StringUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.JoinMapResultBean;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapListViewModel extends BaseViewModel {

    public static final String TAG = "MapListViewModel";

    // 学习地图列表数据liveData
    public KltLiveData<MapListBean> mapListData = new KltLiveData<>();
    /**
     * Holds the recommended-map pages and is set to null on every failure path of
     * requestRecommendMaps.
     */
    public KltLiveData<MapListBean> recommendData = new KltLiveData<>();
    public KltLiveData<SimpleStateView.State> stateData = new KltLiveData<SimpleStateView.State>();
    public KltLiveData<Integer> totalCount = new KltLiveData<>();
    public KltLiveData<Boolean> hasMore = new KltLiveData<>();
    public KltLiveData<Boolean> joinSuccess = new KltLiveData<Boolean>();
    public KltLiveData<JoinMapResultBean> joinResult = new KltLiveData<>();
    /**
     * Carries the outcome of pushNotice: 0, the server's resultCode, or 500 for any failure.
     */
    public KltLiveData<Integer> resultCode = new KltLiveData<Integer>();
    /**
     * Set only from a successful, non-empty page; while it is 0 the load-more guards never start a
     * request.
     */
    public int totalPages;
    /**
     * 请求页码
     */
    public int currentPage = 1;

    /**
     * The router call's result is not read here; any exception is only logged.
     */
    public void checkManager() {
        try {
            Router.getInstance()
                    .navigate(AppContext.getContext(), "method://klt.me/isManager?moduleName=center");
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
    }

    public void joinMap(String id) {
        JSONObject params = new JSONObject();
        try {
            List<Long> data = new ArrayList<>();
            // A user id that is not a number throws; this is logged and the request then goes out
            // with an empty JSON object.
            data.add(Long.valueOf(UserSession.getInstance().getUserId()));
            params.put("userIds", new JSONArray(data));
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                .joinMap(id, params.toString()).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        joinResult.postValue(null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Gson gson = new Gson();
                        // The body is parsed without checking the status; a failed response has a
                        // null body, which Gson turns into null, so observers get null just as in
                        // onFailure.
                        JoinMapResultBean resultBean = gson.fromJson(response.body(), JoinMapResultBean.class);
                        joinResult.postValue(resultBean);
                    }
                });
    }

    /**
     * 加载下一页(先判断是否还有下一页)
     */
    public void loadMoreList(int type, int mapId, String searchText) {
        // E.g. currentPage 2 with totalPages 3 loads page 3; once currentPage reaches 3 it returns
        // without a request.
        if (!(currentPage < totalPages)) {
            return;
        }
        currentPage = currentPage + 1;
        // The third argument is passed on as loadList's tenantId.
        loadList(type, mapId, searchText);
    }

    public void loadMoreSearch(int type, int mapId, String tenantId, String searchText) {
        // An empty search falls back to plain list paging with the same page guard.
        if (TextUtils.isEmpty(searchText)) {
            loadMoreList(type, mapId, tenantId);
            return;
        }
        if (!(currentPage < totalPages)) {
            return;
        }
        currentPage = currentPage + 1;
        loadSearchList(type, mapId, tenantId, searchText);
    }

    /**
     * 发送消息通知
     */
    public void pushNotice(String name) {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                .addMessage(buildNoticeJson(name)).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        resultCode.postValue(500);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful()) {
                            resultCode.postValue(500);
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response.body());
                            int code = result.getInt("resultCode");
                            int data = result.getInt("data");
                            // A data value of 0 is posted as is; any other data value posts the
                            // body's resultCode instead, and 500 covers transport, status and
                            // parse failures.
                            if (data == 0) {
                                resultCode.postValue(data);
                            } else {
                                resultCode.postValue(code);
                            }
                        } catch (JSONException e) {
                            LogTool.i(TAG, e.getMessage());
                            resultCode.postValue(500);
                        }
                    }
                });
    }

    public String buildNoticeJson(String name) {
        JSONObject params = new JSONObject();
        JSONObject pcDefParam = new JSONObject();
        try {
            params.put("tenantId", SchoolManager.getInstance().getSchoolId());
            params.put("noteType", 1);
            params.put("icon", 22);
            params.put("title", name);
            params.put("content", buildNoticeText());
            params.put("isLink", 0);
            params.put("pushClient", 1);
            params.put("linkType", 1);
            pcDefParam.put("tenantId", SchoolManager.getInstance().getSchoolId());
            pcDefParam.put("type", "map");
            // The mobile parameter is this link with the pcDefParam JSON appended, encoded by
            // StringUtils.encode; the same JSON also goes out unencoded as pcDefParam.
            String url = "klt://push.studyapp.example?module=center&page=manager&extra=";
            String urlExtra = url + pcDefParam.toString();
            params.put("mobileDefParam", StringUtils.encode(urlExtra));
            params.put("pcDefParam", pcDefParam.toString());
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        return params.toString();
    }

    public final String buildNoticeText() {
        StringBuilder content = new StringBuilder();
        // The Chinese text is chosen when isOverseas is false, and the English text otherwise.
        if (!LanguageUtils.isOverseas()) {
            content.append("管理员您好！");
            content.append(SchoolManager.getInstance().getSchoolNameCn());
            content.append("学堂的学员");
            content.append(CenterUtils.getUserDisplayName());
            content.append("反馈他/她当前还没有可选的学习地图，建议您尽快前往“PC-学堂管理-教学活动-学习地图”进行通用配置哦~");
        } else {
            content.append("Hello, administrator. ");
            content.append(CenterUtils.getUserDisplayName());
            content.append(" from ");
            content.append(SchoolManager.getInstance().getSchoolNameCn());
            content.append(" academy reports that he/she does not have any optional learning tasks.");
            content.append(" You are advised to go to perform general configuration as soon as possible.");
        }
        return content.toString();
    }

    /**
     * 刷新列表数据
     * showLoading 是否显示加载动画
     */
    public void refreshList(boolean showLoading, int type, int mapId, String searchText) {
        // hasMore is reset to true before the first page arrives; the response then sets its final
        // value.
        hasMore.setValue(true);
        if (showLoading) {
            stateData.setValue(SimpleStateView.State.LOADING);
        }
        // Paging restarts from page 1, so totalPages from the earlier list stays until this
        // response replaces it.
        currentPage = 1;
        loadList(type, mapId, searchText);
    }

    public void refreshSearch(boolean showLoading, int type, int mapId, String tenantId, String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            refreshList(showLoading, type, mapId, tenantId);
            return;
        }
        hasMore.setValue(true);
        if (showLoading) {
            stateData.setValue(SimpleStateView.State.LOADING);
        }
        currentPage = 1;
        loadSearchList(type, mapId, tenantId, searchText);
    }

    public void queryJoinStatus(String id) {
        JSONObject params = new JSONObject();
        try {
            List<Long> data = new ArrayList<>();
            data.add(Long.valueOf(UserSession.getInstance().getUserId()));
            params.put("userIds", new JSONArray(data));
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                .cancelMapJoin(id, params.toString()).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Any transport failure, failed status or unreadable body reports false.
                        joinSuccess.postValue(false);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (!response.isSuccessful()) {
                            joinSuccess.postValue(false);
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response.body());
                            String data = result.getString("data");
                            // Success is true only when the body's data field is the string 200.
                            joinSuccess.postValue(TextUtils.equals("200", data));
                        } catch (JSONException e) {
                            LogTool.i(TAG, e.getMessage());
                            joinSuccess.postValue(false);
                        }
                    }
                });
    }

    /**
     * 加载学习地图列表的数据
     */
    public void loadList(int type, int mapId, String tenantId) {
        // Type 1 always loads the recommended maps without a search term; any other type loads the
        // tenant list.
        if (type == 1) {
            requestRecommendMaps("");
        } else {
            requestMapList(mapId, tenantId, "");
        }
    }

    public void loadSearchList(int type, int mapId, String tenantId, String searchText) {
        if (type == 1) {
            // The search text is not used for type 1.
            requestRecommendMaps("");
        } else {
            requestMapList(mapId, tenantId, searchText);
        }
    }

    public final void requestMapList(int mapId, String tenantId, String searchText) {
        // An empty search is sent as the string 0.
        String search = TextUtils.isEmpty(searchText) ? "0" : searchText;
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).
                getMivoVexByTenant(SchoolManager.getInstance().getSchoolId(),
                        UserSession.getInstance().getUserId(),
                        currentPage, mapId, tenantId, 10, search).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleLoadFailure();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    MapListBean bean = gson.fromJson(response.body(), MapListBean.class);
                    // The bean is published before it is checked, so observers also receive a null
                    // bean or one without data.
                    mapListData.setValue(bean);
                    if (mapListData == null || mapListData.getValue() == null || mapListData.getValue().data == null) {
                        stateData.setValue(SimpleStateView.State.ERROR);
                        hasMore.setValue(false);
                        return;
                    }
                    // An empty page sets totalCount to 0 and ends paging but leaves stateData
                    // unchanged, e.g. still LOADING after a refresh that showed the loading state.
                    if (bean.data.records != null && bean.data.records.size() > 0) {
                        stateData.setValue(SimpleStateView.State.NORMAL);
                        totalCount.setValue(mapListData.getValue().data.total);
                        // totalPages comes from this response, so the next loadMoreList compares
                        // against the latest count.
                        totalPages = mapListData.getValue().data.pages;
                        hasMore.setValue(currentPage < totalPages);
                    } else {
                        totalCount.setValue(0);
                        hasMore.setValue(false);
                    }
                } else {
                    handleLoadFailure();
                }
            }
        });
    }

    public final void requestRecommendMaps(String searchText) {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).
                getAllLearningMaps(currentPage, 10, searchText).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleLoadFailure();
                recommendData.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body is treated the same as a failed status.
                if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                    try {
                        Gson gson = new Gson();
                        MapListBean bean = gson.fromJson(response.body(), MapListBean.class);
                        if (bean == null || bean.data == null) {
                            handleLoadFailure();
                            recommendData.postValue(null);
                            return;
                        }
                        recommendData.postValue(bean);
                        // 判断列表是否为空
                        if (bean.data.records == null || bean.data.records.isEmpty()) {
                            // Unlike requestMapList, an empty recommended list sets the EMPTY
                            // state.
                            stateData.setValue(SimpleStateView.State.EMPTY);
                            totalCount.setValue(0);
                            hasMore.setValue(false);
                        } else {
                            stateData.postValue(SimpleStateView.State.NORMAL);
                            totalCount.setValue(bean.data.total);
                            totalPages = bean.data.pages;
                            hasMore.setValue(currentPage < totalPages);
                            // Only non-empty responses are cached, as the raw body under a key
                            // built for the current school.
                            CacheManager.getInstance().put(CenterUtils.buildSchoolCacheKey("center_main_map_recommend"), response.body());
                        }
                    } catch (Exception e) {
                        handleLoadFailure();
                        recommendData.postValue(null);
                    }
                } else {
                    handleLoadFailure();
                    recommendData.postValue(null);
                }
            }
        });
    }

    public final void handleLoadFailure() {
        // On page 1 the screen shows ERROR; on a later page the page number is stepped back and
        // hasMore set to true so that load more can retry, e.g. a failed page 3 leaves currentPage
        // at 2 and the next loadMoreList asks for page 3 again.
        if (currentPage == 1) {
            stateData.setValue(SimpleStateView.State.ERROR);
        } else {
            hasMore.setValue(true);
            currentPage = currentPage - 1;
        }
    }
}
