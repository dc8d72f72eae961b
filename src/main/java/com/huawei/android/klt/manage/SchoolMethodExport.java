/*
 * Reports whether the signed-in user belongs to the currently selected school. It makes one
 * blocking network call and folds the outcome into an int status code for callers of the method
 * exported by SchoolModule.
 */
package com.huawei.android.klt.manage;

import android.os.Looper;

import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.api.MemberApi;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.data.bean.StatusBean;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolMethodExport implements Serializable {
    public static final String TAG = "SchoolMethodExport";
    public static final long serialVersionUID = 6564267404923971099L;

    /**
     * Compares thread ids against the main looper's thread; checkMemberInSchool uses this to
     * refuse to run on the UI thread.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Returns -1 when the check cannot run, 1 for a member, 2 for a non-member and 0 when the request failed.
     */
    public int checkMemberInSchool() {
        // Call.execute blocks until the response arrives, so a main-thread caller gets -1 instead
        // of a stalled UI.
        if (isMainThread()) {
            return -1;
        }
        // The login and school-selection checks run before the request is built, so failing either
        // returns -1 without network traffic.
        if (!UserSession.getInstance().isLogin()) {
            return -1;
        }
        if (!SchoolManager.getInstance().isSchoolSelected()) {
            return -1;
        }
        Call<StatusBean> checkMemberValid = RetrofitManager.getInstance().createService(MemberApi.class).checkMemberValid(SchoolListHelper.getCurrentSchoolId(), PrivacyAgreement.getSessionKey());
        try {
            Response<StatusBean> execute = checkMemberValid.execute();
            if (execute.isSuccessful()) {
                StatusBean statusBean = execute.body();
                if (statusBean != null && statusBean.isSuccess()) {
                    // Only a data value of exactly "true" counts as membership; any other value,
                    // null included, gives 2.
                    return "true".equals(statusBean.data) ? 1 : 2;
                }
            }
        } catch (Exception e) {
            LogTool.i("SchoolMethodExport", e.getMessage());
        }
        // Reached on a non-2xx response, a null body, a body whose isSuccess is false, or an
        // exception thrown by execute.
        return 0;
    }
}
