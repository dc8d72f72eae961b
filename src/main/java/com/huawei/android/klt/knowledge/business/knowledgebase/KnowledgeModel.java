/*
 * Fetches knowledge-base data over Retrofit and publishes each result through one of the public
 * LiveData fields, which screens observe. Each load method builds a KnowledgeApi service and
 * enqueues an asynchronous call. In both onFailure and onResponse it posts exactly one value to
 * its own field, so an observer gets an answer for every request. Responses are parsed in two
 * styles: the department loaders read a JSON envelope with org.json and map only its data object
 * with Gson, while the others hand the whole body to Gson. No method reads another's field, and
 * the methods can be called in any order.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.shared.lib.base.module.data.remote.api.KnowledgeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.mvvm.ListLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.DepartmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.DepartmentLibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.LibraryListDto;
import com.huawei.android.klt.knowledge.commondata.bean.ReleaseButtonStateBean;
import com.huawei.android.klt.knowledge.commondata.bean.ResourceLibDto;
import com.huawei.android.klt.knowledge.commondata.bean.SearchingLibInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.VerifyingLibInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.VerifyingTableInfoDto;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;
import com.huawei.android.klt.knowledge.commondata.entity.ResourceLibEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class KnowledgeModel extends BaseViewModel {
    public KltLiveData<ReleaseButtonStateBean> releaseButtonState = new KltLiveData<>();
    public ListLiveData<DepartmentLibraryInfoDto> departmentLibraryList = new ListLiveData<>();
    public KltLiveData<DepartmentInfoDto> departmentInfo = new KltLiveData<>();
    public KltLiveData<ArrayList<ResourceLibEntity>> resourceLibs = new KltLiveData<>();
    public KltLiveData<SearchingLibInfoDto> searchingLibInfo = new KltLiveData<>();
    public KltLiveData<VerifyingLibInfoDto> verifyingLibInfo = new KltLiveData<>();
    public KltLiveData<VerifyingTableInfoDto> verifyingTableInfo = new KltLiveData<>();

    /**
     * Posts the department DTO parsed from the data object. It posts null on transport failure, a
     * non-2xx status, a code other than 200, or any parse error. Example: a body with code 403
     * yields null, and a body with code 200 but no data key makes getJSONObject throw, so the
     * catch also yields null.
     */
    public void loadDepartmentInfo(String orgId) {
        RetrofitManager.getInstance().createService(KnowledgeApi.class).getDepartmentInfo(orgId).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                departmentInfo.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    departmentInfo.postValue(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when code is absent or not numeric, so such a body takes
                    // the null branch.
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        departmentInfo.postValue(null);
                        return;
                    }
                    // Only the data object is handed to Gson, and the envelope fields are dropped.
                    jsonObject = jsonObject.getJSONObject("data");
                    DepartmentInfoDto dto = new Gson().fromJson(jsonObject.toString(), DepartmentInfoDto.class);
                    departmentInfo.postValue(dto);
                } catch (Exception e) {
                    departmentInfo.postValue(null);
                }
            }
        });
    }

    /**
     * Uses the same envelope handling as loadDepartmentInfo, but posts the single parsed
     * DepartmentLibraryInfoDto into the list-typed departmentLibraryList. Null again stands for
     * every failure case.
     */
    public void loadDepartmentLibraries(String orgId) {
        RetrofitManager.getInstance().createService(KnowledgeApi.class).getDepartmentLibraries(orgId).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                departmentLibraryList.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    departmentLibraryList.postValue(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        departmentLibraryList.postValue(null);
                        return;
                    }
                    jsonObject = jsonObject.getJSONObject("data");
                    DepartmentLibraryInfoDto dto =
                        new Gson().fromJson(jsonObject.toString(), DepartmentLibraryInfoDto.class);
                    departmentLibraryList.postValue(dto);
                } catch (Exception e) {
                    departmentLibraryList.postValue(null);
                }
            }
        });
    }

    /**
     * Unlike the other loaders, this never posts null. Failures, non-2xx replies, codes other than
     * 200 and parse errors all post a freshly constructed ReleaseButtonStateBean, so observers can
     * read its fields without a null check.
     */
    public void loadReleaseButtonState() {
        RetrofitManager.getInstance().createService(KnowledgeApi.class).getReleaseButtonState().enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                releaseButtonState.postValue(new ReleaseButtonStateBean());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ReleaseButtonStateBean dto = new ReleaseButtonStateBean();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            Gson gson = new Gson();
                            // The whole envelope, not a data child, is mapped onto the bean, so
                            // the bean's fields must match top-level keys of the response.
                            dto = gson.fromJson(jsonObject.toString(), ReleaseButtonStateBean.class);
                        }
                    } catch (Exception e) {
                        // The exception is only logged, and dto still holds the default bean,
                        // which is posted below.
                        LogTool.logError("KnowledgeModel", e);
                    }
                }
                releaseButtonState.postValue(dto);
            }
        });
    }

    /**
     * Uses the group endpoint whenever groupId is non-empty and otherwise the grade endpoint with
     * gradeId; both get the same fixed second and third arguments. Every outcome posts a list,
     * empty on any failure, so observers never receive null here.
     */
    public void loadResourceLibs(String groupId, String gradeId) {
        Call<String> call;
        // TextUtils.isEmpty treats both null and "" as empty, so a null groupId also falls through
        // to the grade lookup.
        if (!TextUtils.isEmpty(groupId)) {
            call = RetrofitManager.getInstance()
                .createService(KnowledgeApi.class)
                .getGroupResourceLibs(groupId, "1", "desc");
        } else {
            call = RetrofitManager.getInstance()
                .createService(KnowledgeApi.class)
                .getGradeResourceLibs(gradeId, "1", "desc");
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                resourceLibs.postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The HTTP status is not checked here. Gson returns null for a null or empty body,
                // which lands in the empty-list branch, and malformed JSON makes fromJson throw,
                // which the catch turns into an empty list.
                try {
                    ResourceLibDto dto = new Gson().fromJson(response.body(), ResourceLibDto.class);
                    // code is unboxed. If the body parses but has no code field, intValue throws
                    // and the catch posts an empty list.
                    if (dto == null || dto.code.intValue() != 200) {
                        resourceLibs.postValue(new ArrayList<>());
                    } else {
                        resourceLibs.postValue(dto.getShowData());
                    }
                } catch (Exception e) {
                    resourceLibs.postValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Posts a SearchingLibInfoDto that pairs the shown libraries with the keyword that produced
     * them. It posts null on failure, a missing or non-200 code, or a parse error. The observer
     * therefore receives the search text along with its results.
     */
    public void searchLibs(String groupId, String keyword) {
        RetrofitManager.getInstance().createService(KnowledgeApi.class).searchLibraries(groupId, keyword).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                searchingLibInfo.postValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null or empty body makes Gson return null and takes the dto == null
                    // branch, while a body without code throws on unboxing and the catch posts
                    // null.
                    LibraryListDto dto = new Gson().fromJson(response.body(), LibraryListDto.class);
                    SearchingLibInfoDto searchingLibInfoDto = new SearchingLibInfoDto();
                    if (dto == null || dto.code.intValue() != 200) {
                        searchingLibInfo.postValue(null);
                    } else {
                        searchingLibInfoDto.list = dto.getShowData();
                        searchingLibInfoDto.searchStr = keyword;
                        searchingLibInfo.postValue(searchingLibInfoDto);
                    }
                } catch (Exception e) {
                    searchingLibInfo.postValue(null);
                }
            }
        });
    }

    /**
     * libraryInfoDto must be non-null, because its libId is read before the call is enqueued. Any
     * body Gson can parse is posted, with no check of status or code, after the caller's
     * LibraryInfoDto is attached. Null means a transport failure, an empty body or unparsable
     * JSON.
     */
    public void loadVerifyingLib(LibraryInfoDto libraryInfoDto) {
        RetrofitManager.getInstance()
            .createService(KnowledgeApi.class)
            .getVerifyingLib(libraryInfoDto.libId)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    verifyingLibInfo.postValue(null);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    VerifyingLibInfoDto verifyingLibInfoDto;
                    try {
                        verifyingLibInfoDto = new Gson().fromJson(response.body(), VerifyingLibInfoDto.class);
                    } catch (Exception e) {
                        verifyingLibInfoDto = null;
                    }
                    if (verifyingLibInfoDto == null) {
                        verifyingLibInfo.postValue(null);
                    } else {
                        // Ties the result to the library it was requested for, overwriting any
                        // libInfo Gson filled from the body.
                        verifyingLibInfoDto.libInfo = libraryInfoDto;
                        verifyingLibInfo.postValue(verifyingLibInfoDto);
                    }
                }
            });
    }

    /**
     * Always posts a non-null VerifyingTableInfoDto stamped with the caller's type and catalog
     * entry, even on failure, so the observer knows which catalog and type the result is for.
     * cataLogEntity must be non-null, because its id is read before enqueueing.
     */
    public void loadVerifyingTable(String groupId, String gradeId, CataLogEntity cataLogEntity, int type) {
        RetrofitManager.getInstance()
            .createService(KnowledgeApi.class)
            .getVerifyingTable(groupId, gradeId, cataLogEntity.id)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    VerifyingTableInfoDto dto = new VerifyingTableInfoDto();
                    dto.type = type;
                    dto.cataLogEntity = cataLogEntity;
                    verifyingTableInfo.postValue(dto);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    VerifyingTableInfoDto dto;
                    try {
                        dto = new Gson().fromJson(response.body(), VerifyingTableInfoDto.class);
                    } catch (Exception e) {
                        dto = null;
                    }
                    // A null parse posts an otherwise empty DTO, like the network-failure path.
                    if (dto == null) {
                        dto = new VerifyingTableInfoDto();
                    }
                    // These fields are set after parsing, so the caller's values overwrite
                    // anything Gson filled from the body.
                    dto.type = type;
                    dto.cataLogEntity = cataLogEntity;
                    verifyingTableInfo.postValue(dto);
                }
            });
    }
}
