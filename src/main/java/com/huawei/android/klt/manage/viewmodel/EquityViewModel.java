/*
 * Loads three independent sets of school privilege data and posts each to its own live-data field,
 * with null standing for any failed request. The privilege-details request also rewrites its list
 * before posting: it copies the first entry, relabels the copy with a localized string, puts it at
 * the front and drops the last entry. Each callback routes a response that isSuccess rejects into
 * its own onFailure, so the post-null-and-log path is shared.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.content.Context;

import host.resource.HostStringRes;
import app.http.client.RetrofitManager;
import app.api.EquityApi;
import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.data.bean.school.EquityDetailsBean;
import com.huawei.android.klt.data.bean.school.EquityExpansionBean;
import com.huawei.android.klt.data.bean.school.SchoolEquityDetailsBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校权益
 *
 */
public class EquityViewModel extends BaseViewModel {
    public KltLiveData<EquityDetailsBean> equityDetailsLiveData = new KltLiveData<>();
    public KltLiveData<SchoolEquityDetailsBean> schoolEquityDetailsLiveData = new KltLiveData<>();
    public KltLiveData<EquityExpansionBean> equityExpansionLiveData = new KltLiveData<>();

    /**
     * 获取权益信息列表
     */
    public void requestEquityDetails(Context context) {
        RetrofitManager.getInstance().createService(EquityApi.class)
                .getPrivilegeDetails()
                .enqueue(new Callback<EquityDetailsBean>() {
                    @Override
                    public void onResponse(Call<EquityDetailsBean> call, Response<EquityDetailsBean> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        EquityDetailsBean bean = response.body();
                        try {
                            // Takes the first entry. An empty list, or a missing body, data or
                            // privilege object, throws here or in the next lines and is caught;
                            // that leaves the list as received, and the bean is still posted.
                            EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO func = bean.data.privilegeAndPrivilegeFuncVos.get(0);
                            // Serializing to JSON and parsing back yields a separate deep copy, so
                            // renaming the copy leaves the original first entry unchanged.
                            String json = new Gson().toJson(func);
                            EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO newData = new Gson().fromJson(json, EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO.class);
                            newData.privilege.privilegeNameCn = context.getString(HostStringRes.host_equity_purchases_version_experience);
                            newData.privilege.privilegeNameEn = context.getString(HostStringRes.host_equity_purchases_version_experience);
                            // Inserting and then removing keeps the list length. For [A, B, C] the
                            // result is [A', A, B], where A' is the relabelled copy; a one-entry
                            // list [A] becomes [A'].
                            bean.data.privilegeAndPrivilegeFuncVos.add(0, newData);
                            bean.data.privilegeAndPrivilegeFuncVos.remove(bean.data.privilegeAndPrivilegeFuncVos.size() - 1);
                        } catch (Exception e) {
                            LogTool.logMessage(e.getMessage());
                        }

                        // Runs after the try even when an exception was caught, so observers
                        // always get the response body, rewritten or not.
                        equityDetailsLiveData.postValue(bean);
                    }

                    @Override
                    public void onFailure(Call<EquityDetailsBean> call, Throwable t) {
                        equityDetailsLiveData.postValue(null);
                        LogTool.i("EquityViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 获取学校权益详情
     */
    public void requestSchoolEquity() {
        RetrofitManager.getInstance().createService(EquityApi.class)
                .getStaticPrivileges()
                .enqueue(new Callback<SchoolEquityDetailsBean>() {
                    @Override
                    public void onResponse(Call<SchoolEquityDetailsBean> call, Response<SchoolEquityDetailsBean> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        schoolEquityDetailsLiveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<SchoolEquityDetailsBean> call, Throwable t) {
                        // This failure path posts null to schoolEquityDetailsLiveData.
                        schoolEquityDetailsLiveData.postValue(null);
                        LogTool.i("EquityViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 获取权益扩展信息
     */
    public void requestEquityExpansion() {
        RetrofitManager.getInstance().createService(EquityApi.class)
                .getPrivilegeTypes()
                .enqueue(new Callback<EquityExpansionBean>() {
                    @Override
                    public void onResponse(Call<EquityExpansionBean> call, Response<EquityExpansionBean> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        equityExpansionLiveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<EquityExpansionBean> call, Throwable t) {
                        equityExpansionLiveData.postValue(null);
                        LogTool.i("EquityViewModel", t.getMessage());
                    }
                });
    }
}
