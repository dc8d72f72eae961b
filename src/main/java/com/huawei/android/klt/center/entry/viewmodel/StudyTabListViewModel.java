/*
 * Loads paged lists for six study tabs and runs cancel operations, publishing every outcome
 * through public LiveData fields. reloadListData resets pageNum to 1, posts LOADING and, on
 * BackgroundExecutor, calls requestListData. requestListData builds the tab's Retrofit call
 * through createRequest, enqueues it and passes the body to one handler per tab. Each handler
 * parses the body with Gson and ends in showErrorState, showEmptyState or postPageData, which set
 * the state, total count, items and hasMore together. loadMore advances the shared pageNum before
 * requesting, so pages keep moving forward until the next reload. The cancel methods each report a
 * single boolean through operationResult.
 */
package com.huawei.android.klt.center.entry.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.CenterLiveListBean;
import com.huawei.android.klt.center.bean.ClassListData;
import com.huawei.android.klt.center.bean.CourseResponse;
import com.huawei.android.klt.center.bean.ExamResponse;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.bean.OperationListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import app.center.ability.data.CourseStatusMapper;
import app.center.network.PersonalCenterApi;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyTabListViewModel extends BaseViewModel {

    public static final String TAG = "StudyTabListViewModel";
    /**
     * 状态值
     */
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<>();
    /**
     * 列表数据总数
     */
    public MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    /**
     * 是否还有数据状态值
     */
    public KltLiveData<Boolean> hasMore = new KltLiveData<>();
    /**
     * 数据列表
     */
    public MutableLiveData<List<MultiItemEntity>> items = new MutableLiveData<>();
    /**
     * 取消操作的回调
     */
    public MutableLiveData<Boolean> operationResult = new MutableLiveData<>();
    /**
     * 1-based page index sent with every list request, always with a page size of 10. After one
     * reload and two loadMore calls the request asks for page 3.
     */
    public int pageNum = 1;

    /**
     * Sends {"userIds":[current user id]} for the given id. It posts true only when the reply
     * parses and its "data" value, read as text, equals "200". A network failure, a non-2xx status
     * or a parse error posts false.
     */
    public void cancelMapStudy(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            List<Long> userIds = new ArrayList<>();
            // A user id that Long.valueOf cannot parse throws into the catch below, so the request
            // still goes out, with the body "{}".
            userIds.add(Long.valueOf(UserSession.getInstance().getUserId()));
            jsonObject.put("userIds", new JSONArray(userIds));
        } catch (Exception e) {
            LogTool.i(TAG, "cancelMivoVexStudy->" + e.getMessage());
        }

        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .cancelMapJoin(id, jsonObject.toString())
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    operationResult.postValue(false);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        operationResult.postValue(false);
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String code = jsonObject.getString("data");
                        operationResult.postValue(TextUtils.equals("200", code));
                    } catch (JSONException exception) {
                        LogTool.i(TAG, "cancelMivoVexStudy->" + exception.getMessage());
                        operationResult.postValue(false);
                    }
                }
            });
    }

    /**
     * Maps tabType 0 to 5 to one endpoint, each called with pageNum and a page size of 10. The
     * filter type is converted by CourseStatusMapper into the form that endpoint takes. Any other
     * tabType returns null, and requestListData then returns without posting any further state.
     */
    public final Call<String> createRequest(int tabType, int type, String userId) {

        Call<String> call = null;
        switch (tabType) {
            case 0:
                call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                    .getLearnCenterCourses(CourseStatusMapper.toOngoingFilterText(type),
                        pageNum,
                        10,
                        true, userId);
                break;
            case 1:
                call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                    .getExamResults(pageNum, 10, 2, type == 0 ? null : CourseStatusMapper.toStatusCode(type));
                break;
            case 2:
                call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                    .getMivoVexByUser(userId, pageNum, 10, CourseStatusMapper.toStatusFilterValue(type), "0");
                break;
            case 3:

                // Tab 3 picks between two record lists by type, both scoped to the current school
                // id; either reply is parsed by handleCenterLiveList.
                if (type == 0) {
                    call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                        .getAppointRecordList(userId, SchoolManager.getInstance().getSchoolId(), pageNum, 10);
                } else {
                    call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                        .getViewRecordList(userId, SchoolManager.getInstance().getSchoolId(), pageNum, 10);
                }

                break;
            case 4:

                call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                    .getClassCenter(pageNum, 10, "", CourseStatusMapper.toPublishStateText(type), "0");

                break;
            case 5:

                call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
                    .getMyHomework(pageNum, 10, CourseStatusMapper.toStatusFilterName(type));

                break;
            default:
        }

        return call;
    }

    /**
     * 加载更多
     *
     * @param tabType tab类型
     * @param type    筛选类型
     */
    public void loadMore(int tabType, int type) {
        // Increments before requesting so the next page is fetched. It does not consult hasMore
        // and does not go through BackgroundExecutor.
        pageNum++;
        requestListData(tabType, type);
    }

    /**
     * 处理我的班级返回的数据
     */
    public final void handleClassList(Response<String> response) {
        // Unlike the other handlers, the totals sit at the top level of the body rather than under
        // "data". A null parse result or null content gives the error state, and an empty list
        // gives the empty state.
        ClassListData classListData = new Gson().fromJson(response.body(), ClassListData.class);
        if (classListData == null || classListData.content == null) {
            showErrorState();
            return;
        }
        if (classListData.content.size() < 1) {
            showEmptyState();
        } else {
            postPageData(classListData.totalSize, new ArrayList<>(classListData.content),
                classListData.totalPages,
                classListData.pageNum);
        }
    }

    /**
     * 处理云课堂返回的数据
     */
    public final void handleCourseList(Response<String> response) {
        CourseResponse courseResponse = new Gson().fromJson(response.body(), CourseResponse.class);
        if (courseResponse == null || courseResponse.data == null) {
            showErrorState();
            return;
        }
        // A reported totalSize of 0 counts as empty even if content holds items.
        if (courseResponse.data.totalSize == 0 || courseResponse.data.content == null
            || courseResponse.data.content.size() < 1) {
            showEmptyState();
            return;
        }
        postPageData(courseResponse.data.totalSize, new ArrayList<>(courseResponse.data.content),
            courseResponse.data.totalPages, courseResponse.data.pageNum);
    }

    /**
     * Posts EMPTY, zeroes the count and stops paging; showErrorState does the same with ERROR.
     */
    public final void showEmptyState() {
        stateLiveData.postValue(SimpleStateView.State.EMPTY);
        totalCount.setValue(0);
        hasMore.postValue(false);
    }

    public final void showErrorState() {
        stateLiveData.postValue(SimpleStateView.State.ERROR);
        totalCount.setValue(0);
        hasMore.postValue(false);
    }

    public final void handleExamList(Response<String> response) {
        ExamResponse examResponse = new Gson().fromJson(response.body(), ExamResponse.class);
        if (examResponse == null || examResponse.data == null) {
            showErrorState();
            return;
        }
        // Same rule as the course list, using total, records, pages and current.
        if (examResponse.data.total == 0 || examResponse.data.records == null || examResponse.data.records.size() < 1) {
            showEmptyState();
            return;
        }
        postPageData(examResponse.data.total, new ArrayList<>(examResponse.data.records), examResponse.data.pages,
            examResponse.data.current);
    }

    public final void handleMapList(Response<String> response) {
        MapListBean mapListBean = new Gson().fromJson(response.body(), MapListBean.class);
        if (mapListBean == null || mapListBean.data == null) {
            showErrorState();
            return;
        }
        if (mapListBean.data.total == 0 || mapListBean.data.records == null || mapListBean.data.records.size() < 1) {
            showEmptyState();
            return;
        }
        postPageData(mapListBean.data.total, new ArrayList<>(mapListBean.data.records), mapListBean.data.pages,
            mapListBean.data.current);
    }

    public final void handleOperationList(Response<String> response) {
        OperationListData pageBean = new Gson().fromJson(response.body(), OperationListData.class);
        if (pageBean == null || pageBean.data == null) {
            showErrorState();
            return;
        }

        // Only totalSize is checked here. A positive totalSize with null content throws in the
        // ArrayList copy, and requestListData's catch turns that into the error state.
        if (pageBean.data.totalSize < 1) {
            showEmptyState();
        } else {
            postPageData(pageBean.data.totalSize, new ArrayList<>(pageBean.data.content), pageBean.data.totalPages,
                pageBean.data.pageNum);
        }
    }

    public final void handleCenterLiveList(Response<String> response) {
        CenterLiveListBean centerLiveListBean = new Gson().fromJson(response.body(), CenterLiveListBean.class);
        if (centerLiveListBean == null || centerLiveListBean.data == null) {
            showErrorState();
            return;
        }
        if (centerLiveListBean.data.total == 0 || centerLiveListBean.data.records == null || centerLiveListBean.data.records.size() < 1) {
            showEmptyState();
            return;
        }
        postPageData(centerLiveListBean.data.total, new ArrayList<>(centerLiveListBean.data.records), centerLiveListBean.data.pages,
            centerLiveListBean.data.current);
    }

    /**
     * items receives this page alone and is not appended to earlier pages. hasMore is pages >
     * current: pages 3 with current 2 gives true, and current 3 gives false.
     */
    public final void postPageData(int total, List<MultiItemEntity> data, int pages, int current) {
        stateLiveData.postValue(SimpleStateView.State.NORMAL);
        totalCount.setValue(total);
        this.items.postValue(data);
        hasMore.postValue(pages > current);
    }

    /**
     * 刷新数据
     *
     * @param tabType tab类型
     * @param type    筛选类型
     */
    public void reloadListData(int tabType, int type) {
        // Resets paging before the state change so the first page is always requested. The call
        // itself then starts on a background executor.
        pageNum = 1;
        stateLiveData.postValue(SimpleStateView.State.LOADING);
        BackgroundExecutor.getInstance().execute(() -> requestListData(tabType, type));
    }

    public final void requestListData(int tabType, int type) {
        // The user id is read when the request is made, so a change of session between pages is
        // picked up.
        String userId = UserSession.getInstance().getUserId();
        Call<String> call = createRequest(tabType, type, userId);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showErrorState();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status posts SERVER_ERROR, which is distinct from the ERROR used for
                // failures and bad bodies, and leaves totalCount unchanged.
                if (!response.isSuccessful()) {
                    stateLiveData.postValue(SimpleStateView.State.SERVER_ERROR);
                    hasMore.postValue(false);
                    return;
                }
                try {
                    // This order must match the cases in createRequest: tab 3 goes to the
                    // live-list parser and tab 5 to the operation-list parser.
                    if (tabType == 0) {
                        handleCourseList(response);
                    } else if (tabType == 1) {
                        handleExamList(response);
                    } else if (tabType == 2) {
                        handleMapList(response);
                    } else if (tabType == 3) {
                        handleCenterLiveList(response);
                    } else if (tabType == 4) {
                        handleClassList(response);
                    } else if (tabType == 5) {
                        handleOperationList(response);
                    }
                } catch (Exception exception) {
                    LogTool.i(TAG, "requestListData->tabType:" + tabType + " exception.getMessage：" + exception.getMessage());
                    showErrorState();
                }
            }
        });
    }

    /**
     * 取消班级报名
     */
    public void cancelClass(String id, String enrollRule) {
        // Sends {"classId":id,"inviteCode":enrollRule}. Success here is read from the top-level
        // "code" field, whereas cancelMapStudy reads "data".
        String requestBody;
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("classId", id);
            jsonRequest.put("inviteCode", enrollRule);
        } catch (JSONException e) {
            LogTool.i(TAG, "cancelClass->" + e.getMessage());
        }
        requestBody = jsonRequest.toString();

        RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .unEnrollClass(requestBody).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    operationResult.postValue(false);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        operationResult.postValue(false);
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String code = jsonObject.getString("code");
                        operationResult.postValue(TextUtils.equals("200", code));
                    } catch (JSONException exception) {
                        LogTool.i(TAG, "cancelClass->" + exception.getMessage());
                        operationResult.postValue(false);
                    }
                }
            });
    }

    /**
     * 取消学习
     */
    public void cancelLearn(String mivoVexId) {
        // Its reply carries "data" as a JSON string to parse again, hence the true flag.
        Call<String> call;
        call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .getMivoVex(mivoVexId);
        handleCancelLearnResult(call, true);
    }

    /**
     * Its reply carries "data" as a plain boolean, hence the false flag.
     */
    public void cancelLearnWithFlag(String id, int courseType) {
        Call<String> call;
        call = RetrofitManager.getInstance().createService(PersonalCenterApi.class)
            .cancelEnroll(id, courseType);
        handleCancelLearnResult(call, false);
    }

    /**
     * type 为 true 时，data 字段是包含 unenroll 的 JSON 字符串；否则 data 字段直接是布尔值
     */
    public final void handleCancelLearnResult(Call<String> call, boolean type) {
        // Every path ends in exactly one setValue on operationResult.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                operationResult.setValue(false);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A non-2xx reply has a null body in Retrofit, so it also lands here and reports
                // false.
                if (TextUtils.isEmpty(response.body())) {
                    operationResult.setValue(false);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (type) {
                        // For {"data":"{\"unenroll\":true}"} the inner text is parsed again, and
                        // unenroll true is posted.
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        boolean unErollType = dataObject.getBoolean("unenroll");
                        operationResult.setValue(unErollType);
                    } else {
                        // For {"data":false} false is posted; a missing or non-boolean "data"
                        // throws and also posts false.
                        boolean data = jsonObject.getBoolean("data");
                        operationResult.setValue(data);

                    }
                } catch (Exception exception) {
                    LogTool.i(TAG, "cancelLearn->" + exception.getMessage());
                    operationResult.setValue(false);
                }

            }
        });
    }
}
