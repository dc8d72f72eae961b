/*
 * Sends asynchronous school requests through Retrofit services and turns each reply into a value
 * on one of the public LiveData fields for the screen to observe. Each callback first checks the
 * HTTP result with the base class's isSuccess. A bad reply is routed into that callback's own
 * onFailure, with a throwable built from the response, so each request posts its failure value
 * from one place. Values are set with postValue, which may be called from any thread.
 * loadSchoolDetail also writes the selected school back into SchoolManager, whose state the rest
 * of the app shares.
 */
package com.huawei.android.klt.school.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import app.api.SchoolGuideApi;
import app.http.client.RetrofitManager;
import app.school.util.SchoolApi;
import app.shared.client.common.data.api.SchoolInfoApi;
import host.route.RouteUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.school.CreateSchoolData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One school's details, looked up by id or by domain, and the creation of a school. Each request
 * reports through its LiveData; null means the request failed.
 */
public class SchoolDetailViewModel extends BaseViewModel {
    /**
     * Tags the LogTool entries written when a request fails or a JSON body cannot be built.
     */
    private static final String TAG = "SchoolDetailViewModel";

    /**
     * The school looked up by id (loadSchoolDetail) or by domain (loadDetail).
     */
    public KltLiveData<SchoolData> detailResult = new KltLiveData<>();

    /**
     * The school looked up by domain for a link (loadSchoolByDomain).
     */
    public KltLiveData<SchoolBean> schoolResult = new KltLiveData<>();

    /**
     * Whether the signed-in user may create the school.
     */
    public KltLiveData<Boolean> detailLiveData = new KltLiveData<>();

    /**
     * The reply to createSchool, passed on as the server sent it when the HTTP call succeeded;
     * null after a failure, which is also shown as a prompt.
     */
    public KltLiveData<CreateSchoolData> createSchoolLiveData = new KltLiveData<>();

    /**
     * A school looked up by id (loadSchool, or loadSchoolDetail when it is found); null on failure.
     */
    public KltLiveData<SchoolBean> schoolLiveData = new KltLiveData<>();

    /**
     * The school after its name was changed (updateSchoolName); null on failure.
     */
    public KltLiveData<SchoolBean> updateNameLiveData = new KltLiveData<>();

    /**
     * The open details of a school (name, logo, description...); null when the request failed.
     */
    public KltLiveData<com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean> schoolDetailsLiveData =
        new KltLiveData<>();

    /**
     * Fetches the open details through MemberApi; a non-successful HTTP reply is turned into a
     * failure, so observers get null rather than an error body.
     */
    public void requestSchoolDetails(String schoolId) {
        RetrofitManager.getInstance().createService(app.api.MemberApi.class).getSchoolDetails(schoolId)
            .enqueue(new Callback<com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean>() {
                @Override
                public void onResponse(Call<com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean> call,
                    Response<com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean> response) {
                    // isSuccess and createThrowableFromResponse come from BaseViewModel; the
                    // return after the failure call keeps a second value from being posted.
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    schoolDetailsLiveData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean> call,
                    Throwable t) {
                    schoolDetailsLiveData.postValue(null);
                }
            });
    }

    /**
     * Unlike loadSchoolDetail, posts the body as it is, without checking its id, wrapping it or
     * touching SchoolManager.
     */
    public void loadSchool(String schoolId) {
        RetrofitManager.getInstance().createService(SchoolApi.class).getSchoolInfo(schoolId)
            .enqueue(new Callback<SchoolBean>() {
                @Override
                public void onResponse(Call<SchoolBean> call, Response<SchoolBean> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    schoolLiveData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<SchoolBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    schoolLiveData.postValue(null);
                }
            });
    }

    /**
     * Renames the school (its description is sent unchanged); a failure is shown to the user.
     */
    public void updateSchoolName(Activity activity, String schoolId, String name, String description) {
        // The body is built by hand; a JSONException is only logged, and the request is still sent
        // with whatever keys were put. A null description becomes an empty string, so name "New"
        // with description null gives {"name":"New","description":""}.
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
            body.put("description", description == null ? "" : description);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        RetrofitManager.getInstance().createService(SchoolInfoApi.class).updateSchool(schoolId, body.toString())
            .enqueue(new Callback<SchoolData>() {
                @Override
                public void onResponse(Call<SchoolData> call, Response<SchoolData> response) {
                    // A 2xx reply without a school in data also counts as failure; the order
                    // matters, as data is read only after isSuccess passed.
                    if (!isSuccess(response) || response.body().data == null) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    updateNameLiveData.postValue(response.body().data);
                }

                @Override
                public void onFailure(Call<SchoolData> call, Throwable t) {
                    // The callback holds the activity to show the failure message before null is
                    // posted.
                    RouteUtils.showPrompt(activity, t.getMessage());
                    updateNameLiveData.postValue(null);
                }
            });
    }

