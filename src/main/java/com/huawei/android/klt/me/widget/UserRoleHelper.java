package com.huawei.android.klt.me.widget;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.bean.UserRoleBean;

import host.route.base.router.Router;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells another module whether the current user manages the current school. The module exports
 * its own "isManager" method; the answer is sent to it as "method://klt.{module}/isManager" with
 * the parameter isManager set to "true" or "false".
 */
public class UserRoleHelper implements Serializable {
    public static final long serialVersionUID = -2931843350761742301L;
    public static final String TAG = "UserRoleHelper";

    /**
     * Asks the server for the user's roles in the current school: any role in the first tenant
     * entry makes the user a manager. A failed request answers false.
     */
    public void isManager(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        RetrofitManager.getInstance().createService(MeApi.class)
                .getUserRoles(SchoolManager.getInstance().getSchoolId())
                .enqueue(new Callback<UserRoleBean>() {
                    @Override
                    public void onResponse(Call<UserRoleBean> call, Response<UserRoleBean> response) {
                        answer(moduleName, response.isSuccessful() && hasRoles(response.body()));
                    }

                    @Override
                    public void onFailure(Call<UserRoleBean> call, Throwable t) {
                        LogTool.info(TAG, "roles request failed: " + t.getMessage());
                        answer(moduleName, false);
                    }
                });
    }

    public static boolean hasRoles(UserRoleBean bean) {
        return bean != null && bean.data != null && !bean.data.isEmpty() && bean.data.get(0) != null
                && bean.data.get(0).roleLis != null && !bean.data.get(0).roleLis.isEmpty();
    }

    private static void answer(String moduleName, boolean manager) {
        Router.getInstance().navigate(AppContext.getContext(),
                "method://klt." + moduleName + "/isManager?isManager=" + manager);
    }
}
