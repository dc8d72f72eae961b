package com.huawei.android.klt.login.viewmodel;

import android.text.TextUtils;

import app.api.SchoolGuideApi;
import app.core.common.base.util.json.JsonUtils;
import app.http.client.RetrofitManager;
import app.shared.client.common.data.api.SchoolInfoApi;
import host.route.RouteUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolData;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.school.SchoolDomainData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Schools on the way in: the school a link names (its domain), the membership gate of training
 * mode, and the name check of the create-school guide.
 */
public class SchoolViewModel extends BaseViewModel {
    private static final String TAG = "SchoolViewModel";

    /**
     * The school to enter; null when none was found.
     */
    public KltLiveData<SchoolBean> schoolResult = new KltLiveData<>();

    /**
     * Reply to the name check of a new school.
     */
    public KltLiveData<StatusBean> schoolStatus = new KltLiveData<>();

    /**
     * The domain of the school a link names; null on failure.
     */
    public KltLiveData<SchoolDomainData> domainResult = new KltLiveData<>();

    /**
     * Whether the signed-in user may enter the school (training mode).
     */
    public KltLiveData<Boolean> schoolGateResult = new KltLiveData<>();

    /**
     * The public school for users without a school of their own; null on failure.
     */
    public KltLiveData<SchoolData> publicSchoolLiveData = new KltLiveData<>();

    /**
     * The enterprise school that this edition of the app opens; null on failure.
     */
    public KltLiveData<SchoolData> vipSchoolLiveData = new KltLiveData<>();

    /**
     * Looks for a school the signed-in user has joined; schoolResult gets the first one, or null
     * when the user has none.
     */
    public void loadSchool() {
        RetrofitManager.getInstance().createService(SchoolInfoApi.class).getSchools(1, 1)
            .enqueue(new Callback<SchoolListData>() {
                @Override
                public void onResponse(Call<SchoolListData> call, Response<SchoolListData> response) {
                    if (!isSuccess(response) || response.body().getSchoolList().isEmpty()) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    schoolResult.postValue(response.body().getSchoolList().get(0));
                }

                @Override
                public void onFailure(Call<SchoolListData> call, Throwable t) {
                    LogTool.i(TAG, t.getMessage());
                    schoolResult.postValue(null);
                }
            });
    }

    public void loadPublicSchool() {
        loadSchoolData(RetrofitManager.getInstance().createService(SchoolInfoApi.class).getDefaultPublicSchool(),
            publicSchoolLiveData);
    }

    public void loadVipSchool() {
        loadSchoolData(RetrofitManager.getInstance().createService(SchoolInfoApi.class).getDefaultVipSchool(),
            vipSchoolLiveData);
    }

    private void loadSchoolData(Call<SchoolData> request, KltLiveData<SchoolData> target) {
        request.enqueue(new Callback<SchoolData>() {
            @Override
            public void onResponse(Call<SchoolData> call, Response<SchoolData> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                target.postValue(response.body());
            }

            @Override
            public void onFailure(Call<SchoolData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                target.postValue(null);
            }
        });
    }

    /**
     * Reports that no school can be entered.
     */
    public void showError() {
        schoolResult.postValue(null);
    }

    /**
     * Checks the name of the school to create; the accepted name comes back in data.
     */
    public void submitEmailInfo(String name) {
        service().checkSchoolName(name).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (isSuccess(response)) {
                    StatusBean bean = response.body();
                    if (TextUtils.isEmpty(bean.data)) {
                        bean.data = name;
                    }
                    schoolStatus.postValue(bean);
                    return;
                }
                String body = getResponseBody(response);
                StatusBean error = parseStatus(body);
                if (error != null) {
                    schoolStatus.postValue(error);
                } else {
                    onFailure(call, createThrowable(response.code(), body));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                schoolStatus.postValue(null);
                RouteUtils.showPrompt(getApplication(), t.getMessage());
            }
        });
    }

    public void fetchSchool(String schoolId) {
        service().getSchoolDomain(schoolId).enqueue(new Callback<SchoolDomainData>() {
            @Override
            public void onResponse(Call<SchoolDomainData> call, Response<SchoolDomainData> response) {
                if (isSuccess(response) && response.body().data != null) {
                    domainResult.postValue(response.body());
                } else {
                    onFailure(call, createThrowableFromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<SchoolDomainData> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                domainResult.postValue(null);
            }
        });
    }

    /**
     * In training mode only members may enter a school: true when the signed-in user is one.
     */
    public void fetchSchoolStatus(String schoolId) {
        service().getMemberStatus(schoolId).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                StatusBean bean = response.body();
                schoolGateResult.postValue(isSuccess(response) && bean.isSuccess() && "true".equals(bean.data));
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                LogTool.i(TAG, t.getMessage());
                schoolGateResult.postValue(false);
            }
        });
    }

    private SchoolGuideApi service() {
        return RetrofitManager.getInstance().createService(SchoolGuideApi.class);
    }

    private StatusBean parseStatus(String body) {
        try {
            StatusBean bean = JsonUtils.fromJson(body, StatusBean.class);
            return bean != null && !TextUtils.isEmpty(bean.code) ? bean : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
