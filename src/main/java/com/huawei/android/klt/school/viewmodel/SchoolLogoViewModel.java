/*
 * Fetches a school's logo data and updates a logo's status through SchoolInfoApi, posting each
 * result to its own live-data field. It also hands a chosen logo URL to KltSchoolModel without any
 * network call. In both requests, a non-successful response is turned into a Throwable and sent
 * through onFailure. onFailure posts null and shows the error message as a prompt to the user.
 */
package com.huawei.android.klt.school.viewmodel;

import host.route.RouteUtils;
import app.http.client.RetrofitManager;
import app.shared.client.common.data.api.SchoolInfoApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.SchoolLogoData;
import com.huawei.android.klt.data.bean.upload.UpdateStatusBean;
import com.huawei.android.klt.widget.school.KltSchoolModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校Logo
 */
public class SchoolLogoViewModel extends BaseViewModel {

    /**
     * Holds the logo data of the last requested school, or null after any failure.
     */
    public KltLiveData<SchoolLogoData> logoData = new KltLiveData<>();
    /**
     * Holds the last status-update result. It is null on failure and may also be null when a
     * successful response has no body.
     */
    public KltLiveData<UpdateStatusBean> updateStatus = new KltLiveData<>();

    /**
     * 获取学校的logo数据
     *
     * @param schoolId 学校id
     */
    public void loadLogo(String schoolId) {
        RetrofitManager.getInstance().createService(SchoolInfoApi.class).getSchoolLogo(schoolId)
            .enqueue(new Callback<SchoolLogoData>() {
                @Override
                public void onFailure(Call<SchoolLogoData> call, Throwable t) {
                    logoData.postValue(null);
                    // The user sees the failure message as a prompt, including the message built
                    // from an unsuccessful response.
                    RouteUtils.showPrompt(getApplication(), t.getMessage());
                }

                @Override
                public void onResponse(Call<SchoolLogoData> call, Response<SchoolLogoData> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    logoData.postValue(response.body());
                }
            });
    }

    /**
     * 保存当前使用的logo
     *
     * @param logoUrl logo地址
     */
    public void saveLogo(String logoUrl) {
        // Only forwards the URL to the shared KltSchoolModel instance. Nothing is posted to this
        // view model's fields.
        KltSchoolModel.getInstance().loadSchoolLogo(logoUrl);
    }

    /**
     * 更新学校的logo
     *
     * @param logoId     logo资源id
     * @param updateTips 更新描述
     */
    public void updateLogoStatus(String logoId, String updateTips) {
        RetrofitManager.getInstance().createService(SchoolInfoApi.class).updateSchoolLogoStatus(logoId, updateTips)
            .enqueue(new Callback<UpdateStatusBean>() {
                @Override
                public void onFailure(Call<UpdateStatusBean> call, Throwable t) {
                    updateStatus.postValue(null);
                    RouteUtils.showPrompt(getApplication(), t.getMessage());
                }

                @Override
                public void onResponse(Call<UpdateStatusBean> call, Response<UpdateStatusBean> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    UpdateStatusBean body = response.body();
                    // The server's details text is shown only when a body exists. The body, even
                    // when null, is still posted so observers always get a result.
                    if (null != body) {
                        RouteUtils.showPrompt(getApplication(), body.details);
                    }
                    updateStatus.postValue(body);
                }
            });
    }
}