    /**
     * Loads the school with the given id; the selected school's stored details are refreshed
     * when it is that school.
     */
    public void loadSchoolDetail(String schoolId) {
        RetrofitManager.getInstance().createService(SchoolApi.class).getSchoolInfo(schoolId)
            .enqueue(new Callback<SchoolBean>() {
                @Override
                public void onResponse(Call<SchoolBean> call, Response<SchoolBean> response) {
                    SchoolBean bean = response.body();
                    if (!isSuccess(response) || TextUtils.isEmpty(bean.id)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    // SchoolManager is updated only when the loaded school is the currently
                    // selected one. A reply with an empty logo keeps the stored logo, copied into
                    // mobileLogoUrl before saving; a selected school stored with logo A that comes
                    // back without a logo is saved with A.
                    if (TextUtils.equals(bean.id, SchoolManager.getInstance().getSchoolId())) {
                        if (TextUtils.isEmpty(bean.getLogo())) {
                            bean.mobileLogoUrl = SchoolManager.getInstance().getSchoolLogo();
                        }
                        SchoolManager.getInstance().saveSchool(bean);
                    }
                    // The bean is wrapped in a SchoolData with code "000000" so that detailResult
                    // has the same shape as loadDetail's reply; schoolLiveData gets the bare bean.
                    SchoolData data = new SchoolData();
                    data.code = "000000";
                    data.data = bean;
                    detailResult.postValue(data);
                    schoolLiveData.postValue(bean);
                }

                @Override
                public void onFailure(Call<SchoolBean> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    // Failure posts null to detailResult only; schoolLiveData keeps whatever value
                    // it last had.
                    detailResult.postValue(null);
                }
            });
    }

    /**
     * Loads the school of a deployment's domain.
     */
    public void loadDetail(String domain, String schoolId) {
        // Three conditions must hold: HTTP success, the body's own success flag and non-null data;
        // any other reply reaches observers as null through onFailure.
        service().getSchoolByDomain(domain, schoolId).enqueue(new Callback<SchoolData>() {
            @Override
            public void onResponse(Call<SchoolData> call, Response<SchoolData> response) {
                if (isSuccess(response) && response.body().isSuccess() && response.body().data != null) {
                    detailResult.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<SchoolData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                detailResult.postValue(null);
            }
        });
    }

    /**
     * Loads the open school of a link by its domain.
     */
    public void loadSchoolByDomain(String domain, String schoolId) {
        // Same request as loadDetail, but only the inner SchoolBean is posted, and to
        // schoolResult, so the two lookups feed different observers.
        service().getSchoolByDomain(domain, schoolId).enqueue(new Callback<SchoolData>() {
            @Override
            public void onResponse(Call<SchoolData> call, Response<SchoolData> response) {
                if (isSuccess(response) && response.body().isSuccess() && response.body().data != null) {
                    schoolResult.postValue(response.body().data);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<SchoolData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                schoolResult.postValue(null);
            }
        });
    }

    /**
     * Asks whether the signed-in user may create a school with this name; a refusal is shown to
     * the user and posted as false.
     */
    public void checkCreateSchool(Activity activity, String realName, String schoolName) {
        service().checkCreateSchool(realName, schoolName).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                StatusBean bean = response.body();
                // Three outcomes. A successful status whose data is not the text "false" posts
                // true. Any other HTTP success shows the server's message and posts false; for
                // example, data "false" with a success code still means no. An HTTP failure goes
                // to onFailure, which also prompts and posts false.
                if (isSuccess(response) && bean.isSuccess() && !"false".equals(bean.data)) {
                    detailLiveData.postValue(true);
                } else if (isSuccess(response)) {
                    RouteUtils.showPrompt(activity, bean.getMessage());
                    detailLiveData.postValue(false);
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                RouteUtils.showPrompt(activity, t.getMessage());
                detailLiveData.postValue(false);
            }
        });
    }

    /**
     * Creates a school; agreementId is the signed data processing agreement ("" when none is
     * needed).
     */
    public void createSchool(String name, long scale, boolean openSchool, String agreementId) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
            body.put("scale", scale);
            // openSchool is sent as the text "1" or "0", not a JSON boolean, while scale goes as a
            // number; a null agreementId is sent as an empty string.
            body.put("openSchool", openSchool ? "1" : "0");
            body.put("agreementId", agreementId == null ? "" : agreementId);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        service().createSchool(body.toString()).enqueue(new Callback<CreateSchoolData>() {
            @Override
            public void onResponse(Call<CreateSchoolData> call, Response<CreateSchoolData> response) {
                if (isSuccess(response)) {
                    createSchoolLiveData.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<CreateSchoolData> call, Throwable t) {
                // Null is posted before the prompt; the prompt uses the application context
                // because this method receives no activity.
                createSchoolLiveData.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    /**
     * Creates the SchoolGuideApi service through RetrofitManager on each call; the view model
     * keeps no reference to it.
     */
    private SchoolGuideApi service() {
        return RetrofitManager.getInstance().createService(SchoolGuideApi.class);
    }
}
